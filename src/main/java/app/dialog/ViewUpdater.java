/*
 * Applies one value to a ThemeEditText, and the kind fixed at construction chooses which attribute
 * it sets. Each instance serves a single attribute, so a caller keeps one updater per kind and
 * feeds it values. The value must have the type that kind expects, or the cast throws.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class ViewUpdater implements Consumer {
    public final ThemeEditText view;
    /**
     * 0 sets text, 1 hint, 2 and 3 the left and right icons, 4 multi-line, 5 input type and 6
     * password masking; any other number sets the type.
     */
    public final int kind;
    public ViewUpdater(ThemeEditText view, int kind) {
        this.kind = kind;
        this.view = view;
    }
    // applies one attribute value to the edit text, the attribute is chosen by kind
    @Override
    public final void accept(Object value) {
        switch(this.kind) {
            case 0:
                this.view.setText((String)value);
                break;
            case 1:
                this.view.setHint((String)value);
                break;
            case 2:
                // value is a Base64 encoded drawable source, shown on the left
                try {
                    // A bad Base64 string or a failed drawable is swallowed by the catch and
                    // leaves the view as it was.
                    Drawable drawable = ArrayUtils.createDrawable(new String(Base64.decode(((String)value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
                    // setCompoundDrawables uses the drawable's bounds as given, so they are set
                    // here, 10 pixels larger than the intrinsic width and height.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
                    this.view.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                // value is a Base64 encoded drawable source, shown on the right
                try {
                    Drawable drawable = ArrayUtils.createDrawable(new String(Base64.decode(((String)value).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);
                    this.view.setCompoundDrawables(null, null, drawable, null);
                } catch (Exception ignored) {
                }
                break;
            case 4:
                // Only true changes the view; false leaves the current line settings as they are.
                if ((Boolean)value) {
                    this.view.setSingleLine(false);
                    this.view.setLines(Integer.MAX_VALUE);
                    this.view.setMaxLines(Integer.MAX_VALUE);
                    this.view.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    this.view.setGravity(Gravity.START | Gravity.TOP);
                }
                break;
            case 5:
                // keep the input type of a multi line field
                if ((this.view.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0) {
                    // The order of calls matters here. If kind 4 already set the multi-line flag,
                    // a later value such as TYPE_CLASS_NUMBER is dropped. If the value comes
                    // before kind 4, kind 4's input type overwrites it.
                    this.view.setInputType((Integer)value);
                }
                break;
            case 6:
                // true masks the text as password dots, and false shows it in plain form.
                this.view.setTransformationMethod(((Boolean)value) ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                break;
            default:
                this.view.setType((InputType)value);
        }
    }
}
