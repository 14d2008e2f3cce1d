// Stand-in for the engine's Dir (com.bralevo.ngm.uicore); a direction made of left/right/up/down parts.
package com.bralevo.ngm.uicore.common;

public class Dir {

    private static final int L = 1, R = 2, U = 4, D = 8;

    private final int bits;

    private Dir(int bits) {
        this.bits = bits;
    }

    public static Dir LEFT() {
        return new Dir(L);
    }

    public static Dir RIGHT() {
        return new Dir(R);
    }

    /** Words "left", "right", "up", "down" joined by "-", "_", "|" or spaces, e.g. "up-left"; else def. */
    public static Dir parse(String text, Dir def) {
        int bits = 0;
        if (text != null) {
            for (String part : text.trim().toLowerCase().split("[-_| ]+")) {
                if (part.equals("left")) {
                    bits |= L;
                } else if (part.equals("right")) {
                    bits |= R;
                } else if (part.equals("up") || part.equals("top")) {
                    bits |= U;
                } else if (part.equals("down") || part.equals("bottom")) {
                    bits |= D;
                } else {
                    return def;
                }
            }
        }
        return bits == 0 ? def : new Dir(bits);
    }

    public boolean hasLeft() {
        return (bits & L) != 0;
    }

    public boolean hasRight() {
        return (bits & R) != 0;
    }

    public boolean hasUp() {
        return (bits & U) != 0;
    }

    public boolean hasDown() {
        return (bits & D) != 0;
    }

    public boolean isLeft() {
        return bits == L;
    }

    /** Only left and/or right parts. */
    public boolean isHorizontal() {
        return bits != 0 && (bits & (U | D)) == 0;
    }
}
