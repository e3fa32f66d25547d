package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Attributes carry SVG as Base64. NO_WRAP keeps line breaks out of the attribute value.
     */
    static final String SVG = b64("<svg xmlns='http://www.w3.org/2000/svg' width='20' height='20'><rect width='20' height='20'/></svg>");
    Activity activity;
    float density;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        density = activity.getResources().getDisplayMetrics().density;
    }

    static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Parses one element the way DialogBuilder.inflateDialog does. */
    AttributeSet attrs(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        // The attribute set reads the attributes of the element the parser stands on.
        return Xml.asAttributeSet(parser);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T build(String xml) throws Exception {
        // The element name is the text after "<" up to a space, "/" or ">". For example, "<Button
        // Text='OK'/>" gives "Button".
        String name = xml.substring(1).split("[ />]")[0];
        // Each registered class needs a (Context, AttributeSet) constructor. An unknown name makes
        // get return null and fail here.
        return (T) ViewClassRegistry.componentTypes.get(name)
                .getConstructor(Context.class, AttributeSet.class).newInstance(activity, attrs(xml));
    }

    /**
     * Depth first, the view itself before its children, returning the first match in child order.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void everyRegistryNameBuildsItsClassCarryingTheTag() throws Exception {
        // The registry holds 22 names; adding one means updating this count.
        assertEquals(22, ViewClassRegistry.componentTypes.size());
        for (Map.Entry<String, Class<? extends View>> entry : ViewClassRegistry.componentTypes.entrySet()) {
            View view = build("<" + entry.getKey() + " Tag=\"t\"/>");
            // assertSame on the class requires the exact class, not a subclass.
            assertSame(entry.getKey(), entry.getValue(), view.getClass());
            assertEquals(entry.getKey(), "t", view.getTag());
            assertTrue(view.getLayoutParams() instanceof LinearLayout.LayoutParams);
        }
        // Without Tag the view stays untagged, so DialogBuilder skips it.
        assertNull(build("<Label/>").getTag());
    }

    @Test
    public void attrReaderReadsColoursHexDecimalAndFallsBack() throws Exception {
        AttrReader reader = new AttrReader(activity, attrs("<X A='#80ff0000' B='0xFF000000' C='-12' D='true' E='oops'/>"));
        // "#80ff0000" keeps its 0x80 alpha, "0xFF000000" is read as hex, and "-12" as decimal.
        assertEquals(0x80ff0000, reader.getInt("A", 0));
        assertEquals(0xFF000000, reader.getInt("B", 0));
        assertEquals(-12, reader.getInt("C", 0));
        assertEquals(7, reader.getInt("Z", 7));
        assertTrue(reader.getBoolean("D", false));
        assertEquals("fallback", reader.getString("Z", "fallback"));
        // A present but unparsable value throws; only a missing attribute falls back.
        assertThrows(NumberFormatException.class, () -> reader.getInt("E", 0));
        // With no attribute set at all, every read returns its default.
        AttrReader none = new AttrReader(activity, null);
        assertEquals(5, none.getInt("A", 5));
        assertNull(none.getString("A", null));
    }

    @Test
    public void buttonTakesPaletteShapeClickBindingAndIcon() throws Exception {
        ThemeButton button = build("<Button Text='OK' Type='1' Round='true' Radius='6' BorderWidth='2' BorderColor='#00ff00'"
                + " ClickType='2' ClickBindInputKey='pwd' PrefixSvg='" + SVG + "'/>");
        GradientDrawable background = (GradientDrawable) button.getBackground();
        ShadowGradientDrawable shadow = shadowOf(background);
        assertEquals("OK", button.getText().toString());
        // Type 1 fills with 0xff3f96ff, the same colour as palette item 1 below.
        assertEquals(0xff3f96ff, shadow.getLastSetColor());
        assertEquals(6 * density, background.getCornerRadius(), 0.01);
        // Radius is scaled by density, and the border width is scaled and then rounded to whole
        // pixels.
        assertEquals(Math.round(2 * density), shadow.getStrokeWidth());
        assertEquals(0xff00ff00, shadow.getStrokeColor());
        assertEquals(2, button.getClickType());
        assertEquals("pwd", button.getClickBindInputKey());
        Drawable icon = button.getCompoundDrawables()[0];
        assertTrue(icon instanceof PictureDrawable);
        // The icon is 30 wide whatever the SVG's own width of 20.
        assertEquals(30, icon.getBounds().width());

        // Ghost: transparent fill, outline and text in the base colour; no Round, no radius.
        ThemeButton ghost = build("<Button Type='3' Ghost='true' Radius='6' BorderWidth='1'/>");
        ShadowGradientDrawable ghostShadow = shadowOf((GradientDrawable) ghost.getBackground());
        assertEquals(Color.TRANSPARENT, ghostShadow.getLastSetColor());
        assertEquals(0xffff4c4f, ghostShadow.getStrokeColor());
        assertEquals(0xffff4c4f, ghost.getCurrentTextColor());
        assertEquals(0, ((GradientDrawable) ghost.getBackground()).getCornerRadius(), 0.01);

        // An unknown Type is white; a PrefixSvg that is no SVG leaves no icon.
        ThemeButton odd = build("<Button Type='9' PrefixSvg='" + b64("not svg") + "'/>");
        assertEquals(Color.WHITE, shadowOf((GradientDrawable) odd.getBackground()).getLastSetColor());
        assertNull(odd.getCompoundDrawables()[0]);
    }

    @Test
    public void editTextTakesValueHintMultilineInputTypePasswordAndIcons() throws Exception {
        ThemeEditText text = build("<Input Value='abc' PlaceholderText='hint' Multiline='true' InputType='2'"
                + " UseSystemPassword='true' SuffixSvg='" + SVG + "'/>");
        assertEquals("abc", text.getValue());
        assertEquals("hint", text.getHint().toString());
        // Multiline's input type survives a later InputType.
        assertEquals(131073, text.getInputType());
        // UseSystemPassword masks the text; without it, HideReturns is used.
        assertSame(PasswordTransformationMethod.getInstance(), text.getTransformationMethod());
        assertTrue(text.getCompoundDrawables()[2] instanceof PictureDrawable);
        // The InputType attribute does not set the widget Type, which stays None.
        assertEquals(InputType.None, text.getType());

        ThemeEditText number = build("<Input InputType='2' PrefixSvg='" + SVG + "'/>");
        assertEquals(2, number.getInputType());
        assertSame(HideReturnsTransformationMethod.getInstance(), number.getTransformationMethod());
        assertTrue(number.getCompoundDrawables()[0] instanceof PictureDrawable);
    }

    @Test
    @Config(qualifiers = "ar-ldrtl")
    public void bordersKeepTheirColourRightToLeft() throws Exception {
        // Confirms the qualifier took effect, so the borders are really built right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getResources().getConfiguration().getLayoutDirection());
        ThemeEditText text = build("<Input BorderWidth='2' BorderColor='#00ff00'/>");
        assertEquals(0xff00ff00, shadowOf((GradientDrawable) text.getBackground()).getStrokeColor());
        ThemeButton button = build("<Button BorderWidth='2' BorderColor='#00ff00'/>");
        assertEquals(0xff00ff00, shadowOf((GradientDrawable) button.getBackground()).getStrokeColor());
    }

    @Test
    public void colourFieldColoursItsTextAndOffersThePalette() throws Exception {
        ThemeEditText field = build("<Input Type='1' Value='-65536'/>");
        assertEquals(InputType.Color, field.getType());
        // -65536 is 0xffff0000, opaque red.
        assertEquals(0xffff0000, field.getCurrentTextColor());
        // A colour field takes numbers only.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, field.getInputType());
        field.setValue("-16711936");
        // -16711936 is 0xff00ff00, opaque green.
        assertEquals(0xff00ff00, field.getCurrentTextColor());
        // Text that is no int (here beyond int range) keeps the colour.
        field.setValue("4294901760");
        assertEquals(0xff00ff00, field.getCurrentTextColor());

        field.performClick();
        AlertDialog palette = ShadowAlertDialog.getLatestAlertDialog();
        // The palette offers six colours; item 1 is the same blue as button Type 1.
        assertEquals(6, shadowOf(palette).getItems().length);
        shadowOf(palette).clickOnItem(1);
        assertEquals(String.valueOf(0xff3f96ff), field.getValue());
        assertEquals(0xff3f96ff, field.getCurrentTextColor());

    }

    @Test
    public void checkRadioSwitchAndSpinnerTakeTheirAttributes() throws Exception {
        ThemeCheckBox box = build("<Checkbox Text='a' Checked='true'/>");
        assertEquals("a", box.getText().toString());
        assertTrue(box.isChecked());
        assertFalse(((ThemeCheckBox) build("<Checkbox/>")).isChecked());
        RadioView radio = build("<Radio Text='b' Checked='true'/>");
        assertEquals("b", radio.getText().toString());
        assertTrue(radio.isChecked());
        FlaggedSwitch toggle = build("<Switch Text='c' Checked='true' Flag='3'/>");
        assertEquals("c", toggle.getText().toString());
        assertTrue(toggle.isChecked());
        assertEquals(3, toggle.flag);
        NodeSpinner spinner = build("<Select Items='x,y,z,' SelectedIndex='2'/>");
        // The trailing comma yields no empty item.
        assertEquals(List.of("x", "y", "z"), spinner.items);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("z", spinner.getSelectedItem());
        // Orientation 0 is horizontal, while Root defaults to vertical.
        assertEquals(LinearLayout.HORIZONTAL, ((PanelView) build("<Panel Orientation='0'/>")).getOrientation());
        assertEquals(LinearLayout.VERTICAL, ((PanelView) build("<Root/>")).getOrientation());
    }

    @Test
    public void ninePatchEndsWithANinePatchFromAFailedAddressOrThePlaceholder() throws Exception {
        // The port is bound and then closed, so it is free and the address below most likely
        // refuses connections.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        StyleRegistry.config.styles.computeIfAbsent("PASS", k -> new java.util.LinkedHashMap<>())
                .put("900", "<Root><NinePatch Tag='far'/><NinePatch Tag='own'/><Card Tag='card'/></Root>");
        Map<String, DialogValue> data = Map.of(
                "dialog_style", new DialogValue("dialog_style", 900),
                "font", new DialogValue("font", ""),
                "far_value", new DialogValue("far_value", "http://127.0.0.1:" + closedPort + "/p.9.png"),
                "card_radius", new DialogValue("card_radius", 12));
        View root = new DialogBuilder().inflateDialog(activity, data, DialogKind.PASS);
        StyleRegistry.config.styles.get("PASS").remove("900");
        View far = root.findViewWithTag("far");
        View own = root.findViewWithTag("own");
        // "own" has no address, so it gets the placeholder at once.
        assertTrue(own.getBackground() instanceof NinePatchDrawable);
        // The failed load ends off the main thread. Waits up to ten seconds, draining the looper
        // until the placeholder arrives.
        for (long end = System.currentTimeMillis() + 10_000; !(far.getBackground() instanceof NinePatchDrawable)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(far.getBackground() instanceof NinePatchDrawable);
        // The card takes its radius and keeps its white background when no colour is given.
        ThemeCardView card = (ThemeCardView) root.findViewWithTag("card");
        assertEquals(12f, card.getRadius(), 0.01);
        assertEquals(Color.WHITE, card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void dividerTakesItsPaintsFromAttributes() throws Exception {
        LinePaintView line = build("<Divider LineColor='#ff0000' LineWidth='3' TextColor='0xff00ff00' TextSize='20'/>");
        // "#ff0000" has no alpha digits and comes out opaque red.
        assertEquals(Color.RED, line.linePaint.getColor());
        assertEquals(3f, line.linePaint.getStrokeWidth(), 0.01);
        assertEquals(Color.GREEN, line.textPaint.getColor());
        assertEquals(20f, line.textPaint.getTextSize(), 0.01);
        LinePaintView plain = build("<Divider/>");
        assertEquals(Color.BLACK, plain.linePaint.getColor());
        assertEquals((int) (2 * density), plain.linePaint.getStrokeWidth(), 0.01);
        assertEquals((int) (18 * density), plain.textPaint.getTextSize(), 0.01);
    }

    @Test
    public void imageViewsTakeScaleTypeRotateAndSvg() throws Exception {
        assertEquals(ScaleType.FIT_XY, ((ImageButtonView) build("<ImageButton ScaleType='1'/>")).getScaleType());
        // Circle gives CENTER.
        assertEquals(ScaleType.CENTER, ((AttrImageView) build("<Avatar Circle='true'/>")).getScaleType());
        // An ordinal outside 0..7 leaves the platform default.
        assertEquals(ScaleType.FIT_CENTER, ((AttrImageView) build("<Avatar ScaleType='9'/>")).getScaleType());
        ImageLoadView image = build("<Image Round='true' Rotate='true' RotateDuration='1000'/>");
        // Round gives CENTER_CROP.
        assertEquals(ScaleType.CENTER_CROP, image.getScaleType());
        AttrImageView still = build("<Avatar/>");
        // Robolectric caps an infinite repeat at one, so the spin ends on a full turn.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(360f, image.getRotation(), 0.01);
        assertEquals(0f, still.getRotation(), 0.01);
        // ImageSvg travels as an SVG data URI that the loader draws once the size is known.
        ImageLoadView svg = build("<Image ImageSvg='" + SVG + "'/>");
        // Laying out gives the view a size, which the loader needs before it draws on pre-draw.
        svg.layout(0, 0, 40, 40);
        svg.getViewTreeObserver().dispatchOnPreDraw();
        assertNotNull(svg.getDrawable());
    }

    @Test
    public void progressDialogShowsTheDotsAndTheMessage() {
        AlertDialog dialog = new DialogHelper().createProgressDialog(activity, "Loading");
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        DotLoadingView dots = find(decor, DotLoadingView.class);
        assertNotNull(dots);
        // The message is the second child of the dots' parent, so reordering that layout breaks
        // this lookup.
        TextView message = (TextView) ((ViewGroup) dots.getParent()).getChildAt(1);
        assertEquals("Loading", message.getText().toString());
    }
}
