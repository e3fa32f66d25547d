package app.dialog;

import java.util.List;
import java.util.Map;

/**
 * A config node: its values by key and its child nodes.
 */
public final class ConfigItem {
    public final Map<String, DialogValue> attributes;
    private final List<ConfigItem> children;

    /**
     * Both collections are stored as given, not copied, so the caller's changes show through.
     */
    public ConfigItem(Map<String, DialogValue> attributes, List<ConfigItem> children) {
        this.attributes = attributes;
        this.children = children;
    }

    /**
     * The stored list itself, not a copy.
     */
    public List<ConfigItem> getChildren() {
        return children;
    }
}
