/*
 * Builds a change-password dialog entirely in code, checks the account, old password and new
 * password on the device, and sends all three through an asynchronous task. onCreate sets the
 * screen orientation from a shared service field and then installs the view tree that draw()
 * returns. draw() also stores the input fields and the confirm button in instance fields, which
 * the click handlers, getUsername, getNewPwd and onPost read later. When a reply's description
 * equals 修改成功, onPost saves the account and new password to shared preferences and opens the login
 * screen. The close icon and the back key also lead to the login screen.
 */
package com.norteza.mylibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.UpdPwdAsyncTask;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.SharedPreferencesUtils;

/**
 * 修改密码界面
 */
public class GameUpdpwdActivity extends Activity {
    /**
     * Log tag taken from the simple class name.
     */
    private static String TAG = GameUpdpwdActivity.class.getSimpleName();
    private Button btn_upd;
    /**
     * Holds the most recently started request task. Each valid confirm click replaces it with a
     * new task.
     */
    private UpdPwdAsyncTask updPwdAsyncTask;

    private EditText edt_user;
    private EditText edt_pass;
    private EditText edt_newpass;
    private TextView txt_proto;
    /**
     * Static handle to the current instance. It is set in onCreate before draw() runs, because
     * every view and listener built in draw() uses it as its Context. A newer instance overwrites
     * it.
     */
    private static GameUpdpwdActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must be called before setContentView, so the title bar is removed
        // here, ahead of installing draw()'s layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置点击外部部分对话框不关闭
        this.setFinishOnTouchOutside(false);

