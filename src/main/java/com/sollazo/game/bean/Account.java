/*
 * Plain holder for one saved login: name, token and type, each read and written through a getter
 * and setter. AndroidUtils turns lists of these into a JSON array with the same three keys and
 * reads them back.
 */
package com.sollazo.game.bean;

/**
 * 已登录账号（账号列表中的一项）
 * accountType: 0 账号或游客, 1 手机, 2 微信
 */
public class Account {

    private String accountName;
    private String token;
    private int accountType;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
