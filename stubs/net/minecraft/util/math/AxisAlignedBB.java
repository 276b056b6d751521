// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.util.math;

import java.util.Arrays;

/** A box in block units. */
public class AxisAlignedBB {

    private final double[] bounds;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.bounds = new double[]{Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AxisAlignedBB && Arrays.equals(bounds, ((AxisAlignedBB) o).bounds);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bounds);
    }

    @Override
    public String toString() {
        return "AABB" + Arrays.toString(bounds);
    }
}
