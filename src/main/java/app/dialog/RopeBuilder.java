/*
 * Builds a balanced rope from pieces by keeping a stack of subtrees whose sizes shrink toward the
 * top. Balanced pieces are pushed, and smaller stacked subtrees are merged into new RopeNodes, so
 * depth stays tied to length through RopeNode.minLengthByDepth. Unbalanced nodes are split, and
 * their halves are appended left first, then right.
 */
package app.dialog;

import java.util.ArrayDeque;
import java.util.Arrays;

public class RopeBuilder {

    public final ArrayDeque<CodedWriter> stack;

    public RopeBuilder(RopeAccess ignored) {
        super();
        stack = new ArrayDeque<>();
    }

    // Pushes balanced pieces, merging smaller ones on the stack so the tree stays balanced.
    public final void append(CodedWriter write) {
        if(write.isBalanced()) {
            var len=write.size();
            var idx=Arrays.binarySearch(RopeNode.minLengthByDepth,len);
            // binarySearch returns the match, or -(insertion point)-1, so -(idx+1)-1 is the last
            // depth whose minimum length is at most len. For a table starting 1,2,3,5,8 and len 6,
            // idx is -5 and the depth is 3.
            var depth=idx<0?-(idx+1)-1:idx;
            var intLen=RopeNode.minLength(depth+1);
            // If the top subtree is shorter than the minimum for the next depth, placing the new
            // piece above it would unbalance the tree, so stacked subtrees are merged first.
            if(!stack.isEmpty()&&stack.peek().
                    size()<intLen) {
                var depthMinLength=RopeNode.minLength(depth);
                var first=stack.pop();
                // Earlier short subtrees collapse into first with the older ones on the left,
                // which preserves byte order.
                while(!stack.isEmpty()&&stack.peek().
                        size()<depthMinLength) {
                    var top=stack.pop();
                    first=new RopeNode(top,first,null);
                }
                // The new piece goes on the right because it comes after everything already on the
                // stack.
                var merged=new RopeNode(first,write,null);
                while(!stack.isEmpty()) {
                    var len2=merged.size();
                    var idx3=Arrays.binarySearch(RopeNode.minLengthByDepth,len2);
                    var mergedDepth=idx3<0?-(idx3+1)-1:idx3;
                    var intLen2=RopeNode.minLength(mergedDepth+1);
                    var peek=stack.peek();
                    var peekLen=peek.size();
                    // Merging stops once the top of the stack is large enough for the merged
                    // tree's depth.
                    if(peekLen>=intLen2) {
                        break;
                    }
                    peek=stack.pop();
                    merged=new RopeNode(peek,merged,null);
                }
                stack.push(merged);
                return;
            }
            stack.push(write);
        } else if(write instanceof RopeNode) {
            var node=(RopeNode) write;
            append(node.left);
            append(node.right);
        } else {
            throw new IllegalArgumentException(
                    new StringBuilder("Has a new type of ByteString been created? Found ").
                    append(write.getClass()).toString());
        }
    }
}
