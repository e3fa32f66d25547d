package app.dialog;

import java.util.List;

/**
 * The rules of a ComponentStyle's content; a null list counts as none.
 */
public class StyleRules {

    public List<StyleRule> rules;
}
