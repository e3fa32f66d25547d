/*
 * Builds two kinds of dialog. The first is a non-cancelable error alert whose single button runs
 * DialogClickAction.QUIT. The second is a non-cancelable progress dialog that shows a
 * DotLoadingView above a bold red message on a transparent window background.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

public class DialogHelper {

    public DialogHelper()  {
        super();
    }

    public void showErrorDialog(Activity activity, String msg) {
        // Because cancelable is false, back presses and outside taps cannot dismiss the alert; the
        // positive button is the only way out.
        new AlertDialog.Builder(activity,android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).setTitle("Error")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("退出",DialogClickAction.QUIT).show();
    }

    public AlertDialog createProgressDialog(Context context, String msg) {
        var builder=new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        var layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        var progressBar=new DotLoadingView(context,null);
        // LayoutParams takes pixels, so this fixed 50 by 40 size gives the dot view a different
        // physical size depending on screen density.
        var params=new LinearLayout.LayoutParams(50,40);
        progressBar.setLayoutParams(params);
        var textView=new TextView(context);
        textView.setTextSize(16f);
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        // 0xFFFF0000 is opaque red in ARGB.
        textView.setTextColor(0xFFFF0000);
        layout.addView(progressBar);
        layout.addView(textView);
        var dialog=builder.setView(layout)
                .setCancelable(false)
                .show();
        // The text is set after show(); the view is already attached, so it updates in place.
        textView.setText(msg);
        // The window background is made fully transparent (alpha 0), so only the layout's contents
        // are visible. requireNonNull throws if the shown dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(0x00000000));
        // The caller owns the returned dialog and must dismiss it, since the user cannot cancel
        // it.
        return dialog;
    }
}
