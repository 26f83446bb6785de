// Stand-in for Minecraft's net.minecraft.core.BlockPos (host type, not rebuilt).
package net.minecraft.core;

public class BlockPos extends net.minecraft.core.Vec3i {
    /** ZERO */
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(net.minecraft.core.Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** containing(double, double, double) */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** containing(Position) */
    public static BlockPos m_274446_(net.minecraft.world.phys.Vec3 pos) {
        return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** asLong */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | (long) m_123342_() & 0xFFFL;
    }

    /** of(long) */
    public static BlockPos m_122022_(long packed) {
        int x = (int) (packed << 0 >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    /** offset(int, int, int) */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    /** offset(Vec3i) */
    public BlockPos m_121955_(net.minecraft.core.Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    /** above */
    public BlockPos m_7494_() {
        return m_121945_(net.minecraft.core.Direction.UP);
    }

    /** above(int) */
    public BlockPos m_6630_(int n) {
        return m_5484_(net.minecraft.core.Direction.UP, n);
    }

    /** below */
    public BlockPos m_7495_() {
        return m_121945_(net.minecraft.core.Direction.DOWN);
    }

    /** north */
    public BlockPos m_122012_() {
        return m_121945_(net.minecraft.core.Direction.NORTH);
    }

    /** south */
    public BlockPos m_122019_() {
        return m_121945_(net.minecraft.core.Direction.SOUTH);
    }

    /** west */
    public BlockPos m_122024_() {
        return m_121945_(net.minecraft.core.Direction.WEST);
    }

    /** east */
    public BlockPos m_122029_() {
        return m_121945_(net.minecraft.core.Direction.EAST);
    }

    /** relative(Direction) */
    public BlockPos m_121945_(net.minecraft.core.Direction dir) {
        return m_7918_(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
    }

    public BlockPos relative(net.minecraft.core.Direction dir) {
        return m_121945_(dir);
    }

    /** relative(Direction, int) */
    public BlockPos m_5484_(net.minecraft.core.Direction dir, int n) {
        return n == 0 ? this : m_7918_(dir.m_122429_() * n, dir.m_122430_() * n, dir.m_122431_() * n);
    }

    /** immutable */
    public BlockPos m_7949_() {
        return this;
    }

    /** betweenClosed(BlockPos, BlockPos): a fresh BlockPos for every step */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // Each step gives a new BlockPos here, unlike Minecraft, which reuses one MutableBlockPos
        // across steps, so code that keeps positions must still call m_7949_.
        return m_121976_(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()), Math.min(a.m_123343_(), b.m_123343_()),
                Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()), Math.max(a.m_123343_(), b.m_123343_()));
    }

    /** betweenClosed(minX, minY, minZ, maxX, maxY, maxZ) */
    public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) {
        final int sx = x2 - x1 + 1;
        final int sy = y2 - y1 + 1;
        final int sz = z2 - z1 + 1;
        final long total = sx <= 0 || sy <= 0 || sz <= 0 ? 0L : (long) sx * sy * sz;
        return () -> new java.util.Iterator<BlockPos>() {
            private long index;

            @Override
            public boolean hasNext() {
                return index < total;
            }

            @Override
            public BlockPos next() {
                if (index >= total) throw new java.util.NoSuchElementException();
                long i = index++;
                int x = (int) (i % sx);
                int y = (int) ((i / sx) % sy);
                int z = (int) (i / sx / sy);
                return new BlockPos(x1 + x, y1 + y, z1 + z);
            }
        };
    }

    public static class MutableBlockPos extends net.minecraft.core.BlockPos {
        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos(double x, double y, double z) {
            this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        @Override
        public BlockPos m_5484_(net.minecraft.core.Direction dir, int n) {
            return new BlockPos(m_123341_() + dir.m_122429_() * n, m_123342_() + dir.m_122430_() * n, m_123343_() + dir.m_122431_() * n);
        }

        /** set(int, int, int) */
        public BlockPos.MutableBlockPos m_122178_(int x, int y, int z) {
            m_142451_(x);
            m_142448_(y);
            m_142443_(z);
            return this;
        }

        /** move(Direction) */
        public BlockPos.MutableBlockPos m_122173_(net.minecraft.core.Direction dir) {
            return m_122184_(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
        }

        /** move(int, int, int) */
        public BlockPos.MutableBlockPos m_122184_(int dx, int dy, int dz) {
            return m_122178_(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(this);
        }
    }
}
