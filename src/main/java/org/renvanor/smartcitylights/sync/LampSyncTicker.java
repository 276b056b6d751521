package org.renvanor.smartcitylights.sync;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.renvanor.smartcitylights.Smartcitylights;
import org.renvanor.smartcitylights.block.LampScheduler;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * Server-side ticker for sync groups. Once per world tick, advance every group's
 * scheduler and push the result to all member tile entities — so all lamps in a
 * group transition on the same tick (perfect sync).
 *
 * Also prunes loaded positions whose tile entities have vanished. If a group has
 * one member or fewer left, it is dissolved.
 */
@Mod.EventBusSubscriber(modid = Smartcitylights.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LampSyncTicker {

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // END phase only, so each group advances exactly once per world tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.world.field_72995_K) return;
        if (!(event.world instanceof ServerWorld)) return;
        ServerWorld world = (ServerWorld) event.world;
        LampSyncSavedData data = LampSyncSavedData.get(world);
        if (data.groups.isEmpty()) return;

        // One time value is shared by every group this tick.
        long timeOfDay = SmartLightTileEntity.getTimeOfDay(world);

        Iterator<Map.Entry<UUID, LampSyncSavedData.GroupInfo>> it = data.groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, LampSyncSavedData.GroupInfo> entry = it.next();
            LampSyncSavedData.GroupInfo group = entry.getValue();

            // Tick the scheduler for this group.
            boolean changed = LampScheduler.tick(group.state, group.config, timeOfDay, group.rng());
            if (changed) data.func_76185_a();

            // Push the group's state to all live member lamps.
            Iterator<BlockPos> members = group.members.iterator();
            boolean membersChanged = false;
            while (members.hasNext()) {
                BlockPos pos = members.next();
                // Skip unloaded chunks.
                if (!world.func_217354_b(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4)) continue;

                TileEntity te = world.func_175625_s(pos);
                // Removal goes through the iterator, because the set is being iterated.
                if (!(te instanceof SmartLightTileEntity)) {
                    // Drop the orphan position from the group.
                    members.remove();
                    membersChanged = true;
                    continue;
                }
                // Lamps are pushed only on a change, so a lamp that loads mid-cycle keeps its own
                // lit value until the group's next transition.
                if (changed) {
                    ((SmartLightTileEntity) te).applyGroupLit(group.state.lit);
                }
            }
            if (membersChanged) data.func_76185_a();

            // A group with only one member left isn't really a group — dissolve.
            if (group.members.size() <= 1) {
                for (BlockPos pos : group.members) {
                    TileEntity te = world.func_175625_s(pos);
                    if (te instanceof SmartLightTileEntity) {
                        ((SmartLightTileEntity) te).setSyncGroupId(null);
                    }
                }
                // Removing through the iterator keeps the map iteration valid.
                it.remove();
                data.func_76185_a();
            }
        }
    }
}
