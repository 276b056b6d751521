/*
 * Declares the mod's eight blocks through a DeferredRegister: seven lamps built as SmartLightBlock
 * or StreetLampBlock, each with a LampConfig preset, and one LampPoleBlock. Three private
 * factories build the block properties, and only the two lamp factories attach a light lambda that
 * reads SmartLightBlock.LIT. Each block is built inside a supplier, so construction waits for
 * registration, and ModItems and ModTileEntityTypes reach these blocks later through get().
 */
package org.renvanor.smartcitylights.registry;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.renvanor.smartcitylights.Smartcitylights;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampPoleBlock;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.block.StreetLampBlock;

public class ModBlocks {

    /**
     * Collects the suppliers below under Smartcitylights.MODID; ModItems reuses each of these
     * names for the matching item.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, Smartcitylights.MODID);

    /**
     * Returns a new Properties object on each call, so no two lamps share one. The light lambda
     * yields 15 for a state whose LIT value is true and 0 otherwise, so it belongs only on blocks
     * whose states carry LIT.
     */
    private static AbstractBlock.Properties lampProperties() {
        return AbstractBlock.Properties.func_200945_a(Material.field_151576_e)
                .func_200943_b(3.0F)
                .func_200947_a(SoundType.field_185851_d)
                .func_235838_a_(state ->
                        state.func_177229_b(SmartLightBlock.LIT) ? 15 : 0);
    }

    /**
     * Uses the same light lambda as lampProperties but a different Material and SoundType, and
     * adds func_226896_b_.
     */
    private static AbstractBlock.Properties streetLampProperties() {
        return AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
                .func_200943_b(3.0F)
                .func_200947_a(SoundType.field_185852_e)
                .func_226896_b_()
                .func_235838_a_(state ->
                        state.func_177229_b(SmartLightBlock.LIT) ? 15 : 0);
    }

    /**
     * Properties for the lamp pole — a plain iron pillar with no light logic.
     */
    private static AbstractBlock.Properties polePlainProperties() {
        // Matches streetLampProperties minus the light lambda, so nothing here reads LIT.
        return AbstractBlock.Properties.func_200945_a(Material.field_151573_f)
                .func_200943_b(3.0F)
                .func_200947_a(SoundType.field_185852_e)
                .func_226896_b_();
    }

    public static final RegistryObject<Block> DAY_LAMP = BLOCKS.register("day_lamp",
            () -> new SmartLightBlock(LampConfig.dayLamp(), lampProperties()));

    public static final RegistryObject<Block> NIGHT_LAMP = BLOCKS.register("night_lamp",
            () -> new SmartLightBlock(LampConfig.nightLamp(), lampProperties()));

    public static final RegistryObject<Block> FLICKER_LAMP = BLOCKS.register("flicker_lamp",
            () -> new SmartLightBlock(LampConfig.flicker(ActiveWindow.ALWAYS, false), lampProperties()));

    public static final RegistryObject<Block> CUSTOM_LAMP = BLOCKS.register("custom_lamp",
            () -> new SmartLightBlock(LampConfig.blank(), lampProperties()));

    public static final RegistryObject<Block> PRESENCE_LAMP = BLOCKS.register("presence_lamp",
            () -> new SmartLightBlock(LampConfig.presenceDefault(), lampProperties()));

    /**
     * Shares its config and properties with STREET_LAMP; the two differ only in the boolean given
     * to StreetLampBlock, false here and true there.
     */
    public static final RegistryObject<Block> PEDESTRIAN_LAMP = BLOCKS.register("pedestrian_lamp",
            () -> new StreetLampBlock(LampConfig.streetLamp(), streetLampProperties(), false));

    public static final RegistryObject<Block> STREET_LAMP = BLOCKS.register("street_lamp",
            () -> new StreetLampBlock(LampConfig.streetLamp(), streetLampProperties(), true));

    /**
     * The lamp pole. The pole itself has no light-emitting behaviour.
     */
    public static final RegistryObject<Block> LAMP_POLE = BLOCKS.register("lamp_pole",
            () -> new LampPoleBlock(polePlainProperties()));
}
