// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.util;

public enum Hand {
    MAIN_HAND,
    OFF_HAND
}
