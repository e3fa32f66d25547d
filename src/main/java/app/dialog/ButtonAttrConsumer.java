package app.dialog;

import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Kind 0 sets the button text; kind 1 shows Base64 SVG text as the left icon.
 */
public final class ButtonAttrConsumer implements Consumer<String> {
    public final ThemeButton view;
    public final int kind;

    public ButtonAttrConsumer(ThemeButton view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(String value) {
        switch (kind) {
            // Only kind 0 sets text; every other kind takes the icon branch.
            case 0:
                view.setText(value);
                break;
            default:
                // As ViewUpdater kind 2: bounds 10 px over the intrinsic size; a bad value leaves
                // the button unchanged.
                try {
                    // The value is Base64 of UTF-8 SVG text; decode and parse failures both land
                    // in the catch.
                    Drawable drawable = ArrayUtils.createDrawable(new String(Base64.decode(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8));
                    // For example, a 24 by 24 icon gets bounds of 34 by 34.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
                    // Only the left slot gets the icon; the top, right and bottom drawables are
                    // cleared.
                    view.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception ignored) {
                }
        }
    }
}
