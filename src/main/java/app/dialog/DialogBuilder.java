/*
 * Builds a dialog's view tree from an XML style string and fills each tagged view from a key/value
 * map. inflateDialog picks the XML by dialog kind and the "dialog_style" number, creates each
 * element reflectively from a tag-to-class registry, and nests children with a stack. It then
 * loads an optional font into customTypeface and passes every tagged view to bindViewAttributes.
 * Binding dispatches on view type to set text, media, web content or card styling, then
 * applyLayoutParams sizes, pads, margins and aligns the view, with every key formed as
 * "<tag>_<suffix>". The font must be loaded before binding because applyTypeface reads it.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps per-build state in customTypeface, which is assigned only when a non-empty font value is
 * given, so an earlier call's font carries into a later inflateDialog call whose "font" value is
 * empty.
 */
public class DialogBuilder {
    /**
     * Source of the style XML strings, looked up first by dialog kind name and then by style
     * number in inflateDialog.
     */
    public final ConfigStore theme = StyleRegistry.config;
    /**
     * Typeface shared by every text view bound in one build; while it is null, applyTypeface falls
     * back to the platform default family in the requested style.
     */
    public Typeface customTypeface = null;

    /**
     * Paints the text with a five-color gradient running from the view's top-left to its
     * bottom-right corner, and slides it back and forth forever. Each animator frame rebuilds the
     * gradient shifted right by the animated value, so at value 100 on a 300px-wide view it spans
     * x 100 to 400. Width and height are read when this runs, so the sweep range stays fixed at
     * the size the view had then.
     */
    public static void animateGradient(TextView textView, int durationMillis) {
        Paint paint = textView.getPaint();
        // The holder lets the listener lambda swap in a new shader, since a plain local could not
        // be reassigned inside it.
        AtomicReference<LinearGradient> gradient = new AtomicReference<>(new LinearGradient(0, 0, textView.getWidth(), textView.getHeight(),
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA},
                null, Shader.TileMode.CLAMP));
        paint.setShader(gradient.get());

