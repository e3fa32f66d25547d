package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Request builder that loads one image into an ImageView once the view's size is known (ViewTarget)
 * and decodes it at that size (ImageDecodeListener). Local sources are decoded at once; http(s)
 * addresses are fetched and decoded on a worker thread and shown on the main thread. A load that
 * fails leaves the view as it was.
 */
public final class ImageLoader {
    /**
     * Must match the prefix IOUtils.svgToUri writes, or its URIs are parsed as plain Uris.
     */
    public static final String SVG_URI_PREFIX = "data:image/svg+xml;base64,";
    /**
     * With the file scheme, marks an asset; the rest of the path is the name inside the assets.
     */
    public static final String ASSET_PATH_PREFIX = "/android_asset/";

    public final Context context;
    public final OptionBag options = new OptionBag();
    /**
     * byte[], Uri, File, String or Drawable.
     */
    public Object model;
    public boolean gif;
    /**
     * On by default, but a fade happens only when a CROSS_FADE option is set.
     */
    public boolean animate = true;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Same as with; each call gives a new, independent request.
     */
    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    /**
     * An animated image stays animated and is started; no transform applies.
     */
    public ImageLoader asGif() {
        gif = true;
        return this;
    }

    /**
     * A still bitmap (an animation's first frame), which the transform applies to.
     */
    public ImageLoader asBitmap() {
        gif = false;
        return this;
    }

    public ImageLoader load(byte[] bytes) {
        model = bytes;
        return this;
    }

    /**
     * file:///android_asset/… reads the app's assets; other Uris go through the content resolver.
     */
    public ImageLoader load(Uri uri) {
        model = uri;
        return this;
    }

    public ImageLoader load(File file) {
        model = file;
        return this;
    }

    /**
     * An http(s) address, a data:image/svg+xml;base64 URI, an absolute file path or any other Uri.
     */
    public ImageLoader load(String address) {
        model = address;
        return this;
    }

    public ImageLoader loadUrl(String address) {
        return load(address);
    }

    /**
     * A BitmapDrawable gets the transform; another drawable is shown as it is unless a Circle or
     * Round transform is set, which draws it into a bitmap first.
     */
    public ImageLoader loadDrawable(Drawable drawable) {
        model = drawable;
        return this;
    }

    public ImageLoader apply(OptionBag bag) {
        options.values.putAll(bag.values);
        return this;
    }

    /**
     * Skips the cross-fade: the view gets the plain result.
     */
    public ImageLoader dontAnimate() {
        animate = false;
        return this;
    }

    public ImageLoader scaleType(ImageScaleType scaleType) {
        options.set(ImageScaleType.OPTION, scaleType);
        return this;
    }

    public void into(ImageView view) {
        // Nothing loads until ViewTarget reports a size; a side may be Integer.MIN_VALUE when the
        // view gives none.
        new ViewTarget(view).addCallback((width, height) -> start(view, width, height));
    }

    private void start(ImageView view, int width, int height) {
        // Only http(s) leaves the calling thread; files, assets, bytes and data URIs decode where
        // into was called.
        if (isHttp(model)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // A new thread per request; the result is posted back because a view may only change
            // on the main thread. A failure shows nothing.
            new Thread(() -> {
                Drawable result = loadOrNull(width, height);
                if (result != null) {
                    mainHandler.post(() -> show(view, result));
                }
            }, "ImageLoader").start();
        } else {
            Drawable result = loadOrNull(width, height);
            if (result != null) {
                show(view, result);
            }
        }
    }

    private static boolean isHttp(Object model) {
        return model instanceof String
                && (((String) model).startsWith("http://") || ((String) model).startsWith("https://"));
    }

    /**
     * Only IOException and IllegalArgumentException are caught; other runtime errors reach the
     * caller or the worker thread.
     */
    private Drawable loadOrNull(int width, int height) {
        try {
            return load(width, height);
        } catch (IOException | IllegalArgumentException e) {
            // Unreadable, missing or undecodable sources and failed downloads all end here.
            Log.w("ImageLoader", "Image not loaded: " + e);
            return null;
        }
    }

