// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.nbt;

/** A tag that can stand in a compound or a list. */
public interface INBT {
    /** The tag type id: 1 byte, 3 int, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte func_74732_a();
}
