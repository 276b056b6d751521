/*
 * Tests how a lamp's state is saved, loaded and copied to the client. It covers the config, the
 * countdown counters and the sync group across a save and reload into a new world, and the client
 * copy receiving changes through the update tag and live updates. It also checks how LampConfig
 * clamps its values and how it reads NBT with missing or bad keys. fields() turns a config into
 * one string, so a single assertion compares every field and shows which one differs.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

class LampDataTest {

    @Test
    void configCountersAndGroupSurviveSaveAndReload() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        SmartLightTileEntity lamp = TestHost.lamp(host.server, pos);
        // The window runs from 1000 to 3000 with a minimum and maximum of 30 ticks, so the
        // countdown runs in fixed 30-tick steps.
        LampConfig config = LampConfig.customWindow(LampMode.STEADY, 1000, 3000, 30, 30);
        lamp.setCustomConfig(config);
        host.server.func_72877_b(1000);
        // Starting at time 1000 and running 42 ticks leaves the counters mid-run when the tag is
        // saved.
        host.tick(42);
        UUID group = UUID.randomUUID();
        lamp.setSyncGroupId(group);
        CompoundNBT saved = lamp.func_189515_b(new CompoundNBT());

        TestHost other = new TestHost();
        // Copying the block state into the new world creates the tile entity that the saved tag is
        // then loaded into.
        other.server.func_180501_a(pos, host.server.func_180495_p(pos), 3);
        SmartLightTileEntity copy = TestHost.lamp(other.server, pos);
        copy.func_230337_a_(other.server.func_180495_p(pos), saved);
        assertEquals(fields(config), fields(copy.getEffectiveConfig()));
        assertEquals(group, copy.getSyncGroupId());
        // The group is cleared before ticking, and the clock resumes at 1042 = 1000 + 42.
        copy.setSyncGroupId(null);
        other.server.func_72877_b(1042);
        other.tick(17);
        // The lamp stays lit for 17 ticks and turns off on the 18th. That exact switch comes from
        // the countdown restored from the tag.
        assertTrue(other.lit(pos));
        other.tick(1);
        assertFalse(other.lit(pos));
    }

    @Test
    void clientCopyReceivesConfigAndGroupByUpdateTagAndUpdatePacket() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.NIGHT_LAMP, 0, 64, 0);
        SmartLightTileEntity lamp = TestHost.lamp(host.server, pos);
        SmartLightTileEntity mirror = TestHost.lamp(host.client, pos);
        UUID group = UUID.randomUUID();
        // With the link cut, server changes do not reach the mirror, so the mirror still shows the
        // schedule config.
        host.server.client = null;
        lamp.setCustomConfig(LampConfig.presenceDefault());
        lamp.setSyncGroupId(group);
        assertEquals(TriggerType.SCHEDULE, mirror.getEffectiveConfig().triggerType);
        // The update tag alone carries both the config and the group to the client copy.
        mirror.handleUpdateTag(host.client.func_180495_p(pos), lamp.func_189517_E_());
        assertEquals(fields(LampConfig.presenceDefault()), fields(mirror.getEffectiveConfig()));
        assertEquals(group, mirror.getSyncGroupId());

        // With the link restored, setCustomConfig and setSyncGroupId reach the mirror at once,
        // including clearing the group.
        host.server.client = host.client;
        lamp.setCustomConfig(LampConfig.presence(ActiveWindow.DAY, 8, 40));
        assertEquals(fields(LampConfig.presence(ActiveWindow.DAY, 8, 40)), fields(mirror.getEffectiveConfig()));
        lamp.setSyncGroupId(null);
        assertNull(mirror.getSyncGroupId());
    }

    @Test
    void loadKeepsEveryCounterAndFallsBackWhenKeysAreMissingOrBad() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.DAY_LAMP, 0, 64, 0);
        SmartLightTileEntity lamp = TestHost.lamp(host.server, pos);
        BlockState state = host.server.func_180495_p(pos);
        String[] counters = {"TicksUntilToggle", "BurstTogglesLeft", "BurstTicksLeft", "PresenceHoldRemaining"};
        CompoundNBT tag = new CompoundNBT();
        // The four counters get the distinct values 7 to 10, so a swapped key would fail the
        // comparison.
        for (int i = 0; i < counters.length; i++) tag.func_74768_a(counters[i], 7 + i);
        tag.func_218657_a("LampConfig", LampConfig.presenceDefault().write(new CompoundNBT()));
        tag.func_74778_a("SyncGroup", new UUID(1, 2).toString());
        lamp.func_230337_a_(state, tag);
        CompoundNBT saved = lamp.func_189515_b(new CompoundNBT());
        for (String key : counters) assertEquals(tag.func_74762_e(key), saved.func_74762_e(key), key);
        assertEquals(TriggerType.PRESENCE, lamp.getEffectiveConfig().triggerType);
        assertEquals(new UUID(1, 2), lamp.getSyncGroupId());
        tag.func_74778_a("SyncGroup", "not-a-uuid");
        lamp.func_230337_a_(state, tag);
        // A group string that cannot be parsed loads as no group instead of failing.
        assertNull(lamp.getSyncGroupId());

        lamp.setSyncGroupId(new UUID(1, 2));
        // An empty tag resets the config to the block's own default object and drops the group
        // that was set just before.
        lamp.func_230337_a_(state, new CompoundNBT());
        assertSame(((SmartLightBlock) ModBlocks.DAY_LAMP.get()).getDefaultConfig(), lamp.getEffectiveConfig());
        assertNull(lamp.getSyncGroupId());
        saved = lamp.func_189515_b(new CompoundNBT());
        // A reset countdown is saved as -1. A lamp on its default config with no group writes
        // neither LampConfig nor SyncGroup.
        assertEquals(-1, saved.func_74762_e("TicksUntilToggle"));
        assertFalse(saved.func_74764_b("LampConfig") || saved.func_74764_b("SyncGroup"));
    }

    @Test
    void configConstructorClampsEveryValueIntoRange() {
        // Start -100 wraps to 23900 and end 24500 wraps to 500. Minimum 10 and maximum 5 are both
        // raised to 20, and the chance of 7 is cut to 1.0. Pairs 0 and -3 and gaps 0 and -1 become
        // 1. Radius 0.1 rises to 0.5 and hold -5 to 0.
        assertEquals("PRESENCE FLICKER CUSTOM 23900 500 20 20 false 1.0 1 1 1 1 0.5 0",
                fields(new LampConfig(TriggerType.PRESENCE, LampMode.FLICKER, ActiveWindow.CUSTOM,
                        -100, 24500, 10, 5, false, 7, 0, -3, 0, -1, 0.1, -5)));
        // Start 48000 and end -24000 both wrap to 0. With a minimum of 100 over a maximum of 50,
        // the minimum drops to 50. Pairs 3 and 2 become 3 and 3, and gaps 4 and 2 become 4 and 4,
        // so there the maximum is raised instead. The chance of -1 becomes 0.0 and radius 40 is
        // cut to 32.
        assertEquals("SCHEDULE STEADY DAY 0 0 50 50 true 0.0 3 3 4 4 32.0 7",
                fields(new LampConfig(TriggerType.SCHEDULE, LampMode.STEADY, ActiveWindow.DAY,
                        48000, -24000, 100, 50, true, -1, 3, 2, 4, 2, 40, 7)));
    }

    @Test
    void configNbtRoundTripsAndMissingOrBadKeysTakeDefaults() {
        LampConfig config = new LampConfig(TriggerType.PRESENCE, LampMode.FLICKER, ActiveWindow.CUSTOM,
                22000, 2000, 40, 80, true, 0.25F, 2, 3, 4, 5, 6.5, 33);
        assertEquals(fields(config), fields(LampConfig.read(config.write(new CompoundNBT()))));
        // With every key missing, each field takes its default.
        assertEquals("SCHEDULE STEADY DAY 0 6000 2400 6000 false 0.0 1 2 2 6 4.0 100",
                fields(LampConfig.read(new CompoundNBT())));
        CompoundNBT bad = new CompoundNBT();
        // Out-of-range ids fall back to the first constant: Trigger 2 to SCHEDULE, Behavior -1 to
        // STEADY and Window 4 to DAY. MinTicks 5 is clamped to 20 and a FlickerChance of 3 to 1.0.
        bad.func_74768_a("Trigger", 2);
        bad.func_74768_a("Behavior", -1);
        bad.func_74768_a("Window", 4);
        bad.func_74768_a("MinTicks", 5);
        bad.func_74776_a("FlickerChance", 3);
        assertEquals("SCHEDULE STEADY DAY 0 6000 20 6000 false 1.0 1 2 2 6 4.0 100", fields(LampConfig.read(bad)));
    }

    private static String fields(LampConfig c) {
        // The fields are joined in constructor order, so a new config field must be added here as
        // well.
        return c.triggerType + " " + c.behavior + " " + c.window + " " + c.startTick + " " + c.endTick + " "
                + c.minTicks + " " + c.maxTicks + " " + c.flickerRestingOn + " " + c.flickerChance + " "
                + c.burstMinPairs + " " + c.burstMaxPairs + " " + c.burstMinGapTicks + " " + c.burstMaxGapTicks
                + " " + c.presenceRadius + " " + c.presenceHoldTicks;
    }
}
