/*
 * Dialog button handler that copies a fixed text to the system clipboard as plain text and then
 * shows a short toast on the activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public final class CopyOnClickListener implements android.content.DialogInterface.OnClickListener {

    public final Activity activity;
    public final String text;

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        var clipboard=(ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces the clipboard's current primary clip. "Label" is only the clip's
        // description label and is not part of the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label",text));
        Toast.makeText(activity,"复制成功",Toast.LENGTH_SHORT).show();
    }

    public CopyOnClickListener(Activity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }
}
