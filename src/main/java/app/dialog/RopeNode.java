package app.dialog;

/**
 * Concatenation of two byte strings. Length and depth are taken once, at construction.
 */
public final class RopeNode extends CodedWriter {

    /**
     * Slot d is the shortest length a balanced tree of depth d may have: 1, 2, 3, 5, 8, ..., each
     * the sum of the two before, up to the last value an int holds.
     */
    public static final int[] minLengthByDepth;

    static {
        var lengths = new java.util.ArrayList<Integer>();
        int a = 1, b = 2;
        // Stops once the sum wraps to a negative int; the table holds only the positive values.
        while (a > 0) {
            lengths.add(a);
            var next = a + b;
            a = b;
            b = next;
        }
        minLengthByDepth = new int[lengths.size()];
        for (var i = 0; i < minLengthByDepth.length; i++) {
            minLengthByDepth[i] = lengths.get(i);
        }
    }

    public final CodedWriter left;
    public final CodedWriter right;
    private final int totalLength;
    private final int treeDepth;

    public RopeNode(CodedWriter left, CodedWriter right, RopeAccess ignored) {
        super();
        this.left = left;
        this.right = right;
        totalLength = left.size() + right.size();
        // Each concatenation adds one level above the deeper child.
        treeDepth = Math.max(left.getTreeDepth(), right.getTreeDepth()) + 1;
    }

    /**
     * Depths past the table need more bytes than an int can count.
     */
    public static int minLength(int depth) {
        // Example: minLength(4) is 8; any depth at or past the table's end gives
        // Integer.MAX_VALUE.
        return depth >= minLengthByDepth.length ? Integer.MAX_VALUE : minLengthByDepth[depth];
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public int getTreeDepth() {
        return treeDepth;
    }

    @Override
    public boolean isBalanced() {
        // Example: depth 2 needs at least 3 bytes, so a depth-2 node of 2 bytes is not balanced.
        return totalLength >= minLength(treeDepth);
    }
}
