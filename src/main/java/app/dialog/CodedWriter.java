package app.dialog;

import java.nio.charset.StandardCharsets;

/**
 * Immutable byte string: a LeafString holding the bytes, or a RopeNode joining two of them.
 */
public abstract class CodedWriter {

    public static CodedWriter copyFromUtf8(String text) {
        // A single leaf sized in UTF-8 bytes, so "é" gives size 2.
        return new LeafString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Length in bytes, not characters.
     */
    public abstract int size();

    /**
     * True when the tree is no deeper than its length allows (RopeNode.minLength).
     */
    public abstract boolean isBalanced();

    /**
     * 0 for a leaf, else one more than the deeper child.
     */
    public abstract int getTreeDepth();
}
