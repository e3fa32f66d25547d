/*
 * Abstract base that holds a mutable map of named values and offers an empty init hook.
 */
package app.dialog;

import java.util.HashMap;
import java.util.Map;

public abstract class ConfigBase {
    public final Map<String, Object> values = new HashMap<>();

    public void init() { }
}
