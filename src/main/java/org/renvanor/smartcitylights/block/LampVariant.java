package org.renvanor.smartcitylights.block;

/**
 * The visually distinct lamp skins, selected through the block's variant
 * blockstate property. The default is derived from the lamp's trigger,
 * behavior and window.
 */
public enum LampVariant {
    DAY,
    NIGHT,
    ALWAYS,
    FLICKER,
    PRESENCE;

    /**
     * Presence wins over flicker, and flicker wins over window. A CUSTOM window maps to ALWAYS.
     */
    public static LampVariant from(LampConfig cfg) {
        if (cfg.triggerType == TriggerType.PRESENCE) return PRESENCE;
        if (cfg.behavior == LampMode.FLICKER) return FLICKER;
        switch (cfg.window) {
            case DAY: return DAY;
            case NIGHT: return NIGHT;
            default: return ALWAYS;
        }
    }

    public static LampVariant byId(int id) {
        LampVariant[] values = values();
        // Ids outside the enum fall back to ALWAYS.
        return (id >= 0 && id < values.length) ? values[id] : ALWAYS;
    }
}
