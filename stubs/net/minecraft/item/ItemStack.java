// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.nbt.CompoundNBT;

public final class ItemStack {

    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    @Nullable
    private final Item item;
    private final int count;
    @Nullable
    private CompoundNBT tag;

    /** The block's item, or an empty stack for a block that has none. */
    public ItemStack(Block block) {
        this(Item.BLOCK_TO_ITEM.get(block));
    }

    public ItemStack(@Nullable Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return count;
    }

    public boolean func_190926_b() {
        return item == null || count <= 0;
    }

    @Nullable
    public CompoundNBT func_77978_p() {
        return tag;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }
}
