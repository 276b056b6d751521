package org.renvanor.smartcitylights.block;

/**
 * How a lamp behaves inside its active window. Stored and sent by ordinal, so new constants go at the end.
 */
public enum LampMode {
    STEADY,
    FLICKER,
    CONSTANT;

    public static LampMode byId(int id) {
        LampMode[] values = values();
        // Ids outside the enum fall back to the first constant, as a missing key does.
        return (id >= 0 && id < values.length) ? values[id] : STEADY;
    }
}
