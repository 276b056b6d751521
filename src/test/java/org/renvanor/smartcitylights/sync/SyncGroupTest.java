/*
 * Tests lamp sync groups. LampSyncManager links and merges lamps into groups held in
 * LampSyncSavedData, where each group keeps its member positions, a shared config and shared
 * scheduler state, and each lamp's tile entity stores its group id. The tests check that members
 * switch together, that missing members are pruned on tick, which requests are refused, and that
 * groups and ids survive NBT round trips. Lamps are night lamps along x at height 64, each given a
 * custom config.
 */
package org.renvanor.smartcitylights.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.renvanor.smartcitylights.sync.LampSyncManager.LinkResult.ALREADY_LINKED;
import static org.renvanor.smartcitylights.sync.LampSyncManager.LinkResult.LINKED_EXISTING;
import static org.renvanor.smartcitylights.sync.LampSyncManager.LinkResult.LINKED_NEW;
import static org.renvanor.smartcitylights.sync.LampSyncManager.LinkResult.NOT_A_LAMP;

import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.TestHost;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

class SyncGroupTest {

    /**
     * Steady, always active, with a fixed 20-tick interval.
     */
    private static final LampConfig EVERY_20 =
            LampConfig.schedule(LampMode.STEADY, ActiveWindow.ALWAYS, 20, 20, false, 0, 1, 2, 2, 5);
    /**
     * Constantly lit, so under its own config it is on after one tick.
     */
    private static final LampConfig ALWAYS_ON = LampConfig.constant(ActiveWindow.ALWAYS);

    private final TestHost host = new TestHost();

    private BlockPos lamp(int x, LampConfig config) {
        BlockPos pos = host.place(ModBlocks.NIGHT_LAMP, x, 64, 0);
        TestHost.lamp(host.server, pos).setCustomConfig(config);
        return pos;
    }

    private UUID group(BlockPos pos) {
        return TestHost.lamp(host.server, pos).getSyncGroupId();
    }

    @Test
    void groupSwitchesAllItsLampsOnTheSameTick() {
        BlockPos a = lamp(0, EVERY_20);
        BlockPos b = lamp(1, ALWAYS_ON);
        TestHost.hold(host.player, ModItems.LAMP_LINKER);
        // a is used first and both lamps then follow a's 20-tick schedule, so b, whose own config
        // keeps it always on, stays dark until tick 20.
        TestHost.use(host.player, a);
        TestHost.use(host.player, b);
        host.tick(19);
        assertFalse(host.lit(a) || host.lit(b));
        host.tick(1);
        assertTrue(host.lit(a) && host.lit(b));
        host.tick(19);
        assertTrue(host.lit(a) && host.lit(b));
        host.tick(1);
        assertFalse(host.lit(a) || host.lit(b));
    }

    @Test
    void goneMembersAreDroppedAndALoneLampReturnsToItsOwnSchedule() {
        BlockPos a = lamp(0, EVERY_20), b = lamp(1, ALWAYS_ON), c = lamp(2, EVERY_20);
        // a with b makes a new group, and a with c adds c to it, giving three members.
        assertEquals(LINKED_NEW, LampSyncManager.link(host.server, a, b));
        assertEquals(LINKED_EXISTING, LampSyncManager.link(host.server, a, c));
        UUID id = group(b);
        // Replacing c with a pole drops it on the next tick; two members remain and b keeps the
        // group id.
        host.place(ModBlocks.LAMP_POLE, 2, 64, 0);
        host.tick(1);
        assertEquals(2, LampSyncManager.groupSize(host.server, id));
        assertEquals(id, group(b));
        // Losing a leaves b alone: the group is deleted and b's id is cleared.
        host.place(ModBlocks.LAMP_POLE, 0, 64, 0);
        host.tick(1);
        assertTrue(LampSyncSavedData.get(host.server).groups.isEmpty());
        assertNull(group(b));
        // b is still dark on that tick and lights on the next under its own constant config.
        assertFalse(host.lit(b));
        host.tick(1);
        assertTrue(host.lit(b));
    }

