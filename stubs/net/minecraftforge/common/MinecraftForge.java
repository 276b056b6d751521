// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    /** The game's bus: world ticks are posted here. */
    public static final EventBus EVENT_BUS = new EventBus();
}
