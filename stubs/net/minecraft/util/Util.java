// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.util;

import java.util.UUID;

public class Util {
    /** The nil id, sent as the sender of system messages. */
    public static final UUID field_240973_b_ = new UUID(0L, 0L);
}
