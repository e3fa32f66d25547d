/*
 * Single-method callback that accepts one value of type O and returns nothing.
 */
package app.dialog;

import android.annotation.SuppressLint;

public interface ValueConsumer<O> {
    void accept(@SuppressLint({"UnknownNullness"}) O obj);
}
