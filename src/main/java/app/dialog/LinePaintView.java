/*
 * Draws a horizontal divider line with an optional label set into it. initAttributes builds the
 * line and text paints from attributes, onMeasure sizes the height to the label or to the stroke,
 * and onDraw breaks the line around the label, which starts paddingLeft from the left edge.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class LinePaintView extends View {

    public Paint linePaint;
    public Paint textPaint;
    public String text;
    public float paddingLeft;

    public LinePaintView(Context context) {
        super(context, null);
        initAttributes(context, null);
    }

    public LinePaintView(Context context, AttributeSet attributeSet) {
        super(context, null, 0);
        initAttributes(context, attributeSet);
    }

    public LinePaintView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        // LineColor and TextColor are read as packed color ints.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(attrReader.getInt("LineColor", Color.BLACK));
        // The default LineWidth is 2dp converted to pixels and then truncated to an int, for
        // example 2 × 2.625 = 5.25, which becomes 5px.
        linePaint.setStrokeWidth(attrReader.getInt("LineWidth", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics())));
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(attrReader.getInt("TextColor", Color.BLACK));
        // The default TextSize is 18dp in pixels, truncated, for example 18 × 3 = 54px at density
        // 3.
        textPaint.setTextSize(attrReader.getInt("TextSize", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics())));
        text = attrReader.getString("Text", null);
        // This gap is kept as float pixels and sets both the length of the left line segment and
        // the x position where the label starts.
        paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    /**
     * WRAP_CONTENT height is the text's height when Text is set, else the line's stroke width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The height is rounded up below, for example with ascent -42.3 and descent 11, the label
        // needs 53.3, so 54px.
        float height = text != null ? metrics.descent - metrics.ascent : linePaint.getStrokeWidth();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    /**
     * The line runs across the view at its vertical middle; Text, from paddingLeft, is centred on
     * the line, which leaves the text's span open.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        if (text == null) {
            canvas.drawLine(0, middle, getWidth(), middle, linePaint);
            return;
        }
        // With a label, the line is drawn as two segments so that none of it crosses the label.
        canvas.drawLine(0, middle, paddingLeft, middle, linePaint);
        // The right segment starts where the label ends, for example with paddingLeft 30 and a
        // label 120 wide, it runs from 150 to the view's width.
        canvas.drawLine(paddingLeft + textPaint.measureText(text), middle, getWidth(), middle, linePaint);
        // Offsetting the baseline by half of ascent plus descent centers the glyph box on the
        // line. For example, with middle 40, ascent -42 and descent 11, the baseline is 40 + 15.5
        // = 55.5.
        canvas.drawText(text, paddingLeft, middle - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
