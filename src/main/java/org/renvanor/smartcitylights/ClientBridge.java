package org.renvanor.smartcitylights;

import java.util.function.BiConsumer;

import net.minecraft.util.math.BlockPos;

import org.renvanor.smartcitylights.block.LampConfig;

/**
 * Клиентский мост. Общий код хранит только ссылку на этот бридж: на клиенте
 * туда подставляется реальный открыватель конфигуратора, а на сервере поле
 * остаётся «пустым» значением по умолчанию — без клиентских классов.
 */
public final class ClientBridge {

    /** Открыть конфигуратор для фонаря. По умолчанию — ничего не делает. */
    public static BiConsumer<LampConfig, BlockPos> OPEN_CONFIGURATOR = (config, pos) -> {};

    /**
     * Only a holder for the static hook; never instantiated, so the hook is replaced by assigning
     * the field.
     */
    private ClientBridge() {}
}
