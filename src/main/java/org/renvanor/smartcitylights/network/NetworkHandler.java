package org.renvanor.smartcitylights.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("smartcitylights", "main"),
            () -> PROTOCOL_VERSION,
            version -> "1".equals(version),
            version -> "1".equals(version)
    );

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
