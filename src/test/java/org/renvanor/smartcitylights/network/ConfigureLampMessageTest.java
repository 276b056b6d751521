/*
 * Tests ConfigureLampMessage, which carries a LampConfig and optionally a block position. With a
 * position, the server handler reconfigures that lamp; without one, it gives the sender a custom
 * lamp item holding the config in BlockEntityTag. roundTrip appends a varint 77 after encoding and
 * expects it to be read next after decoding, so decode must consume exactly the bytes encode
 * wrote. handle wraps the sender in a network context and requires the packet to be marked handled
 * even when nothing changes.
 */
package org.renvanor.smartcitylights.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.network.NetworkEvent;

import org.junit.jupiter.api.Test;
import org.renvanor.smartcitylights.TestHost;
import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.registry.ModBlocks;
import org.renvanor.smartcitylights.registry.ModItems;

class ConfigureLampMessageTest {

    /**
     * A wrapping custom window, a 70000 interval, a fractional chance and a fractional range, so a
     * lossy encoding shows up in the NBT comparison.
     */
    static final LampConfig CONFIG = new LampConfig(TriggerType.PRESENCE, LampMode.FLICKER, ActiveWindow.CUSTOM,
            13000, 500, 300, 70000, true, 0.25F, 2, 4, 3, 9, 7.5, 260);

    /**
     * Configs are compared through their NBT text.
     */
    static String nbt(LampConfig config) {
        return config.write(new CompoundNBT()).toString();
    }

    static ConfigureLampMessage roundTrip(ConfigureLampMessage msg) {
        PacketBuffer buf = new PacketBuffer();
        ConfigureLampMessage.encode(msg, buf);
        buf.func_150787_b(77);
        ConfigureLampMessage decoded = ConfigureLampMessage.decode(buf);
        assertEquals(77, buf.func_150792_a());
        return decoded;
    }

    static void handle(ConfigureLampMessage msg, ServerPlayerEntity sender) {
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        ConfigureLampMessage.handle(msg, () -> ctx);
        assertTrue(ctx.getPacketHandled());
    }

    @Test
    void messageSurvivesTheBufferWithAndWithoutAPosition() {
        TestHost t = new TestHost();
        BlockPos origin = t.place(ModBlocks.NIGHT_LAMP, 0, 0, 0);
        // Large and negative coordinates check that the position survives the buffer; the player
        // stands at the same spot so the lamp is in reach.
        BlockPos pos = t.place(ModBlocks.NIGHT_LAMP, -70000, 200, 123456);
        t.player.func_70107_b(-70000, 200, 123456);
        t.player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
        TestHost.hold(t.player, ModItems.LAMP_CONFIGURATOR);
        handle(roundTrip(new ConfigureLampMessage(CONFIG, pos)), t.player);
        assertEquals(nbt(CONFIG), nbt(TestHost.lamp(t.server, pos).getEffectiveConfig()));
        // Configuring a placed lamp gives no item: inventory slot 1 stays empty.
        assertTrue(t.player.field_71071_by.field_70462_a[1].func_190926_b());

        handle(roundTrip(new ConfigureLampMessage(CONFIG)), t.player);
        // Without a position, the new custom lamp item appears in slot 1, with its config under
        // BlockEntityTag and then LampConfig.
        ItemStack stack = t.player.field_71071_by.field_70462_a[1];
        assertEquals(ModItems.CUSTOM_LAMP.get(), stack.func_77973_b());
        assertEquals(nbt(CONFIG), nbt(LampConfig.read(
                stack.func_77978_p().func_74775_l("BlockEntityTag").func_74775_l("LampConfig"))));
        // The lamp at the origin keeps its default, so the position did not decode to zero.
        assertEquals(nbt(LampConfig.nightLamp()), nbt(TestHost.lamp(t.server, origin).getEffectiveConfig()));
    }

    @Test
    void handlerDoesNothingWithoutALampInReachTheConfiguratorOrASender() {
        TestHost t = new TestHost();
        // Each of the first four requests fails for one reason: pole is not a lamp, empty holds no
        // block, far is 8 blocks away, and the fourth has no sender.
        BlockPos pole = t.place(ModBlocks.LAMP_POLE, 0, 64, 0);
        BlockPos empty = new BlockPos(1, 64, 1);
        BlockPos near = t.place(ModBlocks.NIGHT_LAMP, 1, 64, 0);
        BlockPos far = t.place(ModBlocks.NIGHT_LAMP, 8, 64, 0);
        t.player.func_70107_b(0, 64.5, 0.5);
        handle(new ConfigureLampMessage(CONFIG, pole), t.player);
        handle(new ConfigureLampMessage(CONFIG, empty), t.player);
        handle(new ConfigureLampMessage(CONFIG, far), t.player);
        handle(new ConfigureLampMessage(CONFIG), null);
        // With the off hand emptied, both the near lamp in reach and the request for an item are
        // refused, which covers a missing configurator.
        t.player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
        handle(new ConfigureLampMessage(CONFIG, near), t.player);
        handle(new ConfigureLampMessage(CONFIG), t.player);
        assertEquals(ModBlocks.LAMP_POLE.get(), t.server.func_180495_p(pole).func_177230_c());
        // The unset position still has no block state in this host.
        assertNull(t.server.func_180495_p(empty));
        assertEquals(nbt(LampConfig.nightLamp()), nbt(TestHost.lamp(t.server, far).getEffectiveConfig()));
        assertEquals(nbt(LampConfig.nightLamp()), nbt(TestHost.lamp(t.server, near).getEffectiveConfig()));
        // No item was put in the inventory or dropped in the world.
        for (ItemStack stack : t.player.field_71071_by.field_70462_a) assertTrue(stack.func_190926_b());
        assertTrue(t.server.droppedItems.isEmpty());
    }
}
