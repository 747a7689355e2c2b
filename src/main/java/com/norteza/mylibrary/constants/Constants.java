/*
 * Collects fixed user-facing texts and server endpoint strings as static final constants, inside a
 * class that is also a lazily created singleton. Every constant is static, so callers read them
 * through the class and the singleton object holds no state of its own. Account, login, order and
 * role endpoints are built by appending a path to domain, while the payment, callback and
 * parameter-store endpoints are complete literals on other hosts.
 */
package com.norteza.mylibrary.constants;

public class Constants {

    /**
     * Shared slot for the singleton; it is public and static, so any code can read or replace it,
     * and destory resets it to null.
     */
    public static Constants instance;

    /**
     * Creates the instance on the first call, or on the first call after destory, and returns that
     * same object until the slot is cleared again.
     */
    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Constants() {

    }

    /**
     * Only clears the static slot; constants stay readable and the next getInstance call builds a
     * fresh object.
     */
    public void destory() {
        instance = null;
    }

    /**
     * These strings, domain and every value built from domain are compile-time constants, so javac
     * inlines them into calling classes and editing one here needs those classes recompiled.
     */
    public static final String ERROR_MSG_NO_THIS_INTERFACE = "该接口没有实现";
    public static final String ERROR_MSG_NO_LOGIN = "该用户尚未登录";

    /**
     * Progress texts for the token check, login, init and pay stages, as the constant names
     * indicate.
     */
    public static final String TEXT_LOADING_TOKEN_CHECKING = "验证中...";
    public static final String TEXT_LOADING_LOGIN_BEGIN = "登录中...";
    public static final String TEXT_LOADING_INIT_BEGIN = "初始化...";
    public static final String TEXT_LOADING_PAY_BEGIN = "加载中...";

    /**
     * 支付
     **/
    public static final String APPPAY_URL = "http://pay.devpay.sdkvendor.example";
    /**
     * 华为微信支付提交订单(服务号)
     **/
    public static final String HWXPAY_URL = "http://pay.propay.sdkprod.example/Hwxpay";

    /**
     * 华为微信支付提交订单(服务号)
     **/
    public static final String HWXPAY_URL_HH = "http://pay.devpay.sdkvendor.example/Hwxpay";
    /**
     * 微信支付
     **/
    public static final String HWXPAY_DEV_HH = "http://pay.devpay.sdkvendor.example/Wechatpay";

    /**
     * 提交支付宝订单，获取支付宝信息(签名串)
     **/
    public static final String ALIWAP_URL = "http://pay.devpay.sdkvendor.example/Anoalipay";
    /**
     * 支付成功回调地址
     **/
    public static final String NEW_PAY_SUCCESSFUL_URL = "http://pay.devpay.sdkvendor.example/hwxpay/paysu";
    /**
     * 支付失败回调地址
     **/
    public static final String NEW_PAY_FAIL_URL = "http://pay.devpay.sdkvendor.example/hwxpay/payfa";

    /**
     * 支付
     **/
    public static final String PAY_URL = "http://pay.dev.sdkvendor.example";
    /**
     * 支付失败回调地址
     **/
    public static final String PAY_FAIL_URL = "http://pay.dev.sdkvendor.example/index/payfa";
    /**
     * 支付成功回调地址
     **/
    public static final String PAY_SUCCESSFUL_URL = "http://pay.dev.sdkvendor.example/index/paysu";
    //接口地址
    public static final String domain = "http://ios.dev.sdkvendor.example";
    /**
     * 登录
     **/
    public static final String LOGIN_URL = domain + "/login.php";
    /**
     * 一键注册
     **/
    public static final String ONEREGISTER_URL = domain + "/oneRegister.php";
    /**
     * 退出登录
     **/
    public static final String LOGOUT_URL = domain + "/logout.php";
    /**
     * 注册地址
     **/
    public static final String REGISTER_URL = domain + "/registernew.php";
    /**
     * 验证实名制
     **/
    public static final String UPID_URL = domain + "/upidentify.php";
    /**
     * 初始化地址
     **/
    public static final String INIT_URL = domain + "/init.php";

    /**
     * 短信验证码地址
     **/
    public static final String SMSCODE_URL = domain + "/telcode.php";
    /**
     * 忘记密码
     **/
    public static final String FORGET_PWD_URL = domain + "/forgetpwd.php";
    /**
     * 修改密码
     **/
    public static final String UPDATE_PWD_URL = domain + "/updatepwd.php";
    /**
     * 生成订单信息
     **/
    public static final String GET_ORDER = domain + "/getOrder.php";

    /** 给客服存参数用 */
    public static final String STORE_PARAM_URL = "http://pay.devpay.sdkvendor.example/Callback/storeParam";

    /**
     * 充值时更新角色信息
     **/
    public static final String UP_PAY_INFO = domain + "/uppayinfo.php";
    /**
     * 绑定手机号
     **/
    public static final String BIND_PHONE = domain + "/bindtel.php";
    /**
     * 实名制
     **/
    public static final String SM_URL = domain + "/smVerify.php";

    /**
     * 更新角色信息
     **/
    public static final String SETGAMEINFO_URL = domain + "/setgameinfo.php";


}
