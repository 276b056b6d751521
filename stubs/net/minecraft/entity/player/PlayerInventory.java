// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

/** 36 main slots, the selected one held in the main hand, and the off hand. */
public class PlayerInventory {

    public final ItemStack[] field_70462_a = new ItemStack[36];
    public int field_70461_c;
    public ItemStack offHand = ItemStack.field_190927_a;

    public PlayerInventory() {
        Arrays.fill(field_70462_a, ItemStack.field_190927_a);
    }

    /** Puts the stack into the first empty slot; false when there is none. */
    public boolean func_70441_a(ItemStack stack) {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i].func_190926_b()) {
                field_70462_a[i] = stack;
                return true;
            }
        }
        return false;
    }
}
