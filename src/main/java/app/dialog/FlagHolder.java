package app.dialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Guard flag raised when an extra link or a no-network link has been opened.
 */
public final class FlagHolder {

    public static final FlagHolder INSTANCE = new FlagHolder();

    /**
     * Starts false; being held by the singleton, one flag is shared across the process.
     */
    public final AtomicBoolean flag = new AtomicBoolean();
}
