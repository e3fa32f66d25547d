package app.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * FrameLayout drawn as a card: a white rounded background whose radius, elevation and colour
 * DialogBuilder sets from the config by tag.
 */
public class ThemeCardView extends FrameLayout {
    /**
     * Kept as a field so the setters below change the background that is already in place.
     */
    public final GradientDrawable cardBackground = new GradientDrawable();

    public ThemeCardView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ThemeCardView(Context context, AttributeSet attributeSet) {
        // The attribute set is not passed to the superclass; attributes are applied only through
        // initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ThemeCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        // Set after ViewAttrBinder.bind, and setBackground replaces any background set before, so
        // the card always starts white and rectangular.
        cardBackground.setShape(GradientDrawable.RECTANGLE);
        cardBackground.setColor(Color.WHITE);
        setBackground(cardBackground);
    }

    /** Corner radius in px. */
    public float getRadius() {
        return cardBackground.getCornerRadius();
    }

    public void setRadius(float radius) {
        // One radius for all four corners.
        cardBackground.setCornerRadius(radius);
    }

    public float getCardElevation() {
        // Plain view elevation; there is no separate card elevation.
        return getElevation();
    }

    public ColorStateList getCardBackgroundColor() {
        // GradientDrawable.getColor needs API 24 and gives the solid colour as a ColorStateList.
        return cardBackground.getColor();
    }

    public void setCardBackgroundColor(int color) {
        cardBackground.setColor(color);
    }
}