    private Drawable load(int width, int height) throws IOException {
        Object source = model;
        if (source instanceof Drawable) {
            return transformed((Drawable) source, width, height);
        }
        if (source instanceof String) {
            String address = (String) source;
            if (address.startsWith(SVG_URI_PREFIX)) {
                byte[] svg = Base64.decode(address.substring(SVG_URI_PREFIX.length()), Base64.NO_WRAP);
                return transformed(ArrayUtils.createDrawable(new String(svg, StandardCharsets.UTF_8)), width, height);
            }
            // A string starting with / is a file path; anything else that is not http(s) is parsed
            // as a Uri.
            source = isHttp(address) ? fetch(address) : address.startsWith("/") ? new File(address) : Uri.parse(address);
        }
        if (source instanceof File) {
            // Read fully into memory, then decoded from the bytes like a byte[] model.
            source = Files.readAllBytes(((File) source).toPath());
        }
        ImageDecoder.Source decoderSource;
        if (source instanceof byte[]) {
            decoderSource = ImageDecoder.createSource(ByteBuffer.wrap((byte[]) source));
        } else {
            // Only a Uri may reach this point.
            Uri uri = (Uri) source;
            String path = uri.getPath();
            if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PATH_PREFIX)) {
                decoderSource = ImageDecoder.createSource(context.getAssets(), path.substring(ASSET_PATH_PREFIX.length()));
            } else {
                decoderSource = ImageDecoder.createSource(context.getContentResolver(), uri);
            }
        }
        ImageDecodeListener listener = new ImageDecodeListener(width, height, options);
        // Only a still bitmap gets the transform; the gif path returns the drawable unchanged.
        if (!gif) {
            return transformed(ImageDecoder.decodeBitmap(decoderSource, listener));
        }
        Drawable drawable = ImageDecoder.decodeDrawable(decoderSource, listener);
        // Only an animated result is started; a still image decoded as gif is returned as it is.
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).start();
        }
        return drawable;
    }

    private Drawable transformed(Bitmap bitmap) {
        // Without a TRANSFORM option the decoded bitmap is shown as it is.
        ImageTransform transform = options.get(ImageTransforms.TRANSFORM);
        return new BitmapDrawable(context.getResources(), transform == null ? bitmap : transform.transform(bitmap));
    }

    /**
     * A drawable that is not a bitmap is drawn whole into a bitmap only when a Circle or Round
     * transform is set. The bitmap is the drawable's own size scaled to the requested one the way
     * a decoded image is (ImageScaleType); a side the view does not give keeps its own size.
     */
    private Drawable transformed(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return transformed(((BitmapDrawable) drawable).getBitmap());
        }
        ImageTransform transform = options.get(ImageTransforms.TRANSFORM);
        // Other transforms need a bitmap, so a vector or colour drawable is shown unchanged.
        if (!(transform instanceof CircleTransform || transform instanceof RoundedTransform)) {
            return drawable;
        }
        int ownWidth = drawable.getIntrinsicWidth();
        int ownHeight = drawable.getIntrinsicHeight();
        // Example: a 48×48 drawable, a 96×96 target and a factor of 2 give a 96×96 bitmap drawn at
        // scale 2.
        float factor = options.get(ImageScaleType.OPTION).getScaleFactor(ownWidth, ownHeight,
                width == Integer.MIN_VALUE ? ownWidth : width, height == Integer.MIN_VALUE ? ownHeight : height);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(ownWidth * factor), Math.round(ownHeight * factor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(factor, factor);
        // Bounds stay at the own size; the canvas scale does the resizing.
        drawable.setBounds(0, 0, ownWidth, ownHeight);
        drawable.draw(canvas);
        return transformed(bitmap);
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // 3 s each to connect and to read; a slower server fails the load.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        try {
            // Any status but 200 fails the load.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            return IOUtils.readBytes(connection.getInputStream());
        } finally {
            // Runs whether the body was read or the status was rejected.
            connection.disconnect();
        }
    }

    /**
     * Runs on the main thread. With a cross-fade (and not dontAnimate) the view fades from its
     * current drawable to the result.
     */
    private void show(ImageView view, Drawable result) {
        CrossFadeFactory crossFade = options.get(ImageTransforms.CROSS_FADE);
        try {
            // getDrawable gives the current image or null; CrossFadeFactory fades from transparent
            // when it is null.
            view.setImageDrawable(crossFade != null && animate ? crossFade.build(view.getDrawable(), result) : result);
        } catch (RuntimeException e) {
            // Errors from setting the drawable are rethrown wrapped, not swallowed like load
            // errors.
            throw new WrappedException(e);
        }
    }
}
