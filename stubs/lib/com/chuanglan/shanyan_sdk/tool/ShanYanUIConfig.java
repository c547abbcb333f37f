// Stand-in for ShanYan one-key login com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig: the auth page
// look; here only the custom views (e.g. "other login") that ConfigUtils adds.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    private final List<View> customViews;

    private ShanYanUIConfig(List<View> customViews) {
        this.customViews = customViews;
    }

    /** The custom views of the auth page; a test clicks one with performClick(). */
    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<View>();

        /**
         * isFinish: a click also closes the auth page (the pending login is then dropped).
         * inTitleBar: where the view sits on the page; no effect here.
         */
        public Builder addCustomView(final View view, final boolean isFinish, boolean inTitleBar, final ShanYanCustomInterface listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinish) {
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                    if (listener != null) {
                        listener.onClick(v.getContext(), v);
                    }
                }
            });
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(customViews);
        }
    }
}
