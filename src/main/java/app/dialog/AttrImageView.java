/*
 * Builds an image view from the program's custom attributes. The shared binder applies layout and
 * common attributes first, then the view picks a scale type, an image transform and a source, and
 * hands them to ImageLoader. The source is the application's own icon, a URL-encoded address, or
 * Base64 SVG text turned into a URI. Load failures are caught and logged so construction still
 * completes, and an optional endless spin can be started at the end.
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

public class AttrImageView extends ImageView {

    public AttrImageView(Context context) {
        this(context, null, 0);
    }

    public AttrImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AttrImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The platform constructor receives no attribute set, so every attribute this view uses is
        // read through AttrReader in initAttributes.
        super(context, null, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        AttrReader attrReader = new AttrReader(context, attributeSet);
        ViewAttrBinder.bind(this, params, attrReader);
        String imageUrl = attrReader.getString("Image", null);
        String imageSvg = attrReader.getString("ImageSvg", null);
        // ScaleType is read as an ImageView.ScaleType ordinal with CENTER (5) as the default. The
        // switch maps 0 to 7 in enum order, for example 6 to CENTER_CROP, and any other number
        // leaves the current scale type as it is.
        int ordinal = attrReader.getInt("ScaleType", ImageView.ScaleType.CENTER.ordinal());
        switch (ordinal) {
            case 0:
                setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case 1:
                setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case 2:
                setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 3:
                setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 6:
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
        }
        try {
            ImageTransform imageTransform;
            // Circle takes priority over Round, so Radius (default 30) only matters when Round is
            // set and Circle is not.
            if (attrReader.getBoolean("Circle", false)) {
                imageTransform = new CircleTransform();
            } else if (attrReader.getBoolean("Round", false)) {
                imageTransform = new RoundedTransform(attrReader.getInt("Radius", 30));
            } else {
                imageTransform = new DefaultTransform(0);
            }
            // The marker is compared ignoring case, so it loads the icon the package manager
            // reports for this application instead of treating the value as a URL.
            if (!TextUtils.isEmpty(imageUrl) && "to:applicationIcon".equalsIgnoreCase(imageUrl)) {
                ImageLoader.get(getContext())
                        .loadDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()))
                        .apply(ImageTransforms.toOptions(imageTransform)).into(this);
            } else {
                // A non-null Image is URL-decoded as UTF-8 and used first. Otherwise ImageSvg is
                // Base64-decoded to text and converted by IOUtils.svgToUri. With neither attribute
                // set, the decode step throws and the catch below logs it.
                ImageLoader.get(getContext()).loadUrl(imageUrl != null ? URLDecoder.decode(imageUrl, "UTF-8") : IOUtils.svgToUri(new String(Base64.decode(imageSvg, Base64.NO_WRAP))))
                        .apply(ImageTransforms.toOptions(imageTransform)).into(this);
            }
        } catch (Exception e) {
            Log.w("AttrImageView", "Image not loaded: " + e);
        }
        // Rotate starts a linear 0 to 360 degree rotation that restarts from zero forever. Each
        // turn takes RotateDuration milliseconds (default 2000), so the speed stays constant.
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
