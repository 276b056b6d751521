/*
 * Two-step linking tool whose only state is the stack's tag, holding AnchorX, AnchorY and AnchorZ
 * integers. A first use on a SmartLightTileEntity records that position; the next such use reads
 * and clears it, asks LampSyncManager.link to join the two lamps, and reports the LinkResult to
 * the player by translation key. This work runs only when world.field_72995_K is false; otherwise
 * SUCCESS is returned at once without touching the tag.
 */
package org.renvanor.smartcitylights.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

import org.renvanor.smartcitylights.sync.LampSyncManager;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * First use on a lamp stores an anchor; the second use links the new lamp
 * with the anchor's synchronization group.
 */
public class LampLinkerItem extends Item {

    public LampLinkerItem(Properties properties) {
        super(properties);
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof SmartLightTileEntity)) {
            return ActionResultType.PASS;
        }
        if (world.field_72995_K) {
            return ActionResultType.SUCCESS;
        }

        ItemStack stack = context.func_195996_i();
        CompoundNBT tag = stack.func_196082_o();
        PlayerEntity player = context.func_195999_j();

        // Only AnchorX is tested because this method always writes and removes the three keys
        // together.
        if (tag.func_74764_b("AnchorX")) {
            BlockPos anchor = new BlockPos(
                    tag.func_74762_e("AnchorX"), tag.func_74762_e("AnchorY"), tag.func_74762_e("AnchorZ"));
            // The anchor is cleared before linking, so every outcome, including a cancel or a
            // failure, resets the tool to its first step.
            tag.func_82580_o("AnchorX");
            tag.func_82580_o("AnchorY");
            tag.func_82580_o("AnchorZ");

            // Using the anchor lamp again cancels rather than linking a lamp to itself.
            if (anchor.equals(pos)) {
                message(player, "message.smartcitylights.link_cancel");
                return ActionResultType.SUCCESS;
            }
            LampSyncManager.LinkResult result = LampSyncManager.link(world, anchor, pos);
            switch (result) {
                case LINKED_NEW:
                case LINKED_EXISTING:
                case MERGED: {
                    TileEntity linked = world.func_175625_s(pos);
                    // The size is read from the lamp's group after linking; if no lamp is found
                    // there, 2 is shown for the pair just linked.
                    int size = linked instanceof SmartLightTileEntity
                            ? LampSyncManager.groupSize(world, ((SmartLightTileEntity) linked).getSyncGroupId()) : 2;
                    if (player != null) {
                        player.func_145747_a(new TranslationTextComponent("message.smartcitylights.link_done", size),
                                Util.field_240973_b_);
                    }
                    break;
                }
                case ALREADY_LINKED:
                    message(player, "message.smartcitylights.link_already");
                    break;
                // Any LinkResult not named above is reported as a failure.
                default:
                    message(player, "message.smartcitylights.link_fail");
                    break;
            }
        } else {
            tag.func_74768_a("AnchorX", pos.func_177958_n());
            tag.func_74768_a("AnchorY", pos.func_177956_o());
            tag.func_74768_a("AnchorZ", pos.func_177952_p());
            message(player, "message.smartcitylights.link_anchor_set");
        }
        return ActionResultType.SUCCESS;
    }

    /**
     * Skips sending when no player is attached to the use.
     */
    private static void message(PlayerEntity player, String key) {
        if (player != null) {
            player.func_145747_a(new TranslationTextComponent(key), Util.field_240973_b_);
        }
    }
}
