/*
 * Click handler that receives the current Context and the clicked View.
 */
package com.sollazo.game.shanyan;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomCallBack {

    void onClick(Context context, View view);
}
