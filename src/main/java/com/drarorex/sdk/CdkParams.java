/*
 * Mutable holder for the fields of a CDK exchange request, the type taken by IUser.CDKExchange;
 * each field has a plain getter and setter, with no validation.
 */
package com.drarorex.sdk;

public class CdkParams {
    private String accountName;
    private String CdkCode;
    private int gameGuid;
    private String accountId;
    private String extension;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String account) {
        this.accountName = account;
    }

    public String getCdkCode() {
        return CdkCode;
    }

    public void setCdkCode(String cdkCode) {
        this.CdkCode = cdkCode;
    }

    /**
     * gameGuid is a primitive, so it reads 0 until set, whereas the String fields read null.
     */
    public int getGameGuid() {return gameGuid;
    }

    public void setGameGuid(int gameGuid) {
        this.gameGuid = gameGuid;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        // Includes all five fields; a null String prints as null.
        return "CdkParams{" +
                "accountName='" + accountName + '\'' +
                ", CdkCode='" + CdkCode + '\'' +
                ", gameGuid=" + gameGuid +
                ", accountId=" + accountId +
                ", extension='" + extension + '\'' +
                '}';
    }
}
