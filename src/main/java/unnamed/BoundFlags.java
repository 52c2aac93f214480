package unnamed;

/**
 * Four 3-bit groups compare a child edge with a parent edge: childStart with parentStart (shift
 * 0), childStart with parentEnd (4), childEnd with parentStart (8) and childEnd with parentEnd
 * (12). In each group bit 0 means greater, bit 1 equal and bit 2 less. A group with bits set
 * matches when the actual comparison is one of them; an empty group always matches.
 */
public final class BoundFlags {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        // The results match the group bits: greater 1, equal 2, less 4.
        return x > y ? 1 : x == y ? 2 : 4;
    }

    private boolean groupMatches(int shift, int comparison) {
        int group = (this.flags >> shift) & 7;
        // Example: flags 0x3000 sets group 12 to 3, so childEnd must be greater than or equal to
        // parentEnd.
        return group == 0 || (group & comparison) != 0;
    }

    public boolean matches() {
        return groupMatches(0, compare(this.childStart, this.parentStart))
                && groupMatches(4, compare(this.childStart, this.parentEnd))
                && groupMatches(8, compare(this.childEnd, this.parentStart))
                && groupMatches(12, compare(this.childEnd, this.parentEnd));
    }
}
