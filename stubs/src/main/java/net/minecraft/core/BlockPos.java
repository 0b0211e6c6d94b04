// Stand-in of Minecraft's BlockPos: a block position; betweenClosed yields one reused mutable position.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    /** immutable */
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }

    public BlockPos below() { return new BlockPos(x, y - 1, z); }

    /** betweenClosed: every position of the box, x fastest, through one mutable position. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), y0 = Math.min(a.y, b.y), z0 = Math.min(a.z, b.z);
        int w = Math.abs(a.x - b.x) + 1, h = Math.abs(a.y - b.y) + 1, d = Math.abs(a.z - b.z) + 1;
        return () -> new Iterator<>() {
            final Mutable pos = new Mutable();
            int i = 0;

            public boolean hasNext() { return i < w * h * d; }

            public BlockPos next() {
                if (!hasNext()) throw new NoSuchElementException();
                pos.x = x0 + i % w;
                // Z varies before Y here, while Minecraft's betweenClosed steps Y before Z, so the
                // boxes match but the visiting order differs.
                pos.z = z0 + (i / w) % d;
                pos.y = y0 + i / (w * d);
                i++;
                return pos;
            }
        };
    }

    static final class Mutable extends BlockPos {
        Mutable() { super(0, 0, 0); }
    }
}
