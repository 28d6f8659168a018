// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }

    public Vec3 subtract(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    public double lengthSqr() {
        return x * x + y * y + z * z;
    }

    public Vec3 normalize() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-5 ? new Vec3(0, 0, 0) : scale(1 / length);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    @Override
    public String toString() {
        // Prints two decimals separated by spaces; the game's Vec3 prints "(x, y, z)" in full.
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
