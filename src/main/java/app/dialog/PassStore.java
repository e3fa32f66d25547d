package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The verified password, kept in the SharedPreferences of EpicManager.context so it survives a
 * restart. What was saved is read on first use; a value set before that is kept.
 */
public final class PassStore {

    public final AtomicReference<String> value = new AtomicReference<>();
    private boolean verified;
    private boolean loaded;

    private static SharedPreferences prefs() {
        return EpicManager.context.getSharedPreferences("pass_store", Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        if (loaded)
            return;
        loaded = true;
        SharedPreferences prefs = prefs();
        verified = prefs.getBoolean("verified", false);
        // compareAndSet keeps a value set before the first load; the saved one only fills an empty
        // reference.
        value.compareAndSet(null, prefs.getString("value", null));
    }

    public synchronized void setVerified(boolean verified) {
        load();
        this.verified = verified;
    }

    public synchronized boolean isVerified() {
        load();
        return verified;
    }

    public synchronized void save() {
        load();
        // load() runs first so an untouched store writes the saved flag back, not the default
        // false.
        prefs().edit().putBoolean("verified", verified).putString("value", value.get()).apply();
    }

    public synchronized void clear() {
        // Marking loaded stops a later load from reading back what was just cleared.
        loaded = true;
        verified = false;
        value.set(null);
        prefs().edit().clear().apply();
    }
}
