// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.storage.DimensionSavedDataManager;

public class ServerWorld extends World {

    /** The client world that watches this one, if any; what changes here is sent to it. */
    @Nullable
    public ClientWorld client;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final ServerChunkProvider chunkProvider = new ServerChunkProvider(this);
    private final DimensionSavedDataManager savedData = new DimensionSavedDataManager();

    public ServerWorld() {
        super(false);
    }

    public List<ServerPlayerEntity> func_217369_A() {
        return players;
    }

    public ServerChunkProvider func_72863_F() {
        return chunkProvider;
    }

    public DimensionSavedDataManager func_217481_x() {
        return savedData;
    }

    /** Flag 2 sends the change to the client. */
    @Override
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        boolean set = super.func_180501_a(pos, state, flags);
        if ((flags & 2) != 0) chunkProvider.func_217217_a(pos);
        return set;
    }
}
