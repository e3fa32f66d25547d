/*
 * Builds, on demand, the exception for a required value that is missing, so each constant can
 * serve wherever a Supplier<RuntimeException> is taken. get switches on kind and constructs a
 * fresh exception whose message names the missing field. Kinds 12 to 17 and 22 to 27 give
 * android.util.AndroidRuntimeException, and all other kinds give a plain RuntimeException. Each
 * call makes a new object, so its stack trace records where get ran.
 */
package app.dialog;

import android.util.AndroidRuntimeException;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public final class NullMessageSupplier implements Supplier<RuntimeException> {

    public static final NullMessageSupplier NO_NETWORK_EVENT_VALUE_MISSING = new NullMessageSupplier(0);

    public static final NullMessageSupplier CLOSE_MISSING = new NullMessageSupplier(1);

    public static final NullMessageSupplier SECRET_KEY_MISSING = new NullMessageSupplier(2);

    /**
     * TITLE_MISSING and TITLE_MISSING_2 produce the same class and message, so the two cannot be
     * told apart from the exception alone.
     */
    public static final NullMessageSupplier TITLE_MISSING = new NullMessageSupplier(3);

    /**
     * Likewise, MSG_MISSING and MSG_MISSING_2 match, as do the CANCEL_TEXT and CONFIRM_TEXT pairs.
     */
    public static final NullMessageSupplier MSG_MISSING = new NullMessageSupplier(4);

    public static final NullMessageSupplier TITLE_MISSING_2 = new NullMessageSupplier(5);

    public static final NullMessageSupplier CANCEL_TEXT_MISSING = new NullMessageSupplier(6);

    public static final NullMessageSupplier CONFIRM_TEXT_MISSING = new NullMessageSupplier(7);

    public static final NullMessageSupplier EXTRA_TEXT_MISSING = new NullMessageSupplier(8);

    public static final NullMessageSupplier MSG_MISSING_2 = new NullMessageSupplier(9);

    public static final NullMessageSupplier CANCEL_TEXT_MISSING_2 = new NullMessageSupplier(10);

    public static final NullMessageSupplier CONFIRM_TEXT_MISSING_2 = new NullMessageSupplier(11);

    /**
     * HEARTBEAT_TIME_MISSING and HEARTBEAT_TIME_MISSING_2 (kinds 12 and 22) both give
     * AndroidRuntimeException with the same message, and the HEARTBEAT_EVENT pair (13 and 23)
     * match the same way.
     */
    public static final NullMessageSupplier HEARTBEAT_TIME_MISSING = new NullMessageSupplier(12);

    public static final NullMessageSupplier HEARTBEAT_EVENT_MISSING = new NullMessageSupplier(13);

    public static final NullMessageSupplier PASS_TYPE_MISSING = new NullMessageSupplier(14);

    public static final NullMessageSupplier PASS_MISSING = new NullMessageSupplier(15);

    /**
     * Six constants (kinds 16, 17 and 24 to 27) all yield an AndroidRuntimeException reading
     * "heartbeat_event_value is null".
     */
    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING = new NullMessageSupplier(16);

    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING_2 = new NullMessageSupplier(17);

    /**
     * The EXTRA_EVENT_TYPE pair (18, 20) and the EXTRA_EVENT_VALUE pair (19, 21) give plain
     * RuntimeException with matching messages.
     */
    public static final NullMessageSupplier EXTRA_EVENT_TYPE_MISSING = new NullMessageSupplier(18);

    public static final NullMessageSupplier EXTRA_EVENT_VALUE_MISSING = new NullMessageSupplier(19);

    public static final NullMessageSupplier EXTRA_EVENT_TYPE_MISSING_2 = new NullMessageSupplier(20);

    public static final NullMessageSupplier EXTRA_EVENT_VALUE_MISSING_2 = new NullMessageSupplier(21);

    public static final NullMessageSupplier HEARTBEAT_TIME_MISSING_2 = new NullMessageSupplier(22);

    public static final NullMessageSupplier HEARTBEAT_EVENT_MISSING_2 = new NullMessageSupplier(23);

    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING_3 = new NullMessageSupplier(24);

    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING_4 = new NullMessageSupplier(25);

    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING_5 = new NullMessageSupplier(26);

    public static final NullMessageSupplier HEARTBEAT_EVENT_VALUE_MISSING_6 = new NullMessageSupplier(27);

    public static final NullMessageSupplier HOOK_INFO_MISSING = new NullMessageSupplier(28);

    public static final NullMessageSupplier HOOK_FRAME_MISSING = new NullMessageSupplier(29);

    /**
     * Fixed at construction and selects the branch in get. Any kind outside 0 to 28, such as 29 or
     * -1, reaches default and yields "hook_frame is null".
     */
    public final int kind;

    public NullMessageSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing is thrown here; get only constructs and returns the exception, and the caller
     * decides whether to throw it.
     */
    @Override
    public final RuntimeException get() {
        // Most cases read DialogEventHandler.scheduler first, which makes sure DialogEventHandler is initialized.
        switch (this.kind) {
            case 0: {
                // Reading a non-constant static field forces its class to initialize, so only the
                // read matters here. Dropping it would skip that step for this kind.
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("no_network_event_value is null");
            }
            case 1: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("close is null");
            }
            case 2: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("secret_key is null");
            }
            case 3: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("title is null");
            }
            case 4: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("msg is null");
            }
            case 5: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("title is null");
            }
            case 6: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("cancel_text is null");
            }
            case 7: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("confirm_text is null");
            }
            case 8: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("extra_text is null");
            }
            case 9: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("msg is null");
            }
            case 10: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("cancel_text is null");
            }
            case 11: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("confirm_text is null");
            }
            case 12: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                // From kind 12 the class becomes AndroidRuntimeException. It is a RuntimeException
                // subclass, so a catch of RuntimeException still covers it. Kinds 18 to 21 switch
                // back to plain RuntimeException.
                return new AndroidRuntimeException("heartbeat_time is null");
            }
            case 13: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event is null");
            }
            case 14: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("pass_type is null");
            }
            case 15: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("pass is null");
            }
            case 16: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            case 17: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            case 18: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("extra_event_type is null");
            }
            case 19: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("extra_event_value is null");
            }
            case 20: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("extra_event_type is null");
            }
            case 21: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new RuntimeException("extra_event_value is null");
            }
            case 22: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_time is null");
            }
            case 23: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event is null");
            }
            case 24: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            case 25: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            case 26: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            case 27: {
                ScheduledExecutorService executor = DialogEventHandler.scheduler;
                return new AndroidRuntimeException("heartbeat_event_value is null");
            }
            // Kinds 28 and above do not read DialogEventHandler.scheduler.
            case 28:
                return new RuntimeException("hookInfo is null");
            // Reached by kind 29 (HOOK_FRAME_MISSING) and by every kind that no case names.
            default:
                return new RuntimeException("hook_frame is null");
        }
    }
}
