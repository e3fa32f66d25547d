package app.dialog;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.Test;

public class CollectionsTest {

    @Test
    public void arrayHashMapGrowsShrinksAndMatchesHashMap() {
        var map = new ArrayHashMap<Object, Object>();
        var ref = new HashMap<Object, Object>();
        for (var i = 0; i < 40; i++) {
            // put returns the previous value, null for a new key.
            assertNull(map.put("k" + i, i));
            ref.put("k" + i, i);
        }
        // null is a valid key, as in HashMap.
        map.put(null, "none");
        ref.put(null, "none");
        // "Aa" and "BB" share a hash code
        map.put("Aa", 1);
        map.put("BB", 2);
        ref.put("Aa", 1);
        ref.put("BB", 2);
        assertEquals(ref.size(), map.size());
        assertTrue(map.equals(ref));
        // Must equal HashMap's hash, the sum of the entry hashes, for Map equality to hold both
        // ways.
        assertEquals(ref.hashCode(), map.hashCode());
        assertEquals("none", map.get(null));
        // replace returns the old value and changes present keys only.
        assertEquals(7, map.replace("k7", 70));
        assertNull(map.replace("absent", 1));
        // The maps differ until ref gets the same update.
        assertFalse(map.equals(ref));
        ref.put("k7", 70);
        assertEquals(2, map.remove("BB"));
        assertEquals(1, map.get("Aa"));
        // Removing 36 of 43 entries must shrink the hash array.
        for (var i = 0; i < 36; i++) {
            map.remove("k" + i);
        }
        assertTrue(map.hashes.length < 40);
        // The pattern covers k0 to k35 plus BB, exactly the keys removed from map.
        ref.keySet().removeIf(k -> k != null && k.toString().matches("k([0-2]?\\d|3[0-5])|BB"));
        assertTrue(map.equals(ref));
    }

    @Test
    public void arrayHashMapReusesCachedArraysClean() {
        var first = new ArrayHashMap<String, String>();
        first.put("a", "1");
        // clear hands the backing array to a cache; the next new map takes it and must see none of
        // the old entries.
        var recycled = first.array;
        first.clear();
        var second = new ArrayHashMap<String, String>();
        second.put("b", "2");
        assertSame(recycled, second.array);
        assertEquals(1, second.size());
        assertNull(second.get("a"));
        assertEquals("{b=2}", second.toString());
    }

    private static LineReader reader(byte[] bytes) {
        return new LineReader(new ByteArrayInputStream(bytes), StandardCharsets.US_ASCII);
    }

    @Test
    public void lineReaderReadsLfCrlfAndLongLines() throws IOException {
        // 16377 bytes plus CR LF, after the 6 bytes of "a\nb\r\n\n", puts the CR at index 16383.
        var longLine = "x".repeat(16377);
        var lines = reader(("a\nb\r\n\n" + longLine + "\r\n" + "tail").getBytes(StandardCharsets.US_ASCII));
        assertEquals("a", lines.readLine());
        assertEquals("b", lines.readLine());
        assertEquals("", lines.readLine());
        // two fills long; its CR ends the second 8192-byte fill, its LF starts the third
        assertEquals(longLine, lines.readLine());
        // The tail has no line end, so it is never returned and reading throws.
        assertThrows(EOFException.class, lines::readLine);
    }

    @Test
    public void lineReaderRefusesCharsetAndClosedUse() throws IOException {
        // A UTF-8 charset is refused at construction.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8));
        var lines = reader("a\n".getBytes(StandardCharsets.US_ASCII));
        lines.close();
        assertThrows(IOException.class, lines::readLine);
    }

    private static CodedWriter leaf(String s) {
        return CodedWriter.copyFromUtf8(s);
    }

    @Test
    public void ropeStreamReadsSkipsMarksAndResets() {
        // The empty leaves on both sides must be skipped. é is 2 bytes in UTF-8, so the rope holds
        // 6 bytes.
        var rope = new RopeNode(new RopeNode(leaf("ab"), leaf(""), null), new RopeNode(leaf(""), leaf("cdé"), null), null);
        var leaves = new LeafIterator(rope, null);
        assertEquals(2, leaves.next().size());
        assertEquals(4, leaves.next().size());
        assertFalse(leaves.hasNext());
        var in = new RopeInputStream(rope);
        assertEquals(6, in.available());
        assertEquals('a', in.read());
        assertEquals(2, in.skip(2));
        // The mark sits after a, b and c; reset returns here even with a readlimit of 0.
        in.mark(0);
        var buf = new byte[5];
        // Only 3 bytes remain, so the read comes up short.
        assertEquals(3, in.read(buf, 1, 4));
        assertEquals("dé", new String(buf, 1, 3, StandardCharsets.UTF_8));
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(buf, 0, 1));
        in.reset();
        assertEquals(3, in.available());
        assertEquals('d', in.read());
        // Offset 4 plus length 2 runs past the 5-byte buffer.
        assertThrows(IndexOutOfBoundsException.class, () -> in.read(buf, 4, 2));
    }

    @Test
    public void ropeBuilderRebalancesToSameBytes() throws IOException {
        CodedWriter rope = leaf("s");
        var expected = new StringBuilder("s");
        for (var i = 0; i < 30; i++) {
            // Appending on the right each time builds a left-deep tree 30 levels deep, which is
            // unbalanced.
            rope = new RopeNode(rope, leaf("p" + i), null);
            expected.append("p").append(i);
        }
        assertFalse(rope.isBalanced());
        var builder = new RopeBuilder(null);
        builder.append(rope);
        var out = new ByteArrayOutputStream();
        // Oldest piece first: each piece must be balanced and smaller than the one before, and
        // together they keep the bytes in order.
        var pieces = builder.stack.descendingIterator();
        var last = Integer.MAX_VALUE;
        while (pieces.hasNext()) {
            var piece = pieces.next();
            assertTrue(piece.isBalanced());
            assertTrue(piece.size() < last);
            last = piece.size();
            var leaves = new LeafIterator(piece, null);
            while (leaves.hasNext()) {
                var l = leaves.next();
                out.write(l.bytes);
            }
        }
        assertEquals(expected.toString(), out.toString("UTF-8"));
    }

    @Test
    public void ropeBuilderRefusesUnknownPieces() {
        // Neither a leaf nor a RopeNode, so the builder cannot split it.
        CodedWriter odd = new CodedWriter() {
            public int size() { return 1; }
            public boolean isBalanced() { return false; }
            public int getTreeDepth() { return 9; }
        };
        var e = assertThrows(IllegalArgumentException.class, () -> new RopeBuilder(null).append(odd));
        assertTrue(e.getMessage().endsWith(odd.getClass().toString()));
    }
}
