/*
 * Builds an untitled dialog in code: a bold title, a body text and one full-width button on a
 * white card with 5dp rounded corners. The title and content strings are only stored by their
 * setters and are copied into the views when onCreate runs init, so they must be set before the
 * dialog is first shown. The button forwards its click to whatever listener is set at click time
 * and does not dismiss the dialog itself. StartSettingActivity is a separate helper that opens the
 * system app-details settings page for this package, where the user can grant a permission by
 * hand.
 */
package com.drarorex.sdk.permissions;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionDialog extends Dialog {
    /**
     * The context passed to the constructor; it is used to build every view, read the display
     * density and get the package name for the settings intent.
     */
    private Context context;
    private TextView titleTextView;
    private TextView contentTextView;
    private View.OnClickListener permissionListener;
    private String title;
    private String content;


    public PermissionDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, which is why it runs in the
        // constructor and not in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(dpToPx(5));
        gd.setColor(Color.parseColor("#FFFFFF"));
        getWindow().setBackgroundDrawable(gd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        // With setCancelable(false) the back key cannot close the dialog either, so closing it is
        // left to code that calls dismiss, such as the button's listener.
        setCancelable(false);

        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(dpLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = dpToPx(10);
        rootLayout.setPadding(padding, padding, padding, padding);

        titleTextView = new TextView(context);
        // The 240 by 36 size is in dp and is converted to px by dpLayoutParams.
        titleTextView.setLayoutParams(dpLayoutParams(240, 36));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(title);
        titleTextView.setTextColor(Color.parseColor("#303030"));
        titleTextView.setTextSize(16);
        titleTextView.getPaint().setFakeBoldText(true);
        rootLayout.addView(titleTextView);

        contentTextView = new TextView(context);
        LinearLayout.LayoutParams contentlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentlp.setMargins(0, padding, 0, 0);
        contentTextView.setLayoutParams(contentlp);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setText(content);
        contentTextView.setTextColor(Color.parseColor("#666666"));
        contentTextView.setTextSize(14);
        rootLayout.addView(contentTextView);

        Button button = new Button(context);
        LinearLayout.LayoutParams lp = dpLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 35);
        lp.setMargins(0, padding, 0, 0);
        button.setLayoutParams(lp);
        button.setPadding(0, 0, 0, 0);
        button.setText("确定");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(16);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(dpToPx(5));
        gradientDrawable.setColor(Color.parseColor("#FF725A"));
        button.setBackground(gradientDrawable);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, not when it is built, so
                // setPermissionListener works before or after show; with no listener set the click
                // does nothing.
                if (permissionListener != null) {
                    permissionListener.onClick(v);
                }
            }
        });
        rootLayout.addView(button);

        setContentView(rootLayout);
    }

    private LinearLayout.LayoutParams dpLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height));
    }

    // Converts dp to px; non-positive values (e.g. MATCH_PARENT / WRAP_CONTENT) pass through unchanged
    private int dpToPx(float dpValue) {
        if (dpValue <= 0) {
            return (int) dpValue;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp gives 7.5
        // + 0.5 = 8px; at density 2.0, 5dp gives 10.5, which truncates to 10px.
        return (int) (dpValue * density + 0.5f);
    }


    public void setPermissionListener(View.OnClickListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * A String argument selects this overload instead of Dialog.setTitle(CharSequence), so the
     * window title itself is never set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void StartSettingActivity() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets this start from a non-Activity context; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recent-apps
        // list once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

}
