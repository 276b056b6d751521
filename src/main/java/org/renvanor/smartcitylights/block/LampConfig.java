package org.renvanor.smartcitylights.block;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;

/**
 * Immutable description of a lamp's programmable logic: when it's active,
 * whether it is steady or flickers occasionally, and (for presence lamps)
 * the detection range.
 */
public class LampConfig {

    public final TriggerType triggerType;
    /**
     * Behavior to use while the lamp is inside its active window. STEADY
     * toggles on and off after randomized intervals; FLICKER periodically
     * toggles briefly and returns to its resting state.
     */
    public final LampMode behavior;
    public final ActiveWindow window;
    public final int startTick;
    public final int endTick;
    /**
     * Ticks between toggle events, inclusive. Set min == max for a perfectly
     * regular schedule.
     */
    public final int minTicks;
    public final int maxTicks;
    /**
     * Resting lit state for FLICKER lamps. When true, the lamp is normally on
     * and flickers off. Ignored by other behaviors.
     */
    public final boolean flickerRestingOn;
    /**
     * Chance that a scheduled interval triggers a short burst. 0 means the
     * lamp never flickers; 1 means every interval flickers.
     */
    public final float flickerChance;
    public final int burstMinPairs;
    public final int burstMaxPairs;
    /** Ticks between toggles inside a burst. */
    public final int burstMinGapTicks;
    public final int burstMaxGapTicks;
    public final double presenceRadius;
    public final int presenceHoldTicks;

    public LampConfig(TriggerType triggerType, LampMode behavior, ActiveWindow window,
                      int startTick, int endTick, int minTicks, int maxTicks,
                      boolean flickerRestingOn, float flickerChance,
                      int burstMinPairs, int burstMaxPairs, int burstMinGapTicks, int burstMaxGapTicks,
                      double presenceRadius, int presenceHoldTicks) {
        this.triggerType = triggerType;
        this.behavior = behavior;
        this.window = window;
        // Wraps into 0..23999 even for negative input, e.g. -100 becomes 23900 and 24500 becomes
        // 500.
        this.startTick = ((startTick % 24000) + 24000) % 24000;
        this.endTick = ((endTick % 24000) + 24000) % 24000;
        // Interval floor is 20 ticks, and min never ends up above max. For example, min 10 and max
        // 5 give min 20 and max 20.
        this.minTicks = Math.max(20, Math.min(minTicks, maxTicks));
        // Reads the already clamped minTicks, so the pair always satisfies minTicks <= maxTicks.
        this.maxTicks = Math.max(this.minTicks, maxTicks);
        this.flickerRestingOn = flickerRestingOn;
        // Chance is clamped to 0..1, so callers may pass any float.
        this.flickerChance = Math.max(0.0F, Math.min(1.0F, flickerChance));
        // A burst has at least one on/off pair, and the max is raised to the min when smaller.
        this.burstMinPairs = Math.max(1, burstMinPairs);
        this.burstMaxPairs = Math.max(this.burstMinPairs, burstMaxPairs);
        // Gaps are at least 1 tick, and the max is raised to the min when smaller.
        this.burstMinGapTicks = Math.max(1, burstMinGapTicks);
        this.burstMaxGapTicks = Math.max(this.burstMinGapTicks, burstMaxGapTicks);
        // Detection radius is kept within 0.5..32 blocks.
        this.presenceRadius = Math.max(0.5, Math.min(32, presenceRadius));
        // A negative hold time becomes 0.
        this.presenceHoldTicks = Math.max(0, presenceHoldTicks);
    }

    /** Schedule lamp with full behavior configuration. */
    public static LampConfig schedule(LampMode behavior, ActiveWindow window, int minTicks, int maxTicks,
                                      boolean flickerRestingOn, float flickerChance,
                                      int burstMinPairs, int burstMaxPairs,
                                      int burstMinGapTicks, int burstMaxGapTicks) {
        // Start and end ticks only matter for a CUSTOM window, so a CUSTOM window given here runs
        // from 0 to 6000.
        return new LampConfig(TriggerType.SCHEDULE, behavior, window, 0, 6000,
                minTicks, maxTicks, flickerRestingOn, flickerChance,
                burstMinPairs, burstMaxPairs, burstMinGapTicks, burstMaxGapTicks, 4, 100);
    }

