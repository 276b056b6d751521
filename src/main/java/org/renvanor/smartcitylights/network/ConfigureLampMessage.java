/*
 * Message carrying a full LampConfig and an optional lamp position. encode writes the fifteen
 * config fields, then a hasPos flag and the position only when the flag is set; decode reads them
 * back in the same order and types, so adding or reordering a field means changing both. handle
 * defers its work with enqueueWork, checks that the sender holds the configurator, then either
 * updates the lamp or its sync group, or, with no position, gives the player a CUSTOM lamp item
 * whose BlockEntityTag holds the config that SmartLightBlockItem later reads.
 */
package org.renvanor.smartcitylights.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.sync.LampSyncManager;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * Carries a whole {@link LampConfig} plus an optional {@link BlockPos}.
 *
 * On the server, only for a sender holding the configurator:
 *   - With a position, the config is applied to the lamp there (or to its
 *     sync group, if it has one). Nothing happens if no lamp is found, or
 *     if the player could not use an item on that block (out of reach, or
 *     not allowed to edit it).
 *   - Without a position, the player gets a CUSTOM lamp item whose NBT
 *     already contains the full config.
 */
public class ConfigureLampMessage {

    private final LampConfig config;
    /**
     * hasPos, not pos, decides the branch in handle; when it is false pos is
     * BlockPos.field_177992_a and is neither sent nor used.
     */
    private final boolean hasPos;
    private final BlockPos pos;

    public ConfigureLampMessage(LampConfig config) {
        this(config, false, BlockPos.field_177992_a);
    }

    public ConfigureLampMessage(LampConfig config, BlockPos pos) {
        this(config, true, pos);
    }

    private ConfigureLampMessage(LampConfig config, boolean hasPos, BlockPos pos) {
        this.config = config;
        this.hasPos = hasPos;
        this.pos = pos;
    }

    public static void encode(ConfigureLampMessage msg, PacketBuffer buf) {
        // Enums are sent as ordinals and rebuilt with byId, so both sides need the same constant
        // order.
        buf.func_150787_b(msg.config.triggerType.ordinal());
        buf.func_150787_b(msg.config.behavior.ordinal());
        buf.func_150787_b(msg.config.window.ordinal());
        buf.func_150787_b(msg.config.startTick);
        buf.func_150787_b(msg.config.endTick);
        buf.func_150787_b(msg.config.minTicks);
        buf.func_150787_b(msg.config.maxTicks);
        buf.writeBoolean(msg.config.flickerRestingOn);
        buf.writeFloat(msg.config.flickerChance);
        buf.func_150787_b(msg.config.burstMinPairs);
        buf.func_150787_b(msg.config.burstMaxPairs);
        buf.func_150787_b(msg.config.burstMinGapTicks);
        buf.func_150787_b(msg.config.burstMaxGapTicks);
        buf.writeDouble(msg.config.presenceRadius);
        buf.func_150787_b(msg.config.presenceHoldTicks);
        // The flag is always written so decode knows whether a position follows.
        buf.writeBoolean(msg.hasPos);
        if (msg.hasPos) {
            buf.func_179255_a(msg.pos);
        }
    }

    public static ConfigureLampMessage decode(PacketBuffer buf) {
        // Each read matches the write at the same place in encode; a mismatch shifts every later
        // field.
        TriggerType trigger = TriggerType.byId(buf.func_150792_a());
        LampMode behavior = LampMode.byId(buf.func_150792_a());
        ActiveWindow window = ActiveWindow.byId(buf.func_150792_a());
        int startTick = buf.func_150792_a();
        int endTick = buf.func_150792_a();
        int min = buf.func_150792_a();
        int max = buf.func_150792_a();
        boolean restingOn = buf.readBoolean();
        float flickerChance = buf.readFloat();
        int burstMinPairs = buf.func_150792_a();
        int burstMaxPairs = buf.func_150792_a();
        int burstMinGap = buf.func_150792_a();
        int burstMaxGap = buf.func_150792_a();
        double presenceRadius = buf.readDouble();
        int presenceHold = buf.func_150792_a();
        LampConfig config = new LampConfig(trigger, behavior, window, startTick, endTick,
                min, max, restingOn, flickerChance,
                burstMinPairs, burstMaxPairs, burstMinGap, burstMaxGap,
                presenceRadius, presenceHold);
        boolean hasPos = buf.readBoolean();
        // Without the flag no position is in the buffer, so the placeholder is used instead of
        // reading.
        BlockPos pos = hasPos ? buf.func_179259_c() : BlockPos.field_177992_a;
        return new ConfigureLampMessage(config, hasPos, pos);
    }

    public static void handle(ConfigureLampMessage msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity player = ctx.getSender();
            // Since && binds tighter than ||, this returns for a null sender or when neither hand
            // holds the configurator.
            if (player == null || player.func_184586_b(Hand.MAIN_HAND).func_77973_b() != ModItems.LAMP_CONFIGURATOR.get()
                    && player.func_184586_b(Hand.OFF_HAND).func_77973_b() != ModItems.LAMP_CONFIGURATOR.get()) {
                return;
            }
            if (msg.hasPos) {
                // The position is offset by 0.5 on each axis to its block centre; a result of 64
                // or more from func_70092_e, or false from func_175660_a, drops the message.
                if (player.func_70092_e(msg.pos.func_177958_n() + 0.5D, msg.pos.func_177956_o() + 0.5D,
                        msg.pos.func_177952_p() + 0.5D) >= 64.0D || !player.field_70170_p.func_175660_a(player, msg.pos)) {
                    return;
                }
                TileEntity te = player.field_70170_p.func_175625_s(msg.pos);
                if (te instanceof SmartLightTileEntity) {
                    SmartLightTileEntity lamp = (SmartLightTileEntity) te;
                    UUID group = lamp.getSyncGroupId();
                    // A grouped lamp passes the config to LampSyncManager for the whole group
                    // rather than storing it on this lamp alone.
                    if (group != null) {
                        LampSyncManager.updateGroupConfig(player.field_70170_p, group, msg.config);
                    } else {
                        lamp.setCustomConfig(msg.config);
                    }
                }
                // Returns even when no lamp is found, so a message with a position never reaches
                // the item branch.
                return;
            }
            // No block selected: persist the config on a fresh CUSTOM lamp item instead.
            ItemStack stack = new ItemStack(ModBlocks.CUSTOM_LAMP.get());
            CompoundNBT blockEntityTag = new CompoundNBT();
            blockEntityTag.func_218657_a("LampConfig", msg.config.write(new CompoundNBT()));
            stack.func_196082_o().func_218657_a("BlockEntityTag", blockEntityTag);
            // When the inventory cannot take the stack, it is handed to func_71019_a instead.
            if (!player.field_71071_by.func_70441_a(stack)) {
                player.func_71019_a(stack, false);
            }
        });
        // Marked handled at once; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
