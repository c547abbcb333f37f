/*
 * Routes user-account calls to one IUser plugin through a lazily created singleton. Callers get
 * the object with getInstance and must call init, which loads the plugin from PluginFactory or
 * falls back to SimpleDefaultUser. Each public method then hands its call to the matching IUser
 * method. Before init, userPlugin is null, so every forwarding method returns without doing
 * anything and isSupport reports false.
 */
package com.drarorex.sdk.plugin;

import com.drarorex.sdk.CdkParams;
import com.drarorex.sdk.DpsExtraData;
import com.drarorex.sdk.IUser;
import com.drarorex.sdk.UserExtraData;
import com.drarorex.sdk.base.PluginFactory;
import com.drarorex.sdk.impl.SimpleDefaultUser;

import java.util.Map;

public class JumpUser
{

    /**
     * Null until init runs; after init it is never null because of the fallback.
     */
    private IUser userPlugin;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static JumpUser instance = null;

    private JumpUser() {}

    /**
     * Calling init again replaces the current plugin with the result of a new initPlugin request.
     */
    public void init()
    {
        // Fall back to the default implementation if none is configured
        userPlugin =  (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
        if (userPlugin == null)
        {
            userPlugin = new SimpleDefaultUser();
        }
    }

    public static JumpUser getInstance()
    {
        if (instance == null)
        {
            instance = new JumpUser();
        }
        return instance;
    }

    /**
     * Returns false before init; after that the answer comes only from the plugin.
     */
    public boolean isSupport(String functionName) {
        if(userPlugin==null){
            return false;
        }
        return  userPlugin.isSupportMethod( functionName);
    }

    public void login() {

        if(userPlugin==null){
            return;
        }
        userPlugin.login();
    }

    /**
     * Goes to loginCustom rather than login, passing the string through unchanged.
     */
    public void login(String customParams) {

        if(userPlugin==null){
            return;
        }
        userPlugin.loginCustom(customParams);
    }

    public void switchLogin() {

        if(userPlugin==null){
            return;
        }
        userPlugin.switchLogin();
    }

    public void showAccountCenter() {

        if(userPlugin==null){
            return;
        }
        userPlugin.showAccountCenter();
    }
    public void updateCheck() {
        if(userPlugin==null){
            return;
        }
        userPlugin.updateCheck();
    }

    public void logout() {
        if(userPlugin==null){
            return;
        }
        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData extraData)
    {

        // This dereferences extraData before the plugin check, so a null argument throws
        // NullPointerException even when no plugin is loaded.
        extraData.getDataType();

        if(userPlugin==null){
            return;
        }

        userPlugin.submitExtraData(extraData);
    }

    public void submitDPSExtraData(DpsExtraData extraData)
    {

        if(userPlugin==null){
            return;
        }
        userPlugin.submitDpsExtraData(extraData);
    }
    public void getProclamation() {


        if(userPlugin==null){
            return;
        }
        userPlugin.getProclamation();
    }

    public void exit() {
        if(userPlugin==null){
            return;
        }
        userPlugin.exit();
    }

    public void postGiftCode(String giftCode) {
        if(userPlugin==null){
            return;
        }
        userPlugin.postGiftCode(giftCode);
    }

    public void CDKExchange(CdkParams cdkParams) {
        if(userPlugin==null){
            return;
        }
        userPlugin.CDKExchange(cdkParams);
    }

    public void queryProducts() {
        if(userPlugin==null){
            return;
        }
        userPlugin.queryProducts();
    }

    public void openBBS() {
        if(userPlugin==null){
            return;
        }
        userPlugin.openBBS();
    }

    /**
     * The event name and map are passed to the plugin as they are.
     */
    public void logEvent(String eventName, Map<String,String> eventParams)
    {

        if(userPlugin==null){
            return;
        }
        userPlugin.logEvent(eventName, eventParams);
    }
}
