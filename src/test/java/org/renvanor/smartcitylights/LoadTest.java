/*
 * Checks what loading the mod sets up: the number of registered blocks, items and tile entity
 * types, and which blocks the single tile entity type accepts. It also checks that the configure
 * message is on the network channel and that a world tick listener is on the event bus.
 */
package org.renvanor.smartcitylights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.network.ConfigureLampMessage;
import org.renvanor.smartcitylights.network.NetworkHandler;
import org.renvanor.smartcitylights.registry.ModTileEntityTypes;

class LoadTest {

    @Test
    void loadingFillsTheRegistriesAndWiresTheNetworkAndTicker() {
        new TestHost();
        // These counts cover everything registered after load, so any new block or item changes
        // them.
        assertEquals(8, ForgeRegistries.BLOCKS.getValues().size());
        assertEquals(10, ForgeRegistries.ITEMS.getValues().size());
        assertEquals(1, ForgeRegistries.TILE_ENTITIES.getValues().size());
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            // The tile entity type must accept exactly the SmartLightBlock blocks and refuse every
            // other block.
            assertEquals(block instanceof SmartLightBlock, ModTileEntityTypes.SMART_LIGHT.get().func_223045_a(block));
        }
        assertTrue(NetworkHandler.CHANNEL.isRegistered(ConfigureLampMessage.class));
        assertTrue(MinecraftForge.EVENT_BUS.hasListener(TickEvent.WorldTickEvent.class));
    }
}
