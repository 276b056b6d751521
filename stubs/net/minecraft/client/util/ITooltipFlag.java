// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client.util;

/** Whether advanced tooltips are on; the mod's tooltips do not ask. */
public interface ITooltipFlag {
}
