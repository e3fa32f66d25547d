package app.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks the registration code of the local card dialog. A code reads
 * {@code <expiryMillis>:<hex HMAC-SHA256 keyed with secretKey over ANDROID_ID + ":" + expiryMillis>}.
 * A valid code with an expiry still ahead stores expiry_time and closes the dialog's overlay;
 * anything else shows a toast and stores nothing.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final EditText input;
    public final Activity activity;
    public final String secretKey;
    public final ViewGroup host;
    public final SharedPreferences.Editor editor;

    public ConfirmClickListener(EditText input, Activity activity, String secretKey, ViewGroup host, SharedPreferences.Editor editor) {
        this.input = input;
        this.activity = activity;
        this.secretKey = secretKey;
        this.host = host;
        this.editor = editor;
    }

    @Override
    public final void onClick(View sender) {
        // Only the spaces around the code are dropped; inner spaces make it fail.
        long expiry = expiryOf(input.getText().toString().trim());
        // An expiry equal to now, or 0 from a bad code, is refused.
        if (expiry > System.currentTimeMillis()) {
            // apply saves in the background; the overlay closes without waiting.
            editor.putLong("expiry_time", expiry).apply();
            UiUtils.closeOverlay(sender);
        } else {
            Toast.makeText(activity, "注册码无效", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The expiry the code carries when its signature matches this device, else 0.
     */
    public long expiryOf(String code) {
        int colon = code.indexOf(':');
        // No colon, or a colon at the start, leaves no expiry digits.
        if (colon <= 0)
            return 0;
        try {
            // Text that is not a long throws and ends in 0.
            long expiry = Long.parseLong(code.substring(0, colon));
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The parsed number is signed again, so "0042:…" is checked as "42", not as typed.
            byte[] digest = mac.doFinal((deviceId + ":" + expiry).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte, so a 32-byte digest gives 64 characters.
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            // Lower-cased so a signature in upper-case hex matches too.
            byte[] given = code.substring(colon + 1).toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8);
            // Arrays of different lengths compare unequal, so a cut-off signature never matches.
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8), given) ? expiry : 0;
        } catch (Exception e) {
            // A missing algorithm and an unparsable number both end here with 0.
            return 0;
        }
    }
}
