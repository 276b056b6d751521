// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.world.server;

import net.minecraft.block.BlockState;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class ServerChunkProvider {

    private final ServerWorld world;

    ServerChunkProvider(ServerWorld world) {
        this.world = world;
    }

    /**
     * Sends the block at pos to the watching client: its state, the update tag of a tile entity
     * that is new there, then the tile entity's update packet.
     */
    public void func_217217_a(BlockPos pos) {
        ClientWorld client = world.client;
        BlockState state = world.func_180495_p(pos);
        if (client == null || state == null) return;
        TileEntity before = client.func_175625_s(pos);
        client.func_180501_a(pos, state, 3);
        TileEntity te = world.func_175625_s(pos);
        TileEntity mirror = client.func_175625_s(pos);
        if (te == null || mirror == null) return;
        if (mirror != before) mirror.handleUpdateTag(client.func_180495_p(pos), te.func_189517_E_());
        SUpdateTileEntityPacket packet = te.func_189518_D_();
        if (packet != null) mirror.onDataPacket(null, packet);
    }
}
