/*
 * Plain holder for a server response: a status code, a description and a data field holding JSON
 * text, all stored as strings. GameFindpwdActivity decides on success by comparing the description
 * text, then parses data with JSONObject.
 */
package com.norteza.mylibrary;

/**
 * 服务端返回结果
 */
public class Result {
    /**
     * 状态码
     */
    private String statuCode;
    /**
     * 描述
     */
    private String desc;
    /**
     * 数据(json串)
     */
    private String data;

    public String getStatuCode() {
        return statuCode;
    }

    public void setStatuCode(String statuCode) {
        this.statuCode = statuCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null shown as "null". GameFindpwdActivity uses it for log
        // output.
        return "Result{" +
                "statuCode='" + statuCode + '\'' +
                ", desc='" + desc + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
