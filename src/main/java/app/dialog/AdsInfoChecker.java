/*
 * Casts the argument to Message and returns early when its adsInfo is null or empty.
 */
package app.dialog;

import android.text.TextUtils;

import java.util.function.Consumer;

public class AdsInfoChecker implements Consumer {
    @Override
    public void accept(Object o) {
        Message message = (Message) o;
        if (TextUtils.isEmpty(message.adsInfo)) {
            return;
        }
    }
}
