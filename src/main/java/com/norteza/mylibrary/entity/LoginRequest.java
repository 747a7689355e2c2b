/*
 * Carries the account, device and app fields of a login request and flattens them into a
 * JSONObject through buildJson, its override of JsonParseInterface. Fields are filled either by
 * the ten-argument constructor or by setters, and telCode can only be set by setTelCode. parseJson
 * is empty, so the class only serializes outgoing data and reads nothing back.
 */
package com.norteza.mylibrary.entity;

import com.norteza.mylibrary.interfaces.JsonParseInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonParseInterface implements Serializable{
    /**用户名*/
    private String username;
    /**密码*/
    private String password;
    /**设备型号*/
    private String device;
    /**手机IMEI*/
    private String imei;
    /**AndroidId*/
    private String androidId;
    /**mac*/
    private String mac;
    /**应用编号*/
    private String agentId;
    /**游戏编号*/
    private String appId;
    /**设备信息*/
    private String deviceInfo;
    /**oaid*/
    private String oaid;
    /**短信验证码，手机注册时由服务端校验*/
    private String telCode;

    /**
     * Leaves every field null; with org.json a null value passed to put removes the key, so fields
     * never set are absent from buildJson's output rather than sent as null.
     */
    public LoginRequest() {
    }

    /**
     * Takes ten Strings by position, all of the same type, so swapping two arguments still
     * compiles; telCode is not among them and stays null unless setTelCode is called.
     */
    public LoginRequest(String username, String password, String device, String imei, String androidId, String mac, String agentId, String appId, String deviceInfo, String oaid) {
        this.username = username;
        this.password = password;
        this.device = device;
        this.imei = imei;
        this.androidId = androidId;
        this.mac = mac;
        this.agentId = agentId;
        this.appId = appId;
        this.deviceInfo = deviceInfo;
        this.oaid = oaid;
    }

    /**
     * 构造JsonObject 对象
     */
    @Override
    public JSONObject buildJson() {
        // Maps each field to a one-letter key; the keys, not the order of the put calls, define
        // the payload, since JSONObject keeps no order. Keys j, k, l and n are unused here.
        JSONObject json = new JSONObject() ;
        try {
            json.put("a",this.username);
            json.put("b",this.password);
            json.put("c",this.device);
            json.put("e",this.imei);
            json.put("f",this.agentId);
            json.put("g",this.appId);
            json.put("h", this.deviceInfo);
            json.put("i", this.androidId);

            json.put("m", this.mac);
            json.put("o", this.oaid);
            // telCode goes under d, the letter skipped between c and e above; when setTelCode was
            // never called the key is left out.
            json.put("d", this.telCode);
        } catch (JSONException e) {
            // With String values put does not fail, but if it did the trace is only printed and
            // the partly filled object is still returned.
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





    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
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

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Lists the ten constructor fields in declaration order; telCode is not included.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", device='" + device + '\'' +
                ", imei='" + imei + '\'' +
                ", androidId='" + androidId + '\'' +
                ", mac='" + mac + '\'' +
                ", agentId='" + agentId + '\'' +
                ", appId='" + appId + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }

    /**
     * Only writer for telCode, and the class has no getter for it; buildJson is the only place it
     * is read.
     */
    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }
}
