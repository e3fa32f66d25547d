/*
 * InputStream over a RopeNode that walks its leaves with a LeafIterator. The position is
 * bytesBefore, the total size of finished leaves, plus currentOffset within currentLeaf. advance
 * moves on when the current leaf is used up, and readInto copies or just skips bytes across
 * leaves. mark records the absolute position, and reset rebuilds the iterator and skips forward to
 * it.
 */
package app.dialog;

import java.io.InputStream;
import java.util.Objects;

public class RopeInputStream extends InputStream {

    public LeafIterator leaves;
    public LeafString currentLeaf;
    public int bytesBefore;
    public final RopeNode rope;
    public int currentOffset;
    public int markOffset;
    public int currentLength;

    public RopeInputStream(RopeNode rope) {
        super();
        this.rope = rope;
        seekToStart();
    }

    public final void advance() {
        // The stream moves on only when the current leaf is fully consumed; a null currentLeaf
        // means end of stream.
        if(currentLeaf!=null&&currentOffset==
                currentLength) {
            bytesBefore+=currentLength;
            currentOffset=0;
            if(leaves.hasNext()) {
                currentLeaf=leaves.next();
                currentLength=currentLeaf.size();
            } else {
                currentLeaf=null;
                currentLength=0;
            }
        }
    }

    @Override
    public int available() {
        // Remaining bytes are the total size minus what has been consumed; for example, a size of
        // 10 after reading 3 leaves 7.
        return rope.size()-
                (bytesBefore+currentOffset);
    }

    public final void seekToStart() {
        leaves=new LeafIterator(rope,null);
        currentLeaf=leaves.next();
        currentLength=currentLeaf.size();
        currentOffset=0;
        bytesBefore=0;
    }

    // A null buffer only advances the position (used by skip and reset).
    public final int readInto(byte[] b, int off, int len) {
        var remainingBytesToRead=len;
        while(remainingBytesToRead>0) {
            advance();
            var leaf=currentLeaf;
            if(leaf==null) {
                break;
            }
            // Each pass takes what remains of this leaf, capped by the request. For example, with
            // 4 bytes left in the leaf and 10 wanted, it copies 4 and loops to the next leaf.
            var count=Math.min(currentLength-currentOffset,remainingBytesToRead);
            if(b!=null) {
                leaf.copyTo(b,currentOffset,off,count);
                off+=count;
            }
            currentOffset+=count;
            remainingBytesToRead-=count;
        }
        // The result is the number of bytes actually moved, which is below len only at end of
        // stream.
        return len-remainingBytesToRead;
    }

    @Override
    public void mark(int readAheadLimit) {
        // This stores an absolute offset; the read-ahead limit is not used.
        markOffset=bytesBefore+currentOffset;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        Objects.requireNonNull(b);
        if(off<0
                || len<0
                || len>b.length-off) {
            throw new IndexOutOfBoundsException();
        }
        var res=readInto(b,off,len);

        if(res!=0) {
            return res;
        }

        // When zero bytes were read, the result is -1 if a positive length was asked for or
        // nothing remains. A zero-length request with data left returns 0.
        if(len>0||rope.size()-
                (bytesBefore+currentOffset)==0) {
            return -1;
        }
        return res;
    }

    @Override
    public synchronized void reset() {
        seekToStart();
        // Repositioning re-reads from the start with a null buffer, so the cost of reset grows
        // with the mark offset.
        readInto(null,0,markOffset);
    }

    @Override
    public long skip(long n) {
        if(n<0L) {
            throw new IndexOutOfBoundsException();
        } else {
            // Counts above Integer.MAX_VALUE are clamped, and the number of bytes actually skipped
            // is returned.
            return readInto(null,0,(int) (n>Integer.MAX_VALUE?Integer.MAX_VALUE:n));
        }
    }

    @Override
    public int read() {
        advance();
        var leaf=currentLeaf;
        if(leaf==null) {
            return -1;
        } else {
            // Masking with 255 keeps byte values in 0 to 255, so they are never negative and never
            // mistaken for the -1 end marker.
            return leaf.byteAt(currentOffset++)&255;
        }
    }

    @Override
    public boolean markSupported() {
        return true;
    }
}
