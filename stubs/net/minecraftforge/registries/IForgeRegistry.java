// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V> {

    void register(ResourceLocation name, V value);

    V getValue(ResourceLocation name);

    Collection<V> getValues();
}
