/*
 * Starts SDK initialisation when constructed and forwards each user operation to the DrarorexSDK
 * singleton. isSupportMethod answers from a fixed name list, which does not include exit even
 * though exit is overridden. For submitExtraData, logout and CDKExchange, the adapter's own method
 * runs before the forward.
 */
package com.sollazo.sdk;

import android.app.Activity;

import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.JumpSDK;
import com.drarorex.sdk.JumpUserAdapter;
import com.drarorex.sdk.UserExtraData;
import com.drarorex.sdk.utils.Arrays;

public class DrarorexUser extends JumpUserAdapter {
    /**
     * Only names that Arrays.contain finds in this list make isSupportMethod return true.
     */
    private String[] supportedMethods = {"login", "switchLogin", "updateCheck", "showAccountCenter", "submitExtraData", "getProclamation", "logout", "CDKExchange"};


    /**
     * The activity argument is not used. The application and parameters come from JumpSDK, so
     * JumpSDK must already hold them when this object is constructed.
     */
    public DrarorexUser(Activity activity) {
        DrarorexSDK.getInstance().initSDK(JumpSDK.getInstance().getApplication(), JumpSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        DrarorexSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        DrarorexSDK.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        DrarorexSDK.getInstance().exit();
    }

    @Override
    public void updateCheck() {
        DrarorexSDK.getInstance().updateCheck();
    }

    @Override
    public boolean showAccountCenter() {
        DrarorexSDK.getInstance().showAccountCenter();
        // The boolean comes from the adapter's implementation, because
        // DrarorexSDK.showAccountCenter returns nothing.
        return super.showAccountCenter();
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        super.submitExtraData(userExtraData);
        DrarorexSDK.getInstance().submitGameData(userExtraData);
    }

    @Override
    public void getProclamation() {
        DrarorexSDK.getInstance().getProclamation();
    }

    @Override
    public void logout() {
        super.logout();
        DrarorexSDK.getInstance().logout();
    }

    @Override
    public void CDKExchange(CdkParams cdkParams) {
        super.CDKExchange(cdkParams);
        DrarorexSDK.getInstance().CDKChange(cdkParams);
    }


}
