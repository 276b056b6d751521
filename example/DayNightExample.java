import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;

import org.renvanor.smartcitylights.block.SmartLightBlock;
import org.renvanor.smartcitylights.registry.ModBlocks;

/**
 * Plays the host's part: loads the mod on the stand-in host, places a night lamp and a presence
 * lamp, and runs them through a day and a night, to the next dawn, while a player walks up to the presence lamp and
 * away, twice. Prints each time a lamp goes on or off.
 */
public class DayNightExample {

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        ServerWorld world = new ServerWorld();
        ServerPlayerEntity player = new ServerPlayerEntity(world);
        BlockPos nightLamp = new BlockPos(0, 64, 0);
        BlockPos presenceLamp = new BlockPos(40, 64, 0);
        world.func_180501_a(nightLamp, ModBlocks.NIGHT_LAMP.get().func_176223_P(), 3);
        world.func_180501_a(presenceLamp, ModBlocks.PRESENCE_LAMP.get().func_176223_P(), 3);
        boolean[] lit = new boolean[2];
        for (int tick = 0; tick <= 24000; tick++) {
            // Near the presence lamp from 6000 to 6300 and from 18000 to 18100, far away otherwise.
            boolean near = (tick >= 6000 && tick < 6300) || (tick >= 18000 && tick < 18100);
            player.func_70107_b(near ? 41.5 : 0.5, 64, 0.5);
            if (tick == 6000 || tick == 6300 || tick == 18000 || tick == 18100) {
                System.out.printf("%5d %-5s player %s%n", tick, tick < 12000 ? "day" : "night",
                        near ? "walks up to the presence lamp" : "walks away");
            }
            world.tick();
            report(world, nightLamp, "night lamp", lit, 0);
            report(world, presenceLamp, "presence lamp", lit, 1);
        }
    }

    private static void report(ServerWorld world, BlockPos pos, String name, boolean[] lit, int index) {
        BlockState state = world.func_180495_p(pos);
        boolean now = state.func_177229_b(SmartLightBlock.LIT);
        if (now != lit[index]) {
            lit[index] = now;
            long time = world.func_72820_D() - 1;
            System.out.printf("%5d %-5s %s %s%n", time, time % 24000 < 12000 ? "day" : "night", name, now ? "on" : "off");
        }
    }
}
