/*
 * Drives the lamp configurator screen with mouse input at computed points and checks the labels
 * and positions of its buttons, and the config that Save sends to the server-side lamp. Buttons
 * are found and pressed through the static helpers of ConfiguratorTest, while slider points come
 * from x() and the row formula, so any change to the form's left edge, track width or row pitch
 * must be mirrored here. Each test builds its own TestHost, which also clears the open screen.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.renvanor.smartcitylights.ConfiguratorTest.button;
import static org.renvanor.smartcitylights.ConfiguratorTest.click;
import static org.renvanor.smartcitylights.ConfiguratorTest.labels;
import static org.renvanor.smartcitylights.ConfiguratorTest.nbt;
import static org.renvanor.smartcitylights.ConfiguratorTest.screen;

import java.util.Arrays;

import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.client.ClientHelper;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;

class ConfiguratorScreenTest {

    /** A slider spans x 88..338; in form row r it sits at y 42 + 24r. */
    static double x(int value, int min, int max) {
        // The value maps linearly onto the 250-pixel track. For example, x(60, 1, 1800) = 88 + 250
        // * 59 / 1799, about 96.2. The sum is done in double so the point is not cut to a whole
        // pixel, and min and max must differ.
        return 88 + 250.0 * (value - min) / (max - min);
    }

    /**
     * A press and a release at the same point set the slider in row y straight to value, with no
     * drag between them. y has to be a row position 42 + 24r, such as 138 for row 4 or 186 for row
     * 6.
     */
    static void slide(int y, int min, int max, int value) {
        screen().func_231044_a_(x(value, min, max), y, 0);
        screen().func_231048_c_(x(value, min, max), y, 0);
    }

    @Test
    void buttonsCycleAndLayTheRowsOutAgain() {
        TestHost t = new TestHost();
        ConfiguratorTest.openInAir(t);
        // Create's y follows the number of rows in the current layout. It is 246 for Schedule with
        // a Night or Custom window, 366 for the Always window, 438 with Flicker and 126 with
        // Constant.
        assertEquals(246, button("Create").y);
        click("Trigger: Schedule");
        // Switching the trigger to Presence drops the mode button, so the list shrinks to five
        // entries.
        assertEquals(Arrays.asList("⚙ Preset: Custom", "Trigger: Presence", "⏰ Night", "Create", "Cancel"),
                labels());
        click("Trigger: Presence");
        // The window button steps Night, Always, Custom, Day and back, each click replacing its
        // own label in place.
        click("⏰ Night");
        click("⏰ Always");
        assertEquals(366, button("Create").y);
        click("⏰ Custom");
        assertEquals(246, button("Create").y);
        // The mode button steps Steady, Flicker, Constant and back, and only Flicker adds the
        // Resting toggle.
        click("↻ Steady");
        assertEquals(Arrays.asList("⚙ Preset: Custom", "Trigger: Schedule", "⏰ Day", "⚡ Flicker",
                "Resting: Off", "Create", "Cancel"), labels());
        assertEquals(438, button("Create").y);
        click("Resting: Off");
        // button() throws when no label matches, so this line on its own checks that the toggle
        // now reads On.
        button("Resting: On");
        click("⚡ Flicker");
        assertEquals(Arrays.asList("⚙ Preset: Custom", "Trigger: Schedule", "⏰ Day", "● Constant",
                "Create", "Cancel"), labels());
        assertEquals(126, button("Create").y);
        click("● Constant");
        button("↻ Steady");

        // Starting from Custom, one click gives the first preset, Day steady. Thirteen clicks
        // reach Presence, fifteen reach a preset with the Custom window, and the sixteenth wraps
        // back to Day steady.
        click(labels().get(0));
        assertEquals("⚙ Preset: Day, steady", labels().get(0));
        for (int i = 0; i < 12; i++) click(labels().get(0));
        assertEquals(Arrays.asList("⚙ Preset: Presence", "Trigger: Presence", "⏰ Always", "Create", "Cancel"),
                labels());
        click(labels().get(0));
        click(labels().get(0));
        assertEquals("⏰ Custom", labels().get(2));
        assertEquals(366, button("Create").y);
        click(labels().get(0));
        assertEquals("⚙ Preset: Day, steady", labels().get(0));
        // Moving any slider after a preset has been picked turns the preset label back to Custom.
        slide(138, 1, 1800, 60);
        assertEquals("⚙ Preset: Custom", labels().get(0));
    }

    @Test
    void slidersTakeClickDragReleaseAndScrollAndCancelSendsNothing() {
        TestHost t = new TestHost();
        BlockPos pos = t.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        t.player.func_70107_b(0, 64, 0);
        TestHost.hold(t.clientPlayer, ModItems.LAMP_CONFIGURATOR);
        // The same input runs twice. The Cancel pass must leave the lamp on the night-lamp config,
        // and the Save pass stores the result.
        for (String end : new String[]{"Cancel", "Save"}) {
            TestHost.use(t.clientPlayer, pos);
            // The press lands on the row-4 slider at value 10, and the drag to value 20 happens
            // far below the row, at y 300. The pressed slider still follows the drag, so it ends
            // at 20.
            screen().func_231044_a_(x(10, 1, 1800), 138, 0);
            screen().func_231045_a_(x(20, 1, 1800), 300, 0, 5, 0);
            screen().func_231048_c_(x(20, 1, 1800), 300, 0);
            // After the release, a drag at value 50 with no press moves nothing. That is why the
            // saved minimum is 20 steps of 20 ticks, 400, and not 50 steps.
            screen().func_231045_a_(x(50, 1, 1800), 138, 0, 5, 0);
            // One scroll notch over the row-6 slider raises the maximum, which is saved as 6160
            // ticks.
            screen().func_231043_a_(200, 186, 1);
            click(end);
            assertNull(screen());
            if (end.equals("Cancel")) {
                assertEquals(nbt(LampConfig.nightLamp()), nbt(TestHost.lamp(t.server, pos).getEffectiveConfig()));
            }
        }
        LampConfig saved = TestHost.lamp(t.server, pos).getEffectiveConfig();
        assertEquals(400, saved.minTicks);
        assertEquals(6160, saved.maxTicks);

        TestHost.use(t.clientPlayer, pos);
        // Sliding the minimum to 600, which is 12000 ticks and above the saved maximum of 6160,
        // pushes the maximum up to the same 12000.
        slide(138, 1, 1800, 600);
        click("Save");
        assertEquals(12000, TestHost.lamp(t.server, pos).getEffectiveConfig().minTicks);
        assertEquals(12000, TestHost.lamp(t.server, pos).getEffectiveConfig().maxTicks);
    }

    @Test
    void saveConvertsTheRowsBackToTicks() {
        TestHost t = new TestHost();
        BlockPos pos = t.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        t.player.func_70107_b(0, 64, 0);
        // Save with no edits converts the values back as follows. Start 13500 and end 23999 become
        // whole thousands, 13000 and 23000. Minimum 110 and maximum 650 drop to multiples of 20,
        // 100 and 640. Radius 5.6 becomes 6 and hold 110 becomes 100. The flicker chance of 0.35
        // and the resting flag come back unchanged.
        ClientHelper.openConfiguratorScreen(new LampConfig(TriggerType.SCHEDULE, LampMode.FLICKER, ActiveWindow.CUSTOM,
                13500, 23999, 110, 650, true, 0.35F, 2, 5, 4, 10, 5.6, 110), pos);
        click("Save");
        assertEquals(nbt(new LampConfig(TriggerType.SCHEDULE, LampMode.FLICKER, ActiveWindow.CUSTOM,
                13000, 23000, 100, 640, true, 0.35F, 2, 3, 7, 10, 6, 100)),
                nbt(TestHost.lamp(t.server, pos).getEffectiveConfig()));
    }

    @Test
    void eachLayoutPutsItsSlidersInTheirRows() {
        TestHost t = new TestHost();
        BlockPos pos = t.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        t.player.func_70107_b(0, 64, 0);
        ClientHelper.openConfiguratorScreen(LampConfig.flicker(ActiveWindow.CUSTOM, false), pos);
        // Flicker with the Custom window is the tallest layout here. Save sits at 558, and the
        // sliders are in rows 4, 6, 9, 11, 15, 17 and 19.
        assertEquals(558, button("Save").y);
        // Hours 20 and 4 are saved as start 20000 and end 4000 ticks. An end before the start is
        // kept as given and not swapped.
        slide(138, 0, 24, 20);
        slide(186, 0, 24, 4);
        // Values 30 and 90 on the 1..1800 sliders give 600 and 1800 ticks. The 0..100 slider at 50
        // gives a chance of 0.5.
        slide(258, 1, 1800, 30);
        slide(306, 1, 1800, 90);
        slide(402, 0, 100, 50);
        slide(450, 1, 5, 4);
        slide(498, 1, 20, 12);
        click("Save");
        assertEquals(nbt(new LampConfig(TriggerType.SCHEDULE, LampMode.FLICKER, ActiveWindow.CUSTOM,
                20000, 4000, 600, 1800, false, 0.5F, 4, 5, 12, 15, 4, 100)),
                nbt(TestHost.lamp(t.server, pos).getEffectiveConfig()));

        ClientHelper.openConfiguratorScreen(LampConfig.presenceDefault(), pos);
        // In the presence layout, row 4 sets the radius in blocks and row 6 the hold in 20-tick
        // steps, so 30 gives 600 ticks.
        slide(138, 1, 24, 12);
        slide(186, 0, 60, 30);
        click("Save");
        assertEquals(12.0, TestHost.lamp(t.server, pos).getEffectiveConfig().presenceRadius);
        assertEquals(600, TestHost.lamp(t.server, pos).getEffectiveConfig().presenceHoldTicks);
    }
}
