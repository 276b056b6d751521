/*
 * Tests presence lamps through world ticks: switching on when a player comes in range and holding
 * after they leave. It also checks that spectators and players just past the radius are ignored,
 * and that leaving the active window clears the hold. The player is moved between ticks, and the
 * LIT state is read back after each run.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.registry.ModBlocks;

class PresenceTest {

    @Test
    void presenceLampShinesWhileAPlayerIsNearAndHoldsAfterTheyLeave() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.PRESENCE_LAMP, 0, 64, 0);
        // TestHost's player starts at 1000, 64, 1000, so the lamp stays off.
        host.tick(5);
        assertFalse(host.lit(pos));
        host.player.func_70107_b(2, 64, 0);
        host.tick(1);
        assertTrue(host.lit(pos));
        host.player.func_70107_b(1000, 64, 1000);
        // After the player leaves, the hold keeps the lamp on for 160 ticks, and it turns off on
        // the 161st.
        host.tick(160);
        assertTrue(host.lit(pos));
        host.tick(1);
        assertFalse(host.lit(pos));
    }

    @Test
    void spectatorsAndPlayersBeyondTheRadiusAreIgnoredAndLeavingTheWindowClearsTheHold() {
        TestHost host = new TestHost();
        BlockPos pos = host.place(ModBlocks.PRESENCE_LAMP, 0, 64, 0);
        TestHost.lamp(host.server, pos).setCustomConfig(LampConfig.presence(ActiveWindow.NIGHT, 3, 10));
        // The config is Night, radius 3 and hold 10, and time 12000 puts the world inside the
        // night window.
        host.server.func_72877_b(12000);
        ServerPlayerEntity spectator = new ServerPlayerEntity(host.server);
        spectator.spectator = true;
        spectator.func_70107_b(0.5, 64.5, 0.5);
        // The spectator stands on the lamp's centre, 0.5, 64.5, 0.5, and is ignored. The player is
        // 3.01 from the centre, just past the radius, so the lamp stays off.
        host.player.func_70107_b(3.51, 64.5, 0.5);
        host.tick(1);
        assertFalse(host.lit(pos));
        // At exactly 3.0 from the centre the lamp lights, so the radius counts as inclusive.
        host.player.func_70107_b(3.5, 64.5, 0.5);
        host.tick(1);
        assertTrue(host.lit(pos));
        // Time 0 is outside the night window, so the lamp goes off.
        host.server.func_72877_b(0);
        host.tick(1);
        assertFalse(host.lit(pos));
        host.player.func_70107_b(1000, 64, 1000);
        host.server.func_72877_b(12000);
        host.tick(1);
        // Only one tick has passed of the 10-tick hold, yet the lamp stays off on return to night.
        // Leaving the window cleared the hold.
        assertFalse(host.lit(pos));
    }
}
