package app.dialog;

public class ViewClassRegistry {

    /**
     * Maps component type names to view classes. Keys are case-sensitive, and an unknown name
     * gives null from get. The map is filled once when the class loads.
     */
    public static final java.util.Map<String,Class<?>> componentTypes=new java.util.HashMap<>();

    static {
        componentTypes.put("Panel",PanelView.class);
        componentTypes.put("Card",CardView.class);
        componentTypes.put("Input",InputView.class);
        // "Select" maps to NodeSpinner, the class AttrBinder fills.
        componentTypes.put("Select",NodeSpinner.class);
        componentTypes.put("Label",LabelView.class);
        componentTypes.put("Checkbox",CheckboxView.class);
        componentTypes.put("Radio",RadioView.class);
        componentTypes.put("Switch",SwitchView.class);
        componentTypes.put("SelectNode",SelectNodeView.class);
        componentTypes.put("Avatar",AvatarView.class);
        componentTypes.put("ImageButton",ImageButtonView.class);
        componentTypes.put("Divider",DividerView.class);
        componentTypes.put("Button",ButtonView.class);
        componentTypes.put("Root",RootView.class);
        componentTypes.put("MultiWaver",MultiWaverView.class);
        componentTypes.put("RelativeLayout",RelativeLayoutView.class);
        componentTypes.put("Video",VideoView.class);
        componentTypes.put("Image",StaticImageView.class);
        componentTypes.put("NinePatch",NinePatchView.class);
        componentTypes.put("Gif",GifView.class);
        componentTypes.put("WebView",BindableWebView.class);
        componentTypes.put("Scroll",ScrollContainerView.class);
    }

}
