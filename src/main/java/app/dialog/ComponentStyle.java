/*
 * Mutable holder for a component's content rules, aspect ratio, background and border bounds, and
 * text. Every field starts null, and the copy constructor shares the same references instead of
 * duplicating them.
 */
package app.dialog;

import java.util.List;

public class ComponentStyle {

    public StyleRules content;

    public AspectRatio aspectRatio;

    public Bounds background;

    public String text;

    public Bounds border;

    public ComponentStyle() {
        super();
        content = null;
        aspectRatio = null;
        background = null;
        text = null;
        border = null;
    }

    /**
     * Returns true only when content exists and its rule list is non-null and non-empty. A null
     * list counts as zero rules.
     */
    public boolean hasItems() {
        var content=this.content;
        if(content==null) {
            return false;
        }
        List<StyleRule> rules=content.rules;
        return (rules!=null?rules.size():0)>0;
    }

    public ComponentStyle(ComponentStyle other) {
        super();
        content=other.content;
        aspectRatio=other.aspectRatio;
        background=other.background;
        text=other.text;
        border=other.border;
    }

}
