package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The verified card and the server's token for it, kept in the SharedPreferences of
 * EpicManager.context so they survive a restart. What was saved is read on first use; values set
 * before that are kept.
 */
public final class CardStore {

    public final AtomicReference<String> card = new AtomicReference<>();
    public final AtomicReference<String> token = new AtomicReference<>();
    /**
     * Guarded by the instance lock; set by both load and clear.
     */
    private boolean loaded;

    private static SharedPreferences prefs() {
        // EpicManager.context must be set before the first read, save or clear.
        return EpicManager.context.getSharedPreferences("card_store", Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        if (loaded)
            return;
        loaded = true;
        SharedPreferences prefs = prefs();
        // A missing saved value leaves the field null.
        card.compareAndSet(null, prefs.getString("card", null));
        token.compareAndSet(null, prefs.getString("token", null));
    }

    public String getCard() {
        load();
        return card.get();
    }

    public String getToken() {
        load();
        return token.get();
    }

    public synchronized void save() {
        load();
        // apply writes in the background; a null value removes that key.
        prefs().edit().putString("card", card.get()).putString("token", token.get()).apply();
    }

    public synchronized void clear() {
        // Marked loaded so a later get does not read the old values back in.
        loaded = true;
        card.set(null);
        token.set(null);
        prefs().edit().clear().apply();
    }
}
