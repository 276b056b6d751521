// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package com.mojang.blaze3d.matrix;

/** The stand-in renders nothing, so the matrix stack holds nothing. */
public class MatrixStack {
}
