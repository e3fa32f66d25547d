/*
 * Holds one shared DialogHelper instance for static access; DialogHelper keeps no fields of its
 * own.
 */
package app.dialog;

public final class DialogHolder {

    public static final DialogHelper DIALOGS=new DialogHelper();
}
