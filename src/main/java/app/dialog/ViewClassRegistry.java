/*
 * Static lookup from component type names to the View classes that render them, filled once when
 * the class loads.
 */
package app.dialog;

public class ViewClassRegistry {

    /**
     * Names are matched exactly and case-sensitively, and get returns null for an unknown name.
     */
    public static final java.util.Map<String,Class<? extends android.view.View>> componentTypes=new java.util.HashMap<>();

    static {
        // Panel and Root both map to PanelView, and Select and SelectNode both map to NodeSpinner,
        // so those pairs create the same view class.
        componentTypes.put("Panel",PanelView.class);
        componentTypes.put("Card",ThemeCardView.class);
        componentTypes.put("Input",ThemeEditText.class);
        componentTypes.put("Select",NodeSpinner.class);
        componentTypes.put("Label",LabelView.class);
        componentTypes.put("Checkbox",ThemeCheckBox.class);
        componentTypes.put("Radio",RadioView.class);
        componentTypes.put("Switch",FlaggedSwitch.class);
        componentTypes.put("SelectNode",NodeSpinner.class);
        componentTypes.put("Avatar",AttrImageView.class);
        componentTypes.put("ImageButton",ImageButtonView.class);
        componentTypes.put("Divider",LinePaintView.class);
        componentTypes.put("Button",ThemeButton.class);
        componentTypes.put("Root",PanelView.class);
        componentTypes.put("MultiWaver",MultiWaverView.class);
        componentTypes.put("RelativeLayout",RelativeLayoutView.class);
        componentTypes.put("Video",ThemeVideoView.class);
        componentTypes.put("Image",ImageLoadView.class);
        componentTypes.put("NinePatch",NinePatchView.class);
        componentTypes.put("Gif",GifView.class);
        componentTypes.put("WebView",BindableWebView.class);
        componentTypes.put("Scroll",ScrollContainerView.class);
    }

}
