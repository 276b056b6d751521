package org.renvanor.smartcitylights.block;

import java.util.Random;

/**
 * Time state machine for lamps. The day is 24000 ticks; time of day below
 * 12000 counts as day, the rest as night.
 */
public class LampScheduler {

    /**
     * Transient per-lamp scheduler state.
     */
    public static class State {
        /**
         * -1 means no interval has been drawn yet; the next active tick draws one.
         */
        public int ticksUntilToggle = -1;
        /** >0 while a burst of rapid toggles is in progress. */
        public int burstTogglesLeft = 0;
        /**
         * Countdown to the next toggle inside a burst.
         */
        public int burstTicksLeft = 0;
        /** Cached lit state for change detection. */
        public boolean lit = false;
    }

    /**
     * Uniform over min..max inclusive, e.g. 300..1200 gives 901 possible values. Equal bounds
     * return min without calling the RNG.
     */
    private static int nextInterval(LampConfig cfg, Random rng) {
        int min = cfg.minTicks;
        int max = cfg.maxTicks;
        if (max <= min) return min;
        return min + rng.nextInt(max - min + 1);
    }

    private static int nextGap(LampConfig cfg, Random rng) {
        int min = cfg.burstMinGapTicks;
        int max = cfg.burstMaxGapTicks;
        if (max <= min) return min;
        return min + rng.nextInt(max - min + 1);
    }

    private static int nextBurstPairs(LampConfig cfg, Random rng) {
        int min = cfg.burstMinPairs;
        int max = cfg.burstMaxPairs;
        if (max <= min) return min;
        return min + rng.nextInt(max - min + 1);
    }

    /**
     * True if the given world time falls inside a custom window that may wrap
     * midnight. start == end means the lamp does not activate.
     */
    public static boolean inCustomRange(long timeOfDay, int start, int end) {
        // Non-wrapping case, e.g. 11500..13500. When start == end the window is empty, so the lamp
        // is never active.
        if (start <= end) return timeOfDay >= start && timeOfDay < end;
        // Wrapping case, e.g. start 22000 and end 2000 is active from 22000 or below 2000.
        return timeOfDay >= start || timeOfDay < end;
    }

    private static boolean isActive(LampConfig cfg, long timeOfDay) {
        // Expects timeOfDay in 0..23999; a raw world time past one day would always count as
        // night.
        boolean isDay = timeOfDay < 12000;
        switch (cfg.window) {
            case DAY: return isDay;
            case NIGHT: return !isDay;
            case CUSTOM: return inCustomRange(timeOfDay, cfg.startTick, cfg.endTick);
            case ALWAYS:
            default: return true;
        }
    }

    /**
     * Advances the scheduler by one server tick. Returns true if the lamp's
     * effective lit state changed on this tick.
     */
    public static boolean tick(State s, LampConfig cfg, long timeOfDay, Random rng) {
        boolean before = s.lit;

        // Leaving the window resets all state, so the lamp is off and a fresh interval is drawn on
        // re-entry.
        if (!isActive(cfg, timeOfDay)) {
            s.burstTogglesLeft = 0;
            s.burstTicksLeft = 0;
            s.ticksUntilToggle = -1;
            s.lit = false;
            return s.lit != before;
        }

        if (cfg.behavior == LampMode.CONSTANT) {
            // A constant lamp stays lit throughout its active window.
            s.ticksUntilToggle = -1;
            s.burstTogglesLeft = 0;
            s.burstTicksLeft = 0;
            s.lit = true;
            return s.lit != before;
        }

        if (cfg.behavior == LampMode.FLICKER) {
            // Bursts start from the resting state and always have an even toggle count, so they
            // end back at rest.
            if (s.burstTogglesLeft > 0) {
                // Inside a burst: toggle on a short cadence.
                s.burstTicksLeft--;
                if (s.burstTicksLeft <= 0) {
                    s.lit = !s.lit;
                    s.burstTogglesLeft--;
                    // After the last toggle burstTicksLeft stays at 0, ending the burst.
                    if (s.burstTogglesLeft > 0) s.burstTicksLeft = nextGap(cfg, rng);
                }
                return s.lit != before;
            }
            // No burst in progress: revert to the resting state (on or off) and
            // occasionally start a new burst.
            s.lit = cfg.flickerRestingOn;
            if (s.ticksUntilToggle < 0) {
                s.ticksUntilToggle = nextInterval(cfg, rng);
            }
            s.ticksUntilToggle--;
            if (s.ticksUntilToggle <= 0) {
                s.ticksUntilToggle = nextInterval(cfg, rng);
                if (rng.nextFloat() < cfg.flickerChance) {
                    // Pairs are doubled into single toggles, e.g. 1..2 pairs give 2 or 4 toggles.
                    s.burstTogglesLeft = nextBurstPairs(cfg, rng) * 2;
                    s.burstTicksLeft = nextGap(cfg, rng);
                }
            }
            return s.lit != before;
        }

        // STEADY: toggle the lit state after each randomized interval.
        if (s.ticksUntilToggle < 0) {
            s.ticksUntilToggle = nextInterval(cfg, rng);
        }
        s.ticksUntilToggle--;
        if (s.ticksUntilToggle <= 0) {
            s.lit = !s.lit;
            s.ticksUntilToggle = nextInterval(cfg, rng);
        }
        return s.lit != before;
    }
}
