/*
 * Serializable carrier for one payment request. The caller fills it through setters before it is
 * handed to the payment screen, which reads it back. Beyond its accessors and toString it has no
 * logic. Until they are set, every int field is 0 and every String field is null.
 */
package com.sollazo.game.bean;

import java.io.Serializable;

/**
 * 支付参数，通过 PAYINFO 传给支付界面
 */
public class JPayInfo implements Serializable {

    /**
     * Java serialization compares this value when it reads an instance back, and a mismatch throws
     * InvalidClassException. It must stay fixed while the serialized form is expected to be
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * appName, currency, gameInfo, userId and payOrgan have setters but no getters. Their values
     * leave this class only through toString or serialization.
     */
    private String appName;
    private String usreName;
    private int currency;
    private int orderSource;
    private int gameInfo;
    private int gameGuid;
    private String reProductId;
    private String producrDescription;
    private int quantity;
    private String productPrice;//整数价格，选择支付方式后为元
    private String productName;
    private String userId;
    private int currencyPoint;
    private String result;//透传参数
    private int payOrgan;
    private int payType;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUsreName() {
        return usreName;
    }

    public void setUsreName(String usreName) {
        this.usreName = usreName;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setGameInfo(int gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getGameGuid() {
        return gameGuid;
    }

    public void setGameGuid(int gameGuid) {
        this.gameGuid = gameGuid;
    }

    public String getReProductId() {
        return reProductId;
    }

    public void setReProductId(String reProductId) {
        this.reProductId = reProductId;
    }

    public String getProducrDescription() {
        return producrDescription;
    }

    public void setProducrDescription(String producrDescription) {
        this.producrDescription = producrDescription;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCurrencyPoint() {
        return currencyPoint;
    }

    public void setCurrencyPoint(int currencyPoint) {
        this.currencyPoint = currencyPoint;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setPayOrgan(int payOrgan) {
        this.payOrgan = payOrgan;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order. String fields are wrapped in single
        // quotes and ints are written bare. A null String appears as 'null' in quotes, because
        // string concatenation turns null into the text null.
        return "JPayInfo{" +
                "appName='" + appName + '\'' +
                ", usreName='" + usreName + '\'' +
                ", currency=" + currency +
                ", orderSource=" + orderSource +
                ", gameInfo=" + gameInfo +
                ", gameGuid=" + gameGuid +
                ", reProductId='" + reProductId + '\'' +
                ", producrDescription='" + producrDescription + '\'' +
                ", quantity=" + quantity +
                ", productPrice='" + productPrice + '\'' +
                ", productName='" + productName + '\'' +
                ", userId='" + userId + '\'' +
                ", currencyPoint=" + currencyPoint +
                ", result='" + result + '\'' +
                ", payOrgan=" + payOrgan +
                ", payType=" + payType +
                '}';
    }
}
