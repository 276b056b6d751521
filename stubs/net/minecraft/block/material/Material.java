// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.block.material;

public final class Material {
    public static final Material field_151576_e = new Material();
    public static final Material field_151573_f = new Material();

    private Material() {}
}
