package app.dialog;

import static org.junit.Assert.*;

import java.util.*;
import java.util.function.Supplier;
import org.junit.Test;

public class InternalsTest {

    public static class FullRegistry {
        static final ExtensionRegistry REGISTRY = new ExtensionRegistry();
        public static ExtensionRegistry getEmptyRegistry() { return REGISTRY; }
    }

    /**
     * Sets the class ReflectionCache offers and clears the cached default so getInstance looks
     * again. The finally block resets the class even when getInstance throws, so later tests see
     * none.
     */
    private static ExtensionRegistry freshInstance(Class<?> registryClass) {
        ReflectionCache.registryClass = registryClass;
        ExtensionRegistry.defaultInstance = null;
        try {
            return ExtensionRegistry.getInstance();
        } finally {
            ReflectionCache.registryClass = null;
        }
    }

    @Test
    public void extensionRegistryInstance() {
        var registry = freshInstance(null);
        assertSame(ExtensionRegistry.EMPTY_REGISTRY, registry);
        // Once a default is cached, setting a registry class afterwards changes nothing.
        ReflectionCache.registryClass = FullRegistry.class;
        assertSame(registry, ExtensionRegistry.getInstance());
        assertSame(FullRegistry.REGISTRY, freshInstance(FullRegistry.class));
        // String has no getEmptyRegistry, so the lookup falls back to EMPTY_REGISTRY rather than
        // failing.
        assertSame(ExtensionRegistry.EMPTY_REGISTRY, freshInstance(String.class));
        // Leaves no cached default behind for other tests.
        ExtensionRegistry.defaultInstance = null;
    }

    @Test
    public void aspectRatioPrintsAndCompares() {
        assertEquals("xMidYMid meet", AspectRatio.MEET_CENTERED.toString());
        // A second argument of 1 prints as meet and 2 as slice. NONE has neither and prints null.
        assertEquals("none null", AspectRatio.NONE.toString());
        assertEquals("xMinYMax slice", new AspectRatio(AspectAlign.xMinYMax, 2).toString());
        assertEquals(new AspectRatio(AspectAlign.xMidYMid, 1), AspectRatio.MEET_CENTERED);
        assertNotEquals(new AspectRatio(AspectAlign.xMidYMid, 2), AspectRatio.MEET_CENTERED);
        // An anonymous subclass with the same fields is unequal, so equality needs the exact
        // class.
        assertNotEquals(new AspectRatio(AspectAlign.xMidYMid, 1) { }, AspectRatio.MEET_CENTERED);
    }

    @Test
    public void componentStyleHasItemsOnlyWithRules() {
        var style = new ComponentStyle();
        assertFalse(style.hasItems());
        style.content = new StyleRules();
        assertFalse(style.hasItems());
        style.content.rules = new ArrayList<>();
        assertFalse(style.hasItems());
        style.content.rules.add(new StyleRule());
        // The copy reports items just as the original would now.
        assertTrue(new ComponentStyle(style).hasItems());
    }

    @Test
    public void stringListIteratorsRefuseChanges() {
        var list = new StringList(new ArrayList<>(List.of("a", "b")));
        var it = new StringIterator(list);
        assertEquals("a", it.next());
        assertThrows(UnsupportedOperationException.class, it::remove);
        var li = new StringListIterator(list, 1);
        assertEquals("b", li.next());
        // previous right after next returns that same element, as ListIterator requires.
        assertEquals("b", li.previous());
        assertEquals("a", li.previous());
        assertThrows(UnsupportedOperationException.class, li::remove);
        assertThrows(UnsupportedOperationException.class, () -> li.set("c"));
        assertThrows(UnsupportedOperationException.class, () -> li.add("c"));
        // A non-String fails with ClassCastException before the unsupported-operation check is
        // reached.
        assertThrows(ClassCastException.class, () -> li.add(1));
        // None of the refused calls touched the backing list.
        assertEquals(List.of("a", "b"), list.items);
    }

    static class Holder {
        List<String> names;
    }

    /**
     * getList on a null field creates an empty list and stores it in the field. copyField gives
     * the target its own list holding the source's elements. clearField nulls the field, and a
     * later getList creates a fresh empty list.
     */
    private static void checkListField(UnsafeAccessor accessor, long offset) {
        var source = new Holder();
        List<String> created = accessor.getList(source, offset);
        assertSame(created, source.names);
        created.add("x");
        var target = new Holder();
        accessor.copyField(target, source, offset);
        assertEquals(List.of("x"), target.names);
        assertNotSame(source.names, target.names);
        accessor.clearField(source, offset);
        assertNull(source.names);
        assertTrue(accessor.getList(source, offset).isEmpty());
    }

    @Test
    public void fieldAccessorsWorkOnAListField() throws Exception {
        var field = Holder.class.getDeclaredField("names");
        // Each accessor computes offsets its own way, so each is checked with the offset it
        // returned itself.
        checkListField(UnsafeAccessor.MEMORY_ACCESSOR, ((MemoryFieldAccessor) UnsafeAccessor.MEMORY_ACCESSOR).offsetOf(field));
        checkListField(UnsafeAccessor.FIELD_ACCESSOR, ((ReflectionFieldAccessor) UnsafeAccessor.FIELD_ACCESSOR).offsetOf(field));
    }

    @Test
    public void sinkFactoryMakesSeparateCaches() {
        Supplier<SettingsProvider> provider = () -> AppSettings::new;
        var first = (CachedSink<SettingsProvider>) SinkFactory.create(3, provider);
        var second = (CachedSink<SettingsProvider>) SinkFactory.create(3, provider);
        assertEquals(3, first.cache.type);
        assertNotSame(first.cache, second.cache);
        // Every call builds its own cache, even with the same provider.
        assertSame(SinkFactory.noOpSink, second.sink);
    }

    @Test
    public void callbackDispatcherForwardsToParents() {
        var top = new DialogHost();
        top.dispatcher.callbacks.add(new LifecycleCallback());
        var child = new DialogHost();
        child.parent = new HostFragment(top);
        child.hostCallback = new DialogHost.HostCallback(null);
        var fragment = new HostFragment(child);
        // the parent is always told includeParent=true, so its callbacks do not fail
        child.dispatcher.dispatchStart(fragment, false);
        // attach reads each host's callback on the way up: the parent's is missing
        assertThrows(NullPointerException.class, () -> child.dispatcher.dispatchAttach(fragment, true));
        // With the parent's callback set, the same attach walks up without failing.
        top.hostCallback = new DialogHost.HostCallback(null);
        child.dispatcher.dispatchAttach(fragment, true);
        child.dispatcher.callbacks.add(new LifecycleCallback());
        // Once the child has a callback of its own, stop throws with includeParent=false and
        // passes with true.
        assertThrows(NullPointerException.class, () -> child.dispatcher.dispatchStop(fragment, false));
        child.dispatcher.dispatchStop(fragment, true);
    }
}
