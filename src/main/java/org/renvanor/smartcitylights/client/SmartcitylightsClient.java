package org.renvanor.smartcitylights.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.renvanor.smartcitylights.ClientBridge;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.client.gui.LampConfiguratorScreen;

/**
 * Client-side mod entrypoint. Installs {@link ClientBridge#OPEN_CONFIGURATOR} so that it opens
 * the lamp configurator screen on the client.
 */
@Environment(EnvType.CLIENT)
public class SmartcitylightsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Set when the client starts; each call opens a new configurator screen for the given
        // config and lamp position.
        ClientBridge.OPEN_CONFIGURATOR = (LampConfig initial, class_2338 lampPosition) ->
                class_310.method_1551().method_1507(new LampConfiguratorScreen(initial, lampPosition));
    }
}
