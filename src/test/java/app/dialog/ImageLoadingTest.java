package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Xml;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * NATIVE graphics gives real pixel data, so decoded sizes, drawn lines and alpha corners can be
 * read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    static final String GIF = "file:///android_asset/epic_default_gif.gif";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * An all-black, opaque PNG, so a transparent pixel can only come from cropping.
     */
    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    String pngFile(int w, int h) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), png(w, h));
        return file.getPath();
    }

    <V extends ImageView> V sized(V view, int w, int h) {
        // Only layout params are set and no layout pass runs, so the loader takes its target size
        // from these params.
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        return view;
    }

    ImageView sized(int w, int h) {
        return sized(new ImageView(ctx), w, h);
    }

    /**
     * Throws ClassCastException if the view holds anything other than a BitmapDrawable.
     */
    static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertSize(ImageView view, int w, int h) {
        assertEquals(w, bitmap(view).getWidth());
        assertEquals(h, bitmap(view).getHeight());
    }

    /**
     * Waits up to 10 s for each loader thread. Results are still posted to the main looper, so
     * callers idle afterwards.
     */
    static void awaitWorkers() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ImageLoader")) t.join(10000);
        }
    }

    static AttributeSet attrs(String attributes) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // nextTag moves onto <v>, so the attribute set reads that element's attributes.
        parser.setInput(new StringReader("<v " + attributes + "/>"));
        parser.nextTag();
        return Xml.asAttributeSet(parser);
    }

    /** Inflates a style as the ANNOUNCEMENT kind through DialogBuilder and lays it out at 300x600. */
    static ViewGroup inflate(String style) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Style "9" is added to the shared registry and removed in finally. The section data is
        // copied so the shared map is not changed.
        Map<String, String> styles = StyleRegistry.config.styles.get("ANNOUNCEMENT");
        styles.put("9", style);
        try {
            Map<String, DialogValue> data = new LinkedHashMap<>(StyleRegistry.config.sections.get("ANNOUNCEMENT"));
            data.put("dialog_style", new DialogValue("dialog_style", 9));
            data.put("message_value", new DialogValue("message_value", "Below"));
            ViewGroup root = (ViewGroup) DefaultHolder.builder.inflateDialog(activity, data, DialogKind.ANNOUNCEMENT);
            root.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
            root.layout(0, 0, 300, 600);
            return root;
        } finally {
            styles.remove("9");
        }
    }

    @Test
    public void dividerTakesItsOwnHeightAndDrawsItsLine() {
        ViewGroup root = inflate("<Card><Panel Tag='body'><Label Tag='title'/><Divider LineColor='#123456' LineWidth='5' Text='or'/><Label Tag='message'/></Panel></Card>");
        LinePaintView divider = (LinePaintView) ViewHierarchy.collectViews(root).stream().filter(v -> v instanceof LinePaintView).findFirst().get();
        View title = UiUtils.findView(root, "title");
        // The divider sizes itself: above zero and below two label heights, while both labels
        // match.
        assertTrue(divider.getHeight() > 0 && divider.getHeight() < title.getHeight() * 2);
        assertEquals(title.getHeight(), UiUtils.findView(root, "message").getHeight());
        Bitmap drawn = Bitmap.createBitmap(divider.getWidth(), divider.getHeight(), Bitmap.Config.ARGB_8888);
        divider.draw(new Canvas(drawn));
        int middle = divider.getHeight() / 2;
        // The line colour shows near both ends of the width, at half the height.
        assertEquals(0xff123456, drawn.getPixel(2, middle));
        assertEquals(0xff123456, drawn.getPixel(divider.getWidth() - 2, middle));
        // the text 'or' stands where the line leaves its span open
        assertTrue(drawn.getPixel((int) (divider.paddingLeft + divider.textPaint.measureText("or") / 2), middle) != 0xff123456);
    }

    @Test
    public void circleAvatarOfTheAppIconAndRoundSvgImageAreRound() {
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'><rect width='10' height='10' fill='#ffff00'/></svg>";
        ViewGroup root = inflate("<Card><Panel Tag='body'><Avatar Tag='icon' Circle='true' Image='to:applicationIcon'/>"
                + "<Image Tag='svg' Round='true' ImageSvg='" + Base64.encodeToString(svg.getBytes(), Base64.NO_WRAP) + "'/></Panel></Card>");
        for (String tag : new String[] {"icon", "svg"}) {
            ImageView view = (ImageView) UiUtils.findView(root, tag);
            // The load starts on pre-draw once the view has a size.
            view.getViewTreeObserver().dispatchOnPreDraw();
            Bitmap shown = bitmap(view);
            // A transparent corner with an opaque centre shows that the image was rounded.
            assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
            assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        }
        Bitmap svgShown = bitmap((ImageView) UiUtils.findView(root, "svg"));
        assertEquals(0xffffff00, svgShown.getPixel(svgShown.getWidth() / 2, svgShown.getHeight() / 2));
    }

    @Test
    public void bytesAssetAndFileDecodeAtViewSize() throws Exception {
        // 30x30 minus padding 5 asks for 20x20; DEFAULT covers it: factor max(20/40, 20/80) = 0.5
        ImageView view = sized(30, 30);
        view.setPadding(5, 5, 5, 5);
        ImageLoader.with(ctx).asBitmap().load(png(40, 80)).scaleType(ImageScaleType.DEFAULT).into(view);
        assertSize(view, 20, 40);
        view = sized(8, 8);
        ImageLoader.with(ctx).asBitmap().load(Uri.parse(GIF)).into(view);
        assertSize(view, 8, 8);
        // A 10x10 file ends at 20x20, so the default scale type scales up as well as down.
        view = sized(20, 20);
        ImageLoader.with(ctx).asBitmap().load(new File(pngFile(10, 10))).into(view);
        assertSize(view, 20, 20);
    }

    @Test
    public void viewWithoutSizeLoadsOnFirstPreDraw() throws Exception {
        // Without layout params the size is unknown, so the load waits and nothing is set yet.
        ImageView view = new ImageView(ctx);
        ImageLoader.with(ctx).load(png(10, 10)).into(view);
        assertNull(view.getDrawable());
        sized(view, 5, 5).getViewTreeObserver().dispatchOnPreDraw();
        assertSize(view, 5, 5);
    }

    @Test
    public void httpLoadsOffMainThreadAndFailuresLeaveViewUnchanged() throws Exception {
        byte[] image = png(10, 10);
        // Port 0 takes a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            ex.sendResponseHeaders(200, image.length);
            ex.getResponseBody().write(image);
            ex.close();
        });
        server.createContext("/text", ex -> {
            ex.sendResponseHeaders(200, 4);
            ex.getResponseBody().write("text".getBytes());
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ImageView view = sized(10, 10);
            ImageLoader.with(ctx).asBitmap().load(base + "/img.png").into(view);
            awaitWorkers();
            // The worker has finished, but delivery waits on the main looper.
            assertNull(view.getDrawable());
            shadowOf(Looper.getMainLooper()).idle();
            assertSize(view, 10, 10);

            Drawable old = new ColorDrawable(Color.RED);
            // A 404 response, a non-image body and a missing asset each leave the old drawable in
            // place.
            for (String address : new String[]{base + "/missing", base + "/text", "file:///android_asset/none.png"}) {
                view.setImageDrawable(old);
                ImageLoader.with(ctx).load(address).into(view);
                awaitWorkers();
                shadowOf(Looper.getMainLooper()).idle();
                assertSame(address, old, view.getDrawable());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void attributeViewsShowIconSvgCircleAndRound() throws Exception {
        AttrImageView icon = new AttrImageView(ctx, attrs("Image='to:applicationIcon'"));
        sized(icon, 20, 20).getViewTreeObserver().dispatchOnPreDraw();
        assertNotNull(icon.getDrawable());

        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='4' height='4'><rect width='4' height='4'/></svg>";
        ImageLoadView svgView = new ImageLoadView(ctx, attrs("ImageSvg='" + Base64.encodeToString(svg.getBytes(), Base64.NO_WRAP) + "'"));
        sized(svgView, 20, 20).getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(svgView.getDrawable() instanceof PictureDrawable);

        // 20x10 at 2x covers 20x20 as 40x20; the circle crops its centre square
        ImageButtonView circle = new ImageButtonView(ctx, attrs("Circle='true' Image='" + pngFile(20, 10) + "'"));
        circle.setPadding(0, 0, 0, 0); // the button style's padding would leave no room
        sized(circle, 20, 20).getViewTreeObserver().dispatchOnPreDraw();
        assertSize(circle, 20, 20);
        // (1, 1) lies outside the circle and (10, 10) is its centre.
        assertEquals(0, Color.alpha(bitmap(circle).getPixel(1, 1)));
        assertEquals(255, Color.alpha(bitmap(circle).getPixel(10, 10)));

        AttrImageView round = new AttrImageView(ctx, attrs("Round='true' Radius='6' Image='" + pngFile(20, 20) + "'"));
        sized(round, 20, 20).getViewTreeObserver().dispatchOnPreDraw();
        assertSize(round, 20, 20);
        // Radius 6 clears the corner, while the middle of the top edge stays opaque.
        assertEquals(0, Color.alpha(bitmap(round).getPixel(0, 0)));
        assertEquals(255, Color.alpha(bitmap(round).getPixel(10, 0)));
    }

    @Test
    public void gifCrossFadesUnlessDontAnimate() {
        ImageView view = sized(16, 16);
        // The first pass fades from a transparent ColorDrawable. The second fades from the
        // drawable the first pass left.
        for (int i = 0; i < 2; i++) {
            Drawable previous = view.getDrawable();
            ImageLoader.with(ctx).asGif().load(Uri.parse(GIF)).apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                    .scaleType(ImageScaleType.DEFAULT).into(view);
            Drawable first = ((TransitionDrawable) view.getDrawable()).getDrawable(0);
            if (previous == null) {
                assertEquals(Color.TRANSPARENT, ((ColorDrawable) first).getColor());
            } else {
                assertSame(previous, first);
            }
        }
        ImageView plain = sized(16, 16);
        ImageLoader.with(ctx).asGif().load(Uri.parse(GIF)).apply(ImageTransforms.crossFade(new CrossFadeFactory()))
                .dontAnimate().into(plain);
        assertNotNull(plain.getDrawable());
        assertFalse(plain.getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void viewFailureIsRethrownWrapped() throws Exception {
        ImageView view = sized(new ImageView(ctx) {
            @Override
            public void setImageDrawable(Drawable drawable) {
                throw new IllegalStateException("view");
            }
        }, 5, 5);
        // Bytes load on the calling thread, so the view's exception comes back wrapped from
        // into().
        try {
            ImageLoader.with(ctx).load(png(5, 5)).into(view);
            fail();
        } catch (WrappedException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void resourceDrawablesLoadWithAndWithoutTheme() {
        int id = android.R.drawable.ic_delete;
        try {
            for (boolean appCompat : new boolean[]{true, false}) {
                // The flag is static, so it is restored to true in finally for other tests.
                ResourceDrawables.useAppCompat = appCompat;
                assertNotNull(ResourceDrawables.loadDrawable(ctx, ctx, id, null));
                assertNotNull(ResourceDrawables.loadDrawable(ctx, ctx, id, ctx.getTheme()));
            }
        } finally {
            ResourceDrawables.useAppCompat = true;
        }
    }
}
