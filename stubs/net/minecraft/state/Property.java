// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.state;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {

    private final String name;
    private final Collection<T> allowedValues;

    protected Property(String name, Collection<T> allowedValues) {
        this.name = name;
        this.allowedValues = allowedValues;
    }

    public Collection<T> func_177700_c() {
        return allowedValues;
    }

    @Override
    public String toString() {
        return name;
    }
}
