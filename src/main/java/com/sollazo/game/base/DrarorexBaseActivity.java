/*
 * Gives game screens a shared base activity. onCreate sets the layout a subclass names, then calls
 * its initViews and initListener hooks in that order, and every click registered through
 * setOnClick goes to the subclass's processClick. findView caches looked-up views by id, and
 * analytics hear of each resume and pause. The back key is swallowed, and the font scale is reset
 * to the default whenever resources are read.
 */
package com.sollazo.game.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sollazo.game.analytics.JumpAnalytics;

public abstract class DrarorexBaseActivity extends FragmentActivity implements View.OnClickListener {
    private SparseArray<View> mViews;
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The cache must exist before setContentView and initViews, because subclasses call
        // findView from initViews.
        mViews = new SparseArray<>();
        setContentView(getLayoutId());
        initViews();
        initListener();
    }


    /**
     * 初始化布局资源
     * @return 当前activity的布局资源
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();


    /**
     * 控件点击事件交上去处理
     * @param v
     */
    public abstract void processClick(View v);
    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     *通过id查一个view
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int viewId) {
        // A null entry also covers an id that was cached as missing: findViewById is tried again
        // and the entry is overwritten, so an absent id costs a lookup on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong type parameter fails with ClassCastException where the caller
        // assigns the result, not here.
        return (E) view;
    }

    protected <E extends View> void setOnClick(E e) {
        e.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JumpAnalytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        JumpAnalytics.onPause(this);

    }

    /**
     * 防止调节字体大小
     * @return Resources
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh Configuration reset to defaults replaces the current one, so fontScale returns
        // to 1 and a larger system font size does not enlarge text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with true, so the back key never finishes the activity; every other key
        // returns false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = getWindow().getDecorView();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
