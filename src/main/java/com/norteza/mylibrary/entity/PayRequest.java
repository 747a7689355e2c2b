/*
 * Holds the eighteen String fields of a payment order, covering amount, user, role, server,
 * product, device and pay-method data, and turns them into a JSONObject via buildJson, its
 * JsonParseInterface override. Values arrive through the positional constructor or the setters and
 * are kept as raw Strings, so nothing here checks that amount is numeric or that payway names a
 * known method. parseJson is empty, so this type only builds outgoing payloads.
 */
package com.norteza.mylibrary.entity;

import com.norteza.mylibrary.interfaces.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest extends JsonParseInterface implements Serializable{
    /**充值金额*/
    private String amount;
    /**用户名*/
    private String userName;
    /**角色编号*/
    private String roleId;
    /**游戏服编号*/
    private String serverId;
    /**手机IMEI*/
    private String imei;
    /**游戏编号*/
    private String appId;
    /**应用编号*/
    private String agentId;
    /**产品名称*/
    private String productName;
    /**产品描述*/
    private String productDesc;
    /**附加数据*/
    private String attach;
    /**
     * Serialized under key l by buildJson and otherwise only passed through the constructor,
     * getter and setter.
     */
    private String baoming;
    /**androidId*/
    private String androidId;
    /**mac地址*/
    private String mac;
    /**操作系统版本*/
    private String osVersion;
    /**渠道编号*/
    private String channelId;
    /**支付方式*/
    private String payway;
    /**
     * Serialized under key s while wxpay goes under r, so the key letters of these two run
     * opposite to their declaration order.
     */
    private String alipay;
    private String wxpay;

    /**
     * Leaves all fields null; org.json drops a key whose put value is null, so unset fields are
     * missing from buildJson's output instead of appearing as null.
     */
    public PayRequest() {
    }

    /**
     * Eighteen positional Strings: a swapped pair, such as roleId and serverId, compiles without
     * complaint and only shows up as wrong data in the payload; payway precedes alipay and wxpay,
     * matching field order.
     */
    public PayRequest(String amount, String userName, String roleId, String serverId, String imei, String appId, String agentId, String productName, String productDesc, String attach, String baoming, String androidId, String mac, String osVersion, String channelId, String payway, String alipay, String wxpay) {
        this.amount = amount;
        this.userName = userName;
        this.roleId = roleId;
        this.serverId = serverId;
        this.imei = imei;
        this.appId = appId;
        this.agentId = agentId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.attach = attach;
        this.baoming = baoming;
        this.androidId = androidId;
        this.mac = mac;
        this.osVersion = osVersion;
        this.channelId = channelId;
        this.payway = payway;
        this.alipay = alipay;
        this.wxpay = wxpay;
    }



    /**
     * 构造JsonObject 对象
     */
    @Override
    public JSONObject buildJson() {
        // Writes each field under a one-letter key from a to s, skipping i; keys follow neither
        // declaration order nor put order, for example appId is c while imei is g, and osVersion
        // is o while mac is p.
        JSONObject json = new JSONObject() ;
        try {
            json.put("a",this.amount);
            json.put("b",this.userName);
            json.put("c",this.appId);
            json.put("d",this.roleId);
            json.put("e",this.serverId);
            json.put("f",this.agentId);
            json.put("g", this.imei);
            json.put("h", this.productName);
            json.put("j", this.productDesc);
            json.put("k", this.attach);
            json.put("l", this.baoming);

            json.put("m", this.androidId);
            json.put("n", this.channelId);

            // p is put before o; JSONObject keeps no order, so this sequence has no effect on the
            // result.
            json.put("p", this.mac);
            json.put("o", this.osVersion);

            json.put("q", this.payway);
            json.put("r", this.wxpay);
            json.put("s", this.alipay);
        } catch (JSONException e) {
            // Only printed; the method still returns the object with whatever keys were put before
            // the failure.
            e.printStackTrace();
        }
        return json ;
    }

    /**
     * 解析JsonObject
     *
     * @param json
     */
    @Override
    public void parseJson(JSONObject json) {

    }

    /**
     * amount is a String, so any formatting such as a decimal point reaches the JSON exactly as it
     * was set.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getBaoming() {
        return baoming;
    }

    public void setBaoming(String baoming) {
        this.baoming = baoming;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWxpay() {
        return wxpay;
    }

    public void setWxpay(String wxpay) {
        this.wxpay = wxpay;
    }

    /**
     * Prints all eighteen fields in declaration order, each in quotes, with null shown as the word
     * null.
     */
    @Override
    public String toString() {
        return "PayRequest{" +
                "amount='" + amount + '\'' +
                ", userName='" + userName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", imei='" + imei + '\'' +
                ", appId='" + appId + '\'' +
                ", agentId='" + agentId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", attach='" + attach + '\'' +
                ", baoming='" + baoming + '\'' +
                ", androidId='" + androidId + '\'' +
                ", mac='" + mac + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", channelId='" + channelId + '\'' +
                ", payway='" + payway + '\'' +
                ", alipay='" + alipay + '\'' +
                ", wxpay='" + wxpay + '\'' +
                '}';
    }
}
