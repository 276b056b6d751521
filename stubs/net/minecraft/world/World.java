// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** Block states and tile entities by position, with day time and game time; every chunk is loaded. */
public abstract class World implements IBlockReader {

    public final boolean field_72995_K;
    /** Items dropped into this world. */
    public final List<ItemEntity> droppedItems = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private long dayTime;
    private long gameTime;

    protected World(boolean remote) {
        this.field_72995_K = remote;
    }

    @Nullable
    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return states.get(pos);
    }

    @Nullable
    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    /** A new block drops the old tile entity and, if it has one, creates its own. */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.put(pos, state);
        Block block = state.func_177230_c();
        if (old == null || old.func_177230_c() != block) {
            tileEntities.remove(pos);
            TileEntity te = block.hasTileEntity(state) ? block.createTileEntity(state, this) : null;
            if (te != null) {
                te.func_226984_a_(this, pos);
                tileEntities.put(pos, te);
            }
        }
        return true;
    }

    /** Neighbour and render updates: the stand-in has none. */
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Whether the player may edit the block: the stand-in has no spawn protection and no world border. */
    public boolean func_175660_a(PlayerEntity player, BlockPos pos) {
        return true;
    }

    public boolean func_217354_b(int chunkX, int chunkZ) {
        return true;
    }

    public long func_72820_D() {
        return dayTime;
    }

    public void func_72877_b(long time) {
        this.dayTime = time;
    }

    public long func_82737_E() {
        return gameTime;
    }

    /** One world tick: START event, tickable tile entities, time, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
        for (TileEntity te : new ArrayList<>(tileEntities.values())) {
            if (te instanceof ITickableTileEntity && tileEntities.get(te.func_174877_v()) == te) {
                ((ITickableTileEntity) te).func_73660_a();
            }
        }
        dayTime++;
        gameTime++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
    }
}
