/*
 * Collects static JSON adapters and adapter factories for JDK value types and DialogValue, all
 * built during class initialization in declaration order. Single-type factories bind one class to
 * one serializer, and the primitive factory binds a pair of classes to one serializer. Some
 * serializers are wrapped in NullSafeAdapter before binding while others are bound bare. The
 * Number, BigDecimal, BigInteger, LazilyParsedNumber and DialogValue serializers are also exposed
 * as plain adapters rather than factories.
 */
package app.dialog;

import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class TypeAdapters {
    /**
     * Wrapped in NullSafeAdapter, unlike the String, URL, URI, UUID and Locale serializers below,
     * which are bound directly.
     */
    public static final TypeAdapterFactory<JsonAdapter<?>> classAdapter = new SingleTypeAdapterFactory(Class.class, new NullSafeAdapter(new ClassSerializer()));

    public static final TypeAdapterFactory<JsonAdapter<?>> bitSetAdapter = new SingleTypeAdapterFactory(BitSet.class, new NullSafeAdapter(new BitSetSerializer()));

    public static final JsonAdapter<Boolean> booleanObjectAdapter;

    public static final TypeAdapterFactory<JsonAdapter<?>> booleanAdapter;

    static {
        // Kept local, so the boolean factory's serializer is a different instance from
        // booleanObjectAdapter, which is a separate BooleanObjectSerializer.
        BooleanSerializer serializer = new BooleanSerializer();
        booleanObjectAdapter = new BooleanObjectSerializer();
        // Given both the primitive Boolean.TYPE and the wrapper Boolean.class with a single
        // serializer.
        booleanAdapter = new PrimitiveAdapterFactory(Boolean.TYPE, Boolean.class, serializer);
    }

    public static final TypeAdapterFactory<JsonAdapter<?>> byteAdapter = new PrimitiveAdapterFactory(Byte.TYPE, Byte.class, new ByteSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> shortAdapter = new PrimitiveAdapterFactory(Short.TYPE, Short.class, new ShortSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> integerAdapter = new PrimitiveAdapterFactory(Integer.TYPE, Integer.class, new IntegerSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> atomicIntegerAdapter = new SingleTypeAdapterFactory(AtomicInteger.class, new NullSafeAdapter(new AtomicIntegerSerializer()));

    public static final TypeAdapterFactory<JsonAdapter<?>> atomicBooleanAdapter = new SingleTypeAdapterFactory(AtomicBoolean.class, new NullSafeAdapter(new AtomicBooleanSerializer()));

    public static final TypeAdapterFactory<JsonAdapter<?>> atomicIntegerArrayAdapter = new SingleTypeAdapterFactory(AtomicIntegerArray.class, new NullSafeAdapter(new AtomicIntegerArraySerializer()));

    /**
     * Exposed as bare JsonAdapter<Number> instances; unlike most fields here, no factory pairs
     * these three with a class in this file.
     */
    public static final JsonAdapter<Number> numberAdapter = new NumberSerializer();

    public static final JsonAdapter<Number> longAdapter = new LongSerializer();

    public static final JsonAdapter<Number> floatAdapter = new FloatSerializer();

    public static final TypeAdapterFactory<JsonAdapter<?>> characterAdapter = new PrimitiveAdapterFactory(Character.TYPE, Character.class, new CharacterSerializer());

    public static final JsonAdapter<BigDecimal> bigDecimalAdapter = new BigDecimalSerializer();

    public static final JsonAdapter<BigInteger> bigIntegerAdapter = new BigIntegerSerializer();

    /**
     * LazilyParsedNumber comes from Gson's internal package; this adapter is typed to that class.
     */
    public static final JsonAdapter<LazilyParsedNumber> jsonValueAdapter = new JsonValueSerializer();

    public static final TypeAdapterFactory<JsonAdapter<?>> stringAdapter = new SingleTypeAdapterFactory(String.class, new StringSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> stringBuilderAdapter = new SingleTypeAdapterFactory(StringBuilder.class, new StringBuilderSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> stringBufferAdapter = new SingleTypeAdapterFactory(StringBuffer.class, new StringBufferSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> urlAdapter = new SingleTypeAdapterFactory(URL.class, new UrlSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> uriAdapter = new SingleTypeAdapterFactory(URI.class, new UriSerializer());

    /**
     * InetAddress uses HierarchyTypeAdapterFactory rather than SingleTypeAdapterFactory, so its
     * subclasses (Inet4Address, Inet6Address) are matched too.
     */
    public static final TypeAdapterFactory<JsonAdapter<?>> inetAddressAdapter = new HierarchyTypeAdapterFactory(InetAddress.class, new InetAddressSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> uuidAdapter = new SingleTypeAdapterFactory(UUID.class, new UuidSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> currencyAdapter = new SingleTypeAdapterFactory(Currency.class, new NullSafeAdapter(new CurrencySerializer()));

    /**
     * Pairs Calendar.class with GregorianCalendar.class in the two-class factory, the same shape
     * used above for primitive and wrapper pairs.
     */
    public static final TypeAdapterFactory<JsonAdapter<?>> calendarAdapter = new PrimitiveAdapterFactory(Calendar.class, GregorianCalendar.class, new CalendarSerializer());

    public static final TypeAdapterFactory<JsonAdapter<?>> localeAdapter = new SingleTypeAdapterFactory(Locale.class, new LocaleSerializer());

    /**
     * Must stay declared before dialogValueFactory: that field reuses this exact instance, and a
     * static field cannot be read by simple name before its declaration.
     */
    public static final JsonAdapter<DialogValue> dialogValueAdapter = new DialogValueSerializer();

    public static final TypeAdapterFactory<JsonAdapter<?>> dialogValueFactory = new HierarchyTypeAdapterFactory(DialogValue.class, dialogValueAdapter);

    /**
     * Declared last and built with no arguments, unlike every other factory here.
     */
    public static final TypeAdapterFactory<JsonAdapter<?>> genericAdapter = new GenericAdapterFactory();
}
