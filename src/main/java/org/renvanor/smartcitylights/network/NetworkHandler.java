/*
 * Creates the mod's one network channel and registers its message. The channel accepts only a peer
 * reporting protocol "1", on either side, and register hands out ids from a counter in call order,
 * so both sides must register in the same order.
 */
package org.renvanor.smartcitylights.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

import org.renvanor.smartcitylights.Smartcitylights;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(Smartcitylights.MODID, "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Starts at 0, so ConfigureLampMessage, the first registration, gets id 0.
     */
    private static int packetId = 0;

    private static int nextId() {
        return packetId++;
    }

    public static void register() {
        CHANNEL.registerMessage(
                nextId(),
                ConfigureLampMessage.class,
                ConfigureLampMessage::encode,
                ConfigureLampMessage::decode,
                ConfigureLampMessage::handle
        );
    }
}
