// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;

/** The client: its world, its player and the open screen, in a window of a fixed scaled size. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientWorld field_71441_e;
    public PlayerEntity field_71439_g;
    /** The integrated server's side of the client's player: what the client sends arrives from it. */
    public ServerPlayerEntity serverPlayer;
    @Nullable
    public Screen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public int windowWidth = 427;
    public int windowHeight = 240;

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public void func_147108_a(@Nullable Screen screen) {
        field_71462_r = screen;
        if (screen != null) screen.func_231158_b_(this, windowWidth, windowHeight);
    }
}
