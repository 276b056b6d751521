// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraftforge.eventbus.api;

public interface IEventBus {

    /** A class registers its static listeners, an object its instance listeners. */
    void register(Object target);

    /** Hands the event to every listener whose parameter type it is; false, as none cancels. */
    boolean post(Event event);
}
