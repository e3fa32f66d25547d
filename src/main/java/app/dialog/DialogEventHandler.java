package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DialogEventHandler {
    /**
     * A single thread runs both heartbeat tasks one after another. Long-running tasks therefore
     * delay each other.
     */
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    @SuppressLint("StaticFieldLeak")
    public static final ConfigFetcher requestHelper = ConfigFetcherHolder.INSTANCE;
    public static final DialogHelper progressDialogHelper = DialogHolder.DIALOGS;
    public static final CardStore cardStore = CardStoreHolder.INSTANCE;
    public static final PassStore passStore = PassStoreHolder.INSTANCE;
    /**
     * Holds only the latest scheduled heartbeat. Starting again cancels the earlier task first.
     */
    public static ScheduledFuture<?> heartbeatTask;
    public static ScheduledFuture<?> altHeartbeatTask;
    public static final DialogBuilder eventResolver = DefaultHolder.builder;

    @SuppressLint("QueryPermissionsNeeded")
    public static void dispatchEvent(Activity activity, int type, int index, View view, boolean success, Map<String, DialogValue> view_action, String type_key) {
        SessionState.INSTANCE.setActive(true);
        switch (eventResolver.requireInt(view_action, type_key + "_event")){
            case 0:
                ViewEventHandler.handle(activity, type, index, view, success);
                break;
            case 1:
                openUrl(activity, StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action), false);
                break;
            case 2:
                // The resolved value is inserted as the uin of a chat link. An empty value still
                // produces a non-empty URL, so openUrl will try to start it.
                openUrl(activity, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action)), false);
                break;
            case 3:
                openUrl(activity, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action)), false);
                break;
            case 4:
                String packageName = StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action);
                if (TextUtils.isEmpty(packageName))
                    return;
                // A null launch intent means the package is not installed or has no launcher
                // activity, so a toast is shown instead.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "应用未安装，无法跳转", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                String share_msg = StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action);
                if (TextUtils.isEmpty(share_msg))
                    return;
                Intent tempIntent = new Intent();
                tempIntent.setAction(Intent.ACTION_SEND);
                tempIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                tempIntent.setType("text/plain");
                // This is a plain ACTION_SEND with no chooser and no resolve check. If no app
                // handles text/plain, startActivity throws ActivityNotFoundException.
                activity.startActivity(tempIntent);
                break;
            case 6:
                String message = StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action);
                if (TextUtils.isEmpty(message))
                    return;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // An explicit component pins the share to one target activity. resolveActivityInfo
                // below returns null when that app is absent, which triggers the toast.
                shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                if (shareIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(shareIntent);
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
            case 7:
                String message_wechat = StringBuilderUtil.resolveValue(type_key, "_event_value", eventResolver, view_action);
                if (TextUtils.isEmpty(message_wechat))
                    return;
                Intent shareToWeChatIntent = new Intent(Intent.ACTION_SEND);
                shareToWeChatIntent.setType("text/plain");
                shareToWeChatIntent.putExtra(Intent.EXTRA_TEXT, message_wechat);
                shareToWeChatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareToWeChatIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                // The WeChat share is also wrapped in a chooser, even though its component is
                // fixed.
                if (shareToWeChatIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(Intent.createChooser(shareToWeChatIntent, "分享"));
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static void showNoNetworkDialog(Activity activity, Map<String, DialogValue> config) {
        // A missing no_network_event_type throws instead of defaulting. Values without a case,
        // such as 5, do nothing.
        switch (Optional.ofNullable(config.get("no_network_event_type")).map(MapValueExtractors.INT).orElseThrow(ErrorSupplier.noNetworkEventType)){
            case 0:
                EpicManager.defaultConfig.execute();
                break;
            case 1:
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                String title = Optional.ofNullable(config.get("title")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.TITLE_MISSING_2);
                String msg = Optional.ofNullable(config.get("msg")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.MSG_MISSING_2);
                String no_network_cancel_text = Optional.ofNullable(config.get("cancel_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.CANCEL_TEXT_MISSING_2);
                String no_network_confirm_text = Optional.ofNullable(config.get("confirm_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.CONFIRM_TEXT_MISSING_2);
                String no_network_extra_text = Optional.ofNullable(config.get("extra_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.EXTRA_TEXT_MISSING);
                boolean no_network_confirm_enable = Optional.ofNullable(config.get("confirm_enable")).map(MapValueExtractors.BOOLEAN).orElseThrow(ErrorSupplier.confirmEnable);
                boolean no_network_extra_enable = Optional.ofNullable(config.get("extra_enable")).map(MapValueExtractors.BOOLEAN).orElseThrow(ErrorSupplier.extraEnable);
                boolean no_network_cancelable = Optional.ofNullable(config.get("cancelable")).map(MapValueExtractors.BOOLEAN).orElseThrow(ErrorSupplier.cancelable);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(no_network_cancelable).setNegativeButton(no_network_cancel_text, DialogClickListeners.dismiss);
                if (no_network_confirm_enable)
                    builder.setPositiveButton(no_network_confirm_text, null);
                if (no_network_extra_enable)
                    builder.setNeutralButton(no_network_extra_text, null);
                AlertDialog dialog = builder.create();
                // Forces the button views to be created now so getButton() below returns them
                // rather than null.
                dialog.create();
                // Neutral and positive buttons were added with null listeners only when enabled.
                // Optional skips binding when a button was never added.
                Optional.ofNullable(dialog.getButton(AlertDialog.BUTTON_NEUTRAL)).ifPresent(new ButtonBinder(config, activity, 0));
                Optional.ofNullable(dialog.getButton(AlertDialog.BUTTON_POSITIVE)).ifPresent(new IndexedConsumer(decorView, 4));
                // The dialog window's decor view is shown by animating it into the activity's
                // decor view. AnimationEndAction receives the cancelable flag and the host view
                // for when the animation ends.
                UiUtils.attachTo(ViewAnimatorHolder.INSTANCE.animateInWithEnd(Objects.requireNonNull(dialog.getWindow()).getDecorView(), 0, true, new AnimationEndAction(no_network_cancelable, decorView)), decorView);
                break;
            case 2:
                // Both the URL and the close flag are required. An empty URL makes openUrl return
                // without starting anything or closing.
                openUrl(activity, Optional.ofNullable(config.get("no_network_event_value")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.NO_NETWORK_EVENT_VALUE_MISSING), Optional.ofNullable(config.get("close")).map(MapValueExtractors.BOOLEAN).orElseThrow(NullMessageSupplier.CLOSE_MISSING));
                // The flag is set only after the URL-opening branches (2 to 4), not after the
                // dialog branches.
                FlagHolder.INSTANCE.flag.set(true);
                break;
            case 3:
                String account_card = Optional.ofNullable(config.get("no_network_event_value")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.NO_NETWORK_EVENT_VALUE_MISSING);
                boolean close_card = Optional.ofNullable(config.get("close")).map(MapValueExtractors.BOOLEAN).orElseThrow(NullMessageSupplier.CLOSE_MISSING);
                openUrl(activity, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", account_card), close_card);
                FlagHolder.INSTANCE.flag.set(true);
                break;
            case 4:
                String qq = Optional.ofNullable(config.get("no_network_event_value")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.NO_NETWORK_EVENT_VALUE_MISSING);
                boolean close_qq = Optional.ofNullable(config.get("close")).map(MapValueExtractors.BOOLEAN).orElseThrow(NullMessageSupplier.CLOSE_MISSING);
                openUrl(activity, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", qq), close_qq);
                FlagHolder.INSTANCE.flag.set(true);
                break;
            case 6:
                SharedPreferences prefs = activity.getSharedPreferences("local_card", Context.MODE_PRIVATE);
                // A stored expiry later than now means a still-valid local card, so the
                // registration dialog is skipped entirely. A missing key reads as 0, which is
                // always in the past, so the dialog is shown.
                long expiryTime = prefs.getLong("expiry_time", 0);
                if (expiryTime > System.currentTimeMillis()) {
                    return;
                }
                SharedPreferences.Editor editor = prefs.edit();
                ViewGroup decorView_local = (ViewGroup) activity.getWindow().getDecorView();
                String secretKey = Optional.ofNullable(config.get("secret_key")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.SECRET_KEY_MISSING);
                String title_local = Optional.ofNullable(config.get("title")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.TITLE_MISSING);
                String msg_local = Optional.ofNullable(config.get("msg")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.MSG_MISSING);
                String cancel_text_local = Optional.ofNullable(config.get("cancel_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.CANCEL_TEXT_MISSING);
                String confirm_text_local = Optional.ofNullable(config.get("confirm_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.CONFIRM_TEXT_MISSING);
                String extra_text_local = Optional.ofNullable(config.get("extra_text")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.EXTRA_TEXT_MISSING);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                int padding = UiUtils.toPx(10.0F);
                layout.setPadding(padding, 0, padding, 0);
                EditText inputField = new EditText(activity);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                inputField.setHint("请输入注册码");
                inputField.setSingleLine();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layout.addView(inputField, params);
                // The title carries the device's ANDROID_ID ahead of the configured title, joined
                // by a platform line separator. The dialog cannot be cancelled, and empty button
                // texts fall back to default labels.
                AlertDialog.Builder builder_local = new AlertDialog.Builder(activity).setTitle(String.format("你的机器码:%s%n%s", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), title_local)).setMessage(msg_local).setView(layout).setCancelable(false).setNegativeButton(TextUtils.isEmpty(cancel_text_local) ? "取消" : cancel_text_local, DialogClickListeners.dismissAlt);
                builder_local.setPositiveButton(TextUtils.isEmpty(confirm_text_local) ? "验证" : confirm_text_local, null);
                // The neutral button exists only when extra text is configured. The ButtonBinder
                // lookup below then finds no button and binds nothing.
                if (!TextUtils.isEmpty(extra_text_local))
                    builder_local.setNeutralButton(extra_text_local, null);
                AlertDialog dialog_local = builder_local.create();
                // The second create() call makes sure the dialog's buttons exist before
                // getButton() is used below. Without it, the neutral and positive lookups can
                // return null, and no click handlers get bound.
                dialog_local.create();
                Optional.ofNullable(dialog_local.getButton(AlertDialog.BUTTON_NEUTRAL)).ifPresent(new ButtonBinder(config, activity, 1));
                // The positive button is given null in the builder and its listener is set here
                // instead. The confirm click goes to ConfirmClickListener, which receives the
                // input field, secret key and prefs editor, rather than relying on the builder's
                // default, which dismisses the dialog on every click.
                Optional.ofNullable(dialog_local.getButton(AlertDialog.BUTTON_POSITIVE)).ifPresent(button -> button.setOnClickListener(new ConfirmClickListener(inputField, activity, secretKey, decorView_local, editor)));
                // The dialog is attached to the activity's decor view through the animator instead
                // of dialog.show(), so it appears only after the animation helper adds it to that
                // view.
                UiUtils.attachTo(ViewAnimatorHolder.INSTANCE.animateIn(Objects.requireNonNull(dialog_local.getWindow()).getDecorView(), 0, true), decorView_local);
                // Reach the dialog's internal title view through reflection and make it clickable
                try {
                    // Any reflection failure is swallowed, so the dialog still works without a
                    // clickable title. Only the title click through ClickListener mode 1 is lost.
                    ReflectionHelper by = ReflectionHelper.of(dialog_local.getClass());
                    by.setTarget(dialog_local);
                    by.instance = dialog_local;
                    by.selectField("mAlert");
                    Object mAlert = by.getValue();
                    by = ReflectionHelper.ofObject(mAlert);
                    by.selectField("mTitleView");
                    // mTitleView can be null when the dialog has no title view. In that case no
                    // listener is attached.
                    View mTitleView = (View) by.getValue(mAlert);
                    if (mTitleView != null)
                        mTitleView.setOnClickListener(new ClickListener(activity, 1));
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * Checks a password either locally (pass_type 0) or through a request (pass_type 1). Empty
     * input returns silently, and other pass_type values do nothing.
     */
    public static void verifyPassword(Activity activity, ValueConsumer<ViewGroup> action, Map<String, DialogValue> config, String raw, int fromDialog, AlertDialog dialog_local) {
        if (TextUtils.isEmpty(raw))
            return;
        switch (Optional.ofNullable(config.get("pass_type")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.PASS_TYPE_MISSING)){
            case 0:
                String localPass = Optional.ofNullable(config.get("pass")).map(MapValueExtractors.STRING).orElseThrow(NullMessageSupplier.PASS_MISSING);
                // Only an exact, case-sensitive match counts. On success the state is saved before
                // the heartbeat starts, so the heartbeat runs against a stored verified pass.
                if (raw.equals(localPass)){
                    Toast.makeText(activity, "密码正确", Toast.LENGTH_SHORT).show();
                    passStore.setVerified(true);
                    passStore.value.set(raw);
                    passStore.save();
                    startHeartbeat(config);
                    // When verified from MainActivity, the app relaunches its own launcher intent
                    // instead of running the follow-up action. fromDialog is not consulted on that
                    // path.
                    if (activity.getClass().getName().equals(MainActivity.class.getName())){
                        activity.finish();
                        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
                        return;
                    }
                    // fromDialog 0 runs the follow-up action on the decor view, and 1 dismisses
                    // the local dialog when one was given. Other values do nothing.
                    switch (fromDialog){
                        case 0:
                            action.accept((ViewGroup) activity.getWindow().getDecorView());
                            break;
                        case 1:
                            if (dialog_local != null)
                                dialog_local.dismiss();
                            break;
                    }
                }
                else {
                    // A wrong password clears any previously stored verification.
                    passStore.clear();
                    Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                AlertDialog dialog = progressDialogHelper.createProgressDialog(activity, "正在验证密码中....");
                // The progress dialog is handed to the result handler, with mode 0 for password,
                // so it is closed when the response arrives.
                requestHelper.send(RequestType.Pass, new PassRequest(raw), new VerifyCallback(new DialogResultHandler(dialog, activity, raw, config, fromDialog, action, dialog_local, 0)));
                break;
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static void dispatchSimpleEvent(Activity activity, Map<String, DialogValue> config, String event_type) {
        switch (eventResolver.requireInt(config, event_type + "_event")){
            case 0:
                EpicManager.defaultConfig.execute();
                break;
            case 1:
                openUrl(activity, StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config), false);
                break;
            case 2:
                openUrl(activity, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config)), false);
                break;
            case 3:
                openUrl(activity, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config)), false);
                break;
            case 4:
                String packageName = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(packageName))
                    return;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "应用未安装，无法跳转", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                String share_msg = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(share_msg))
                    return;
                Intent tempIntent = new Intent();
                tempIntent.setAction(Intent.ACTION_SEND);
                tempIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                tempIntent.setType("text/plain");
                activity.startActivity(tempIntent);
                break;
            case 6:
                String message = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(message))
                    return;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                if (shareIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(shareIntent);
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
            case 7:
                String message_wechat = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(message_wechat))
                    return;
                Intent shareToWeChatIntent = new Intent(Intent.ACTION_SEND);
                shareToWeChatIntent.setType("text/plain");
                shareToWeChatIntent.putExtra(Intent.EXTRA_TEXT, message_wechat);
                shareToWeChatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareToWeChatIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                if (shareToWeChatIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(Intent.createChooser(shareToWeChatIntent, "分享"));
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Always verified through a remote request. Empty input returns before any progress dialog is
     * shown. Mode 1 tells the shared result handler that this is a card check.
     */
    public static void verifyCard(Map<String, DialogValue> config, Activity activity, ValueConsumer<ViewGroup> action, String raw, int fromDialog, AlertDialog dialog_local) {
        if (TextUtils.isEmpty(raw))
            return;
        AlertDialog dialog = progressDialogHelper.createProgressDialog(activity, "正在验证卡密中....");
        requestHelper.send(RequestType.Verify, new VerifyRequest(raw, activity), new VerifyCallback(new DialogResultHandler(dialog, activity, raw, config, fromDialog, action, dialog_local, 1)));
    }

    @SuppressLint("QueryPermissionsNeeded")
    public static void dispatchInputEvent(Activity activity, ViewGroup view, Map<String, DialogValue> config, String event_type) {
        int eventType = eventResolver.requireInt(config, event_type + "_event");
        switch (eventType){
            case 0:
                EpicManager.defaultConfig.execute();
                break;
            case 1:
                openUrl(activity, StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config), false);
                break;
            case 2:
                openUrl(activity, String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config)), false);
                break;
            case 3:
                openUrl(activity, String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config)), false);
                break;
            case 4:
            case 5:
                // The view named by event_type must carry a tag whose text names the EditText to
                // read. A missing view or tag throws.
                String editTextKey = Optional.ofNullable(UiUtils.findView(view, event_type)).map(View::getTag).map(Object::toString).orElseThrow(ErrorSupplier.missingTag);
                // A missing target view throws MissingKeyException. A non-EditText view throws
                // ClassCastException.
                String account_uuid_local = ((EditText) Optional.ofNullable(UiUtils.findView(view, editTextKey)).orElseThrow(() -> new MissingKeyException(editTextKey, 3))).getText().toString();
                if (!TextUtils.isEmpty(account_uuid_local)) {
                    // Code 4 queries card info and breaks out early. Code 5 falls through to the
                    // unbind request. Empty input does neither.
                    if (eventType == 4) {
                        // A new formatter is built for each query and handed to the callback, so
                        // it is not shared across threads.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        AlertDialog dialog_query = progressDialogHelper.createProgressDialog(activity, "正在查询卡密中....");
                        requestHelper.send(RequestType.Query, new QueryRequest(account_uuid_local), new QueryCallback(new CardInfoCallback(dialog_query, activity, formatter)));
                        break;
                    }
                    AlertDialog dialog_query = progressDialogHelper.createProgressDialog(activity, "正在解绑卡密中....");
                    requestHelper.send(RequestType.Unbind, new UnbindRequest(account_uuid_local), new UnbindCallback(new UnbindHandler(dialog_query, activity, 2)));
                }
                break;
            case 6:
                String packageName = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(packageName))
                    return;
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "应用未安装，无法跳转", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                String share_msg = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(share_msg))
                    return;
                Intent tempIntent = new Intent();
                tempIntent.setAction(Intent.ACTION_SEND);
                tempIntent.putExtra(Intent.EXTRA_TEXT, share_msg);
                tempIntent.setType("text/plain");
                activity.startActivity(tempIntent);
                break;
            case 8:
                String message = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(message))
                    return;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                if (shareIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(shareIntent);
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
            case 9:
                String message_wechat = StringBuilderUtil.resolveValue(event_type, "_event_value", eventResolver, config);
                if (TextUtils.isEmpty(message_wechat))
                    return;
                Intent shareToWeChatIntent = new Intent(Intent.ACTION_SEND);
                shareToWeChatIntent.setType("text/plain");
                shareToWeChatIntent.putExtra(Intent.EXTRA_TEXT, message_wechat);
                shareToWeChatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareToWeChatIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                if (shareToWeChatIntent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
                    activity.startActivity(Intent.createChooser(shareToWeChatIntent, "分享"));
                else
                    Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Empty URLs are ignored and nothing closes. The close action runs only after the view intent
     * has been started. A URL that no app handles shows a toast and nothing closes.
     */
    public static void openUrl(Activity activity, String url, boolean close) {
        if (TextUtils.isEmpty(url))
            return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无可操作视图", Toast.LENGTH_LONG).show();
            return;
        }
        if (close)
            EpicManager.defaultConfig.execute();
    }

    public static void bindRetryClick(Map view_action, Activity activity, Button button) {
        button.setOnClickListener(new EventClickListener(view_action, activity, 1));
    }

    public static void bindCloseClick(ViewGroup viewGroup, Button button) {
        button.setOnClickListener(new ClickListener(viewGroup, 2));
    }

    public static void bindClick(Map view_action, Activity activity, Button button) {
        button.setOnClickListener(new EventClickListener(view_action, activity, 0));
    }

    /**
     * Starts the periodic heartbeat only when heartbeat_type is present and non-zero. Once
     * enabled, heartbeat_time, heartbeat_event and pass_type are all required, and a missing one
     * throws.
     */
    public static void startHeartbeat(Map<String, DialogValue> config) {
        if (!config.containsKey("heartbeat_type")) {
            return;
        }
        Integer heartbeatType = Optional.ofNullable(config.get("heartbeat_type")).map(MapValueExtractors.INT).orElse(0);
        if (heartbeatType == 0){
            return;
        }
        Integer intervalMinutes = Optional.ofNullable(config.get("heartbeat_time")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.HEARTBEAT_TIME_MISSING);
        Integer heartbeatEvent = Optional.ofNullable(config.get("heartbeat_event")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.HEARTBEAT_EVENT_MISSING);
        Integer passType = Optional.ofNullable(config.get("pass_type")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.PASS_TYPE_MISSING);
        // The interval is in minutes and is used for both the first delay and the gap between
        // runs, e.g. 5 gives runs at about 5, 10, 15 minutes. With fixed delay, a slow run pushes
        // later ones back. A previous task is cancelled first.
        if (heartbeatTask != null)
            heartbeatTask.cancel(false);
        heartbeatTask = scheduler.scheduleWithFixedDelay(new HeartbeatRunner(passType, config, heartbeatEvent), intervalMinutes, intervalMinutes, TimeUnit.MINUTES);
    }

    public static void startAltHeartbeat(Map<String, DialogValue> config) {
        if (!config.containsKey("heartbeat_type")) {
            return;
        }
        Integer heartbeatType = Optional.ofNullable(config.get("heartbeat_type")).map(MapValueExtractors.INT).orElse(0);
        if (heartbeatType == 0){
            return;
        }
        Integer intervalMinutes = Optional.ofNullable(config.get("heartbeat_time")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.HEARTBEAT_TIME_MISSING_2);
        Integer heartbeatEvent = Optional.ofNullable(config.get("heartbeat_event")).map(MapValueExtractors.INT).orElseThrow(NullMessageSupplier.HEARTBEAT_EVENT_MISSING_2);
        // Uses the same single-thread scheduler as the main heartbeat, so the two tasks never run
        // at once. This task does not read pass_type and passes mode 7 to TaskRunner.
        if (altHeartbeatTask != null)
            altHeartbeatTask.cancel(false);
        altHeartbeatTask = scheduler.scheduleWithFixedDelay(new TaskRunner(heartbeatEvent, config, 7), intervalMinutes, intervalMinutes, TimeUnit.MINUTES);
    }
}
