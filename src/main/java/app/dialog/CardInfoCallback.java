package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Closes the query's progress dialog and shows the voucher's fields, times (milliseconds) through
 * the formatter, with a button that copies them. No voucher toasts the message instead.
 */
public final class CardInfoCallback {

    public final AlertDialog progress;
    public final Activity activity;
    public final SimpleDateFormat formatter;

    public CardInfoCallback(AlertDialog progress, Activity activity, SimpleDateFormat formatter) {
        this.progress = progress;
        this.activity = activity;
        this.formatter = formatter;
    }

    public void handle(Voucher voucher, String msg) {
        // Dismissed first, so the progress dialog closes on failure too.
        progress.dismiss();
        if (voucher == null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Fields not wrapped in Objects.toString print as "null" when null. Times are epoch
        // milliseconds, so a time of 0 shows as the epoch start in the formatter's zone.
        String text = "卡密：" + Objects.toString(voucher.cardNumber, "")
                + "\n类型：" + voucher.type
                + "\n面值：" + voucher.value
                + "\n设备：" + Objects.toString(voucher.mac, "")
                + "\n使用次数：" + voucher.useCount
                + "\n可用：" + (voucher.usable ? "是" : "否")
                + "\n备注：" + Objects.toString(voucher.mark, "")
                + "\n使用时间：" + formatter.format(new Date(voucher.useTime))
                + "\n创建时间：" + formatter.format(new Date(voucher.createTime))
                + "\n到期时间：" + formatter.format(new Date(voucher.expireTime));
        // The copy button copies exactly the text shown. A null listener on the close button just
        // dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("卡密信息").setMessage(text)
                .setPositiveButton("复制", new CopyOnClickListener(activity, text))
                .setNegativeButton("关闭", null)
                .show();
    }
}
