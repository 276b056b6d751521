package org.renvanor.smartcitylights.network;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.renvanor.smartcitylights.block.entity.SmartLightBlockEntity;
import org.renvanor.smartcitylights.registry.ModBlockEntities;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.sync.LampSyncManager;

/** Registers the mod's network payloads and their server-side handlers. */
public final class ModNetworking {

    private ModNetworking() {}

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ConfigureLampPayload.ID, ConfigureLampPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ConfigureLampPayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                // Only a player holding the configurator may configure or create lamps.
                if (!player.method_24518(ModItems.LAMP_CONFIGURATOR)) {
                    return;
                }
                if (payload.hasPos()) {
                    // In-world configure: write the config onto the placed lamp, if the player could use an
                    // item on it (within reach and allowed to edit it).
                    if (player.method_5707(class_243.method_24953(payload.pos())) >= 64.0
                            || !player.method_37908().method_8505(player, payload.pos())) {
                        return;
                    }
                    class_2586 be = player.method_37908().method_8321(payload.pos());
                    if (be instanceof SmartLightBlockEntity lamp) {
                        UUID group = lamp.getSyncGroupId();
                        if (group != null) {
                            // Grouped: one config drives the whole swarm.
                            LampSyncManager.updateGroupConfig(player.method_37908(), group, payload.config());
                        } else {
                            lamp.setCustomConfig(payload.config());
                        }
                    }
                } else {
                    // Stack configure: give the configured Custom Lamp to the player.
                    class_1799 stack = new class_1799(ModBlocks.CUSTOM_LAMP);
                    class_2487 blockEntityNbt = new class_2487();
                    blockEntityNbt.method_10582("id",
                            class_7923.field_41181.method_10221(ModBlockEntities.SMART_LIGHT).toString());
                    blockEntityNbt.method_10566("LampConfig", payload.config().write(new class_2487()));
                    stack.method_57379(class_9334.field_49611, class_9279.method_57456(blockEntityNbt));
                    if (!player.method_31548().method_7394(stack)) {
                        player.method_7328(stack, false);
                    }
                }
            });
        });
    }
}
