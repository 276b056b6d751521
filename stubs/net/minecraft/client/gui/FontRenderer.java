// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

/** The stand-in is no renderer: text is drawn nowhere. */
public class FontRenderer {

    public void func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
    }
}
