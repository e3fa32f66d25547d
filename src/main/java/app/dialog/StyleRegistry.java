package app.dialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class StyleRegistry {

    /**
     * The shipped config, loaded from the class path when this class is first used.
     */
    public static final ConfigStore config = new ConfigStore(new InputStreamReader(
            StyleRegistry.class.getClassLoader().getResourceAsStream("app/dialog/dialog_config.json"),
            StandardCharsets.UTF_8));
}
