/*
 * Plain holder for one purchase: thirteen fields, each with a getter and a setter, and no checks.
 * int fields start at 0 and String fields at null until the game sets them. GameActivity.pay sets
 * nine fields and leaves orderSource, gameId, gameGuid and userid unset.
 */
package com.drarorex.sdk;

/**
 * One purchase, filled by the game. price is an integer: the pay screen parses it with Integer.parseInt.
 */
public class PayParams {
    private String gameName;
    private String userName;
    private int orderSource;
    private int gameId;
    private int gameGuid;
    private String productId;
    private String productDesc;
    /**
     * buyNum and price are stored separately and nothing here multiplies them. With buyNum 1 and
     * price 600, the object holds 600 exactly as given.
     */
    private int buyNum;
    private int price;
    private String productName;
    private String userid;
    private int currencyPoint;
    private String extension;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameGuid() {
        return gameGuid;
    }

    public void setGameGuid(int gameGuid) {
        this.gameGuid = gameGuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Any int is stored as given, including 0 and negative values.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCurrencyPoint() {
        return currencyPoint;
    }

    public void setCurrencyPoint(int currencyPoint) {
        this.currencyPoint = currencyPoint;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Free text that the game passes through; GameActivity puts "order-1" here.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }
}
