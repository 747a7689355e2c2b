/*
 * Builds and runs a phone-number registration dialog in code, with no XML layout. onCreate sets
 * the window and orientation and then installs the view tree returned by draw(). The "get code"
 * click starts a 60-second countdown and a TelCodeAsyncTask. smslistener stores the returned code
 * under "smscode", and the register button checks the form against that stored value. A valid form
 * goes to PhoneRegisterAsyncTask as a LoginRequest from buildLoginRequest. onPostRegister reports
 * the outcome through callback(), saves the credentials on success and always returns to
 * GameLoginActivity.
 */
package com.norteza.mylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.PhoneRegisterAsyncTask;
import com.norteza.mylibrary.asyncTask.TelCodeAsyncTask;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.request.XXwanSdkRequest;
import com.norteza.mylibrary.util.CountDownTimerUtils;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.SharedPreferencesUtils;

import org.json.JSONObject;

public class GamePhoneRegisterActivity extends TelCodeActivity {
    /**
     * Static reference to the latest instance, assigned in onCreate; draw(), the listeners and the
     * callbacks all use it as their Context.
     */
    private static GamePhoneRegisterActivity context;
    private EditText edt_user;
    private EditText edt_pass;
    private EditText edt_repass;
    private TextView txt_verifycode;
    private TextView txt_proto;
    private Button btn_reg;
    /**
     * Created afresh on each valid register click; the task receives this activity as its context.
     */
    private PhoneRegisterAsyncTask phoneRegisterAsyncTask;
    private EditText edt_verifycode;
    /**
     * Stays null until a code is requested; finish() cancels it and clears it again.
     */
    private CountDownTimerUtils countDownTimerUtils;
    private TelCodeAsyncTask telCodeAsyncTask;
    /**
     * Log tag, the simple class name of this activity.
     */
    private static String TAG = GamePhoneRegisterActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before draw() runs, since every view built there is constructed with
        // this static context.
        context=this;
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setFinishOnTouchOutside(false);            //触摸界面外不销毁Activity
        String payOrientation = XXwanAppService.payOrientation;
        Log.d(TAG, "当前横竖屏:" + payOrientation);
        // A null orientation leaves the default; "1" forces portrait and any other non-null value
        // forces landscape.
        if(payOrientation != null){
            if(payOrientation.equals("1")){//竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        setContentView(draw());
    }

    /**
     * Looks up a drawable by resource name in this app's package; Resources.getIdentifier returns
     * 0 when no drawable has that name.
     */
    public int getDrawableId(Context mcontext, String name) { // 根据图片名字找出图片id
        return mcontext.getResources().getIdentifier(name,
                "drawable", mcontext.getPackageName());
    }


    /**
     * Builds the whole form top to bottom: title bar, phone field, optional code row, two password
     * fields, agreement row and register button. It also assigns the edt_*, txt_* and btn_reg
     * fields the listeners read later. The returned root is what onCreate passes to
     * setContentView.
     */
    public LinearLayout draw() {

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundResource(getDrawableId(context, "bjkyzh_dialog_bg_shape"));
        //标题
        LinearLayout ll_title = new LinearLayout(context);
        ll_title.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll_titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_title.setLayoutParams(ll_titleLp);
        linearLayout.addView(ll_title);
        TextView txt_title = new TextView(context);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txt_title.setText("手机注册");
        txt_title.setGravity(Gravity.CENTER);
        // Width 0 with weight 15 against the close icon's weight 1 gives the title 15/16 of the
        // row and the icon 1/16.
        LinearLayout.LayoutParams txt_titleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txt_titleLp.gravity = Gravity.CENTER;
        txt_titleLp.weight = 15;
        txt_title.setLayoutParams(txt_titleLp);
        ll_title.addView(txt_title);
        //关闭
        ImageView img_close = new ImageView(context);
        img_close.setBackgroundResource(getDrawableId(context, "ic_close"));
        LinearLayout.LayoutParams img_closeLp = new LinearLayout.LayoutParams(0, dp2px(context, 20));
        img_closeLp.weight = 1;
        img_closeLp.topMargin = dp2px(context, 5);
        img_closeLp.rightMargin = dp2px(context, 5);
        img_closeLp.bottomMargin = dp2px(context, 5);
        img_close.setLayoutParams(img_closeLp);
        ll_title.addView(img_close);
        // Closing does the same thing as the back key: finish this screen and open the login
        // screen.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
                Intent intent = new Intent(context, GameLoginActivity.class);
                context.startActivity(intent);
            }
        });
        //账号输入布局
        LinearLayout ll_phone = new LinearLayout(context);
        ll_phone.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams ll_phoneLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_phoneLp.leftMargin = dp2px(context, 20);
        ll_phoneLp.rightMargin = dp2px(context, 20);
        ll_phoneLp.bottomMargin = dp2px(context, 5);
        ll_phone.setLayoutParams(ll_phoneLp);
        linearLayout.addView(ll_phone);
        edt_user = new EditText(context);
        edt_user.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_user.setBackgroundDrawable(null);
        edt_user.setHint("请输入合法的手机号码");
        LinearLayout.LayoutParams edtAccountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_user.setLayoutParams(edtAccountLp);
        edt_user.setSingleLine();
        edt_user.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI); // 隐藏软键盘上的全屏按钮
        ll_phone.addView(edt_user);
        //验证码
        LinearLayout linearlayout_verf = new LinearLayout(context);
        linearlayout_verf.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll_verf_Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_verf_Lp.leftMargin = dp2px(context, 20);
        ll_verf_Lp.rightMargin = dp2px(context, 20);
        ll_verf_Lp.bottomMargin = dp2px(context, 5);
        linearlayout_verf.setLayoutParams(ll_verf_Lp);
        linearLayout.addView(linearlayout_verf);
        // When isshow is 0 the whole code row is removed from layout, and the register click skips
        // both code checks because they only apply when isshow is 1.
        if (XXwanAppService.isshow == 0) {
            linearlayout_verf.setVisibility(LinearLayout.GONE);
        }
        LinearLayout linearlayout_verfcode = new LinearLayout(context);
        linearlayout_verfcode.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        // Weights 3 and 2 split the code row so the input takes 3/5 of the width and the send-code
        // area 2/5.
        LinearLayout.LayoutParams layoutverfLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutverfLp.weight = 3;
        linearlayout_verfcode.setLayoutParams(layoutverfLp);
        linearlayout_verf.addView(linearlayout_verfcode);
        edt_verifycode = new EditText(context);
        edt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_verifycode.setBackgroundDrawable(null);
        edt_verifycode.setHint("短信验证码");
        LinearLayout.LayoutParams edtverfLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_verifycode.setLayoutParams(edtverfLp);
        edt_verifycode.setSingleLine();
        linearlayout_verfcode.addView(edt_verifycode);
        LinearLayout ll_sendcode = new LinearLayout(context);
        LinearLayout.LayoutParams ll_sendcodeLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_sendcodeLp.leftMargin = dp2px(context, 5);
        ll_sendcodeLp.weight = 2;
        ll_sendcode.setLayoutParams(ll_sendcodeLp);
        linearlayout_verf.addView(ll_sendcode);
        txt_verifycode = new TextView(context);
        txt_verifycode.setGravity(Gravity.CENTER);
        txt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        txt_verifycode.setText("获取短信验证码");
        txt_verifycode.setTextColor(Color.parseColor("#ffffff"));
        txt_verifycode.setBackgroundColor(Color.parseColor("#ffffa200"));
        LinearLayout.LayoutParams txt_verifycodeLp = new LinearLayout.LayoutParams(0, dp2px(context, 35));
        txt_verifycodeLp.weight = 1;
        txt_verifycode.setLayoutParams(txt_verifycodeLp);
        ll_sendcode.addView(txt_verifycode);
        // Validates the phone number before any request: empty or rejected by
        // GameStringTool.isPhonenum shows a toast and nothing is sent. Otherwise it starts a
        // countdown on this same TextView and sends the number through TelCodeAsyncTask; the reply
        // reaches smslistener.
        txt_verifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edt_user.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isPhonenum(phone)) {
                    Toast.makeText(context, "手机号码不合法，请检查!", Toast.LENGTH_SHORT).show();
                } else {
                    // 60 * 1000 ms total with a 1000 ms interval gives 60 ticks, one per second.
                    countDownTimerUtils = new CountDownTimerUtils(txt_verifycode, 60 * 1000, 1000);
                    countDownTimerUtils.start();
                    telCodeAsyncTask = new TelCodeAsyncTask(context);
                    telCodeAsyncTask.execute(phone);
                }
            }
        });
        //密码输入框
        LinearLayout ll_pass = new LinearLayout(context);
        ll_pass.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams ll_passLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_passLp.leftMargin = dp2px(context, 20);
        ll_passLp.rightMargin = dp2px(context, 20);
        ll_passLp.bottomMargin = dp2px(context, 5);
        ll_pass.setLayoutParams(ll_passLp);
        linearLayout.addView(ll_pass);
        edt_pass = new EditText(context);
        edt_pass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_pass.setHint("请输入密码(6到12位字母或数字)");
        edt_pass.setBackgroundDrawable(null);
        LinearLayout.LayoutParams edtPasswordLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_pass.setLayoutParams(edtPasswordLp);
        edt_pass.setSingleLine();
        edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ll_pass.addView(edt_pass);
        LinearLayout ll_repass = new LinearLayout(context);
        ll_repass.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams ll_repassLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_repassLp.leftMargin = dp2px(context, 20);
        ll_repassLp.rightMargin = dp2px(context, 20);
        ll_repassLp.bottomMargin = dp2px(context, 5);
        ll_repass.setLayoutParams(ll_repassLp);
        linearLayout.addView(ll_repass);
        edt_repass = new EditText(context);
        edt_repass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_repass.setHint("请再次输入密码");
        edt_repass.setBackgroundDrawable(null);
        LinearLayout.LayoutParams edtRepassLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_repass.setLayoutParams(edtRepassLp);
        edt_repass.setSingleLine();
        edt_repass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ll_repass.addView(edt_repass);
        //协议
        LinearLayout ll_proto = new LinearLayout(context);
        ll_proto.setOrientation(LinearLayout.HORIZONTAL);
        // Fixed 280 dp width, e.g. 560 px at density 2.0 through dp2px.
        LinearLayout.LayoutParams ll_protoLp = new LinearLayout.LayoutParams(dp2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_protoLp.leftMargin = dp2px(context, 20);
        ll_protoLp.rightMargin = dp2px(context, 20);
        ll_proto.setLayoutParams(ll_protoLp);
        linearLayout.addView(ll_proto);
        CheckBox check_proto = new CheckBox(context);
        check_proto.setBackgroundResource(getDrawableId(context, "bjkyzh_checkbox_seletor"));
        LinearLayout.LayoutParams check_protoLp = new LinearLayout.LayoutParams(dp2px(context, 15), dp2px(context, 15));
        check_protoLp.gravity = Gravity.CENTER;
        check_proto.setButtonDrawable(null);
        check_proto.setChecked(true);
        check_proto.setLayoutParams(check_protoLp);
        ll_proto.addView(check_proto);
        // Unchecking makes the register button unclickable and recolours it; checking again
        // restores clickability and the colour.
        check_proto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btn_reg.setClickable(false);
                    btn_reg.setBackgroundColor(Color.parseColor("#ffcc00"));
                    Toast.makeText(GamePhoneRegisterActivity.this, "不同意协议无法注册!", Toast.LENGTH_SHORT).show();
                } else {
                    btn_reg.setClickable(true);
                    btn_reg.setBackgroundColor(Color.parseColor("#ffffa200"));
                }
            }
        });
        TextView txt_proto0 = new TextView(context);
        txt_proto0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt_proto0.setTextColor(Color.parseColor("#ff9f9f9f"));
        txt_proto0.setText("我已阅读并同意");
        LinearLayout.LayoutParams txt_proto0Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_proto0Lp.leftMargin = dp2px(context, 5);
        txt_proto0Lp.gravity = Gravity.CENTER;
        txt_proto0.setLayoutParams(txt_proto0Lp);
        ll_proto.addView(txt_proto0);
        txt_proto = new TextView(context);
        txt_proto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt_proto.setTextColor(Color.parseColor("#ffffa200"));
        txt_proto.setText("《用户注册协议》");
        LinearLayout.LayoutParams txt_protoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_protoLp.gravity = Gravity.CENTER;
        txt_protoLp.leftMargin = dp2px(context, 5);
        txt_proto.setLayoutParams(txt_protoLp);
        ll_proto.addView(txt_proto);
        txt_proto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current configuration orientation so AgreeActivity receives it as the
                // "fromorientation" extra.
                Intent intent = new Intent(context, AgreeActivity.class);
                intent.putExtra("fromorientation", getResources().getConfiguration().orientation);
                context.startActivity(intent);
            }
        });
        btn_reg = new Button(context);
        btn_reg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btn_reg.setTextColor(Color.parseColor("#ffffffff"));
        btn_reg.setText("完成注册");
        btn_reg.setGravity(Gravity.CENTER);
        btn_reg.setBackgroundResource(getDrawableId(context, "bjkyz_btn_login_shape"));
        LinearLayout.LayoutParams btn_regLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 43));
        btn_regLp.topMargin = dp2px(context, 10);
        btn_regLp.leftMargin = dp2px(context, 20);
        btn_regLp.rightMargin = dp2px(context, 20);
        btn_regLp.bottomMargin = dp2px(context, 20);
        btn_reg.setLayoutParams(btn_regLp);
        linearLayout.addView(btn_reg);
        // Runs the checks in a fixed order, and the first failure shows one toast and stops.
        // Order: phone empty, phone invalid, then the two code checks when isshow is 1, password
        // empty, length 6 to 12, letters or digits only, confirmation empty, mismatch. For
        // example, "abc12" fails the length check before the character check is reached.
        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_user = edt_user.getText().toString().trim();
                String s_verifycode = edt_verifycode.getText().toString().trim();
                String s_pass = edt_pass.getText().toString().trim();
                String s_repass = edt_repass.getText().toString().trim();
                if (TextUtils.isEmpty(s_user)) {
                    Toast.makeText(context, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isPhonenum(s_user)) {
                    Toast.makeText(context, "手机号码不合法", Toast.LENGTH_SHORT).show();
                } else if (XXwanAppService.isshow == 1 && TextUtils.isEmpty(s_verifycode)) {
                    // 仅在显示验证码时校验短信验证码
                    Toast.makeText(context, "短信验证码不能为空!", Toast.LENGTH_SHORT).show();
                } else if (XXwanAppService.isshow == 1 && !SharedPreferencesUtils.getInstance(context).getString("smscode", "").equals(s_verifycode)) {
                    Toast.makeText(context, "短信验证码错误!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(s_pass)) {
                    Toast.makeText(context, "密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isBetween(s_pass, 6, 12)) {
                    Toast.makeText(context, "密码长度在6到12之间！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isLetterOrNumer(s_pass)) {
                    Toast.makeText(context, "密码只能为数字和字母！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(s_repass)) {
                    Toast.makeText(context, "请输入确认密码！", Toast.LENGTH_SHORT).show();
                } else if (!s_pass.equals(s_repass)) {
                    Toast.makeText(context, "前后两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    // The code is attached even when isshow is 0, in which case it is whatever the
                    // hidden field holds.
                    LoginRequest loginRequest = buildLoginRequest(s_user, s_pass);
                    loginRequest.setTelCode(s_verifycode);
                    phoneRegisterAsyncTask = new PhoneRegisterAsyncTask(context);
                    phoneRegisterAsyncTask.execute(loginRequest);
                }

            }
        });
        return linearLayout;
    }

    // 构造请求
    public LoginRequest buildLoginRequest(String username, String password) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(username);
        loginRequest.setPassword(password);
        loginRequest.setImei(XXwanAppService.IMEI);
        loginRequest.setAndroidId(XXwanAppService.ANDROIDID);
        loginRequest.setMac(XXwanAppService.MAC);
        loginRequest.setAgentId(XXwanAppService.AGENTID);
        loginRequest.setAppId(XXwanAppService.APPID);
        loginRequest.setDevice("2");
        // Device info is "android |" followed by the OS release, e.g. release "10" gives "android
        // |10".
        loginRequest.setDeviceInfo("android |" + Build.VERSION.RELEASE);
        loginRequest.setOaid(SharedPreferencesUtils.getInstance(context).getString("oaid", ""));
        return loginRequest;
    }

    //注册回调
    public void onPostRegister(boolean result, Object data) {
        if (result) {
            // data is cast to Result unchecked, so callers must pass a Result in both branches.
            Result userResult = (Result) data;
            if (userResult.getDesc().equals("注册成功")) {
                //注册成功之后自动进入登录界面
                callback(data, 0);
                // The values are read back from the form fields, so they match what was validated
                // as long as the fields were not edited since the click.
                String s_user = edt_user.getText().toString().trim();
                String s_pass = edt_pass.getText().toString().trim();
                SharedPreferencesUtils.getInstance(context).putString("name", s_user);
                SharedPreferencesUtils.getInstance(context).putString("pass", s_pass);
                SharedPreferencesUtils.getInstance(context).putString("smscode", "");

            } else {
                callback(data, -1);
                Toast.makeText(context, userResult.getDesc(), Toast.LENGTH_SHORT).show();
            }

        } else {
            callback(data, -1);
            Result userResult = (Result) data;
            Toast.makeText(context, userResult.getDesc(), Toast.LENGTH_SHORT).show();

        }
        context.finish();
        Intent intent = new Intent(context, GameLoginActivity.class);
        context.startActivity(intent);
    }

    //触摸关闭软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view, the touch only hides the soft keyboard and returns that call's
        // result instead of passing to super.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    //dp转px
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //返回键回到登录界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves through the login screen rather than the previous activity; the event still
        // goes on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            context.finish();
            Intent intent = new Intent(context, GameLoginActivity.class);
            context.startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    //activity结束时取消倒计时
    @Override
    public void finish() {
        super.finish();
        // Clearing the field means later finish() calls skip the cancel.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }

    }

    //发送短信回调
    @Override
    public void smslistener(Result result) {
        if (result.getDesc().equals("发送成功")) {
            String code = null;
            try {
                JSONObject jb = new JSONObject(result.getData());
                code = jb.getString("b");
                SharedPreferencesUtils.getInstance(context).putString("smscode", code);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(GamePhoneRegisterActivity.context, result.getDesc(), Toast.LENGTH_SHORT).show();
        }
    }

    //回调
    public void callback(Object data, int statuscode) {
        ((XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest).getMlist().onRegister(data, statuscode);
    }
}
