/*
 * Builds an image button from the program's custom attributes. It clears the default button
 * background, lets the shared binder apply layout and common attributes, and picks a scale type
 * and an image transform. It then loads either a URL-decoded address or Base64 SVG text through
 * ImageLoader, and may start an endless spin.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.net.URLDecoder;

public class ImageButtonView extends ImageButton {

    public ImageButtonView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ImageButtonView(Context context, AttributeSet attributeSet) {
        // The platform constructor receives no attribute set, so all attributes are read through
        // AttrReader in initAttributes.
        super(context, null);
        initAttributes(context, attributeSet);
    }

    public ImageButtonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }


    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Clearing the background resource removes ImageButton's default button background so only
        // the loaded image shows. It runs before binding, so any background the binder sets is not
        // overwritten.
        setBackgroundResource(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);

        String imageUrl = attrReader.getString("Image", null);
        String imageSvg = attrReader.getString("ImageSvg", null);
        // The default is CENTER (ordinal 5). The cases follow ImageView.ScaleType order, for
        // example 1 gives FIT_XY, and numbers outside 0 to 7 leave the scale type unchanged.
        int ordinal = attrReader.getInt("ScaleType", ImageView.ScaleType.CENTER.ordinal());
        switch (ordinal) {
            case 0:
                setScaleType(ScaleType.MATRIX);
                break;
            case 1:
                setScaleType(ScaleType.FIT_XY);
                break;
            case 2:
                setScaleType(ScaleType.FIT_START);
                break;
            case 3:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case 4:
                setScaleType(ScaleType.FIT_END);
                break;
            case 5:
                setScaleType(ScaleType.CENTER);
                break;
            case 6:
                setScaleType(ScaleType.CENTER_CROP);
                break;
            case 7:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
        }
        try {
            ImageTransform imageTransform;
            // Circle wins over Round, and Radius (default 30) is read only when Round applies.
            if (attrReader.getBoolean("Circle", false)) {
                imageTransform = new CircleTransform();
            } else if (attrReader.getBoolean("Round", false)) {
                imageTransform = new RoundedTransform(attrReader.getInt("Radius", 30));
            } else {
                imageTransform = new DefaultTransform(0);
            }
            // A non-null Image is URL-decoded as UTF-8 and used first, otherwise ImageSvg is
            // Base64-decoded and turned into a URI. Any exception while choosing or starting the
            // load is caught, leaving the button without an image.
            ImageLoader.get(getContext()).loadUrl(imageUrl != null ? URLDecoder.decode(imageUrl, "UTF-8") : IOUtils.svgToUri(new String(Base64.decode(imageSvg, Base64.NO_WRAP))))
                    .apply(ImageTransforms.toOptions(imageTransform)).into(this);
        } catch (Exception e) {
        }
        // A linear full turn repeats forever, each taking RotateDuration milliseconds (default
        // 2000).
        if (attrReader.getBoolean("Rotate", false)) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(attrReader.getInt("RotateDuration", 2000));
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }


}
