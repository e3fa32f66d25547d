package app.dialog;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;

/**
 * In-order walk over a rope's leaves. The stack holds the nodes whose right subtree is still
 * pending.
 */
public final class LeafIterator implements java.util.Iterator<LeafString> {

    public LeafString current;
    public final ArrayDeque<RopeNode> stack;

    public LeafIterator(CodedWriter the, RopeAccess byteString) {
        super();
        if(the instanceof RopeNode) {
            var read=(RopeNode) the;
            // Stack depth never exceeds the tree depth.
            stack=new ArrayDeque<>(read.getTreeDepth());
            stack.push(read);
            var it=read.left;
            while(it instanceof RopeNode) {
                var it2=(RopeNode) it;
                stack.push(it2);
                it=it2.left;
            }
            // Assumes every non-RopeNode child is a LeafString.
            current=(LeafString) it;
        } else {
            stack=null;
            current=(LeafString) the;
        }
    }

    @Override
    public LeafString next() {
        var it=current;
        if(it==null) {
            throw new NoSuchElementException();
        }
        LeafString next=null;
        // Empty leaves are skipped, but the very first leaf is returned even if empty.
        do {
            // No pending right subtree means the walk is over, and current becomes null.
            if(stack==null||stack.isEmpty()) {
                next=null;
                break;
            }
            var pop=stack.pop();
            var it2=pop.right;
            while(it2 instanceof RopeNode) {
                var it3=(RopeNode) it2;
                stack.push(it3);
                it2=it3.left;
            }
            next=(LeafString) it2;
        } while(next.isEmpty());
        current=next;
        return it;
    }

    @Override
    public boolean hasNext() {
        return current!=null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
