/*
 * Lamp post block that gives SmartLightBlock a custom shape. A boolean fixed at construction picks
 * between a centred 4x4 pole and a composite street post, and every block state gets the same
 * shape.
 */
package org.renvanor.smartcitylights.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;

/** Lamp post with either a thin pedestrian shape or a street shape with an arm and fixture. */
public class StreetLampBlock extends SmartLightBlock {

    private static final VoxelShape PEDESTRIAN_SHAPE = Block.func_208617_a(6, 0, 6, 10, 16, 10);
    /**
     * Sizes are in pixels, 16 per block: a 3x3 post in one corner, an arm at heights 12 to 15
     * reaching x 14, and a fixture hanging from 7 to 13.
     */
    private static final VoxelShape STREET_SHAPE = VoxelShapes.func_216384_a(
            Block.func_208617_a(2, 0, 2, 5, 16, 5),
            Block.func_208617_a(2, 12, 2, 14, 15, 5),
            Block.func_208617_a(9, 7, 2, 14, 13, 6));

    private final boolean streetVariant;

    public StreetLampBlock(LampConfig defaultConfig, AbstractBlock.Properties properties, boolean streetVariant) {
        super(defaultConfig, properties);
        this.streetVariant = streetVariant;
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
        return streetVariant ? STREET_SHAPE : PEDESTRIAN_SHAPE;
    }
}
