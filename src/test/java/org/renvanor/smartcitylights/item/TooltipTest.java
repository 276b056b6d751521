/*
 * Checks item tooltips, which describe the LampConfig stored in the stack's BlockEntityTag under
 * LampConfig and fall back to the block's default config when it is absent. tooltip builds the
 * stack, optionally attaches the tag, asks the item for its lines with a null world and flag, and
 * returns their text. stored wraps a config in the tag layout the tooltip reads.
 */
package org.renvanor.smartcitylights.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.RegistryObject;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.TestHost;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModItems;

class TooltipTest {

    static List<String> tooltip(RegistryObject<Item> item, CompoundNBT blockEntityTag) {
        ItemStack stack = new ItemStack(item.get());
        if (blockEntityTag != null) stack.func_196082_o().func_218657_a("BlockEntityTag", blockEntityTag);
        List<ITextComponent> lines = new ArrayList<>();
        item.get().func_77624_a(stack, null, lines, null);
        List<String> out = new ArrayList<>();
        for (ITextComponent line : lines) out.add(line.getString());
        return out;
    }

    static CompoundNBT stored(LampConfig config) {
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("LampConfig", config.write(new CompoundNBT()));
        return tag;
    }

    @Test
    void tooltipDescribesTheConfigStoredOnTheStack() {
        // The host is built only for its side effects; the instance is dropped.
        new TestHost();
        // A presence lamp lists detection settings instead of mode and interval. Custom hours show
        // as whole thousands, so 13500 and 23999 read as 13 and 23.
        assertEquals(Arrays.asList("Trigger: Presence", "Active: Custom", "Hours: 13 to 23",
                "Detects players within 6 blocks, stays on 5 s"),
                tooltip(ModItems.CUSTOM_LAMP, stored(new LampConfig(TriggerType.PRESENCE, LampMode.FLICKER,
                        ActiveWindow.CUSTOM, 13500, 23999, 300, 1200, true, 0.5F, 1, 2, 2, 5, 5.6, 110))));
        // A constant lamp lists no interval or flicker lines.
        assertEquals(Arrays.asList("Trigger: Schedule", "Active: Day", "Mode: Constant"),
                tooltip(ModItems.NIGHT_LAMP, stored(LampConfig.constant(ActiveWindow.DAY))));
        // The stored config wins over the item: a day lamp stack shows the night flicker config.
        assertEquals(Arrays.asList("Trigger: Schedule", "Active: Night", "Mode: Flicker", "Interval: 15 to 60 s",
                "Resting: On", "Flicker chance: 35%"),
                tooltip(ModItems.DAY_LAMP, stored(LampConfig.flicker(ActiveWindow.NIGHT, true))));
    }

    @Test
    void tooltipFallsBackToTheBlockDefault() {
        new TestHost();
        // With no tag, the flicker lamp's default is shown.
        assertEquals(Arrays.asList("Trigger: Schedule", "Active: Always", "Mode: Flicker", "Interval: 15 to 60 s",
                "Resting: Off", "Flicker chance: 35%"), tooltip(ModItems.FLICKER_LAMP, null));
        // A tag without a LampConfig entry also falls back, here to the day lamp's steady default.
        assertEquals(Arrays.asList("Trigger: Schedule", "Active: Day", "Mode: Steady", "Interval: 300 to 600 s"),
                tooltip(ModItems.DAY_LAMP, new CompoundNBT()));
    }
}
