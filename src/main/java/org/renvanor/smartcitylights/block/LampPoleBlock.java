package org.renvanor.smartcitylights.block;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;

/** The plain lamp pole: a decorative pillar with no light logic and no tile entity. */
public class LampPoleBlock extends Block {

    public LampPoleBlock(AbstractBlock.Properties properties) {
        super(properties);
    }
}
