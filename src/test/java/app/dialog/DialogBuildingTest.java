package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.StringReader;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * xhdpi is density 2, so 16dp becomes 32px below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DialogBuildingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogBuilder builder = DefaultHolder.builder;

    @After
    public void clearSetting() {
        // The focus setting is a system property, so it would otherwise leak into later tests.
        System.clearProperty("app.dialog.fixFocusState");
    }

    private static Map<String, DialogValue> section(String kind) {
        // The copy keeps a test's edits out of the shared config.
        return new LinkedHashMap<>(StyleRegistry.config.sections.get(kind));
    }

    private static void put(Map<String, DialogValue> data, String key, Object value) {
        data.put(key, new DialogValue(key, value));
    }

    private static View find(View root, String tag) {
        return UiUtils.findView((ViewGroup) root, tag);
    }

    @Test
    public void everyShippedKindInflatesWithItsTexts() {
        // Sections are listed in the order of the shipped config.
        assertEquals(List.of("ANNOUNCEMENT", "PASS", "VERIFY", "no_network"), List.copyOf(StyleRegistry.config.sections.keySet()));
        for (String kind : StyleRegistry.config.styles.keySet()) {
            Map<String, DialogValue> data = section(kind);
            View root = builder.inflateDialog(activity, data, DialogKind.valueOf(kind));
            int buttons = 0;
            for (View view : ViewHierarchy.collectViews((ViewGroup) root)) {
                if (view instanceof LabelView || view instanceof ThemeButton) {
                    // Each label or button text comes from the key <tag>_value.
                    String expected = data.get(view.getTag() + "_value").asString();
                    assertEquals(kind + " " + view.getTag(), expected, ((TextView) view).getText().toString());
                    assertEquals(View.VISIBLE, view.getVisibility());
                    buttons += view instanceof ThemeButton ? 1 : 0;
                }
            }
            assertTrue(kind, buttons > 0);
        }
        Map<String, DialogValue> data = section("ANNOUNCEMENT");
        // Without link_value, only the link is hidden.
        data.remove("link_value");
        View root = builder.inflateDialog(activity, data, DialogKind.ANNOUNCEMENT);
        assertEquals(View.GONE, find(root, "link").getVisibility());
        assertEquals(View.VISIBLE, find(root, "confirm").getVisibility());
    }

    @Test
    public void typedReadsParseFallBackOrThrow() {
        ConfigStore store = new ConfigStore(new StringReader("{\"sections\": {\"T\": {\"color\": 4294901760, \"none\": null,"
                + " \"w\": \"16dp\", \"m\": \"-4dp\", \"mp\": \"match_parent\", \"bare\": 12, \"bad\": \"1.5dp\","
                + " \"text\": \"7\", \"zero\": 0, \"yes\": \"TRUE\"}}}"));
        Map<String, DialogValue> data = store.sections.get("T");
        assertEquals("color", data.get("color").getName());
        // 4294901760 is 0xFFFF0000, beyond int range, and reads as an ARGB colour.
        assertEquals(0xFFFF0000, (int) builder.getIntegerOr(data, "color", null));
        assertEquals(7, builder.requireInt(data, "text"));
        // A 0 reads as false.
        assertEquals(false, builder.requireBoolean(data, "zero"));
        // Boolean strings ignore case.
        assertEquals(true, builder.getBooleanOr(data, "yes", false));
        // JSON null counts as absent and gets the fallback.
        assertEquals("fallback", builder.getStringOr(data, "none", "fallback"));
        assertEquals(5, (int) builder.getIntegerOr(data, "absent", 5));
        // 16dp is 16 × 2 = 32px here; a negative value like -4dp gives -8.
        assertEquals(32, (int) builder.parseDimension(activity, data, "w", null));
        assertEquals(-8, (int) builder.parseDimension(activity, data, "m", null));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, (int) builder.parseDimension(activity, data, "mp", null));
        // A bare number is taken as pixels.
        assertEquals(12, (int) builder.parseDimension(activity, data, "bare", null));
        // 1.5dp does not parse, so the fallback is returned.
        assertEquals(3, (int) builder.parseDimension(activity, data, "bad", 3));
        assertThrows(MissingKeyException.class, () -> builder.requireString(data, "absent"));
        assertThrows(MissingKeyException.class, () -> builder.requireInt(data, "absent"));
        // A null value counts as missing for the require methods too.
        assertThrows(MissingKeyException.class, () -> builder.requireBoolean(data, "none"));

        Map<String, DialogValue> noStyle = section("PASS");
        // No style 9 exists in the config.
        put(noStyle, "dialog_style", 9);
        RuntimeException e = assertThrows(RuntimeException.class, () -> builder.inflateDialog(activity, noStyle, DialogKind.PASS));
        assertEquals("style is null", e.getMessage());
        Map<String, DialogValue> noFont = section("PASS");
        // The style needs font, so its absence fails with the key named in the message.
        noFont.remove("font");
        e = assertThrows(MissingKeyException.class, () -> builder.inflateDialog(activity, noFont, DialogKind.PASS));
        assertTrue(e.getMessage(), e.getMessage().contains("font"));
    }

    @Test
    public void layoutParamsFromDataReachTheView() {
        LinearLayout parent = new LinearLayout(activity);
        LabelView sides = new LabelView(activity);
        LabelView whole = new LabelView(activity);
        ThemeCardView card = new ThemeCardView(activity);
        sides.setTag("a");
        whole.setTag("b");
        card.setTag("c");
        parent.addView(sides);
        parent.addView(whole);
        parent.addView(card);
        sides.setPadding(4, 4, 4, 4);
        Map<String, DialogValue> data = new LinkedHashMap<>();
        put(data, "a_width", "100px");
        put(data, "a_height", "wrap_content");
        put(data, "a_left_margin", "3px");
        put(data, "a_top_margin", "2dp");
        // Padding adds to the view's existing 4px: 4 + 8 = 12.
        put(data, "a_padding", "8px");
        put(data, "a_bottom_gravity_enable", true);
        put(data, "a_center_horizontal_gravity_enable", true);
        // A plain margin sets all four sides.
        put(data, "b_margin", "5px");
        put(data, "b_left_padding", "6px");
        // Gravity flags are combined with OR.
        put(data, "b_center_gravity_enable", true);
        put(data, "b_top_gravity_enable", true);
        put(data, "c_gravity", 17);
        put(data, "c_width", "10px");
        for (View view : List.of(sides, whole, card)) {
            builder.applyLayoutParams(data, view);
        }
        LinearLayout.LayoutParams a = (LinearLayout.LayoutParams) sides.getLayoutParams();
        assertEquals(100, a.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, a.height);
        assertEquals(List.of(3, 4, 0, 0), List.of(a.leftMargin, a.topMargin, a.rightMargin, a.bottomMargin));
        assertEquals(12, sides.getPaddingLeft());
        assertEquals(12, sides.getPaddingBottom());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, sides.getGravity());
        LinearLayout.LayoutParams b = (LinearLayout.LayoutParams) whole.getLayoutParams();
        assertEquals(List.of(5, 5, 5, 5), List.of(b.leftMargin, b.topMargin, b.rightMargin, b.bottomMargin));
        assertEquals(6, whole.getPaddingLeft());
        assertEquals(0, whole.getPaddingRight());
        assertEquals(Gravity.CENTER | Gravity.TOP, whole.getGravity());
        // no setGravity on a card: the gravity is skipped, the rest still applies
        assertEquals(10, card.getLayoutParams().width);
    }

    @Test
    public void entryAnimationEndsAtRest() {
        View root = builder.inflateDialog(activity, section("ANNOUNCEMENT"), DialogKind.ANNOUNCEMENT);
        // The entry animation starts with the root moved away from its resting place.
        assertTrue(root.getTranslationX() != 0F || root.getTranslationY() != 0F);
        // One second is well past the end of the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0F, root.getTranslationX(), 0F);
        assertEquals(0F, root.getTranslationY(), 0F);
    }

    @Test
    public void textAnimationsOneAndTwoStartGradientAndScale() {
        Map<String, DialogValue> data = section("ANNOUNCEMENT");
        put(data, "title_animation", 1);
        put(data, "message_animation", 2);
        put(data, "message_animation_duration", 400);
        View root = builder.inflateDialog(activity, data, DialogKind.ANNOUNCEMENT);
        LabelView title = (LabelView) find(root, "title");
        LabelView message = (LabelView) find(root, "message");
        // No shader before the view is attached and frames have run.
        assertEquals(null, title.getPaint().getShader());
        activity.setContentView(root);
        // one frame at a time: the scale pulses back to 1 between repeats
        for (int i = 0; i < 50 && message.getScaleX() == 1F; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(title.getPaint().getShader() instanceof LinearGradient);
        assertTrue(message.getScaleX() > 1F);
        // The scale is uniform on both axes.
        assertEquals(message.getScaleX(), message.getScaleY(), 0F);
    }

    @Test
    public void focusSettingGivesBoundButtonsABorderWhileFocused() {
        View plain = builder.inflateDialog(activity, section("ANNOUNCEMENT"), DialogKind.ANNOUNCEMENT);
        activity.setContentView(plain);
        Drawable before = find(plain, "confirm").getBackground();
        find(plain, "confirm").requestFocus();
        // Without the setting, focus leaves the background untouched.
        assertSame(before, find(plain, "confirm").getBackground());

        System.setProperty("app.dialog.fixFocusState", "true");
        View root = builder.inflateDialog(activity, section("ANNOUNCEMENT"), DialogKind.ANNOUNCEMENT);
        activity.setContentView(root);
        View confirm = find(root, "confirm");
        assertTrue(confirm.requestFocus());
        GradientDrawable border = (GradientDrawable) confirm.getBackground();
        // A focused bound button gets a white border.
        assertEquals(Color.WHITE, border.getColor().getDefaultColor());
        assertTrue(find(root, "link").requestFocus());
        // On losing focus the background becomes transparent, not the original one.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) confirm.getBackground()).getColor());
    }

    @Test
    public void appNameAndVersionLabelsShowThePackage() {
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.versionName = "2.5";
        // The version label shows versionName(versionCode), here 2.5(25).
        info.setLongVersionCode(25);
        activity.getApplicationInfo().nonLocalizedLabel = "Demo App";
        Map<String, String> styles = StyleRegistry.config.styles.get("ANNOUNCEMENT");
        // Style 9 is added for this test only and removed in finally, because the config is
        // shared.
        styles.put("9", "<Root><Label Tag='appName'/><Label Tag='appVersion'/></Root>");
        try {
            Map<String, DialogValue> data = section("ANNOUNCEMENT");
            put(data, "dialog_style", 9);
            // The app-name label ignores appName_value.
            put(data, "appName_value", "overridden");
            View root = builder.inflateDialog(activity, data, DialogKind.ANNOUNCEMENT);
            assertEquals("Demo App", ((LabelView) find(root, "appName")).getText().toString());
            assertEquals("2.5(25)", ((LabelView) find(root, "appVersion")).getText().toString());
        } finally {
            styles.remove("9");
        }
    }
}
