/*
 * Keeps every lamp sync group in per-world saved data: a map from group id to GroupInfo, which
 * holds the shared config, the scheduler state and the member positions. func_76184_a rebuilds the
 * map from a compound, and func_189551_b writes it back in the same layout, one compound per group
 * in the "Groups" list. LampSyncManager and LampSyncTicker change the map in place and call
 * func_76185_a after their edits.
 */
package org.renvanor.smartcitylights.sync;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampScheduler;

/**
 * World-saved record of every sync group. Pure data — the ticker iterates this
 * and pushes group state to member tile entities.
 */
public class LampSyncSavedData extends WorldSavedData {

    /**
     * Key for this record in the world's saved data; get and the constructor both pass it, so the
     * two must stay equal.
     */
    private static final String NAME = "smartcitylights_sync";

    /**
     * Keyed by group id; each member lamp's SmartLightTileEntity holds the same id, which
     * LampSyncManager sets when linking or merging.
     */
    public final Map<UUID, GroupInfo> groups = new HashMap<>();

    public LampSyncSavedData() {
        super(NAME);
    }

    public static LampSyncSavedData get(ServerWorld world) {
        return world.func_217481_x().func_215752_a(LampSyncSavedData::new, NAME);
    }

    @Nullable
    public static LampSyncSavedData getIfPresent(World world) {
        // Client worlds yield null, which LampSyncManager reads as no group: groupSize returns 1,
        // getGroupConfig returns null and updateGroupConfig does nothing.
        if (!(world instanceof ServerWorld)) return null;
        return get((ServerWorld) world);
    }

    /** Live state of a single group plus the set of member lamp positions. */
    public static class GroupInfo {
        /** The config every member currently mirrors. */
        public LampConfig config;
        /** Current lit/schedule state, ticked together for perfect sync. */
        public final LampScheduler.State state = new LampScheduler.State();
        /** Positions of all linked lamp tile entities. */
        public final Set<BlockPos> members = new HashSet<>();
        /** Lazily created RNG for the group's scheduling. */
        private Random rng;

        /**
         * func_189551_b never writes the generator, so after a reload each group starts with a
         * fresh Random.
         */
        public Random rng() {
            if (rng == null) rng = new Random();
            return rng;
        }
    }

    @Override
    public void func_76184_a(CompoundNBT nbt) {
        // Clearing first keeps groups from an earlier load from surviving into this one.
        groups.clear();
        ListNBT list = nbt.func_150295_c("Groups", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT c = list.func_150305_b(i);
            UUID id;
            // A malformed Id string makes UUID.fromString throw, so that group is skipped and the
            // rest still load.
            try {
                id = UUID.fromString(c.func_74779_i("Id"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            GroupInfo info = new GroupInfo();
            info.config = LampConfig.read(c.func_74775_l("Config"));
            info.state.lit = c.func_74767_n("Lit");
            // Falls back to -1 when func_74764_b("TicksUntilToggle") is false; func_189551_b
            // always writes this key, so the fallback affects only compounds saved without it.
            info.state.ticksUntilToggle = c.func_74764_b("TicksUntilToggle")
                    ? c.func_74762_e("TicksUntilToggle") : -1;
            info.state.burstTogglesLeft = c.func_74762_e("BurstTogglesLeft");
            info.state.burstTicksLeft = c.func_74762_e("BurstTicksLeft");

            ListNBT membersNbt = c.func_150295_c("Members", 10);
            for (int j = 0; j < membersNbt.size(); j++) {
                CompoundNBT posNbt = membersNbt.func_150305_b(j);
                // members is a HashSet, so a position listed twice becomes a single entry.
                info.members.add(new BlockPos(
                        posNbt.func_74762_e("X"),
                        posNbt.func_74762_e("Y"),
                        posNbt.func_74762_e("Z")));
            }
            // A later entry with the same Id replaces the earlier one.
            groups.put(id, info);
        }
    }

    @Override
    public CompoundNBT func_189551_b(CompoundNBT compound) {
        ListNBT list = new ListNBT();
        for (Map.Entry<UUID, GroupInfo> entry : groups.entrySet()) {
            GroupInfo info = entry.getValue();
            CompoundNBT c = new CompoundNBT();
            c.func_74778_a("Id", entry.getKey().toString());
            // Writes the config in the form that LampConfig.read parses on load.
            c.func_218657_a("Config", info.config.write(new CompoundNBT()));
            c.func_74757_a("Lit", info.state.lit);
            c.func_74768_a("TicksUntilToggle", info.state.ticksUntilToggle);
            c.func_74768_a("BurstTogglesLeft", info.state.burstTogglesLeft);
            c.func_74768_a("BurstTicksLeft", info.state.burstTicksLeft);

            ListNBT membersNbt = new ListNBT();
            // Each position is written as separate X, Y and Z ints, the same keys the loader reads
            // back.
            for (BlockPos pos : info.members) {
                CompoundNBT posNbt = new CompoundNBT();
                posNbt.func_74768_a("X", pos.func_177958_n());
                posNbt.func_74768_a("Y", pos.func_177956_o());
                posNbt.func_74768_a("Z", pos.func_177952_p());
                membersNbt.add(posNbt);
            }
            c.func_218657_a("Members", membersNbt);
            list.add(c);
        }
        compound.func_218657_a("Groups", list);
        return compound;
    }
}
