package app.dialog;

import static org.junit.Assert.*;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.*;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.*;
import org.junit.Test;

public class JsonAdaptersTest {

    private static <T> String write(JsonAdapter<T> adapter, Object value) throws IOException {
        var out = new StringWriter();
        adapter.write(new JsonWriter(out), (T) value);
        return out.toString();
    }

    private static <T> T read(JsonAdapter<T> adapter, String json) {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    /**
     * The cast is unchecked, so a value of the wrong type only fails inside write.
     */
    private static <T> T roundTrip(TypeAdapterFactory<JsonAdapter<?>> factory, Class<?> type, T value) throws IOException {
        var adapter = (JsonAdapter<T>) factory.fromType(type);
        return read(adapter, write(adapter, value));
    }

    @Test
    public void factoriesAnswerTheirTypesOnly() throws Exception {
        assertNotNull(TypeAdapters.stringAdapter.fromType(String.class));
        // Only String itself matches; its supertype CharSequence gets no adapter.
        assertNull(TypeAdapters.stringAdapter.fromType(CharSequence.class));
        // int and Integer share one adapter instance.
        assertSame(TypeAdapters.integerAdapter.fromType(int.class), TypeAdapters.integerAdapter.fromType(Integer.class));
        assertNull(TypeAdapters.integerAdapter.fromType(long.class));
        // The subclass Inet4Address is accepted, but Object is not.
        assertNotNull(TypeAdapters.inetAddressAdapter.fromType(Inet4Address.class));
        assertNull(TypeAdapters.inetAddressAdapter.fromType(Object.class));
        assertNotNull(TypeAdapters.genericAdapter.fromType(Voucher.class));
        assertNull(TypeAdapters.genericAdapter.fromType(int.class));
    }

    @Test
    public void serializersRoundTrip() throws IOException {
        assertEquals(Integer.valueOf(42), roundTrip(TypeAdapters.integerAdapter, Integer.class, 42));
        assertEquals(Boolean.TRUE, roundTrip(TypeAdapters.booleanAdapter, Boolean.class, true));
        // The object adapter writes the boolean as a JSON string, not as a literal.
        assertEquals("\"true\"", write(TypeAdapters.booleanObjectAdapter, true));
        var bits = new BitSet();
        bits.set(3);
        assertEquals(bits, roundTrip(TypeAdapters.bitSetAdapter, BitSet.class, bits));
        var address = InetAddress.getByName("127.0.0.1");
        assertEquals(address, roundTrip(TypeAdapters.inetAddressAdapter, Inet4Address.class, address));
        var calendar = new GregorianCalendar(2024, Calendar.MARCH, 5, 6, 7, 8);
        assertEquals(calendar.getTimeInMillis(), roundTrip(TypeAdapters.calendarAdapter, Calendar.class, calendar).getTimeInMillis());
        // The number is beyond long range, yet all its digits survive the read and the write.
        assertEquals("12345678901234567890.5", write(TypeAdapters.jsonValueAdapter, read(TypeAdapters.jsonValueAdapter, "12345678901234567890.5")));
        // A quoted number is read as a number.
        assertEquals("7", read(TypeAdapters.numberAdapter, "\"7\"").toString());
    }

    @Test
    public void nullSafeAdaptersPassNullAndOthersFail() throws IOException {
        // null round-trips as null.
        assertNull(roundTrip(TypeAdapters.atomicIntegerAdapter, java.util.concurrent.atomic.AtomicInteger.class, null));
        assertThrows(UnsupportedOperationException.class, () -> roundTrip(TypeAdapters.classAdapter, Class.class, String.class));
        // A string where an int is expected is a syntax error.
        assertThrows(JsonSyntaxException.class, () -> read((JsonAdapter<?>) TypeAdapters.integerAdapter.fromType(int.class), "\"abc\""));
        Reader broken = new Reader() {
            public int read(char[] b, int o, int l) throws IOException { throw new IOException("gone"); }
            public void close() { }
        };
        var adapter = (JsonAdapter<?>) TypeAdapters.uuidAdapter.fromType(UUID.class);
        // The reader's IOException is wrapped in JsonIOException and kept as its cause.
        var e = assertThrows(JsonIOException.class, () -> adapter.read(new JsonReader(broken)));
        assertEquals("gone", e.getCause().getMessage());
        assertThrows(JsonIOException.class, () -> TypeAdapters.dialogValueAdapter.read(new JsonReader(broken)));
    }

    @Test
    public void genericFactoryBindsAnnotatedNames() throws IOException {
        // The key "card" fills cardNumber, so names come from the annotation, not from the field.
        var voucher = (Voucher) read(TypeAdapters.genericAdapter.fromType(Voucher.class),
                "{\"card\":\"C-1\",\"useCount\":2,\"usable\":true,\"expireTime\":1700000000000}");
        assertEquals("C-1", voucher.cardNumber);
        assertEquals(2, voucher.useCount);
        assertTrue(voucher.usable);
        assertEquals(1700000000000L, voucher.expireTime);
        var report = new CrashReport();
        report.version = "1.2";
        report.code = 3;
        var json = write(TypeAdapters.genericAdapter.fromType(CrashReport.class), report);
        // Writing uses the annotated name "ver" for the field version.
        assertTrue(json, json.contains("\"ver\":\"1.2\""));
        assertEquals("1.2", ((CrashReport) read(TypeAdapters.genericAdapter.fromType(CrashReport.class), json)).version);
    }

    @Test
    public void dialogValueScalarsRoundTrip() throws IOException {
        var adapter = TypeAdapters.dialogValueAdapter;
        // Each scalar reads into a nameless DialogValue and writes back to the same text.
        for (var json : new String[] {"\"text\"", "4294901760", "2.5", "false", "null"}) {
            var value = read(adapter, json);
            assertNull(value.getName());
            assertEquals(json, write(adapter, value));
        }
        var number = read(adapter, "4294901760");
        assertTrue(number.getValue() instanceof LazilyParsedNumber);
        // 4294901760 is 0xFFFF0000. asInt keeps the low 32 bits, giving -65536.
        assertEquals(Integer.valueOf(0xFFFF0000), number.asInt());
        assertNull(read(adapter, "null").getValue());
        // A StringBuilder is written as a JSON string, and the name "k" is not written.
        assertEquals("\"x\"", write(adapter, new DialogValue("k", new StringBuilder("x"))));
        // Arrays are refused.
        assertThrows(JsonSyntaxException.class, () -> read(adapter, "[1]"));
        // A null value writes the literal null.
        assertEquals("null", write(adapter, null));
    }
}
