/*
 * Checks the lamp scheduler's timing, mostly by calling LampScheduler.tick directly with a fresh
 * State, a LampConfig and a seeded Random, and once end to end with a lamp placed through
 * TestHost. The window helper ticks a constant lamp once per case at a fixed time. The toggles
 * helper ticks again and again at one unchanging time and records the 1-based tick numbers on
 * which lit flipped, checking that tick's return value reports exactly those flips. Fixed seeds
 * keep the expected tick lists reproducible.
 */
package org.renvanor.smartcitylights.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.TestHost;
import org.renvanor.smartcitylights.registry.ModBlocks;

class ScheduleTest {

    @Test
    void placedLampFollowsItsScheduleInItsBlockState() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        // Steady lamp with a window from 1000 to 2000 and a fixed 20-tick interval.
        TestHost.lamp(host.server, pos).setCustomConfig(LampConfig.customWindow(LampMode.STEADY, 1000, 2000, 20, 20));
        assertEquals(LampVariant.ALWAYS.ordinal(), host.server.func_180495_p(pos).func_177229_b(SmartLightBlock.VARIANT));
        // Starting at 980, 20 below the window start, the lamp first lights on tick 40: 20 ticks
        // to reach 1000 plus one 20-tick interval.
        host.server.func_72877_b(980);
        host.tick(39);
        assertFalse(host.lit(pos));
        host.tick(1);
        assertTrue(host.lit(pos));
        // The client world's block state shows LIT too, so the change reaches the client.
        assertTrue(host.client.func_180495_p(pos).func_177229_b(SmartLightBlock.LIT));
        host.tick(19);
        assertTrue(host.lit(pos));
        host.tick(1);
        assertFalse(host.lit(pos));
        host.tick(20);
        assertTrue(host.lit(pos));
        // 2000 is the window end, which is exclusive (see the 13500 case below), so one tick there
        // turns the lamp off.
        host.server.func_72877_b(2000);
        host.tick(1);
        assertFalse(host.lit(pos));
    }

    @Test
    void windowsDecideWhenAConstantLampIsLit() {
        // Each case is a sign and a time: + expects lit and - expects unlit after a single tick.
        // DAY covers 0 to 11999 and NIGHT 12000 to 23999. Custom windows include the start and
        // exclude the end, wrap past midnight when start exceeds end (22000 to 2000), and are
        // empty when start equals end.
        window(ActiveWindow.DAY, 0, 0, "+0 +11999 -12000 -23999");
        window(ActiveWindow.NIGHT, 0, 0, "-0 -11999 +12000 +23999");
        window(ActiveWindow.ALWAYS, 0, 0, "+0 +12000");
        window(ActiveWindow.CUSTOM, 11500, 13500, "-11499 +11500 +13499 -13500");
        window(ActiveWindow.CUSTOM, 22000, 2000, "-21999 +22000 +0 +1999 -2000");
        window(ActiveWindow.CUSTOM, 5000, 5000, "-0 -4999 -5000 -12000");
    }

    @Test
    void steadyTogglesAfterEachIntervalAndLeavingTheWindowStartsAFreshOne() {
        LampConfig c = config(LampMode.STEADY, ActiveWindow.DAY, 20, 20, false, 0);
        LampScheduler.State s = new LampScheduler.State();
        Random rng = new Random(1);
        // At 100, inside DAY, the lamp flips every 20 ticks: on at 20, off at 40, on at 60,
        // leaving it lit.
        assertEquals(Arrays.asList(20, 40, 60), toggles(s, c, 100, 70, rng));
        // At 13000 DAY is closed, so the first tick turns the lit lamp off.
        assertEquals(Arrays.asList(1), toggles(s, c, 13000, 1, rng));
        // Back in the window the count starts over: the first flip is at 20, not after the 10
        // ticks left from before.
        assertEquals(Arrays.asList(20), toggles(s, c, 100, 25, rng));
    }

    @Test
    void randomIntervalsCoverTheirWholeRange() {
        LampConfig c = config(LampMode.STEADY, ActiveWindow.ALWAYS, 20, 40, false, 0);
        TreeSet<Integer> gaps = new TreeSet<>();
        int last = 0;
        // The first gap is measured from tick 0.
        for (int at : toggles(new LampScheduler.State(), c, 0, 20000, new Random(7))) {
            gaps.add(at - last);
            last = at;
        }
        // Gaps reach both 20 and 40 and take 21 distinct values, so every value from 20 to 40
        // inclusive occurs.
        assertEquals(Arrays.asList(20, 40, 21), Arrays.asList(gaps.first(), gaps.last(), gaps.size()));
    }

    @Test
    void flickerBurstsTogglePairsBackToRestAndLeavingTheWindowEndsThem() {
        // Chance 1 makes every interval end in a burst, and the resting state is on.
        LampConfig c = config(LampMode.FLICKER, ActiveWindow.DAY, 20, 20, true, 1);
        LampScheduler.State s = new LampScheduler.State();
        Random rng = new Random(1);
        // Tick 1 brings the lamp to its resting on state. Flips at 23, 26, 29 and 32 form a burst
        // of an even count, 3 ticks apart, that ends back on, and 55 starts the next burst.
        assertEquals(Arrays.asList(1, 23, 26, 29, 32, 55), toggles(s, c, 100, 56, rng));
        // Outside DAY the lamp, left off mid-burst, is already off, so nothing flips.
        assertEquals(Arrays.asList(), toggles(s, c, 13000, 1, rng));
        // Re-entering the window repeats the opening pattern, so the burst did not carry over.
        assertEquals(Arrays.asList(1, 23), toggles(s, c, 100, 24, rng));
        LampConfig never = config(LampMode.FLICKER, ActiveWindow.ALWAYS, 20, 20, false, 0);
        // Chance 0 with resting off never lights the lamp.
        assertEquals(Arrays.asList(), toggles(new LampScheduler.State(), never, 0, 200, rng));
    }

    private static LampConfig config(LampMode mode, ActiveWindow window, int min, int max, boolean restingOn,
                                     float chance) {
        // Only mode, window, interval bounds, resting state and chance vary; the custom window is
        // 0 to 0 and the trailing numbers stay fixed.
        return new LampConfig(TriggerType.SCHEDULE, mode, window, 0, 0, min, max, restingOn, chance, 2, 2, 3, 3, 4, 100);
    }

    private static void window(ActiveWindow window, int start, int end, String cases) {
        LampConfig c = new LampConfig(TriggerType.SCHEDULE, LampMode.CONSTANT, window, start, end,
                20, 20, false, 0, 1, 1, 1, 1, 4, 100);
        for (String at : cases.split(" ")) {
            LampScheduler.State s = new LampScheduler.State();
            LampScheduler.tick(s, c, Long.parseLong(at.substring(1)), new Random(1));
            assertEquals(at.charAt(0) == '+', s.lit, window + " " + start + ".." + end + " at " + at);
        }
    }

    private static List<Integer> toggles(LampScheduler.State s, LampConfig c, long time, int ticks, Random rng) {
        List<Integer> at = new ArrayList<>();
        for (int i = 1; i <= ticks; i++) {
            boolean before = s.lit;
            // Time is held fixed, so only the scheduler's own counters advance between calls.
            boolean changed = LampScheduler.tick(s, c, time, rng);
            assertEquals(before != s.lit, changed);
            if (changed) at.add(i);
        }
        return at;
    }
}
