/*
 * Plain holder for a payment callback result: an int status code, order id, payment type and float
 * amount, with no logic beyond accessors and toString.
 */
package com.norteza.mylibrary.entity;

/**
 * 支付的时候回调实体类
 */
public class QmPayResult {
    /**
     * 状态码
     */
    private int statucode;
    /**
     * 订单号
     */
    private String orderid;
    /**
     * 支付方式
     */
    private String paymentTye;
    /**
     * 金额
     */
    private float amount;

    /**
     * Leaves statucode and amount at 0 and the strings null.
     */
    public QmPayResult() {
    }

    /**
     * Sets all four fields in one call; no check is made on the status code or amount values.
     */
    public QmPayResult(int statucode, String orderid, String paymentTye, float amount) {
        this.statucode = statucode;
        this.orderid = orderid;
        this.paymentTye = paymentTye;
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaymentTye() {
        return paymentTye;
    }

    public int getStatucode() {
        return statucode;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaymentTye(String paymentTye) {
        this.paymentTye = paymentTye;
    }

    public void setStatucode(int statucode) {
        this.statucode = statucode;
    }

    /**
     * Strings are quoted and numbers are not, so an amount of 6.0f prints as amount=6.0.
     */
    @Override
    public String toString() {
        return "QmPayResult{" +
                "statucode=" + statucode +
                ", orderid='" + orderid + '\'' +
                ", paymentTye='" + paymentTye + '\'' +
                ", amount=" + amount +
                '}';
    }
}
