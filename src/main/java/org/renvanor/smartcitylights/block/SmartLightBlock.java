/*
 * Base lamp block that keeps a fixed default LampConfig and declares two state properties: LIT,
 * which starts false, and VARIANT, an index into LampVariant. The constructor derives the initial
 * VARIANT from the config through LampVariant.from. Every block of this type creates a
 * SmartLightTileEntity.
 */
package org.renvanor.smartcitylights.block;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockReader;

import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * Base block for smart lamps: holds the default config and creates the
 * lamp's tile entity.
 */
public class SmartLightBlock extends Block {

    public static final BooleanProperty LIT = BlockStateProperties.field_208190_q;
    /** Cosmetic variant derived from the lamp config. */
    public static final IntegerProperty VARIANT = IntegerProperty.func_177719_a("variant", 0, LampVariant.values().length - 1);

    private final LampConfig defaultConfig;

    public SmartLightBlock(LampConfig defaultConfig, AbstractBlock.Properties properties) {
        super(properties);
        this.defaultConfig = defaultConfig;
        // For example, a nightLamp config is a STEADY schedule with the NIGHT window, so from()
        // returns NIGHT and VARIANT starts at ordinal 1.
        this.func_180632_j(this.field_176227_L.func_177621_b()
                .func_206870_a(LIT, Boolean.FALSE)
                .func_206870_a(VARIANT, LampVariant.from(defaultConfig).ordinal()));
    }

    public LampConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // The constructor's default state can only set properties listed in this builder.
        builder.func_206894_a(LIT, VARIANT);
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        return true;
    }

    @Nullable
    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new SmartLightTileEntity();
    }
}