        //获取支付 窗口方向状态 控制1为竖屏，0为横屏
        String payOrientation = XXwanAppService.payOrientation;
        Log.d(TAG, "当前横竖屏:" +payOrientation);
        // A null value leaves the orientation as it is. "1" forces portrait, and any other
        // non-null string forces landscape.
        if (payOrientation != null) {
                    if (payOrientation.equals("1")) { //如果为竖屏时
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else { //否则为横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
        }

        // The layout is built in code, so draw() must run after context has been assigned above.
        setContentView(draw());
    }


    /**
     * dp转换px
     */
    public int dp2px(Context context, float dp) {
        // Uses the screen density to convert density-independent units to pixels.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast truncates, so the result rounds to the nearest pixel. At
        // density 1.5, 15dp gives 22.5 + 0.5 = 23px. At density 2.0, 20dp gives 40.5, which
        // truncates to 40px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Creates the vertical root layout with a title bar, three input rows, an agreement row and a
     * confirm button, and wires all of their listeners.
     */
    public LinearLayout draw() {
        /**
         * 最外层布局
         */
        LinearLayout layout_main = new LinearLayout(context);
        LayoutParams layout_main_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout_main.setLayoutParams(layout_main_params);
        layout_main.setOrientation(LinearLayout.VERTICAL);
        // Drawables are looked up by name at runtime through getDrawableId rather than through
        // generated resource ids.
        layout_main.setBackgroundResource(getDrawableId(context, "bjkyzh_dialog_bg_shape"));

        /**
         * 标题栏
         */
        LinearLayout layout_title_bar = new LinearLayout(context);
        layout_title_bar.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layout_title_bar_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_title_bar.setLayoutParams(layout_title_bar_params);
        layout_main.addView(layout_title_bar);

        TextView txt_title = new TextView(context);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txt_title.setText("修改密码");
        txt_title.setGravity(Gravity.CENTER);
        // The title and the close icon share the bar by weight, each with zero width. Weights 15
        // and 1 give the title 15/16 of the bar.
        LayoutParams txt_title_params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        txt_title_params.weight = 15;
        txt_title.setLayoutParams(txt_title_params);
        layout_title_bar.addView(txt_title);

        /**
         * 关闭按钮
         */
        ImageView ic_close = new ImageView(context);
        ic_close.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "ic_close"));
        LayoutParams btn_close_params = new LayoutParams(0, dp2px(context, 20));
        btn_close_params.weight = 1;
        btn_close_params.topMargin = dp2px(context, 5);
        btn_close_params.rightMargin = dp2px(context, 5);
        btn_close_params.bottomMargin = dp2px(context, 5);
        ic_close.setLayoutParams(btn_close_params);
        layout_title_bar.addView(ic_close);
        // Closing finishes this screen and starts the login activity.
        ic_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                context.finish();
                Intent intent = new Intent(context, GameLoginActivity.class);
                context.startActivity(intent);
            }
        });

        /**
         * 账号输入框
         */
        LinearLayout layout_user = new LinearLayout(context); //布局
        layout_user.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "bjkyzh_login_edittext_bg")); //设置背景
        LayoutParams layout_user_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_user_params.leftMargin = dp2px(context, 20);
        layout_user_params.rightMargin = dp2px(context, 20);
        layout_user_params.bottomMargin = dp2px(context, 5);
        layout_user.setLayoutParams(layout_user_params);
        layout_main.addView(layout_user);

        edt_user = new EditText(context); //输入框
        LayoutParams edt_user_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);//位置
        edt_user.setLayoutParams(edt_user_params);
        edt_user.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Clearing the EditText's own background lets the surrounding layout's drawable serve as
        // the field frame. The two password rows below do the same.
        edt_user.setBackgroundDrawable(null);
        edt_user.setHint("请输入账号");
        edt_user.setSingleLine();
        // Pre-fills the account name stored under "name", the same key onPost writes after a
        // successful change. The field starts empty when nothing is stored.
        edt_user.setText(SharedPreferencesUtils.getInstance(context).getString("name",""));
        // Keeps editing inline in landscape instead of switching to the full-screen extract
        // editor.
        edt_user.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//不全屏显示
        layout_user.addView(edt_user);

        /**
         * 原密码
         */
        LinearLayout layout_pass = new LinearLayout(context); // 布局
        layout_pass.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "bjkyzh_login_edittext_bg")); // 设置背景
        LayoutParams layout_pass_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_pass_params.leftMargin = dp2px(context, 20);
        layout_pass_params.rightMargin = dp2px(context, 20);
        layout_pass_params.bottomMargin = dp2px(context, 5);
        layout_pass.setLayoutParams(layout_pass_params);
        layout_main.addView(layout_pass);

        edt_pass = new EditText(context);// 输入框
        edt_pass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_pass.setBackgroundDrawable(null);
        edt_pass.setHint("请输入旧密码");
        LayoutParams edt_pass_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 位置
        edt_pass.setLayoutParams(edt_pass_params);
        edt_pass.setSingleLine();
        edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//不全屏显示
        layout_pass.addView(edt_pass);

        /**
         * 输入新密码
         */
        LinearLayout layout_newpass = new LinearLayout(context);
        layout_newpass.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LayoutParams layout_newpass_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout_newpass_params.leftMargin = dp2px(context, 20);
        layout_newpass_params.rightMargin = dp2px(context, 20);
        layout_newpass_params.bottomMargin = dp2px(context, 5);
        layout_newpass.setLayoutParams(layout_newpass_params);
        layout_main.addView(layout_newpass);

        edt_newpass = new EditText(context);
        edt_newpass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_newpass.setBackgroundDrawable(null);
        edt_newpass.setHint("请输入新密码");
        LayoutParams edt_newpass_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        edt_newpass.setLayoutParams(edt_newpass_params);
        edt_newpass.setSingleLine();
        edt_newpass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);//不全屏显示
        layout_newpass.addView(edt_newpass);

        // 协议勾选行
        LinearLayout layout_proto = new LinearLayout(context);
        // This row has a fixed 280dp width, unlike the input rows, which match the parent.
        LayoutParams layout_proto_params = new LayoutParams(dp2px(context, 280), LayoutParams.WRAP_CONTENT);
        layout_proto_params.leftMargin = dp2px(context, 20);
        layout_proto_params.rightMargin = dp2px(context, 20);
        layout_proto.setLayoutParams(layout_proto_params);
        layout_main.addView(layout_proto);


        //CheckBox是否同意协议
        CheckBox cb_agree = new CheckBox(context);
        cb_agree.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "bjkyzh_checkbox_seletor"));
        LayoutParams cb_agree_params = new LayoutParams(dp2px(context, 15), dp2px(context, 15));
        cb_agree_params.leftMargin = dp2px(context, 5);
        cb_agree_params.gravity = Gravity.CENTER;
        cb_agree.setLayoutParams(cb_agree_params);
        // The box starts checked, so the confirm button is clickable from the start. The listener
        // only reacts to later changes.
        cb_agree.setChecked(true);
        cb_agree.setButtonDrawable(null);
        layout_proto.addView(cb_agree);
        // Unchecking makes btn_upd unclickable, recolours it and shows a toast. Re-checking
        // restores clickability and the orange colour. btn_upd is assigned further down in draw(),
        // which works because this listener only runs on user input after draw() returns.
        cb_agree.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //如果不同意协议，不能使用确定按钮
                btn_upd.setClickable(isChecked);

                if (isChecked == false) {
                    btn_upd.setBackgroundColor(Color.parseColor("#ffcc00"));
                    Toast.makeText(GameUpdpwdActivity.this, "不同意协议无法修改密码", Toast.LENGTH_SHORT).show();
                } else {
                    btn_upd.setBackgroundColor(Color.parseColor("#ffffa200"));
                }
            }
        });

        //已阅读并同意（文字说明）
        TextView txt_agree = new TextView(context);
        txt_agree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt_agree.setText("我已阅读并同意");
        LayoutParams txt_agree_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txt_agree_params.leftMargin = dp2px(context, 5);
        txt_agree_params.gravity = Gravity.CENTER;
        txt_agree.setLayoutParams(txt_agree_params);
        layout_proto.addView(txt_agree);

        //协议内容
        txt_proto = new TextView(context);
        txt_proto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt_proto.setText("《用户注册协议》");
        txt_proto.setTextColor(Color.parseColor("#ffffa200"));
        LayoutParams txt_proto_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txt_proto_params.gravity = Gravity.CENTER;
        txt_proto.setLayoutParams(txt_proto_params);
        layout_proto.addView(txt_proto);
        txt_proto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AgreeActivity.class);
                //启动新的Activity 更改屏幕方向
                intent.putExtra("fromorientation", getResources().getConfiguration().orientation);
                context.startActivity(intent);
            }
        });

        /**
         * 按钮
         */
        btn_upd = new Button(context);
        btn_upd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btn_upd.setText("确定");
        btn_upd.setGravity(Gravity.CENTER);
        btn_upd.setBackgroundResource(GameUpdpwdActivity.this.getDrawableId(context, "bjkyz_btn_login_shape"));
        LayoutParams btn_upd_params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(context, 43));
        btn_upd_params.topMargin = dp2px(context, 10);
        btn_upd_params.leftMargin = dp2px(context, 20);
        btn_upd_params.rightMargin = dp2px(context, 20);
        btn_upd_params.bottomMargin = dp2px(context, 20);
        btn_upd.setLayoutParams(btn_upd_params);
        layout_main.addView(btn_upd);
        // The checks run in a fixed order, and only the first failing rule is reported. Nothing is
        // sent until every rule passes.
        btn_upd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three inputs are trimmed before checking and sending, so surrounding spaces
                // never count toward the length limits.
                String userName = edt_user.getText().toString().trim();
                String oldPass = edt_pass.getText().toString().trim();
                String newPass = edt_newpass.getText().toString().trim();

                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, "账号不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isBetween(userName, 8, 12)) {
                    Toast.makeText(context, "账号长度在8到12之间！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isLetterOrNumer(userName)) {
                    Toast.makeText(context, "账号只能为数字和字母！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(oldPass)) {
                    Toast.makeText(context, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isBetween(oldPass, 6, 12)) {
                    Toast.makeText(context, "旧密码长度在6到12之间！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isLetterOrNumer(oldPass)) {
                    Toast.makeText(context, "旧密码只能为数字和字母！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(newPass)) {
                    Toast.makeText(context, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isBetween(newPass, 6, 12)) {
                    Toast.makeText(context, "新密码长度在6到12之间！", Toast.LENGTH_SHORT).show();
                } else if (!GameStringTool.isLetterOrNumer(newPass)) {
                    Toast.makeText(context, "新密码只能为数字和字母！", Toast.LENGTH_SHORT).show();
                } else if (oldPass.equals(newPass)) {
                    Toast.makeText(context, "新密码和旧密码一致！", Toast.LENGTH_SHORT).show();
                } else {
                    // 修改密码的网络请求
                    updPwdAsyncTask = new UpdPwdAsyncTask(context);
                    updPwdAsyncTask.execute(userName, oldPass, newPass);
                }

            }
        });

        return layout_main;
    }

    //获取布局、ID、图片名称调用方法
    public int getDrawableId(Context context, String name) {
            // Resolves a drawable name inside this app's package to its resource id. getIdentifier
            // returns 0 when no resource has that name.
            return context.getResources().getIdentifier(name, "drawable",
                    context.getPackageName());
        }

    public String getUsername() {
        // Reads the field's current text at call time, trimmed in the same way as at submission.
        return edt_user.getText().toString().trim();
    }

    public String getNewPwd() {
        // Like getUsername, returns the field's current trimmed text rather than a copy taken when
        // the request was sent.
        return edt_newpass.getText().toString().trim();
    }

    /**
     * Handles the outcome of a request. Nothing happens when result is false or entity is null.
     * Otherwise entity is cast to Result, and success depends only on an exact match of getDesc()
     * with 修改成功. Any other description is shown to the user as a toast.
     */
    public void onPost(boolean result, Object entity) {
        if (result) {
            Result mResult = (Result) entity;
            if (mResult != null) {
                if (mResult.getDesc().equals("修改成功")) {
                    // Stores the account under "name", which pre-fills the account field next
                    // time, and stores the new password under "pass".
                    SharedPreferencesUtils.getInstance(context).putString("name", getUsername());
                    SharedPreferencesUtils.getInstance(context).putString("pass", getNewPwd());
                    Toast.makeText(context, "密码修改成功！", Toast.LENGTH_SHORT).show();
                    // Ends this screen before starting the login activity, the same sequence the
                    // close icon uses.
                    context.finish();
                    Intent intent = new Intent(context, GameLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, mResult.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    //拦截返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes this screen and opens the login activity. Every key, including
        // back, is then passed to the superclass's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            context.finish();
            Intent intent = new Intent(context, GameLoginActivity.class);
            context.startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * A touch that reaches the activity itself, not consumed by a child view, hides the soft
     * keyboard whenever a view has focus.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns the result of hiding the keyboard, so in this case the default touch
            // handling is skipped.
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
