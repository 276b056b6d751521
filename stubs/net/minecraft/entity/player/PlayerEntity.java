// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {

    public final PlayerInventory field_71071_by = new PlayerInventory();
    /** The messages this player was sent, oldest first. */
    public final List<ITextComponent> messages = new ArrayList<>();
    public boolean spectator;

    public PlayerEntity(World world) {
        super(world);
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.field_70462_a[field_71071_by.field_70461_c] : field_71071_by.offHand;
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        if (hand == Hand.MAIN_HAND) field_71071_by.field_70462_a[field_71071_by.field_70461_c] = stack;
        else field_71071_by.offHand = stack;
    }

    /** Drops the stack at the player's feet. */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
        Vector3d p = func_213303_ch();
        ItemEntity item = new ItemEntity(field_70170_p, p.field_72450_a, p.field_72448_b, p.field_72449_c, stack);
        field_70170_p.droppedItems.add(item);
        return item;
    }

    public void func_145747_a(ITextComponent message, UUID sender) {
        messages.add(message);
    }
}
