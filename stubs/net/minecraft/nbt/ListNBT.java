// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Tags of one type, in order. */
public class ListNBT extends AbstractList<INBT> implements INBT {

    private final List<INBT> tags = new ArrayList<>();

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public INBT get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, INBT tag) {
        if (!tags.isEmpty() && tags.get(0).func_74732_a() != tag.func_74732_a()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.func_74732_a() + " to list of " + tags.get(0).func_74732_a());
        }
        tags.add(index, tag);
    }

    public CompoundNBT func_150305_b(int index) {
        INBT tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof CompoundNBT ? (CompoundNBT) tag : new CompoundNBT();
    }
}
