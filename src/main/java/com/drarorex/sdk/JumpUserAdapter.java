/*
 * Gives IUser a default for every method, so a user plugin overrides only what its channel offers.
 * The void methods ignore their arguments, and the two boolean methods return false.
 */
package com.drarorex.sdk;

import java.util.Map;

/**
 * IUser with every method doing nothing; a user plugin overrides what it supports.
 */
public abstract class JumpUserAdapter implements IUser {

    /**
     * Returns false for every name, so a caller that checks first treats each method as
     * unsupported until a subclass overrides this.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
    }

    @Override
    public void queryProducts() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void updateCheck() {
    }

    @Override
    public void loginCustom(String loginType) {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void postGiftCode(String code) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void getProclamation() {
    }

    @Override
    public void logEvent(String eventId, Map<String, String> params) {
    }

    @Override
    public void submitDpsExtraData(DpsExtraData dpsExtraData) {
    }

    @Override
    public void CDKExchange(CdkParams cdkParams) {
    }

    @Override
    public void realNameRegister() {
    }

    /**
     * Returning false tells the caller that no account center was shown.
     */
    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void openBBS() {
    }
}
