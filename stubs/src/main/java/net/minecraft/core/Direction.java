// Stand-in for Minecraft's net.minecraft.core.Direction (host type, not rebuilt).
package net.minecraft.core;

public enum Direction {
    DOWN(0, 1, -1, "down", Direction.Axis.Y, 0, -1, 0),
    UP(1, 0, -1, "up", Direction.Axis.Y, 0, 1, 0),
    NORTH(2, 3, 2, "north", Direction.Axis.Z, 0, 0, -1),
    SOUTH(3, 2, 0, "south", Direction.Axis.Z, 0, 0, 1),
    WEST(4, 5, 1, "west", Direction.Axis.X, -1, 0, 0),
    EAST(5, 4, 3, "east", Direction.Axis.X, 1, 0, 0);

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Direction.Axis axis;
    private final net.minecraft.core.Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, String name, Direction.Axis axis, int dx, int dy, int dz) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.axis = axis;
        this.normal = new net.minecraft.core.Vec3i(dx, dy, dz);
    }

    /** from2DDataValue */
    public static Direction m_122407_(int index) {
        int i = Math.abs(index % 4);
        for (Direction d : values()) if (d.data2d == i) return d;
        return NORTH;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[oppositeIndex];
    }

    /** getClockWise (around Y) */
    public Direction m_122427_() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    /** getCounterClockWise (around Y) */
    public Direction m_122428_() {
        switch (this) {
            case NORTH: return WEST;
            case WEST: return SOUTH;
            case SOUTH: return EAST;
            case EAST: return NORTH;
            default: throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
    }

    /** getStepX */
    public int m_122429_() {
        return normal.m_123341_();
    }

    /** getStepY */
    public int m_122430_() {
        return normal.m_123342_();
    }

    /** getStepZ */
    public int m_122431_() {
        return normal.m_123343_();
    }

    public int getStepX() {
        return m_122429_();
    }

    public int getStepY() {
        return m_122430_();
    }

    public int getStepZ() {
        return m_122431_();
    }

    /** getAxis */
    public Direction.Axis m_122434_() {
        return axis;
    }

    /** getNormal */
    public net.minecraft.core.Vec3i m_122436_() {
        return normal;
    }

    /** fromYRot */
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3);
    }

    @Override
    public String toString() {
        return name;
    }
    public enum Axis {
        X("x"),
        Y("y"),
        Z("z");

        private final String name;

        Axis(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
