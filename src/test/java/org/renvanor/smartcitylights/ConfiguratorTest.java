/*
 * Tests the lamp configurator item from use to result. The tests cover which side and which target
 * opens a screen, how the edit and create screens are filled in, and what Save and Create change
 * on the server. The static helpers read the client's open screen and its buttons, and
 * ConfiguratorScreenTest reuses them. A screen opens only through the client world and client
 * player, while each result is checked on the server world, in the server player's inventory or in
 * the group config.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.sync.LampSyncManager;

class ConfiguratorTest {

    static Screen screen() {
        // Reads the screen the client currently shows. It is null after TestHost's setup and again
        // after Save, Create or Cancel close the form.
        return Minecraft.func_71410_x().field_71462_r;
    }

    static List<String> labels() {
        List<String> out = new ArrayList<>();
        // The button texts come in the screen's list order, with symbols included, and index 0 is
        // the preset button in every layout tested here.
        for (Button b : screen().field_230710_m_) out.add(b.getMessage().getString());
        return out;
    }

    static Button button(String label) {
        for (Button b : screen().field_230710_m_) if (b.getMessage().getString().equals(label)) return b;
        // The error message lists every label, so a failed lookup shows which layout was on
        // screen.
        throw new AssertionError("no button " + label + " in " + labels());
    }

    static void click(String label) {
        Button b = button(label);
        // Presses one pixel inside the button's top-left corner, using the button's current
        // position, so it still hits after a relayout moves the button.
        screen().func_231044_a_(b.x + 1, b.y + 1, 0);
    }

    static String nbt(LampConfig config) {
        // Configs are compared through their written NBT text, so two configs count as equal here
        // when every stored key matches.
        return config.write(new CompoundNBT()).toString();
    }

    static void openInAir(TestHost t) {
        TestHost.hold(t.clientPlayer, ModItems.LAMP_CONFIGURATOR);
        // Uses the configurator on the client world with no block target, which opens the create
        // screen.
        ModItems.LAMP_CONFIGURATOR.get().func_77659_a(t.client, t.clientPlayer, Hand.MAIN_HAND);
    }

    @Test
    void configuratorOnAClientLampOpensTheEditScreenFilledFromItsConfig() {
        TestHost t = new TestHost();
        BlockPos lamp = t.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        BlockPos pole = t.place(ModBlocks.LAMP_POLE, 1, 64, 0);
        // The config is set on the server lamp, while the screen later reads the client copy. This
        // relies on the server world forwarding to the client world that TestHost links to it.
        TestHost.lamp(t.server, lamp).setCustomConfig(LampConfig.flicker(ActiveWindow.DAY, true));

        TestHost.hold(t.player, ModItems.LAMP_CONFIGURATOR);
        assertEquals(ActionResultType.SUCCESS, TestHost.use(t.player, lamp));
        assertNull(screen());
        TestHost.hold(t.clientPlayer, ModItems.LAMP_CONFIGURATOR);
        // A pole and an empty spot both return PASS. Only a smart lamp opens the form.
        assertEquals(ActionResultType.PASS, TestHost.use(t.clientPlayer, pole));
        assertEquals(ActionResultType.PASS, TestHost.use(t.clientPlayer, new BlockPos(5, 64, 5)));
        assertNull(screen());

        assertEquals(ActionResultType.SUCCESS, TestHost.use(t.clientPlayer, lamp));
        assertEquals("Edit Lamp", screen().getTitle().getString());
        // The screen is filled from flicker(DAY, true), so it shows the Day window, Flicker and
        // the Resting toggle set to On. The preset reads Custom.
        assertEquals(Arrays.asList("⚙ Preset: Custom", "Trigger: Schedule", "⏰ Day", "⚡ Flicker",
                "Resting: On", "Save", "Cancel"), labels());
    }

    @Test
    void configuratorInTheAirOpensTheCreateScreenWithNightLampDefaults() {
        TestHost t = new TestHost();
        assertEquals(ActionResultType.SUCCESS,
                ModItems.LAMP_CONFIGURATOR.get().func_77659_a(t.server, t.player, Hand.MAIN_HAND).getType());
        assertNull(screen());

        openInAir(t);
        assertEquals("Create a Lamp", screen().getTitle().getString());
        assertEquals(Arrays.asList("⚙ Preset: Custom", "Trigger: Schedule", "⏰ Night", "↻ Steady",
                "Create", "Cancel"), labels());
        click("Create");
        // The click happens on the client, yet the config lands in the server player's first
        // inventory slot, under BlockEntityTag and then LampConfig. The night defaults are 2400
        // and 6000 ticks.
        LampConfig sent = LampConfig.read(t.player.field_71071_by.field_70462_a[0].func_77978_p()
                .func_74775_l("BlockEntityTag").func_74775_l("LampConfig"));
        assertEquals(2400, sent.minTicks);
        assertEquals(6000, sent.maxTicks);
    }

    @Test
    void saveOnTheEditScreenSetsTheLampConfigOrItsGroupConfig() {
        TestHost t = new TestHost();
        BlockPos alone = t.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        BlockPos a = t.place(ModBlocks.NIGHT_LAMP, 2, 64, 0);
        BlockPos b = t.place(ModBlocks.NIGHT_LAMP, 4, 64, 0);
        // Linking gives a and b one shared group id, while alone keeps none.
        LampSyncManager.link(t.server, a, b);
        UUID group = TestHost.lamp(t.server, a).getSyncGroupId();
        t.player.func_70107_b(2, 64, 0);
        TestHost.hold(t.clientPlayer, ModItems.LAMP_CONFIGURATOR);

        TestHost.use(t.clientPlayer, alone);
        click("↻ Steady");
        click("Save");
        assertNull(screen());
        // Save on an ungrouped lamp changes that lamp's own config, here from Steady to Flicker.
        assertEquals(LampMode.FLICKER, TestHost.lamp(t.server, alone).getEffectiveConfig().behavior);

        TestHost.use(t.clientPlayer, b);
        click("⏰ Night");
        click("Save");
        // On a grouped lamp, Save writes the group config, which is read back by group id. The
        // window steps from Night to Always.
        assertEquals(ActiveWindow.ALWAYS, LampSyncManager.getGroupConfig(t.server, group).window);
    }

    @Test
    void createOnTheCreateScreenGivesACustomLampThatRunsTheConfig() {
        TestHost t = new TestHost();
        openInAir(t);
        // Six clicks from Custom reach the sixth preset.
        for (int i = 0; i < 6; i++) click(labels().get(0));
        assertEquals("⚙ Preset: Always, constant", labels().get(0));
        click("Create");
        assertNull(screen());
        ItemStack stack = t.player.field_71071_by.field_70462_a[0];
        assertEquals(ModItems.CUSTOM_LAMP.get(), stack.func_77973_b());
        assertEquals(nbt(LampConfig.schedule(LampMode.CONSTANT, ActiveWindow.ALWAYS, 1200, 1200, false, 0, 1, 2, 3, 6)),
                nbt(LampConfig.read(stack.func_77978_p().func_74775_l("BlockEntityTag").func_74775_l("LampConfig"))));

        BlockPos pos = new BlockPos(0, 64, 0);
        // The server player places the created lamp, and one tick is enough to light it under an
        // Always window in Constant mode.
        TestHost.use(t.player, pos);
        t.tick(1);
        assertTrue(t.lit(pos));

        ItemStack filler = new ItemStack(ModItems.LAMP_POLE.get());
        // With every slot full, Create drops the lamp as an item at the server player's position,
        // x and z 1000 from TestHost.
        Arrays.fill(t.player.field_71071_by.field_70462_a, filler);
        openInAir(t);
        click("Create");
        assertEquals(1, t.server.droppedItems.size());
        ItemEntity dropped = t.server.droppedItems.get(0);
        assertEquals(ModItems.CUSTOM_LAMP.get(), dropped.getItem().func_77973_b());
        assertEquals(1000.0, dropped.func_213303_ch().field_72450_a);
        assertEquals(1000.0, dropped.func_213303_ch().field_72449_c);
    }
}
