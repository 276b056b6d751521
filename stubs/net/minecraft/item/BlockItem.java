// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class BlockItem extends Item {

    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BLOCK_TO_ITEM.put(block, this);
    }

    public Block func_179223_d() {
        return block;
    }

    /**
     * Places the block at the context's position; the stack's BlockEntityTag is read into the new
     * tile entity, and the result is sent to the client.
     */
    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        BlockState state = block.func_176223_P();
        world.func_180501_a(pos, state, 3);
        TileEntity te = world.func_175625_s(pos);
        CompoundNBT tag = context.func_195996_i().func_77978_p();
        if (te != null && tag != null && tag.func_150297_b("BlockEntityTag", 10)) {
            te.func_230337_a_(state, tag.func_74775_l("BlockEntityTag"));
            te.func_70296_d();
            if (world instanceof ServerWorld) ((ServerWorld) world).func_72863_F().func_217217_a(pos);
        }
        return ActionResultType.SUCCESS;
    }
}
