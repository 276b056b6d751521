// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Named tags; a missing or mistyped key reads as 0, false, "" or an empty tag. */
public class CompoundNBT implements INBT {

    private final Map<String, Object> tags = new HashMap<>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    private static byte typeOf(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        return value instanceof INBT ? ((INBT) value).func_74732_a() : 0;
    }

    private Number number(String key) {
        Object value = tags.get(key);
        return value instanceof Number ? (Number) value : 0;
    }

    public void func_74768_a(String key, int value) {
        tags.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void func_74776_a(String key, float value) {
        tags.put(key, value);
    }

    public void func_74780_a(String key, double value) {
        tags.put(key, value);
    }

    public void func_74778_a(String key, String value) {
        tags.put(key, value);
    }

    public void func_218657_a(String key, INBT value) {
        tags.put(key, value);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    /**
     * Type 99 matches no stored value in this stub, unlike the game's CompoundNBT, where asking
     * for 99 is true for a tag of any numeric type (byte, short, int, long, float or double).
     */
    public boolean func_150297_b(String key, int type) {
        return tags.containsKey(key) && typeOf(tags.get(key)) == type;
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public boolean func_74767_n(String key) {
        return number(key).byteValue() != 0;
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public double func_74769_h(String key) {
        return number(key).doubleValue();
    }

    public String func_74779_i(String key) {
        Object value = tags.get(key);
        return value instanceof String ? (String) value : "";
    }

    public CompoundNBT func_74775_l(String key) {
        Object value = tags.get(key);
        return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
    }

    /** The list under key if its elements are of the given type (an empty list is of any type). */
    public ListNBT func_150295_c(String key, int type) {
        Object value = tags.get(key);
        if (value instanceof ListNBT && (((ListNBT) value).isEmpty() || ((ListNBT) value).get(0).func_74732_a() == type)) {
            return (ListNBT) value;
        }
        return new ListNBT();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
