package org.renvanor.smartcitylights.network;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;

/**
 * Client -> server: apply a LampConfig.
 *
 * With {@code hasPos} set, the server applies the config to the targeted Smart Lamp (or to its
 * sync group). Without it, the payload is used to stamp the block-entity data NBT component onto
 * a freshly-given Custom Lamp stack so it materializes pre-configured.
 */
public record ConfigureLampPayload(LampConfig config, boolean hasPos, class_2338 pos) implements class_8710 {

    public static final class_8710.class_9154<ConfigureLampPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("smartcitylights", "configure_lamp"));

    public static final class_9139<class_9129, ConfigureLampPayload> CODEC =
            class_9139.method_56438(ConfigureLampPayload::write, ConfigureLampPayload::read);

    /** Configure a custom-lamp stack (no world position yet). */
    public ConfigureLampPayload(LampConfig config) {
        this(config, false, class_2338.field_10980);
    }

    /** Configure the Smart Lamp at {@code pos} in the world. */
    public ConfigureLampPayload(LampConfig config, class_2338 pos) {
        this(config, true, pos);
    }

    private static void write(ConfigureLampPayload payload, class_9129 buf) {
        LampConfig cfg = payload.config;
        buf.method_10804(cfg.triggerType.ordinal());
        buf.method_10804(cfg.behavior.ordinal());
        buf.method_10804(cfg.window.ordinal());
        buf.method_10804(cfg.startTick);
        buf.method_10804(cfg.endTick);
        buf.method_10804(cfg.minTicks);
        buf.method_10804(cfg.maxTicks);
        buf.method_52964(cfg.flickerRestingOn);
        buf.method_52941(cfg.flickerChance);
        buf.method_10804(cfg.burstMinPairs);
        buf.method_10804(cfg.burstMaxPairs);
        buf.method_10804(cfg.burstMinGapTicks);
        buf.method_10804(cfg.burstMaxGapTicks);
        buf.method_52940(cfg.presenceRadius);
        buf.method_10804(cfg.presenceHoldTicks);
        buf.method_52964(payload.hasPos);
        if (payload.hasPos) buf.method_10807(payload.pos);
    }

    private static ConfigureLampPayload read(class_9129 buf) {
        LampConfig cfg = new LampConfig(
                TriggerType.byId(buf.method_10816()),
                LampMode.byId(buf.method_10816()),
                ActiveWindow.byId(buf.method_10816()),
                buf.method_10816(), buf.method_10816(),
                buf.method_10816(), buf.method_10816(),
                buf.readBoolean(), buf.readFloat(),
                buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816(),
                buf.readDouble(), buf.method_10816());
        boolean hasPos = buf.readBoolean();
        class_2338 pos = hasPos ? buf.method_10811() : class_2338.field_10980;
        return new ConfigureLampPayload(cfg, hasPos, pos);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
