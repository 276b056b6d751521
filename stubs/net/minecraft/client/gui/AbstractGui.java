// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

/** The stand-in is no renderer: these draw nothing. */
public abstract class AbstractGui {

    public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
    }

    public static void func_238471_a_(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, int color) {
    }
}
