/*
 * Builds an image view from the program's custom attributes, cropping to fill by default. After
 * the shared binder applies layout and common attributes, it picks a scale type. It calls
 * ImageLoader only when an Image or ImageSvg value is present, applying a circle, rounded or
 * default transform, and logs failures instead of throwing. An optional endless spin is started
 * last.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.net.URLDecoder;

public class ImageLoadView extends ImageView {


    public ImageLoadView(Context context) {
        this(context, null, 0);
    }

    public ImageLoadView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ImageLoadView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The platform constructor gets no attribute set, so AttrReader in initAttributes is the
        // only reader of attributes.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        String imageUrl = attrReader.getString("Image", null);
        String imageSvg = attrReader.getString("ImageSvg", null);
        // The default here is CENTER_CROP (ordinal 6). Values 0 to 7 map in enum order, and others
        // keep the current scale type.
        int ordinal = attrReader.getInt("ScaleType", ScaleType.CENTER_CROP.ordinal());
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
        // Loading is skipped when both attributes are null or empty, so a view without an image
        // makes no loader call and logs nothing.
        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(imageSvg)) {
            try {
                ImageTransform imageTransform;
                // Circle wins over Round, and Round uses Radius with a default of 30.
                if (attrReader.getBoolean("Circle", false)) {
                    imageTransform = new CircleTransform();
                } else if (attrReader.getBoolean("Round", false)) {
                    imageTransform = new RoundedTransform(attrReader.getInt("Radius", 30));
                } else {
                    imageTransform = new DefaultTransform(0);
                }
                // A non-null Image is URL-decoded as UTF-8 and preferred, otherwise the Base64
                // ImageSvg text is decoded and converted by IOUtils.svgToUri.
                ImageLoader.get(getContext()).loadUrl(imageUrl != null ? URLDecoder.decode(imageUrl, "UTF-8") : IOUtils.svgToUri(new String(Base64.decode(imageSvg, Base64.NO_WRAP))))
                        .apply(ImageTransforms.toOptions(imageTransform)).into(this);
            } catch (Exception e) {
                Log.w("ImageLoadView", "Image not loaded: " + e);
            }
        }
        // Rotation runs 0 to 360 degrees linearly, restarting forever, one turn per RotateDuration
        // milliseconds (default 2000).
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
