package app.dialog;

/**
 * A rope leaf: the bytes themselves, never changed after construction.
 */
public final class LeafString extends CodedWriter {

    public final byte[] bytes;

    public LeafString(byte[] bytes) {
        super();
        this.bytes = bytes;
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public boolean isBalanced() {
        return true;
    }

    @Override
    public int getTreeDepth() {
        return 0;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }

    public void copyTo(byte[] dst, int srcOff, int dstOff, int len) {
        System.arraycopy(bytes, srcOff, dst, dstOff, len);
    }
}
