// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.util.math.shapes;

/** Who asks for a shape; the stand-in's shapes do not depend on it. */
public interface ISelectionContext {
}
