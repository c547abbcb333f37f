/*
 * Builds a small confirmation dialog entirely in code: a vertical LinearLayout holding a bold
 * title, a centred message and a full-width orange button, on a white window background with 5dp
 * rounded corners. The setters keep the title and message in fields, and init copies them into the
 * views once when onCreate runs, so they must be set before the first show. The button only
 * forwards its click to the listener given through setPermissionListener. StartSettingActivity is
 * a separate entry point that opens the system details page for this app.
 */
package com.sollazo.game.dialog;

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

/**
 * A permission dialog built in code, with no layout resource. Sizes are given in dp and converted
 * to pixels by dpToPx.
 */
public class PermissionJumpDialog extends Dialog {

    private Context context;
    private String title;
    private String content;
    private View.OnClickListener permissionListener;

    public PermissionJumpDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // The window feature has to be requested before any content view is set, which happens
        // later in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        GradientDrawable dialogbg = new GradientDrawable();
        dialogbg.setShape(GradientDrawable.RECTANGLE);
        dialogbg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        dialogbg.setCornerRadius(dpToPx(5));
        dialogbg.setColor(Color.parseColor("#FFFFFF"));
        getWindow().setBackgroundDrawable(dialogbg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private TextView titleTextView;
    private TextView contentTextView;
    /**
     * setBackground on the button needs API 16, and this annotation hides that from the lint
     * API-level check.
     */
    @SuppressLint("NewApi")
    private void init() {
        // Combined with setCanceledOnTouchOutside(false), only code can close the dialog. The
        // button only forwards to permissionListener; it neither dismisses nor opens settings
        // itself.
        setCancelable(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged, because dpToPx
        // leaves non-positive values alone.
        linearLayout.setLayoutParams(dpLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
        int padding = dpToPx(10);
        linearLayout.setPadding(padding,padding,padding,padding);

        titleTextView = new TextView(context);
        titleTextView.setLayoutParams(dpLayoutParams(240, 36));
        titleTextView.setGravity(Gravity.CENTER);
        // The title is read from the field only here, so a later setTitle call does not change the
        // text already shown.
        titleTextView.setText(title);
        titleTextView.setTextColor(Color.parseColor("#303030"));
        titleTextView.setTextSize(16);
        titleTextView.getPaint().setFakeBoldText(true);
        linearLayout.addView(titleTextView);

        contentTextView = new TextView(context);
        LinearLayout.LayoutParams contentlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentlayoutParams.setMargins(0,padding,0,0);
        contentTextView.setLayoutParams(contentlayoutParams);
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setText(content);
        contentTextView.setTextColor(Color.parseColor("#666666"));
        contentTextView.setTextSize(14);
        linearLayout.addView(contentTextView);

        Button button = new Button(context);
        LinearLayout.LayoutParams buttonLayoutParams = dpLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35);
        buttonLayoutParams.setMargins(0,padding,0,0);
        button.setLayoutParams(buttonLayoutParams);
        // Clears the button's default padding so the label has the whole 35dp height.
        button.setPadding(0, 0, 0, 0);
        button.setText("确定");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(16);
        GradientDrawable buttonbg = new GradientDrawable();
        buttonbg.setShape(GradientDrawable.RECTANGLE);
        buttonbg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        buttonbg.setCornerRadius(dpToPx(5));
        buttonbg.setColor(Color.parseColor("#FF725A"));
        button.setBackground(buttonbg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown without a listener; the click is then
                // ignored and the dialog stays open.
                if(permissionListener != null){
                    permissionListener.onClick(v);
                }
            }
        });
        linearLayout.addView(button);

        setContentView(linearLayout);
    }

    private LinearLayout.LayoutParams dpLayoutParams(int width, int height){
        return new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height));
    }

    /**
     * Multiplies by the screen density and adds 0.5 so the cast rounds to the nearest pixel: at
     * density 2.0, 10dp gives 20.5 and then 20px, and at density 2.75, 5dp gives 14.25 and then
     * 14px.
     */
    private int dpToPx(float dp) {
        if (dp > 0) {
            float scale = context.getResources().getDisplayMetrics().density;
            dp = dp * scale + 0.5f;
        }
        return (int) dp;
    }

    public void setPermissionListener(View.OnClickListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * For String arguments this overload is chosen over Dialog.setTitle(CharSequence), and it only
     * stores the value for the title view; the window title is removed anyway by FEATURE_NO_TITLE.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Opens this app's details page in system settings, using the context's package name. NEW_TASK
     * lets the start work from a non-Activity context, and NO_HISTORY with EXCLUDE_FROM_RECENTS
     * keep that screen out of the back stack and the recents list. Nothing in this class calls it,
     * and it does not dismiss the dialog.
     */
    public void StartSettingActivity( ) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