    /** Schedule lamp active inside a custom time window. */
    public static LampConfig customWindow(LampMode behavior, int startTick, int endTick, int minTicks, int maxTicks) {
        // Custom-window lamps never flicker: chance 0 and resting state off.
        return new LampConfig(TriggerType.SCHEDULE, behavior, ActiveWindow.CUSTOM,
                startTick, endTick, minTicks, maxTicks, false, 0.0F, 1, 2, 2, 5, 4, 100);
    }

    /** Presence lamp with the given detection radius and hold time. */
    public static LampConfig presence(ActiveWindow window, double radius, int holdTicks) {
        // Presence lamps always use STEADY behavior with 2400..6000 tick intervals.
        return new LampConfig(TriggerType.PRESENCE, LampMode.STEADY, window, 0, 6000,
                2400, 6000, false, 0.0F, 1, 2, 2, 5, radius, holdTicks);
    }

    /** Default day lamp: active while the time of day is below 12000. */
    public static LampConfig dayLamp() {
        return schedule(LampMode.STEADY, ActiveWindow.DAY, 6000, 12000, false, 0.0F, 1, 2, 2, 5);
    }

    /** Default night lamp: off by day, active at night. */
    public static LampConfig nightLamp() {
        return schedule(LampMode.STEADY, ActiveWindow.NIGHT, 2400, 6000, false, 0.0F, 1, 2, 2, 5);
    }

    /** Always-active steady lamp. */
    public static LampConfig alwaysLamp() {
        return schedule(LampMode.STEADY, ActiveWindow.ALWAYS, 3600, 9600, false, 0.0F, 1, 2, 2, 5);
    }

    /** Flicker lamp: occasional bursts during the active window. */
    public static LampConfig flicker(ActiveWindow window, boolean restingOn) {
        return schedule(LampMode.FLICKER, window, 300, 1200, restingOn, 0.35F, 1, 2, 2, 6);
    }

    /**
     * Constant lamp: stays lit throughout its active window and is off
     * outside it.
     */
    public static LampConfig constant(ActiveWindow window) {
        // Min equals max, giving a fixed interval; the scheduler ignores intervals for CONSTANT
        // anyway.
        return schedule(LampMode.CONSTANT, window, 1200, 1200, false, 0.0F, 1, 2, 2, 5);
    }

    /** Default presence lamp: detects within 4 blocks and holds for 160 ticks. */
    public static LampConfig presenceDefault() {
        return presence(ActiveWindow.ALWAYS, 4.0, 160);
    }

    /** Street preset: steady night lamp with long intervals. */
    public static LampConfig streetLamp() {
        return schedule(LampMode.STEADY, ActiveWindow.NIGHT, 14400, 18000, false, 0.0F, 1, 2, 2, 5);
    }

    /** Evening preset: custom window from 11500 to 13500. */
    public static LampConfig eveningLamp() {
        return customWindow(LampMode.STEADY, 11500, 13500, 600, 900);
    }

    /** Same as the night lamp. */
    public static LampConfig blank() {
        return nightLamp();
    }

    // --- Presets -----------------------------------------------------------

    public interface Preset {
        String nameKey();
        LampConfig build();
    }

    /**
     * Every build() call runs its factory, so each call returns a new config.
     */
    public static final Preset[] PRESETS = new Preset[]{
        preset("preset.day_steady", LampConfig::dayLamp),
        preset("preset.night_steady", LampConfig::nightLamp),
        preset("preset.always_steady", LampConfig::alwaysLamp),
        preset("preset.day_constant", () -> constant(ActiveWindow.DAY)),
        preset("preset.night_constant", () -> constant(ActiveWindow.NIGHT)),
        preset("preset.always_constant", () -> constant(ActiveWindow.ALWAYS)),
        preset("preset.day_flicker_off", () -> flicker(ActiveWindow.DAY, false)),
        preset("preset.day_flicker_on", () -> flicker(ActiveWindow.DAY, true)),
        preset("preset.night_flicker_off", () -> flicker(ActiveWindow.NIGHT, false)),
        preset("preset.night_flicker_on", () -> flicker(ActiveWindow.NIGHT, true)),
        preset("preset.always_flicker_off", () -> flicker(ActiveWindow.ALWAYS, false)),
        preset("preset.always_flicker_on", () -> flicker(ActiveWindow.ALWAYS, true)),
        preset("preset.presence", LampConfig::presenceDefault),
        preset("preset.street", LampConfig::streetLamp),
        preset("preset.evening", LampConfig::eveningLamp),
    };

