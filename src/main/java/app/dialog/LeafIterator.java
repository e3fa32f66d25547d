/*
 * Walks the leaves of a rope tree from left to right using an explicit stack of RopeNodes,
 * skipping empty leaves after the first one. The constructor descends the left spine to reach the
 * leftmost leaf. Each next returns the pending leaf and looks ahead to the following non-empty
 * one, so hasNext only checks whether a leaf is pending.
 */
package app.dialog;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;

public final class LeafIterator implements java.util.Iterator<LeafString> {

    public LeafString current;
    public final ArrayDeque<RopeNode> stack;

    public LeafIterator(CodedWriter rope, RopeAccess ignored) {
        super();
        if(rope instanceof RopeNode) {
            var node=(RopeNode) rope;
            // The tree depth bounds how many nodes the stack holds at once, so it is used as the
            // initial capacity.
            stack=new ArrayDeque<>(node.getTreeDepth());
            stack.push(node);
            var child=node.left;
            while(child instanceof RopeNode) {
                var inner=(RopeNode) child;
                stack.push(inner);
                child=inner.left;
            }
            current=(LeafString) child;
        } else {
            stack=null;
            // A rope that is not a node is itself the single leaf, and the stack stays null.
            current=(LeafString) rope;
        }
    }

    @Override
    public LeafString next() {
        var result=current;
        if(result==null) {
            throw new NoSuchElementException();
        }
        LeafString next=null;
        do {
            // An empty or absent stack ends the iteration by leaving current null.
            if(stack==null||stack.isEmpty()) {
                next=null;
                break;
            }
            // Popping a parent moves to its right subtree and then down to that subtree's leftmost
            // leaf, and this repeats while the leaf is empty. For node(A, node(B, C)) with B
            // empty, the call after A pops the root, reaches B, finds it empty, pops the inner
            // node and yields C.
            var parent=stack.pop();
            var child=parent.right;
            while(child instanceof RopeNode) {
                var inner=(RopeNode) child;
                stack.push(inner);
                child=inner.left;
            }
            next=(LeafString) child;
        } while(next.isEmpty());
        current=next;
        return result;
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
