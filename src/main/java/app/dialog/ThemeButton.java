/*
 * Styled button built from custom attributes. Text and a prefix SVG are passed to
 * ButtonAttrConsumer only when present, and a Type code picks a base color. Round, Ghost, Radius
 * and the border attributes then shape a GradientDrawable background and choose the text color.
 * ClickType and ClickBindInputKey are stored for other code to read through the getters.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Optional;

public class ThemeButton extends Button {

    /**
     * DEFAULT is Type code 0, which selects the white base color.
     */
    public static final int DEFAULT = 0;
    public int clickType;
    /**
     * The key is null when ClickBindInputKey is not set.
     */
    public String clickBindInputKey;

    public ThemeButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ThemeButton(Context context, AttributeSet attributeSet) {
        // The platform constructor gets no attribute set, so AttrReader reads all attributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ThemeButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }


    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        // The consumer with code 0 runs only when Text is set, and the one with code 1 runs only
        // when PrefixSvg is set.
        Optional.ofNullable(attrReader.getString("Text", null))
                .ifPresent(new ButtonAttrConsumer(this, 0));

        Optional.ofNullable(attrReader.getString("PrefixSvg", null))
                .ifPresent(new ButtonAttrConsumer(this, 1));

        boolean isRound = attrReader.getBoolean("Round",false);
        boolean isGhost = attrReader.getBoolean("Ghost",false);
        int roundRadius = attrReader.getInt("Radius",4);
        int borderWidth = attrReader.getInt("BorderWidth", 0);
        int borderColor = attrReader.getInt("BorderColor", 0xFF000000);
        final int textColor = attrReader.getInt("TextColor",0xFF000000);
        final int type = attrReader.getInt("Type", DEFAULT);
        // Type codes 0 to 5 select fixed colors, and any other code gets the same white as 0.
        final int baseColor = switch (type) {
            case 0 -> Color.parseColor("#ffffff");
            case 1 -> Color.parseColor("#3f96ff");
            case 2 -> Color.parseColor("#53c41a");
            case 3 -> Color.parseColor("#ff4c4f");
            case 4 -> Color.parseColor("#fbad15");
            case 5 -> Color.parseColor("#1678ff");
            default -> Color.parseColor("#ffffff");
        };
        int finalRadius = isRound ? roundRadius : 0;
        // Ghost gives a transparent fill, with the border and text in the base color, so
        // BorderColor and TextColor are ignored. For example, Type 3 with Ghost gives a red
        // outline and red text over no fill.
        int finalBorderColor = isGhost ? baseColor : borderColor;
        int finalBackgroundColor = isGhost ? Color.TRANSPARENT : baseColor;
        float density = context.getResources().getDisplayMetrics().density;
        // Radius and BorderWidth are in dp, for example Radius 4 at density 3 gives 12px. Without
        // Round, the corners stay square.
        int radiusPx = Math.round(finalRadius * density);
        int borderWidthPx = Math.round(borderWidth * density);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(finalBackgroundColor); 
        gradientDrawable.setCornerRadius(radiusPx);
        // A BorderWidth of 0 gives a zero-width stroke, so no border shows.
        gradientDrawable.setStroke(borderWidthPx, finalBorderColor);
        this.setBackground(gradientDrawable);
        if (isGhost) {
            setTextColor(baseColor);
        } else {
            setTextColor(textColor);
        }
        this.clickType = attrReader.getInt("ClickType",0);
        this.clickBindInputKey = attrReader.getString("ClickBindInputKey", null);
    }

    public String getClickBindInputKey() {
        return clickBindInputKey;
    }

    public int getClickType() {
        return clickType;
    }
}
