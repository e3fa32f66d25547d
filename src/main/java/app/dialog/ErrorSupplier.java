package app.dialog;

import java.util.function.Supplier;

/**
 * Exceptions for missing values that NullMessageSupplier has no message for. Like it, get returns
 * a new exception and the caller throws it.
 */
public final class ErrorSupplier {
    /**
     * Each get builds a fresh exception, so its stack trace shows where orElseThrow ran, not where
     * the supplier was declared.
     */
    public static final Supplier<RuntimeException> noNetworkEventType = () -> new RuntimeException("no_network_event_type is null");
    public static final Supplier<RuntimeException> confirmEnable = () -> new RuntimeException("confirm_enable is null");
    public static final Supplier<RuntimeException> extraEnable = () -> new RuntimeException("extra_enable is null");
    public static final Supplier<RuntimeException> cancelable = () -> new RuntimeException("cancelable is null");
    public static final Supplier<RuntimeException> missingTag = () -> new RuntimeException("tag is null");
    public static final Supplier<RuntimeException> missingStyle = () -> new RuntimeException("style is null");
}
