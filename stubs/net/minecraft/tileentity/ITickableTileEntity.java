// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.tileentity;

/** Ticked by its world once a world tick. */
public interface ITickableTileEntity {
    void func_73660_a();
}
