/*
 * Plain data holder for one order; SLHttpManager.createOrder sends every field as a form parameter
 * of the same name.
 */
package com.syvador.game.slsdk.model;

/**
 * An order: the goods that the game fills in, and the SL account, token, pay type and channel
 * type that the channel SDK adds before the SL server creates it.
 */
public class SLOrder {

    /**
     * These four are filled in on the channel side; any left null is sent as an empty string,
     * because createOrder passes each one through SLCommonUtils.text.
     */
    private String userid;
    private String access_token;
    private String paytype;
    private String ch_channel_type;

    /**
     * The goods text fields follow the same rule: null goes out as an empty string.
     */
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsdesc;
    private String extrasParams;
    /**
     * The numeric fields are sent with String.valueOf, so unset ones go out as 0 and 0.0, and an
     * amount of 6 is sent as 6.0.
     */
    private int count;
    private double amount;
    /**
     * Nothing here ties price to amount or count; the caller sets it, as GameStart does by copying
     * amount into it.
     */
    private double price;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getCh_channel_type() {
        return ch_channel_type;
    }

    public void setCh_channel_type(String ch_channel_type) {
        this.ch_channel_type = ch_channel_type;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsdesc() {
        return goodsdesc;
    }

    public void setGoodsdesc(String goodsdesc) {
        this.goodsdesc = goodsdesc;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
