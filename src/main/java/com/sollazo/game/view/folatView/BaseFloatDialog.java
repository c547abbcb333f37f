/*
 * Shows a draggable logo inside the host activity's decor view and swaps it for a left or right
 * menu view built by a subclass. show builds the views once through the abstract factory methods,
 * puts the current one in a FrameLayout root placed by shared layout params, and adds the root to
 * the decor view; dismiss removes it. One touch listener, set on the logo and passed to both menu
 * factories, moves the root while dragging, docks it to the nearer edge on release and treats a
 * touch without movement as a tap that toggles the menu. A delayed runnable asks the subclass to
 * shrink the logo toward its edge; every touch cancels it and reschedules it afterwards.
 */
package com.sollazo.game.view.folatView;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollazo.game.utils.ResourseIdUtils;

/**
 * 悬浮球: a logo added to the activity's decor view. It can be dragged, docks to the nearer side
 * edge on release and shrinks half off it after SHRINK_DELAY. A tap opens the left or right menu
 * (whichever side it is docked on); a tap on the menu's logo closes it again.
 */
public abstract class BaseFloatDialog {

    // 停靠后缩进边缘的延迟
    private static final long SHRINK_DELAY = 3000;

    private Context mContext;
    /**
     * Bound to the main looper, so the shrink runnable runs on the UI thread whichever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mRoot;
    private FrameLayout.LayoutParams mParams;
    private View mLogoView;
    private View mLeftView;
    private View mRightView;
    private View mMenuView;     // the open menu, null when closed
    /**
     * Starts on the left and changes only when a drag ends.
     */
    private boolean mIsLeft = true;
    private boolean mShowing;

