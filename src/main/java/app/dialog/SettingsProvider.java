/*
 * Supplies the current AppSettings to callers through a single getter.
 */
package app.dialog;

public interface SettingsProvider {

    AppSettings getSettings();
}
