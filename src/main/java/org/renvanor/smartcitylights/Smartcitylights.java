/*
 * Mod entry point: the loader constructs this class, which attaches the block, item and
 * tile-entity registers to the mod event bus, then sets up networking and logs a load message.
 */
package org.renvanor.smartcitylights;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renvanor.smartcitylights.network.NetworkHandler;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.registry.ModTileEntityTypes;

@Mod(Smartcitylights.MODID)
public class Smartcitylights {

    public static final String MODID = "smartcitylights";

    private static final Logger LOGGER = LogManager.getLogger();

    public Smartcitylights() {
        // The registers attach to the mod event bus, so their entries are created during the
        // loader's registry phase.
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModTileEntityTypes.TILE_ENTITIES.register(modEventBus);

        NetworkHandler.register();

        LOGGER.info("Smart City Lights загружен: лампы начинают притворяться жильцами.");
    }
}
