package org.renvanor.smartcitylights.block;

/**
 * The part of the day in which a lamp is active; CUSTOM uses the config's start and end ticks. Stored and sent by ordinal, so new constants go at the end.
 */
public enum ActiveWindow {
    DAY,
    NIGHT,
    ALWAYS,
    CUSTOM;

    public static ActiveWindow byId(int id) {
        ActiveWindow[] values = values();
        // Ids outside the enum fall back to the first constant, as a missing key does.
        return (id >= 0 && id < values.length) ? values[id] : DAY;
    }
}
