/*
 * Builds the lamp item's tooltip from a config picked by resolveConfig. Numbers are shown in
 * display units: custom window ticks divided by 1000, and durations divided by 20 for seconds.
 * Which lines appear depends on the config: presence lamps stop after the radius line, CONSTANT
 * lamps after the mode line, and only FLICKER lamps add resting state and chance.
 */
package org.renvanor.smartcitylights.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.block.TriggerType;

/**
 * BlockItem for the smart lamp. Hovering over it shows a short summary
 * of the trigger / window / interval settings.
 *
 * Two sources are consulted, in order:
 *  1. The "BlockEntityTag" > "LampConfig" NBT on the stack.
 *  2. The default config of the SmartLightBlock this item places.
 */
public class SmartLightBlockItem extends BlockItem {

    public SmartLightBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * Type id 10 is the NBT compound type, so a BlockEntityTag or LampConfig key of another type
     * is ignored and the block default, or LampConfig.blank() for a non-SmartLightBlock, is used
     * instead.
     */
    private LampConfig resolveConfig(ItemStack stack) {
        // A stored config is nested under "BlockEntityTag" > "LampConfig".
        CompoundNBT tag = stack.func_77978_p();
        if (tag != null && tag.func_150297_b("BlockEntityTag", 10)) {
            CompoundNBT beTag = tag.func_74775_l("BlockEntityTag");
            if (beTag.func_150297_b("LampConfig", 10)) {
                return LampConfig.read(beTag.func_74775_l("LampConfig"));
            }
        }
        Block block = func_179223_d();
        if (block instanceof SmartLightBlock) {
            return ((SmartLightBlock) block).getDefaultConfig();
        }
        return LampConfig.blank();
    }

    /**
     * Any window other than DAY, NIGHT or CUSTOM is labelled with the always key.
     */
    private static String windowKey(ActiveWindow window) {
        switch (window) {
            case DAY: return "tooltip.smartcitylights.window.day";
            case NIGHT: return "tooltip.smartcitylights.window.night";
            case CUSTOM: return "tooltip.smartcitylights.window.custom";
            default: return "tooltip.smartcitylights.window.always";
        }
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        super.func_77624_a(stack, world, tooltip, flag);
        LampConfig cfg = resolveConfig(stack);

        // Only PRESENCE gets the presence label; every other trigger type is labelled schedule.
        tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.trigger",
                new TranslationTextComponent(cfg.triggerType == TriggerType.PRESENCE
                        ? "tooltip.smartcitylights.trigger.presence"
                        : "tooltip.smartcitylights.trigger.schedule")));

        tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.window",
                new TranslationTextComponent(windowKey(cfg.window))));

        if (cfg.window == ActiveWindow.CUSTOM) {
            // Integer division truncates, so a startTick of 13500 is shown as 13.
            tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.customrange",
                    cfg.startTick / 1000, cfg.endTick / 1000));
        }

        if (cfg.triggerType == TriggerType.PRESENCE) {
            // The radius is rounded and the hold time truncated to whole seconds, so a radius of
            // 2.5 shows 3 and 70 ticks show 3.
            tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.presence",
                    (int) Math.round(cfg.presenceRadius), cfg.presenceHoldTicks / 20));
            return;
        }

        // These are computed before the mode check but only shown for non-CONSTANT lamps; 30 ticks
        // display as 1.
        int minSec = cfg.minTicks / 20;
        int maxSec = cfg.maxTicks / 20;
        tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.mode",
                new TranslationTextComponent("tooltip.smartcitylights.mode." + modeKey(cfg.behavior))));
        if (cfg.behavior == LampMode.CONSTANT) {
            return;
        }
        tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.interval", minSec, maxSec));
        if (cfg.behavior == LampMode.FLICKER) {
            tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.resting",
                    new TranslationTextComponent(cfg.flickerRestingOn
                            ? "tooltip.smartcitylights.resting.on"
                            : "tooltip.smartcitylights.resting.off")));
            // flickerChance is treated as a fraction, so 0.25 is shown as 25.
            tooltip.add(new TranslationTextComponent("tooltip.smartcitylights.flickerchance",
                    Math.round(cfg.flickerChance * 100.0F)));
        }
    }

    /**
     * Supplies the suffix of the mode key; any mode other than CONSTANT or FLICKER uses steady.
     */
    private static String modeKey(LampMode mode) {
        switch (mode) {
            case CONSTANT: return "constant";
            case FLICKER: return "flicker";
            default: return "steady";
        }
    }
}
