/*
 * Push channel whose operations all have empty bodies. isSupportMethod reports true for any name,
 * so callers may invoke every method, but nothing is started, tagged or scheduled.
 */
package com.sollazo.sdk;

import com.drarorex.sdk.IPush;

public class DrarorexPush implements IPush {

    @Override
    public void startPush() {
    }

    @Override
    public void stopPush() {
    }

    @Override
    public void addTags(String... tags) {

    }

    @Override
    public void removeTags(String... tags) {

    }

    @Override
    public void addAlias(String alias) {

    }

    @Override
    public void removeAlias(String alias) {

    }

    @Override
    public void scheduleNotification(String type) {

    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

}
