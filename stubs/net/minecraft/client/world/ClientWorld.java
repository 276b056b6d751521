// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client.world;

import net.minecraft.world.World;

public class ClientWorld extends World {

    public ClientWorld() {
        super(true);
    }
}