    @Test
    void linkAndMergeRefuseClientWorldsNonLampsAndLostGroups() {
        BlockPos a = lamp(0, EVERY_20), b = lamp(1, EVERY_20), c = lamp(2, EVERY_20), d = lamp(3, EVERY_20);
        BlockPos pole = host.place(ModBlocks.LAMP_POLE, 4, 64, 0);
        LampSyncSavedData data = LampSyncSavedData.get(host.server);
        // On a client world neither call links anything, and the client tile gets no group id.
        assertEquals(NOT_A_LAMP, LampSyncManager.link(host.client, a, b));
        assertEquals(NOT_A_LAMP, LampSyncManager.merge(host.client, a, b));
        assertNull(TestHost.lamp(host.client, a).getSyncGroupId());
        assertEquals(NOT_A_LAMP, LampSyncManager.link(host.server, a, pole));
        assertEquals(NOT_A_LAMP, LampSyncManager.merge(host.server, pole, a));
        // merge refuses two lamps that have no group yet.
        assertEquals(NOT_A_LAMP, LampSyncManager.merge(host.server, a, b));
        assertTrue(data.groups.isEmpty());

        assertEquals(LINKED_NEW, LampSyncManager.link(host.server, a, b));
        // A successful link leaves the saved data returning true here.
        assertTrue(data.func_76188_b());
        assertEquals(ALREADY_LINKED, LampSyncManager.link(host.server, b, a));
        // Deleting the group while a and b still carry its id makes them lamps of a lost group,
        // which link and merge refuse from either side.
        data.groups.remove(group(a));
        assertEquals(NOT_A_LAMP, LampSyncManager.link(host.server, a, c));
        assertEquals(NOT_A_LAMP, LampSyncManager.link(host.server, c, b));
        assertNull(group(c));
        // The refusals left c ungrouped, so it can start a new group with d.
        assertEquals(LINKED_NEW, LampSyncManager.link(host.server, c, d));
        assertEquals(NOT_A_LAMP, LampSyncManager.link(host.server, c, a));
        assertEquals(NOT_A_LAMP, LampSyncManager.merge(host.server, a, c));
        // The lost group is not recreated: only the group of c and d exists.
        assertEquals(new HashSet<>(Arrays.asList(c, d)), data.groups.get(group(c)).members);
        assertEquals(1, data.groups.size());
    }

    @Test
    void groupsAndLampGroupIdsSurviveSaveAndLoad() {
        BlockPos a = lamp(0, EVERY_20), b = lamp(1, EVERY_20);
        LampSyncManager.link(host.server, a, b);
        UUID id = group(a);
        LampSyncSavedData data = LampSyncSavedData.get(host.server);
        LampSyncSavedData.GroupInfo saved = data.groups.get(id);
        // Non-default state values make each field's survival visible.
        saved.state.lit = true;
        saved.state.ticksUntilToggle = 7;
        saved.state.burstTogglesLeft = 3;
        saved.state.burstTicksLeft = 2;
        CompoundNBT nbt = data.func_189551_b(new CompoundNBT());
        CompoundNBT malformed = new CompoundNBT();
        // A group entry whose Id is not a UUID, added to the Groups list of compounds (NBT type
        // 10).
        malformed.func_74778_a("Id", "not-a-uuid");
        nbt.func_150295_c("Groups", 10).add(malformed);

        LampSyncSavedData loaded = new LampSyncSavedData();
        // An unrelated group is present before loading; the count of 1 afterwards shows that
        // loading replaces existing groups and skips the malformed entry.
        loaded.groups.put(UUID.randomUUID(), saved);
        loaded.func_76184_a(nbt);
        assertEquals(1, loaded.groups.size());
        LampSyncSavedData.GroupInfo read = loaded.groups.get(id);
        assertEquals(new HashSet<>(Arrays.asList(a, b)), read.members);
        assertTrue(read.state.lit);
        assertEquals(7, read.state.ticksUntilToggle);
        assertEquals(3, read.state.burstTogglesLeft);
        assertEquals(2, read.state.burstTicksLeft);
        // The group's shared config is the lamps' EVERY_20.
        assertEquals(EVERY_20.write(new CompoundNBT()).toString(), read.config.write(new CompoundNBT()).toString());

        SmartLightTileEntity copy = new SmartLightTileEntity();
        // A fresh tile entity given a's written NBT keeps the group id.
        copy.func_230337_a_(host.server.func_180495_p(a), TestHost.lamp(host.server, a).func_189515_b(new CompoundNBT()));
        assertEquals(id, copy.getSyncGroupId());
    }
}
