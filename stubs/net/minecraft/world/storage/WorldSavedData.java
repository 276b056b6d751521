// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.world.storage;

import net.minecraft.nbt.CompoundNBT;

public abstract class WorldSavedData {

    private boolean dirty;

    /** The stand-in's saved data manager keeps data by the name it is asked for, so this one is not kept. */
    public WorldSavedData(String name) {
    }

    public abstract void func_76184_a(CompoundNBT nbt);

    public abstract CompoundNBT func_189551_b(CompoundNBT compound);

    public void func_76185_a() {
        dirty = true;
    }

    public boolean func_76188_b() {
        return dirty;
    }
}
