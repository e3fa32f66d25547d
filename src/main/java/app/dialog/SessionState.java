package app.dialog;

/**
 * Records that the user has acted on a dialog in this session.
 */
public final class SessionState {

    public static final SessionState INSTANCE = new SessionState();

    /**
     * volatile, so a value set on one thread is seen by the others.
     */
    public volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
