/*
 * Single-line themed text field configured from custom attributes. ViewUpdater applies the value,
 * placeholder, icons, multiline, input type, password mode and input kind, and a rounded border is
 * drawn only when BorderWidth is positive. For the Color kind, a numeric value tints the text,
 * fields with a compound icon become non-editable with taps over the icons consumed, and plain
 * fields get focus and click listeners. Every Color field also gets an InputWatcher, and the
 * accessors read and write the text, text color and kind.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Optional;

public class ThemeEditText extends EditText {
    public static final int DEFAULT = 0;
    /**
     * The switch at the end of initAttributes reads this kind, and setType writes it.
     */
    public InputType type;
    public ThemeEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ThemeEditText(Context context, AttributeSet attributeSet) {
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ThemeEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Setting single-line first makes one line the default before the Multiline updater runs.
        setSingleLine();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        // Updaters 0 and 1 run only when Value or PlaceholderText are set, and 2 and 3 only when
        // the SVG attributes are set.
        Optional.ofNullable(attrReader.getString("Value", null))
                .ifPresent(new ViewUpdater(this, 0));

        Optional.ofNullable(attrReader.getString("PlaceholderText", null))
                .ifPresent(new ViewUpdater(this, 1));

        int borderWidth = attrReader.getInt("BorderWidth",0);
        int borderColor = attrReader.getInt("BorderColor", 0xFF000000);
        boolean isRound = attrReader.getBoolean("Round",false);
        int roundRadius = attrReader.getInt("Radius",4);

        Optional.ofNullable(attrReader.getString("PrefixSvg",null))
                .ifPresent(new ViewUpdater(this, 2));

        Optional.ofNullable(attrReader.getString("SuffixSvg",null))
                .ifPresent(new ViewUpdater(this, 3));

        // Optional.of is never empty, so updaters 4 to 7 always run with the read or default
        // value. InputType defaults to 1, and Type defaults to None's code 0.
        Optional.of(attrReader.getBoolean("Multiline",false))
                .ifPresent(new ViewUpdater(this, 4));

        Optional.of(attrReader.getInt("InputType", 1))
                .ifPresent(new ViewUpdater(this, 5));

        Optional.of(attrReader.getBoolean("UseSystemPassword",false))
                .ifPresent(new ViewUpdater(this, 6));

        // Unknown Type codes resolve to None, which gets no special handling below.
        Optional.of(InputType.getType(attrReader.getInt("Type", InputType.None.getType())))
                .ifPresent(new ViewUpdater(this, 7));

        // For example, BorderWidth 1 at density 2.5 gives Math.round(2.5) = 3px. With BorderWidth
        // 0, the background is left as the binder set it.
        if (borderWidth > 0) {
            int finalRadius = isRound ? roundRadius : 0;
            float density = context.getResources().getDisplayMetrics().density;
            int radiusPx = Math.round(finalRadius * density);
            int borderWidthPx = Math.round(borderWidth * density);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.TRANSPARENT);
            gradientDrawable.setCornerRadius(radiusPx);
            gradientDrawable.setStroke(borderWidthPx, borderColor);
            setBackground(gradientDrawable);
        }
        // Only Color has a branch here, and None leaves the field as configured above.
        switch (type) {
            case Color -> {
                // Numeric text is parsed as a packed color int, for example "255" gives
                // 0x000000FF, whose alpha is zero.
                if (NumericUtils.isNumeric(getText().toString())) {
                    setTextColor(Integer.parseInt(getText().toString()));
                }
                boolean hasDrawable = false;
                // getCompoundDrawables returns the left, top, right and bottom icons, and a
                // non-null entry in any slot counts.
                Drawable[] drawables = getCompoundDrawables();
                for (Drawable drawable : drawables) {
                    if (drawable != null) {
                        hasDrawable = true;
                        break;
                    }
                }
                if (hasDrawable) {
                    // On ACTION_UP, the listener returns true to consume the tap inside the left
                    // icon zone, where x ≤ paddingLeft + icon width (for example 16 + 48 = 64), or
                    // inside the right zone, where x ≥ width − paddingRight − icon width. Every
                    // other event returns false and reaches the EditText, and top and bottom icons
                    // are not checked.
                    setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Drawable[] compoundDrawables = getCompoundDrawables();
                            Drawable leftDrawable = compoundDrawables[0];
                            Drawable rightDrawable = compoundDrawables[2];
                            if (leftDrawable != null) {
                                int leftIconWidth = leftDrawable.getBounds().width();
                                if (event.getX() <= getPaddingLeft() + leftIconWidth) {
                                    return true;
                                }
                            }
                            if (rightDrawable != null) {
                                int rightIconWidth = rightDrawable.getBounds().width();
                                if (event.getX() >= getWidth() - getPaddingRight() - rightIconWidth) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    });
                    // With focus and the key listener removed, the text cannot be typed and
                    // changes only through setValue or setText.
                    setFocusable(false);
                    setFocusableInTouchMode(false);
                    setKeyListener(null);
                } else {
                    // Plain Color fields get a focus-change listener with code 2 and a click
                    // listener with code 5 in place of the touch handling.
                    setOnFocusChangeListener(new FocusChangeListener(this, 2));
                    setOnClickListener(new ClickListener(this, 5));
                }
                // The InputWatcher is added in both branches.
                addTextChangedListener(new InputWatcher(this));
                // Color values are entered as numbers on one line, overriding earlier Multiline
                // and InputType settings. Not with icons: setInputType would bring back a key
                // listener and focus.
                if (!hasDrawable) setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                setSingleLine(true);
                setMaxLines(1);
            }
        }
    }

    public String getValue() {
        // Returns the current text as a String, or null only when getText() returns null.
        return getText() != null ? getText().toString() : null;
    }

    public void setValue(String value) {
        setText(value);
    }

    public void setColor(int color) {
        // Changes only the text color, not the stored value.
        setTextColor(color);
    }

    public void setType(InputType type) {
        this.type = type;
    }

    public InputType getType() {
        return type;
    }
}
