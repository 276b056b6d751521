// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.entity.player;

import net.minecraft.world.server.ServerWorld;

/** A player on the server; it joins the world's player list when made. */
public class ServerPlayerEntity extends PlayerEntity {

    public ServerPlayerEntity(ServerWorld world) {
        super(world);
        world.func_217369_A().add(this);
    }
}