    private static Preset preset(String key, Supplier<LampConfig> factory) {
        return new Preset() {
            @Override public String nameKey() { return key; }
            @Override public LampConfig build() { return factory.get(); }
        };
    }

    // --- NBT ---------------------------------------------------------------

    public CompoundNBT write(CompoundNBT nbt) {
        // Enums are stored by ordinal, so reordering TriggerType, LampMode or ActiveWindow changes
        // how saved lamps load.
        nbt.func_74768_a("Trigger", triggerType.ordinal());
        nbt.func_74768_a("Behavior", behavior.ordinal());
        nbt.func_74768_a("Window", window.ordinal());
        nbt.func_74768_a("StartTick", startTick);
        nbt.func_74768_a("EndTick", endTick);
        nbt.func_74768_a("MinTicks", minTicks);
        nbt.func_74768_a("MaxTicks", maxTicks);
        nbt.func_74757_a("FlickerRestingOn", flickerRestingOn);
        nbt.func_74776_a("FlickerChance", flickerChance);
        nbt.func_74768_a("BurstMinPairs", burstMinPairs);
        nbt.func_74768_a("BurstMaxPairs", burstMaxPairs);
        nbt.func_74768_a("BurstMinGap", burstMinGapTicks);
        nbt.func_74768_a("BurstMaxGap", burstMaxGapTicks);
        nbt.func_74780_a("PresenceRadius", presenceRadius);
        nbt.func_74768_a("PresenceHold", presenceHoldTicks);
        return nbt;
    }

    public static LampConfig read(CompoundNBT nbt) {
        // A missing Trigger, Behavior or Window key reads as 0.
        TriggerType trigger = TriggerType.byId(nbt.func_74762_e("Trigger"));
        LampMode behavior = LampMode.byId(nbt.func_74762_e("Behavior"));
        ActiveWindow window = ActiveWindow.byId(nbt.func_74762_e("Window"));
        // Missing keys fall back to the same start, end and interval values used by presence
        // lamps.
        int start = nbt.func_74764_b("StartTick") ? nbt.func_74762_e("StartTick") : 0;
        int end = nbt.func_74764_b("EndTick") ? nbt.func_74762_e("EndTick") : 6000;
        int min = nbt.func_74764_b("MinTicks") ? nbt.func_74762_e("MinTicks") : 2400;
        int max = nbt.func_74764_b("MaxTicks") ? nbt.func_74762_e("MaxTicks") : 6000;
        // Missing keys read as false and 0, which turns flickering off for older data.
        boolean restingOn = nbt.func_74767_n("FlickerRestingOn");
        float chance = nbt.func_74760_g("FlickerChance");
        int burstMinPairs = nbt.func_74764_b("BurstMinPairs") ? nbt.func_74762_e("BurstMinPairs") : 1;
        int burstMaxPairs = nbt.func_74764_b("BurstMaxPairs") ? nbt.func_74762_e("BurstMaxPairs") : 2;
        int burstMinGap = nbt.func_74764_b("BurstMinGap") ? nbt.func_74762_e("BurstMinGap") : 2;
        int burstMaxGap = nbt.func_74764_b("BurstMaxGap") ? nbt.func_74762_e("BurstMaxGap") : 6;
        double pres = nbt.func_74764_b("PresenceRadius") ? nbt.func_74769_h("PresenceRadius") : 4.0;
        int hold = nbt.func_74764_b("PresenceHold") ? nbt.func_74762_e("PresenceHold") : 100;
        // The constructor clamps everything again, so out-of-range tags are brought back into
        // range.
        return new LampConfig(trigger, behavior, window, start, end, min, max, restingOn, chance,
                burstMinPairs, burstMaxPairs, burstMinGap, burstMaxGap, pres, hold);
    }
}
