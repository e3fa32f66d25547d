/*
 * Single-method callback that receives one boolean state value.
 */
package app.dialog;

public interface StateListener {
    void onStateChanged(boolean state);
}
