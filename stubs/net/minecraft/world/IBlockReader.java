// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public interface IBlockReader {

    @Nullable
    TileEntity func_175625_s(BlockPos pos);

    /** Null where no block has been set. */
    @Nullable
    BlockState func_180495_p(BlockPos pos);
}
