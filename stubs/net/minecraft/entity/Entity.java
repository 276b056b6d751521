// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.entity;

import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class Entity {

    public World field_70170_p;
    private Vector3d position = new Vector3d(0, 0, 0);

    protected Entity(World world) {
        this.field_70170_p = world;
    }

    public Vector3d func_213303_ch() {
        return position;
    }

    /** The squared distance from this entity's position to the point. */
    public double func_70092_e(double x, double y, double z) {
        double dx = position.field_72450_a - x, dy = position.field_72448_b - y, dz = position.field_72449_c - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void func_70107_b(double x, double y, double z) {
        this.position = new Vector3d(x, y, z);
    }
}
