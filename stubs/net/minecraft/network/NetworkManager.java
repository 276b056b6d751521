// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.network;

/** A connection; the stand-in delivers packets directly and hands none over. */
public class NetworkManager {
}