    private Runnable mShrinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a run that was already queued when the float was dismissed or a menu
            // opened.
            if (!mShowing || mMenuView != null) return;
            if (mIsLeft) {
                shrinkLeftLogoView(mLogoView);
            } else {
                shrinkRightLogoView(mLogoView);
            }
        }
    };

    // Drags the logo; a touch that does not move past the slop is a tap and toggles the menu.
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        private float downX, downY;
        private int startX, startY;
        private boolean draging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeCallbacks(mShrinkRunnable);
                    resetLogoViewSize(getScreenWidth(), mLogoView);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // While docked, the root is placed by gravity with leftMargin 0, so the drag
                    // origin is worked out from the side: 0 on the left, or screen width minus
                    // root width on the right.
                    startX = mIsLeft ? 0 : getScreenWidth() - mRoot.getWidth();
                    startY = mParams.topMargin;
                    draging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    // Moves within the touch slop on both axes are ignored until a drag starts;
                    // after that, draging stays true until the next DOWN, so small moves still
                    // drag.
                    if (!draging && Math.abs(dx) <= slop && Math.abs(dy) <= slop) break;
                    draging = true;
                    // Clamps the root inside the screen, e.g. with a 1080 px screen and a 120 px
                    // root, x stays between 0 and 960.
                    int x = Math.max(0, Math.min(getScreenWidth() - mRoot.getWidth(), (int) (startX + dx)));
                    int y = Math.max(0, Math.min(getScreenHeight() - mRoot.getHeight(), (int) (startY + dy)));
                    // TOP|LEFT makes leftMargin an absolute x during the drag; dock() restores
                    // side gravity with a zero margin on release.
                    mParams.gravity = Gravity.TOP | Gravity.LEFT;
                    mParams.leftMargin = x;
                    mParams.topMargin = y;
                    mRoot.setLayoutParams(mParams);
                    dragingLogoViewOffset(mLogoView, mIsLeft, true, x);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (draging) {
                        if (mMenuView != null) closeMenu();
                        // Docks to the side holding the root's centre, e.g. screen 1080, root 120,
                        // leftMargin 500: 560 < 540 is false, so it docks right.
                        mIsLeft = mParams.leftMargin + mRoot.getWidth() / 2 < getScreenWidth() / 2;
                        dock();
                        dragingLogoViewOffset(mLogoView, mIsLeft, false, mParams.leftMargin);
                        mHandler.postDelayed(mShrinkRunnable, SHRINK_DELAY);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        openMenu();
                    } else {
                        mHandler.postDelayed(mShrinkRunnable, SHRINK_DELAY);
                    }
                    break;
            }
            // Consumes every event, so the view's own touch handling, and with it click detection
            // from touches, never runs.
            return true;
        }
    };

    public BaseFloatDialog(Context context) {
        mContext = context;
        // Only an Activity context registers the destroy hook, and show() returns early for any
        // other context.
        if (context instanceof Activity) {
            // onDestoryed when the host activity is destroyed
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                public void onActivityStarted(Activity activity) {}
                public void onActivityResumed(Activity activity) {}
                public void onActivityPaused(Activity activity) {}
                public void onActivityStopped(Activity activity) {}
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                public void onActivityDestroyed(Activity activity) {
                    // Matches by identity, so the destruction of other activities is ignored;
                    // unregistering stops the hook from firing again.
                    if (activity == mContext) {
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        onDestoryed();
                    }
                }
            });
        }
    }

    protected abstract View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    protected abstract View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    protected abstract View getLogoView(LayoutInflater inflater);

    protected abstract void resetLogoViewSize(int screenWidth, View logoView);

    protected abstract void dragingLogoViewOffset(View logoView, boolean isLeft, boolean isDraging, float x);

    public abstract void shrinkLeftLogoView(View logoView);

    public abstract void shrinkRightLogoView(View logoView);

    public abstract void leftOrRightViewClosed(View childView);

    public abstract void leftViewOpened(View leftView);

    public abstract void rightViewOpened(View rightView);

    protected abstract void onDestoryed();

    public Context getContext() {
        return mContext;
    }

    // The float view lives in the activity's own window.
    public boolean isApplictionDialog() {
        return mContext instanceof Activity;
    }

    public void show() {
        if (mShowing || !isApplictionDialog()) return;
        // Views, root and params are built once, so showing again after dismiss reuses them and
        // keeps the last docked position.
        if (mRoot == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mLogoView = getLogoView(inflater);
            mLeftView = getLeftView(inflater, mTouchListener);
            mRightView = getRightView(inflater, mTouchListener);
            bindLogo(mLogoView);
            bindLogo(mLogoView.findViewById(ResourseIdUtils.getId(mContext, "float_dialog_logo")));
            mRoot = new FrameLayout(mContext);
            mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.topMargin = getScreenHeight() / 4;
            dock();
        }
        // Every show starts with the logo, even if a menu was open at dismiss;
        // leftOrRightViewClosed is not called for that menu.
        mMenuView = null;
        setContent(mLogoView);
        resetLogoViewSize(getScreenWidth(), mLogoView);
        ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).addView(mRoot, mParams);
        mShowing = true;
        mHandler.postDelayed(mShrinkRunnable, SHRINK_DELAY);
    }

    public void dismiss() {
        if (!mShowing) return;
        mShowing = false;
        mHandler.removeCallbacks(mShrinkRunnable);
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /**
     * Opens the menu on the docked side, or closes it when it is open.
     */
    public void openMenu() {
        if (!mShowing) return;
        mHandler.removeCallbacks(mShrinkRunnable);
        if (mMenuView != null) {
            closeMenu();
            mHandler.postDelayed(mShrinkRunnable, SHRINK_DELAY);
            return;
        }
        resetLogoViewSize(getScreenWidth(), mLogoView);
        mMenuView = mIsLeft ? mLeftView : mRightView;
        setContent(mMenuView);
        if (mIsLeft) {
            leftViewOpened(mLeftView);
        } else {
            rightViewOpened(mRightView);
        }
    }

    private void closeMenu() {
        View menu = mMenuView;
        mMenuView = null;
        setContent(mLogoView);
        leftOrRightViewClosed(menu);
    }

    private void bindLogo(View view) {
        if (view == null) return;
        view.setOnTouchListener(mTouchListener);
        // performClick (no touch) also toggles the menu
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    private void setContent(View view) {
        mRoot.removeAllViews();
        mRoot.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // 停靠到左边或右边
    private void dock() {
        // Gravity alone places a docked root, so leftMargin goes back to 0 while topMargin keeps
        // the dragged height.
        mParams.gravity = Gravity.TOP | (mIsLeft ? Gravity.LEFT : Gravity.RIGHT);
        mParams.leftMargin = 0;
        mRoot.setLayoutParams(mParams);
    }

    private int getScreenWidth() {
        View decor = ((Activity) mContext).getWindow().getDecorView();
        // The decor view's width is 0 until it is laid out, so the display metrics are used until
        // then.
        return decor.getWidth() > 0 ? decor.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        View decor = ((Activity) mContext).getWindow().getDecorView();
        return decor.getHeight() > 0 ? decor.getHeight() : mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
