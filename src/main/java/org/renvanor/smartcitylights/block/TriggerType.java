package org.renvanor.smartcitylights.block;

/**
 * What switches a lamp: its time schedule, or a nearby player. Stored and sent by ordinal, so new constants go at the end.
 */
public enum TriggerType {
    SCHEDULE,
    PRESENCE;

    public static TriggerType byId(int id) {
        TriggerType[] values = values();
        // Ids outside the enum fall back to the first constant, as a missing key does.
        return (id >= 0 && id < values.length) ? values[id] : SCHEDULE;
    }
}
