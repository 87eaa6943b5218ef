/*
 * Shows release notes in a dialog and drives the update flow. The first tap on the update button
 * asks for storage permission, then downloads the package into the app's external cache through
 * the shared updater's network manager. Download callbacks return to this dialog, which moves the
 * progress bar and on success turns the button into an install action. The download_status field
 * carries the step between taps.
 */
package com.xy.domes.app.updata_apk;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.permissions.PermissionRequestResultListener;
import com.xy.domes.dtbase.widgets.NumberProgressBar;

import java.io.File;

public class Updata_Dialog extends Dialog implements KNetDownLoadCallback {
    /**
     * Read in onCreate to choose whether the later button and the back key may close the dialog.
     */
    private boolean cancelable = true;
    Context context;
    private String content;
    private TextView up_content, up_now, up_later;
    private Window window;
    /**
     * Tap state for the update button: 0 starts a download, 2 installs the saved file, and 1 does
     * nothing.
     */
    private int download_status = 0;
    private NumberProgressBar progressBar;
    View update_button_layout, update_loading_layout;
    private File apkfile;
    String downloadUrl;

    public Updata_Dialog(Context context, String downloadUrl, String content) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        up_content = findViewById(R.id.up_content);
        up_now = findViewById(R.id.up_now);
        up_later = findViewById(R.id.up_later);
        progressBar = findViewById(R.id.progressBar);
        update_button_layout = findViewById(R.id.update_button_layout);
        update_loading_layout = findViewById(R.id.update_loading_layout);
        // Html.fromHtml treats raw newlines as spaces, so they become <br> to keep the line
        // breaks.
        content = content.replaceAll("\n", "<br>");
        Spanned spannable = Html.fromHtml(content);
        // Links parsed from the HTML are swapped for spans that call this lambda, so taps go
        // through the scheme check below.
        spannable = RichTextUtils.replaceAll(spannable, URLSpan.class, new URLSpanConverter(), url -> {
            Uri uri;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.parse("http://" + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        });
        up_content.setText(spannable);
        // Without LinkMovementMethod the TextView would not dispatch taps to the spans.
        up_content.setMovementMethod(LinkMovementMethod.getInstance());
        if (!cancelable) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            up_later.setVisibility(View.GONE);
        } else {
            // Touching outside never closes the dialog in either branch; only the back key and the
            // later button can.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            up_later.setVisibility(View.VISIBLE);
            up_later.setOnClickListener(view -> {
                dismiss();
            });
        }

        up_now.setOnClickListener(view -> {
            switch (download_status) {
                case 0:
                    PermissionContants.request(
                            context,
                            PermissionContants.PERMISSION_STORAGE,
                            new PermissionRequestResultListener() {
                                @Override
                                public void onGranted() {
                                    update_button_layout.setVisibility(View.GONE);
                                    update_loading_layout.setVisibility(View.VISIBLE);
                                    File apk = new File(context.getExternalCacheDir(), CommonCons.SAVE_APP_NAME);
                                    // The dialog is both the callback and the tag, so a cancel
                                    // with this dialog as tag targets this download.
                                    AppUpdater.getInstance().getNetManager().download(downloadUrl, apk, Updata_Dialog.this, Updata_Dialog.this);
                                }

                                @Override
                                public void onDenied() {
                                    // Status stays 0, so another tap asks for permission again.
                                    ToastUtil.show(context, "应用升级需要相关的权限请前往设置打开权限！");
                                }
                            });
                    break;
                case 1:
                    break;
                case 2:
                    if (apkfile != null) {
                        AppUtils.installApk(context, apkfile);
                    }
                    break;
            }
        });
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowlayout = window.getAttributes();
        // Dialog width is 80% of the screen, e.g. 864 px on a 1080 px wide display.
        windowlayout.width = (int) (getScreenWidth(context) * 0.8);
        windowlayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowlayout.gravity = Gravity.CENTER;
        window.setAttributes(windowlayout);
    }

    public static int getScreenWidth(Context mContext) {
        // Returns the full display width in pixels from the default display's metrics.
        WindowManager wm = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void downloadSuccess(File file) {
        apkfile = file;
        // Moving to status 2 makes the next tap install instead of downloading.
        download_status = 2;
        update_button_layout.setVisibility(View.VISIBLE);
        update_loading_layout.setVisibility(View.GONE);
        up_now.setText(getContext().getString(R.string.install));
    }

    @Override
    public void downloadfailed(Throwable t) {
        // download_status is left at 0, so the restored button starts a fresh download on the next
        // tap.
        update_loading_layout.setVisibility(View.GONE);
        update_button_layout.setVisibility(View.VISIBLE);
        ToastUtil.show(context, "升级失败");
    }

    @Override
    public void downloadProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
