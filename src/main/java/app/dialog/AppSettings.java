package app.dialog;

/**
 * What a SettingsProvider returns.
 */
public final class AppSettings {
}
