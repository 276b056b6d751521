/*
 * Checks the block-level facts of every lamp after load: the initial LIT and VARIANT values, the
 * light level with and without LIT, and the attached tile entity. It also checks the collision
 * shapes and the item shown on the mod's creative tab. Shapes are read through shape() and
 * compared with boxes written in sixteenths of a block.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.RegistryObject;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.LampVariant;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItemGroup;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

class LampBlockTest {

    @Test
    void lampsStartUnlitWithTheirVariantShineWhenLitAndCarryATileEntity() {
        TestHost host = new TestHost();
        List<RegistryObject<Block>> lamps = Arrays.asList(ModBlocks.DAY_LAMP, ModBlocks.NIGHT_LAMP,
                ModBlocks.FLICKER_LAMP, ModBlocks.CUSTOM_LAMP, ModBlocks.PRESENCE_LAMP,
                ModBlocks.PEDESTRIAN_LAMP, ModBlocks.STREET_LAMP);
        // This array runs parallel to lamps by index. The custom, pedestrian and street lamps all
        // take the NIGHT variant.
        LampVariant[] variants = {LampVariant.DAY, LampVariant.NIGHT, LampVariant.FLICKER, LampVariant.NIGHT,
                LampVariant.PRESENCE, LampVariant.NIGHT, LampVariant.NIGHT};
        for (int i = 0; i < lamps.size(); i++) {
            // Each lamp gets its own x, so no placement overwrites an earlier one.
            BlockPos pos = host.place(lamps.get(i), i, 64, 0);
            BlockState state = host.server.func_180495_p(pos);
            assertFalse(state.func_177229_b(SmartLightBlock.LIT));
            // VARIANT holds the variant's ordinal as a number, so reordering LampVariant changes
            // every stored state.
            assertEquals(variants[i].ordinal(), state.func_177229_b(SmartLightBlock.VARIANT));
            assertEquals(0, state.getLightValue(host.server, pos));
            // Light depends only on LIT: 0 when off and 15 when on, whatever the variant.
            assertEquals(15, state.func_206870_a(SmartLightBlock.LIT, true).getLightValue(host.server, pos));
            assertTrue(host.server.func_175625_s(pos) instanceof SmartLightTileEntity);
        }
        // The pole goes one block above the first lamp and must get no tile entity.
        assertNull(host.server.func_175625_s(host.place(ModBlocks.LAMP_POLE, 0, 65, 0)));
    }

    @Test
    void streetAndPedestrianLampsHaveTheirShapesAndTheTabShowsTheNightLamp() {
        // The host is built only to load the mod and fill the registries that the blocks come
        // from.
        new TestHost();
        assertEquals(Arrays.asList(box(6, 0, 6, 10, 16, 10)), shape(ModBlocks.PEDESTRIAN_LAMP));
        // The street lamp is three boxes compared as an ordered list, so the order of its parts
        // matters as much as their sizes.
        assertEquals(Arrays.asList(box(2, 0, 2, 5, 16, 5), box(2, 12, 2, 14, 15, 5), box(9, 7, 2, 14, 13, 6)),
                shape(ModBlocks.STREET_LAMP));
        assertEquals(Arrays.asList(box(0, 0, 0, 16, 16, 16)), shape(ModBlocks.NIGHT_LAMP));
        assertSame(ModItems.NIGHT_LAMP.get(), ModItemGroup.SMART_CITY_LIGHTS.func_78016_d().func_77973_b());
    }

    private static List<AxisAlignedBB> shape(RegistryObject<Block> block) {
        Block b = block.get();
        // Flattens the default state's shape into its boxes. The world and the context are passed
        // as null, so these shapes must not read them.
        return b.func_220053_a(b.func_176223_P(), null, BlockPos.field_177992_a, null).func_197756_d();
    }

    private static AxisAlignedBB box(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Turns pixel units into block units, for example 6 into 6 / 16 = 0.375.
        return new AxisAlignedBB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }
}