        // ofInt yields Integer values, which matches the (int) cast in the listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, textView.getWidth());
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int value = (int) valueAnimator1.getAnimatedValue();
            gradient.set(new LinearGradient(value, 0, textView.getWidth()+value, textView.getHeight(),
                    new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA},
                    null, Shader.TileMode.CLAMP));
            paint.setShader(gradient.get());
            // Changing the paint's shader does not redraw the view by itself, so each frame
            // invalidates it.
            textView.invalidate();
        });
        valueAnimator.setDuration(durationMillis);
        // INFINITE with REVERSE makes the sweep go from 0 to width and back again endlessly;
        // nothing here ever stops the animator.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.start();
    }

    public static String expandTemplate(Activity activity, String input) {
        return input
                .replace("${packageName}", activity.getPackageName())
                .replace("${versionCode}", String.valueOf(AppInfo.getVersionCode(activity)))
                .replace("${versionName}", AppInfo.getVersionName(activity))
                .replace("assets:", "file:///android_asset/");
    }

    /**
     * Meant as the body of an update listener. The animator must produce Float values, for
     * instance from ValueAnimator.ofFloat, because the cast to float unboxes a Float and fails on
     * an Integer. Both axes get the same factor, so the text scales uniformly.
     */
    public static void applyScaleAnimation(TextView txt, ValueAnimator valueAnimator) {
        float scaleValue = (float) valueAnimator.getAnimatedValue();
        txt.setScaleX(scaleValue);
        txt.setScaleY(scaleValue);
    }

    /**
     * True when the view carries any tag; tags are what bindViewAttributes and applyLayoutParams
     * turn into map key prefixes.
     */
    public static boolean hasTag(View view) {
        return view.getTag() != null;
    }

    /**
     * Reads the settings for one tagged view from data and applies them by view type. Keys are the
     * tag plus a suffix, so tag "title" reads "title_value", "title_text_color" and so on. Only
     * the first matching instanceof branch runs. The video, ImageLoadView, AttrImageView and
     * BindableWebView branches return early on an empty value, which also skips applyLayoutParams
     * at the end; every other path reaches it.
     */
    private void bindViewAttributes(Map<String, DialogValue> data, Activity activity, View view) {
        String tag = view.getTag().toString();

        String valueKey = String.format("%s_value", tag);
        String colorKey = String.format("%s_text_color", tag);
        String sizeKey = String.format("%s_text_size", tag);
        String boldKey = String.format("%s_text_bold", tag);
        String italicKey = String.format("%s_text_italic", tag);
        String animationKey = String.format("%s_animation", tag);

        // -1 marks no animation, since applyTypeface posts an animation only for values above
        // zero.
        int basicAnim = getIntegerOr(data, animationKey, -1);
        int animDuration = getIntegerOr(data, String.format("%s_animation_duration", tag), -1);


        if (view instanceof LabelView) {//常规textView类
            LabelView label = (LabelView) view;
            // A missing value sets the text to empty rather than keeping any text from the XML.
            label.setText(getStringOr(data, valueKey, ""));
            Integer textColor = getIntegerOr(data, colorKey, null);
            Integer textSize = getIntegerOr(data, sizeKey, null);
            boolean textBold = getBooleanOr(data, boldKey, false);
            boolean isItalic = getBooleanOr(data, italicKey, false);
            applyTypeface(label, customTypeface, textBold, isItalic, basicAnim, animDuration);
            applyTextStyle(label, textColor, textSize);
            // The reserved tags appName and appVersion override the value just set, after typeface
            // and style have been applied, so only the text changes. The version text is the name
            // followed by the code in parentheses, e.g. "1.2(12)".
            if ("appName".equals(view.getTag().toString())) {
                label.setText(AppInfo.getAppName(activity));
            } else if ("appVersion".equals(view.getTag().toString())) {
                String versionInfo = String.format("%s(%d)",
                        AppInfo.getVersionName(activity),
                        AppInfo.getVersionCode(activity)
                );
                label.setText(versionInfo);
            }
        } else if (view instanceof ThemeEditText) {//输入框
            ThemeEditText themeEditText = (ThemeEditText) view;
            themeEditText.setValue(getStringOr(data, valueKey, ""));
            Integer textColor = getIntegerOr(data, colorKey, null);
            Integer textSize = getIntegerOr(data, sizeKey, null);
            boolean textBold = getBooleanOr(data, boldKey, false);
            boolean isItalic = getBooleanOr(data, italicKey, false);
            applyTypeface(themeEditText, customTypeface, textBold, isItalic, basicAnim, animDuration);
            applyTextStyle(themeEditText, textColor, textSize);
            // 设置提示文本
            String placeholder = String.format("%s_placeholder", tag);
            // A missing placeholder key sets an empty hint, replacing any hint from the XML.
            themeEditText.setHint(getStringOr(data,placeholder,""));
            // 设置提示文本颜色（可选）
            String placeholderColor = String.format("%s_placeholder_color", tag);
            Integer phColor = getIntegerOr(data, placeholderColor, null);
            // The hint color changes only when its key exists, so the XML color survives
            // otherwise.
            if (phColor != null) {
                themeEditText.setHintTextColor(phColor);
            }
            // When the focus-state flag is on, the field becomes focusable by touch and by key
            // navigation, gets a FocusChangeListener, and requests focus so it starts focused.
            if (FeatureFlags.isFixFocusState()) {
                themeEditText.setFocusable(true);
                themeEditText.setFocusableInTouchMode(true);
                themeEditText.setOnFocusChangeListener(new FocusChangeListener(view, 0));
                themeEditText.requestFocus();
            }
        } else if (view instanceof ThemeButton) {//焦点需要处理的按钮类
            ThemeButton button = (ThemeButton) view;
            String content = getStringOr(data, valueKey, null);
            // An empty or missing value hides the button with GONE and skips its text styling; the
            // focus setup below still runs either way.
            if (TextUtils.isEmpty(content)) {
                button.setVisibility(View.GONE);
            } else {
                button.setText(content);
                Integer textColor = getIntegerOr(data, colorKey, null);
                Integer textSize = getIntegerOr(data, sizeKey, null);
                boolean textBold = getBooleanOr(data, boldKey, false);
                boolean isItalic = getBooleanOr(data, italicKey, false);
                applyTypeface(button, customTypeface, textBold, isItalic, basicAnim, animDuration);
                applyTextStyle(button, textColor, textSize);
            }
            // Unlike the input field, the button does not request focus here.
            if (FeatureFlags.isFixFocusState()) {
                button.setFocusable(true);
                button.setFocusableInTouchMode(true);
                button.setOnFocusChangeListener(new FocusChangeListener(view, 1));
            }
        } else if (view instanceof ThemeVideoView) {//视频
            ThemeVideoView videoView = ((ThemeVideoView) view);
            String content = getStringOr(data, valueKey, null);
            // An empty value stops binding here, so no layout keys are applied to this view.
            if (TextUtils.isEmpty(content)) return;
            String formatContent = expandTemplate(activity, content);
            if (formatContent.startsWith("file:///android_asset/")) {
                videoView.setVideoURI(Uri.parse(formatContent));
            } else if (formatContent.matches("^/(?:[^/:\\r\\n]+/)*[^/:\\r\\n]+$")) {
                File file = new File(formatContent);
                // A matched path that does not exist throws instead of leaving the view empty.
                if (!file.exists()) throw new RuntimeException(String.format("File %s not found", file));
                videoView.setVideoURI(Uri.fromFile(file));
            } else if (formatContent.startsWith("http")) {
                videoView.setVideoURI(Uri.parse(formatContent));
            }
            videoView.requestFocus();
            videoView.setOnPreparedListener(PreparedListener.listener);
        } else if (view instanceof NinePatchView) {
            NinePatchView ninePatchView = ((NinePatchView) view);
            String content = getStringOr(data, valueKey, null);
            // Unlike the video branch, an empty value falls back to a bundled nine-patch asset, so
            // binding continues on to applyLayoutParams.
            if (TextUtils.isEmpty(content)) {
                content = "file:///android_asset/bilibili.9.png";
            }
            String formatContent = expandTemplate(activity, content);
            // substring(7) drops the seven characters of "base64:", and the remainder is decoded
            // with NO_WRAP.
            if (formatContent.startsWith("base64:")) {//以base64:开头，后面是base64数据
                try {
                    byte[] bytes = Base64.decode(formatContent.substring(7), Base64.NO_WRAP);
                    // 从 Base64 数据解码并将其转换为 Bitmap
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // The background is replaced only when the bitmap has nine-patch chunk data; a
                    // plain bitmap leaves the existing background. Any failure in this block,
                    // including a null bitmap from undecodable bytes, is rethrown as an unchecked
                    // RuntimeException.
                    if (bitmap.getNinePatchChunk() != null) {
                        //转化为一个 NinePatchDrawable 对象。
                        Drawable ninePatchDrawable = DrawableUtils.create9PatchDrawable(activity, bitmap, null);
                        ninePatchView.setBackground(ninePatchDrawable);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (formatContent.startsWith("file:///android_asset/")) {//以file://开头，后面是assets目录下的文件
                try (InputStream asset = activity.getAssets()
                        .open(formatContent.replace("file:///android_asset/", ""))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(asset);
                    if (bitmap.getNinePatchChunk() != null) {
                        Drawable ninePatchDrawable = DrawableUtils.create9PatchDrawable(activity, bitmap, null);
                        ninePatchView.setBackground(ninePatchDrawable);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (formatContent.matches("^/(?:[^/:\\r\\n]+/)*[^/:\\r\\n]+$")) {
                File file = new File(formatContent);
                // Uses the same existence check as the video branch; the chunk test below decides
                // whether the background changes.
                if (!file.exists()) throw new RuntimeException(String.format("File %s not found", formatContent));
                Bitmap bitmap = BitmapFactory.decodeFile(formatContent);
                if (bitmap.getNinePatchChunk() != null) {
                    Drawable ninePatchDrawable = DrawableUtils.create9PatchDrawable(activity, bitmap, null);
                    ninePatchView.setBackground(ninePatchDrawable);
                }
            } else if (formatContent.startsWith("http")) {
                // Remote images are handed to the view's own loader instead of being decoded here.
                ninePatchView.loadImage(activity, formatContent);
            }
        } else if (view instanceof GifView) {//gif视图
            GifView gifView = ((GifView) view);
            String content = getStringOr(data, valueKey, null);
            // An empty value falls back to a bundled GIF asset, so this view always gets a source
            // to try.
            if (TextUtils.isEmpty(content)) {
                content = "file:///android_asset/epic_default_gif.gif";
            }
            String formatContent = expandTemplate(activity, content);
            if (formatContent.startsWith("base64:")) {
                byte[] bytes = Base64.decode(formatContent.substring(7), Base64.NO_WRAP);
                // All four sources go through ImageLoader with the application context and the
                // same cross-fade and scale settings. Only the load argument differs: raw bytes,
                // an asset Uri, a File or a URL string.
                ImageLoader.with(activity.getApplicationContext())
                        .asGif()
                        .load(bytes)
                        .apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(gifView);
            } else if (formatContent.startsWith("file:///android_asset/")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asGif()
                        .load(Uri.parse(formatContent))
                        .apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(gifView);
            } else if (formatContent.matches("^/(?:[^/:\\r\\n]+/)*[^/:\\r\\n]+$")) {
                File file = new File(formatContent);
                if (!file.exists()) throw new RuntimeException(String.format("File %s not found", formatContent));
                ImageLoader.with(activity.getApplicationContext())
                        .asGif()
                        .load(new File(formatContent))
                        .apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(gifView);
            } else if (formatContent.startsWith("http")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asGif()
                        .load(formatContent)
                        .apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(gifView);
            }
        }else if (view instanceof ImageLoadView) {
            ImageLoadView ilv = ((ImageLoadView) view);
            String content = getStringOr(data, valueKey, null);
            // Uses the same four-source dispatch as the GIF branch, loaded as a bitmap without the
            // cross-fade; an empty value returns before any layout keys are applied.
            if (TextUtils.isEmpty(content)) return;
            String formatContent = expandTemplate(activity, content);
            if (formatContent.startsWith("base64:")) {
                byte[] bytes = Base64.decode(formatContent.substring(7), Base64.NO_WRAP);
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(bytes)
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(ilv);
            } else if (formatContent.startsWith("file:///android_asset/")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(Uri.parse(formatContent))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(ilv);
            } else if (formatContent.matches("^/(?:[^/:\\r\\n]+/)*[^/:\\r\\n]+$")) {
                File file = new File(formatContent);
                if (!file.exists()) throw new RuntimeException(String.format("File %s not found", formatContent));
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(new File(formatContent))
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(ilv);
            } else if (formatContent.startsWith("http")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(formatContent)
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(ilv);
            }
        }else if (view instanceof AttrImageView) {
            // Identical to the ImageLoadView branch except for dontAnimate, which appears in each
            // of the four loads.
            AttrImageView aiv = ((AttrImageView) view);
            String content = getStringOr(data, valueKey, null);
            if (TextUtils.isEmpty(content)) return;
            String formatContent = expandTemplate(activity, content);
            if (formatContent.startsWith("base64:")) {
                byte[] bytes = Base64.decode(formatContent.substring(7), Base64.NO_WRAP);
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(bytes)
                        .dontAnimate()
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(aiv);
            } else if (formatContent.startsWith("file:///android_asset/")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(Uri.parse(formatContent))
                        .dontAnimate()
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(aiv);
            } else if (formatContent.matches("^/(?:[^/:\\r\\n]+/)*[^/:\\r\\n]+$")) {
                File file = new File(formatContent);
                if (!file.exists()) throw new RuntimeException(String.format("File %s not found", formatContent));
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(new File(formatContent))
                        .dontAnimate()
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(aiv);
            } else if (formatContent.startsWith("http")) {
                ImageLoader.with(activity.getApplicationContext())
                        .asBitmap()
                        .load(formatContent)
                        .dontAnimate()
                        .scaleType(ImageScaleType.DEFAULT)
                        .into(aiv);
            }
        }else if (view instanceof BindableWebView) {
            BindableWebView webView = (BindableWebView) view;
            String content = getStringOr(data, valueKey, null);
            if (TextUtils.isEmpty(content)) return;
            String formatContent = expandTemplate(activity, content);
            // Asset and http URLs are loaded as pages. A value starting with "<" is treated as
            // inline HTML and rendered with base URL about:blank in UTF-8. Any other string loads
            // nothing.
            if (formatContent.startsWith("file:///android_asset/")) {
                webView.loadUrl(formatContent);
            } else if (formatContent.startsWith("<")) {
                webView.loadDataWithBaseURL("about:blank", formatContent, "text/html", "utf-8", null);
            } else if (formatContent.startsWith("http")) {
                webView.loadUrl(formatContent);
            }
        }else if (view instanceof ThemeCardView){
            // Each card key defaults to the card's current value, so an absent key writes back the
            // same value. Radius and elevation are truncated to int first, so a 4.5 radius becomes
            // 4.
            ThemeCardView cardView = (ThemeCardView) view;
            String radiusKey = String.format("%s_radius", tag);
            cardView.setRadius(getIntegerOr(data, radiusKey, (int) cardView.getRadius()));
            String elevationKey = String.format("%s_elevation", tag);
            cardView.setElevation(getIntegerOr(data,elevationKey,(int)cardView.getCardElevation()));
            String backgroundColorKey = String.format("%s_background_color", tag);
            // The fallback is the color list's default color, and setCardBackgroundColor writes a
            // single color, so state-specific colors collapse to that one color.
            cardView.setCardBackgroundColor(
                    getIntegerOr(data,backgroundColorKey,cardView.getCardBackgroundColor().getDefaultColor())
            );
        }

        // Runs for every branch that did not return early, including views that match no branch.
        applyLayoutParams(data, view);
    }

    /**
     * Shows or clears a focus frame. true sets a white fill with a 2px blue stroke and 5px
     * corners; false replaces the background with a transparent color, which drops any earlier
     * drawable.
     */
    public static void applyFocusBorder(View view, boolean isBorder) {
        // 创建一个GradientDrawable对象，用于设置边框的样式
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE); // 设置背景颜色
        border.setStroke(2, Color.BLUE); // 设置边框的宽度和颜色
        border.setCornerRadius(5); // 设置边框的圆角大小
        if(isBorder){
            view.setBackground(border);
        }else{
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Null arguments leave the current value in place. Size is in dp, so 16 gives 32 pixels on a
     * density-2.0 screen.
     */
    public final void applyTextStyle(TextView textView, Integer color, Integer size) {
        if (color != null) {
            textView.setTextColor(color);
        }
        if (size != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    @SneakyThrows
    @SuppressLint({"WrongConstant", "DefaultLocale"})
    public View inflateDialog(Activity context, Map<String, DialogValue> data, DialogKind kind) {
        String tag = kind.name();
        Map<String, String> styles = theme.styles.get(tag);

        // The required integer style number becomes the string key into the kind's style map, so
        // dialog_style 3 selects the entry "3". A missing key throws MissingKeyException, and an
        // unknown number throws whatever ErrorSupplier.missingStyle supplies.
        String styleKeyStr = String.valueOf(requireInt(data, "dialog_style"));
        String xmlString = Optional.ofNullable(styles.getOrDefault(styleKeyStr, null))
                .orElseThrow(ErrorSupplier.missingStyle);

        Map<String, Class<? extends View>> viewTagMap = ViewClassRegistry.componentTypes;

        View rootView = null;

        // Pull parsing walks the XML once. Only start and end tags are handled, so text and all
        // other events are ignored.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmlString));

        int eventType = parser.getEventType();
        Stack<View> viewStack = new Stack<>();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Element names must match registry keys exactly; a single unknown name fails
                    // the whole build.
                    Class<? extends View> viewClass = viewTagMap.get(parser.getName());
                    if (viewClass == null) {
                        throw new RuntimeException("not found view:" + parser.getName());
                    }

                    // Each view class needs a public (Context, AttributeSet) constructor. The
                    // AttributeSet wraps the live parser, so the constructor sees the current
                    // element's attributes and must read them before the parser moves on.
                    Constructor<? extends View> constructor = viewClass.getConstructor(Context.class, AttributeSet.class);
                    View currentView = constructor.newInstance(context, Xml.asAttributeSet(parser));

                    // The first element becomes the root, and every later one is added to the view
                    // on top of the stack, which must therefore be a ViewGroup or the cast throws.
                    if (viewStack.isEmpty()) {
                        rootView = currentView;
                    } else {
                        ViewGroup parent = (ViewGroup) viewStack.peek();
                        parent.addView(currentView);
                    }
                    viewStack.push(currentView);
                    break;

                case XmlPullParser.END_TAG:
                    // Popping on each end tag keeps the stack top equal to the innermost open
                    // element; the empty check guards the pop.
                    if (!viewStack.empty()) {
                        viewStack.pop();
                    }
                    break;

            }
            eventType = parser.next();
        }

        // The "font" key must exist, but an empty value skips font loading and leaves
        // customTypeface as it was.
        String fontKey = requireString(data, "font");//字体资源
        if (!TextUtils.isEmpty(fontKey)) {
            String fontPath = expandTemplate(context, fontKey);
            // There are three sources: an asset URL, an http(s) URL cached to a file, and
            // otherwise a filesystem path passed straight to createFromFile.
            if (fontPath.startsWith("file:///android_asset/")) {//assets里面的文件
                customTypeface = Typeface.createFromAsset(context.getAssets(), fontPath.replace("file:///android_asset/", ""));
            } else if (fontPath.startsWith("http")) {//网络文件
                // The cache file name is fixed, so once custom.ttf exists it is reused for every
                // later URL without downloading again.
                File file = new File(context.getCacheDir(), "custom.ttf");
                if (!file.exists()) {
                    ReadableByteChannel readableByteChannel = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        URL url = new URL(fontPath);
                        readableByteChannel = Channels.newChannel(url.openStream());

                        fileOutputStream = new FileOutputStream(file);
                        FileChannel fileChannel = fileOutputStream.getChannel();
                        // transferFrom with Long.MAX_VALUE copies until the stream ends, so the
                        // whole font arrives in one call.
                        fileChannel.transferFrom(readableByteChannel, 0, Long.MAX_VALUE);

                        fileOutputStream.close();
                        readableByteChannel.close();
                    } catch (Exception e) {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e1) { /* silent */ }
                        }
                        if (readableByteChannel != null) {
                            try {
                                readableByteChannel.close();
                            } catch (IOException e2) { /* silent */ }
                        }
                        // On any failure both handles are closed and the partial file is deleted,
                        // so it is not picked up as the cached font by the check below or by later
                        // calls.
                        if (file.exists()) {
                            file.delete(); // 删除不完整的文件
                        }
                    }
                }
                // 确保文件存在和非空
                if (file.exists() && file.isFile()) {
                    customTypeface = Typeface.createFromFile(file);
                }
            } else {
                customTypeface = Typeface.createFromFile(fontPath);
            }
        }

        // Binding runs only after the whole tree exists, so each child already has the layout
        // params its parent gave it in addView. The root must be a ViewGroup, and only views
        // passing FlagFilter.DIALOG_BUILDER_VIEW (those with a tag) are bound.
        ViewHierarchy.collectViews((ViewGroup) rootView)
                .stream()
                .filter(FlagFilter.DIALOG_BUILDER_VIEW)
                .forEach(view -> {
                    bindViewAttributes(data, context, view);
                });

        // One animator type is picked uniformly at random for each build; with four types, for
        // example, nextInt(4) returns 0 to 3. The duration is set to 700 ms before the animator is
        // attached and prepared on the root, and start runs last.
        int mode = new Random().nextInt(AnimatorType.values().length);
        DialogAnimator dialogAnimator = AnimatorType.values()[mode].getAnimator();
        dialogAnimator.duration = 700L;
        dialogAnimator.attachTo(rootView);
        dialogAnimator.prepare(rootView);
        dialogAnimator.animator.start();

        return rootView;
    }


    /**
     * Turns a string value into a pixel size or a layout constant. A missing key, a value the
     * STRING extractor maps to null, or text the pattern rejects returns defaultValue. The
     * keywords are case-insensitive: wrap_content, match_parent, and the LinearLayout orientations
     * vertical and horizontal.
     */
    public Integer parseDimension(Context context, Map<String, DialogValue> data, String key, Integer defaultValue) {
        DialogValue value = data.get(key);
        String dimension = Optional.ofNullable(value)
                .map(MapValueExtractors.STRING)
                .orElse(null);

        if (dimension != null) {
            if ("wrap_content".equalsIgnoreCase(dimension)) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if ("match_parent".equalsIgnoreCase(dimension)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            } else if ("vertical".equalsIgnoreCase(dimension)) {
                return LinearLayout.VERTICAL;
            } else if ("horizontal".equalsIgnoreCase(dimension)) {
                return LinearLayout.HORIZONTAL;
            } else {
                // Only whole numbers match: "12dp" and "-3" pass, while "1.5dp" and "12 dp" fall
                // through to the default. Units are converted with the display metrics, so "16dp"
                // on a density-2.0 screen gives 32 and "10px" stays 10.
                Pattern pattern = Pattern.compile("(-?\\d+)(dp|sp|px|pt|in|mm)?");
                Matcher matcher = pattern.matcher(dimension);

                if (matcher.matches()) {
                    float dimensionValue = Float.parseFloat(Objects.requireNonNull(matcher.group(1)));
                    String dimensionType = matcher.group(2);
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                    // A bare number is taken as pixels, so "24" returns 24.
                    if (dimensionType == null) {
                        // 如果没有单位，假定为px
                        return Math.round(dimensionValue);
                    } else {
                        switch (dimensionType) {
                            case "dp":
                                dimensionValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionValue, metrics);
                                break;
                            case "sp":
                                dimensionValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dimensionValue, metrics);
                                break;
                            case "pt":
                                dimensionValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, dimensionValue, metrics);
                                break;
                            case "in":
                                dimensionValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, dimensionValue, metrics);
                                break;
                            case "mm":
                                dimensionValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, dimensionValue, metrics);
                                break;
                            case "px":
                                // 已经是px了，不需要转换
                                break;
                            default:
                                // 尝试直接解析为整数（可能无单位或未知单位）
                                return Integer.parseInt(dimension);
                        }
                        // Rounding gives the nearest whole pixel, so 10.5 becomes 11.
                        return Math.round(dimensionValue);
                    }
                }
            }
        }
        return defaultValue; // 返回默认值如果解析失败或值为null
    }

    /**
     * Throws MissingKeyException carrying the key when the key is absent or its value is one the
     * BOOLEAN extractor maps to null.
     */
    public boolean requireBoolean(Map<String, DialogValue> data, String key) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.BOOLEAN)
                .orElseThrow(() -> new MissingKeyException(key, 2));
    }

    /**
     * Absent or unmappable values give defaultValue. Because the result is unboxed to boolean, a
     * null default for such a key throws NullPointerException.
     */
    public boolean getBooleanOr(Map<String, DialogValue> data, String key, Boolean defaultValue) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.BOOLEAN)
                .orElse(defaultValue);
    }

    /**
     * Follows the same contract as requireBoolean for ints; the result is unboxed, so it never
     * returns null.
     */
    public int requireInt(Map<String, DialogValue> data, String key) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.INT)
                .orElseThrow(() -> new MissingKeyException(key, 1));
    }

    /**
     * Returns the boxed value so callers can pass null as the default and test for absence, as the
     * text color and size lookups do.
     */
    public Integer getIntegerOr(Map<String, DialogValue> data, String key, Integer defaultValue) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.INT)
                .orElse(defaultValue);
    }

    /**
     * Throws when the key is absent or maps to null. An empty string is returned as is, which
     * inflateDialog treats as no font.
     */
    public String requireString(Map<String, DialogValue> data, String key) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.STRING)
                .orElseThrow(() -> new MissingKeyException(key, 0));
    }

    /**
     * Absent or unmappable values give defaultValue, which may be null.
     */
    public String getStringOr(Map<String, DialogValue> data, String key, String defaultValue) {
        DialogValue val = data.get(key);
        return Optional.ofNullable(val)
                .map(MapValueExtractors.STRING)
                .orElse(defaultValue);
    }

    /**
     * Applies size, padding, margins and gravity from "<tag>_..." keys. The view must already have
     * layout params. Padding is added on top of the existing padding rather than replacing it, so
     * XML padding of 8px plus "4dp" at density 2.0 gives 16px per side. A single padding key wins
     * over the per-side keys, and absent per-side keys count as zero.
     */
    @SuppressLint("RtlHardcoded")
    public final void applyLayoutParams(Map<String, DialogValue> data, View view) {
        final String heightKey = String.format("%s_height", view.getTag().toString());
        final String widthKey = String.format("%s_width", view.getTag().toString());
        final String gravityKey = String.format("%s_gravity", view.getTag().toString());
        final String marginKey = String.format("%s_margin", view.getTag().toString());
        final String paddingKey = String.format("%s_padding", view.getTag().toString());
        Context ctx = view.getContext();

        Integer height = parseDimension(ctx, data, heightKey, null);
        Integer width = parseDimension(ctx, data, widthKey, null);
        // Gravity goes through the same parser, so a plain number is passed on as the raw gravity
        // value.
        Integer gravity = parseDimension(ctx, data, gravityKey, null);
        Integer margin = parseDimension(ctx, data, marginKey, null);
        Integer padding = parseDimension(ctx, data, paddingKey, null);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (padding != null) {
            view.setPadding(
                    padding + view.getPaddingLeft(),
                    padding + view.getPaddingTop(),
                    padding + view.getPaddingRight(),
                    padding + view.getPaddingBottom()
            );
        } else {
            int topPadding = parseDimension(ctx, data, String.format("%s_top_padding", view.getTag().toString()), 0);
            int bottomPadding = parseDimension(ctx, data, String.format("%s_bottom_padding", view.getTag().toString()), 0);
            int leftPadding = parseDimension(ctx, data, String.format("%s_left_padding", view.getTag().toString()), 0);
            int rightPadding = parseDimension(ctx, data, String.format("%s_right_padding", view.getTag().toString()), 0);

            view.setPadding(
                    leftPadding + view.getPaddingLeft(),
                    topPadding + view.getPaddingTop(),
                    rightPadding + view.getPaddingRight(),
                    bottomPadding + view.getPaddingBottom()
            );
        }

        // Only the keys that are present change width and height; the others keep the values the
        // parent gave.
        if (height != null) {
            layoutParams.height = height;
        }
        if (width != null) {
            layoutParams.width = width;
        }
        // Margins apply only to LinearLayout params. When the single margin key is absent, each
        // missing per-side key sets that margin to 0, overwriting whatever the params held.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if (margin != null) {
                ((LinearLayout.LayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
            } else {
                int topMargin = parseDimension(ctx, data, String.format("%s_top_margin", view.getTag().toString()), 0);
                int bottomMargin = parseDimension(ctx, data, String.format("%s_bottom_margin", view.getTag().toString()), 0);
                int leftMargin = parseDimension(ctx, data, String.format("%s_left_margin", view.getTag().toString()), 0);
                int rightMargin = parseDimension(ctx, data, String.format("%s_right_margin", view.getTag().toString()), 0);

                ((LinearLayout.LayoutParams) layoutParams).topMargin = topMargin;
                ((LinearLayout.LayoutParams) layoutParams).leftMargin = leftMargin;
                ((LinearLayout.LayoutParams) layoutParams).rightMargin = rightMargin;
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = bottomMargin;
            }
            // setLayoutParams is called in both branches so the size changes take effect through a
            // new layout pass.
            view.setLayoutParams(layoutParams);
        } else {
            view.setLayoutParams(layoutParams);
        }

        // 设置视图的重力
        if (gravity != null) {
            try {
                ReflectInvoker invoker = ReflectInvoker.forClass(view.getClass());
                invoker.setTarget(view);
                invoker.findMethod("setGravity", int.class);
                invoker.invoke(gravity);
            } catch (Exception e) {
                // views without a usable setGravity are left unchanged
            }
        } else {
            final String leftKey = String.format("%s_left_gravity_enable", view.getTag().toString());
            final String rightKey = String.format("%s_right_gravity_enable", view.getTag().toString());
            final String startKey = String.format("%s_start_gravity_enable", view.getTag().toString());
            final String endKey = String.format("%s_end_gravity_enable", view.getTag().toString());
            final String topKey = String.format("%s_top_gravity_enable", view.getTag().toString());
            final String bottomKey = String.format("%s_bottom_gravity_enable", view.getTag().toString());
            final String centerKey = String.format("%s_center_gravity_enable", view.getTag().toString());
            final String centerHKey = String.format("%s_center_horizontal_gravity_enable", view.getTag().toString());
            final String centerVKey = String.format("%s_center_vertical_gravity_enable", view.getTag().toString());

            // If none of the nine flag keys exists, the method stops here and leaves gravity as it
            // was; a present key, even one set to false, goes on to set gravity.
            if (!data.containsKey(startKey) && !data.containsKey(endKey) && !data.containsKey(topKey) && !data.containsKey(bottomKey) && !data.containsKey(centerKey) && !data.containsKey(centerHKey) && !data.containsKey(centerVKey) && !data.containsKey(leftKey) && !data.containsKey(rightKey)) {
                return;
            }

            try {
                // Flags are ORed together, so top plus center_horizontal gives Gravity.TOP |
                // Gravity.CENTER_HORIZONTAL. If every present flag is false the result is 0, which
                // is still applied.
                int targetGravity = 0;
                if (getBooleanOr(data,startKey,false)) {
                    targetGravity |= Gravity.START;
                }
                if (getBooleanOr(data,leftKey,false)) {
                    targetGravity |= Gravity.LEFT;
                }
                if (getBooleanOr(data,rightKey,false)) {
                    targetGravity |= Gravity.RIGHT;
                }
                if (getBooleanOr(data,endKey,false)) {
                    targetGravity |= Gravity.END;
                }
                if (getBooleanOr(data,topKey,false)) {
                    targetGravity |= Gravity.TOP;
                }
                if (getBooleanOr(data,bottomKey,false)) {
                    targetGravity |= Gravity.BOTTOM;
                }
                // The center flag takes priority: the horizontal and vertical center flags are
                // read only when center is off.
                if (getBooleanOr(data,centerKey,false)) {
                    targetGravity |= Gravity.CENTER;
                } else {
                    if (getBooleanOr(data,centerHKey,false)) {
                        targetGravity |= Gravity.CENTER_HORIZONTAL;
                    }
                    if (getBooleanOr(data,centerVKey,false)) {
                        targetGravity |= Gravity.CENTER_VERTICAL;
                    }
                }
                ReflectInvoker invoker = ReflectInvoker.forClass(view.getClass());
                invoker.setTarget(view);
                invoker.findMethod("setGravity", int.class);
                invoker.invoke(targetGravity);
            } catch (Exception e) {
                // views without a usable setGravity are left unchanged
            }
        }
    }


    /**
     * customTypeface here is the parameter, though callers pass the field; with null, the platform
     * picks the default family in the requested style. Bold plus italic gives BOLD_ITALIC, and
     * neither calls the one-argument setTypeface, which keeps the typeface's own style.
     */
    public final void applyTypeface(TextView label, Typeface customTypeface,
                               boolean textBold, boolean isItalic,
                               int animation, int animDuration) {
        // 根据 textBold 和 isItalic 应用字体样式
        if (textBold && isItalic) {
            label.setTypeface(customTypeface, Typeface.BOLD_ITALIC);
        } else if (textBold) {
            label.setTypeface(customTypeface, Typeface.BOLD);
        } else if (isItalic) {
            label.setTypeface(customTypeface, Typeface.ITALIC);
        } else {
            label.setTypeface(customTypeface);
        }
        // Both -1 and 0 mean no animation. A positive value posts a DelayedTextRunnable with that
        // value and the duration, so it runs later on the view's UI thread rather than during
        // binding.
        if (animation > 0) {
            label.post(new DelayedTextRunnable(animation, label, animDuration));
        }
    }
}
