package org.renvanor.smartcitylights.sync;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * Higher-level API for editing sync groups: owns the sync-group lifecycle as
 * observed from the world (link, merge, size).
 */
public class LampSyncManager {

    /**
     * NOT_A_LAMP also covers a client-side world and a group id with no stored GroupInfo.
     */
    public enum LinkResult {
        NOT_A_LAMP,
        ALREADY_LINKED,
        LINKED_NEW,
        LINKED_EXISTING,
        MERGED
    }

    /**
     * Link the lamps at {@code posA} and {@code posB} into one sync group:
     *  - if neither is in a group, a new group is created;
     *  - if A is in a group, B joins it;
     *  - if B is in a group, A joins it;
     *  - if both are in different groups, B's group is merged into A's.
     */
    public static LinkResult link(World world, BlockPos posA, BlockPos posB) {
        // Groups live only in server-side saved data; on the client nothing changes.
        if (!(world instanceof ServerWorld)) return LinkResult.NOT_A_LAMP;
        LampSyncSavedData data = LampSyncSavedData.get((ServerWorld) world);
        TileEntity teA = world.func_175625_s(posA);
        TileEntity teB = world.func_175625_s(posB);
        if (!(teA instanceof SmartLightTileEntity) || !(teB instanceof SmartLightTileEntity)) {
            return LinkResult.NOT_A_LAMP;
        }
        SmartLightTileEntity lampA = (SmartLightTileEntity) teA;
        SmartLightTileEntity lampB = (SmartLightTileEntity) teB;

        UUID groupA = lampA.getSyncGroupId();
        UUID groupB = lampB.getSyncGroupId();

        // The null check keeps two ungrouped lamps from counting as already linked.
        if (groupA != null && groupA.equals(groupB)) {
            return LinkResult.ALREADY_LINKED;
        }

        LinkResult result;
        if (groupA == null && groupB == null) {
            // Neither in a group — create a new one.
            UUID id = UUID.randomUUID();
            LampSyncSavedData.GroupInfo info = new LampSyncSavedData.GroupInfo();
            // The new group adopts A's effective config, which B then mirrors too. Every new group
            // starts unlit.
            info.config = lampA.getEffectiveConfig();
            info.state.lit = false;
            data.groups.put(id, info);
            join(info, id, lampA, posA);
            join(info, id, lampB, posB);
            result = LinkResult.LINKED_NEW;
        } else if (groupA != null && groupB != null) {
            // Both in groups — merge.
            result = merge(world, posA, posB);
        } else if (groupA != null) {
            LampSyncSavedData.GroupInfo info = data.groups.get(groupA);
            // The lamp points to a group the saved data no longer holds. Report failure rather
            // than recreate it.
            if (info == null) return LinkResult.NOT_A_LAMP;
            join(info, groupA, lampB, posB);
            result = LinkResult.LINKED_EXISTING;
        } else {
            LampSyncSavedData.GroupInfo info = data.groups.get(groupB);
            if (info == null) return LinkResult.NOT_A_LAMP;
            join(info, groupB, lampA, posA);
            result = LinkResult.LINKED_EXISTING;
        }

        data.func_76185_a();
        return result;
    }

    /**
     * Merge lamp B's group into lamp A's group.
     */
    public static LinkResult merge(World world, BlockPos posA, BlockPos posB) {
        if (!(world instanceof ServerWorld)) return LinkResult.NOT_A_LAMP;
        LampSyncSavedData data = LampSyncSavedData.get((ServerWorld) world);
        TileEntity teA = world.func_175625_s(posA);
        TileEntity teB = world.func_175625_s(posB);
        if (!(teA instanceof SmartLightTileEntity) || !(teB instanceof SmartLightTileEntity)) {
            return LinkResult.NOT_A_LAMP;
        }
        UUID groupA = ((SmartLightTileEntity) teA).getSyncGroupId();
        UUID groupB = ((SmartLightTileEntity) teB).getSyncGroupId();

        // From link() both ids are non-null. A direct call with an ungrouped lamp looks up null,
        // finds nothing and returns NOT_A_LAMP.
        LampSyncSavedData.GroupInfo infoA = data.groups.get(groupA);
        LampSyncSavedData.GroupInfo infoB = data.groups.get(groupB);
        if (infoA == null || infoB == null) return LinkResult.NOT_A_LAMP;

        // Move all B members into A's group, refresh their tile entity ids.
        for (BlockPos pos : infoB.members) {
            // Positions whose tile entity is missing are still moved; the ticker prunes them
            // later. B's config and state are dropped, and its members follow A's.
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof SmartLightTileEntity) {
                ((SmartLightTileEntity) te).setSyncGroupId(groupA);
            }
            infoA.members.add(pos);
        }
        data.groups.remove(groupB);
        data.func_76185_a();
        return LinkResult.MERGED;
    }

    /**
     * The ticker pushes only to positions in members, so the set and the lamp's id must change
     * together.
     */
    private static void join(LampSyncSavedData.GroupInfo info, UUID id,
                             SmartLightTileEntity lamp, BlockPos pos) {
        info.members.add(pos);
        lamp.setSyncGroupId(id);
    }

    /** Member count for a group, or 1 if the group is unknown. */
    public static int groupSize(World world, UUID id) {
        // A client world or an unknown id reports 1: the lamp counts alone.
        LampSyncSavedData data = LampSyncSavedData.getIfPresent(world);
        if (data == null) return 1;
        LampSyncSavedData.GroupInfo info = data.groups.get(id);
        return info == null ? 1 : info.members.size();
    }

    @Nullable
    public static LampConfig getGroupConfig(World world, @Nullable UUID id) {
        // A null id means an ungrouped lamp.
        if (id == null) return null;
        LampSyncSavedData data = LampSyncSavedData.getIfPresent(world);
        if (data == null) return null;
        LampSyncSavedData.GroupInfo info = data.groups.get(id);
        return info == null ? null : info.config;
    }

    /** Replace the group's shared config. */
    public static void updateGroupConfig(World world, UUID id, LampConfig config) {
        // Client worlds and unknown ids are silently ignored.
        LampSyncSavedData data = LampSyncSavedData.getIfPresent(world);
        if (data == null) return;
        LampSyncSavedData.GroupInfo info = data.groups.get(id);
        if (info == null) return;
        info.config = config;
        data.func_76185_a();
    }
}
