package org.renvanor.smartcitylights;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.RegistryObject;

import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.registry.ModItems;
import org.renvanor.smartcitylights.tileentity.SmartLightTileEntity;

/**
 * The mod loaded on the stand-in host, with a fresh server world watched by a fresh client world,
 * and a player on each side (the server one far from the origin, the configurator in its off hand) set as
 * the client's own.
 */
public class TestHost {

    public final ServerWorld server = new ServerWorld();
    public final ClientWorld client = new ClientWorld();
    public final ServerPlayerEntity player = new ServerPlayerEntity(server);
    public final PlayerEntity clientPlayer = new PlayerEntity(client);

    public TestHost() {
        try {
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.client = client;
        player.func_70107_b(1000, 64, 1000);
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.LAMP_CONFIGURATOR.get()));
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = client;
        mc.field_71439_g = clientPlayer;
        mc.serverPlayer = player;
        mc.field_71462_r = null;
    }

    public BlockPos place(RegistryObject<Block> block, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        server.func_180501_a(pos, block.get().func_176223_P(), 3);
        return pos;
    }

    public static SmartLightTileEntity lamp(World world, BlockPos pos) {
        return (SmartLightTileEntity) world.func_175625_s(pos);
    }

    public boolean lit(BlockPos pos) {
        return server.func_180495_p(pos).func_177229_b(SmartLightBlock.LIT);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Puts a new stack of the item in the player's main hand. */
    public static void hold(PlayerEntity player, RegistryObject<Item> item) {
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item.get()));
    }

    /** Uses the item in the player's main hand on the block at pos. */
    public static ActionResultType use(PlayerEntity player, BlockPos pos) {
        ItemStack held = player.func_184586_b(Hand.MAIN_HAND);
        return held.func_77973_b().func_195939_a(new ItemUseContext(player, Hand.MAIN_HAND, pos));
    }
}
