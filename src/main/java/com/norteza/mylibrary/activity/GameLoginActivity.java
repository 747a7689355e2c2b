/*
 * Shows a login dialog built entirely in code, checks the typed account and password, and hands a
 * LoginRequest to AnotherLoginAsyncTask; onPostLogin then sends the outcome either to real-name
 * verification or to the game's login listener. The same screen links to the bind-phone,
 * find-password, change-password and two register activities, finishing itself on each jump. It
 * also offers a one-click register that runs on a worker thread and reaches the UI through the
 * handler with message codes 99 and 100. Credentials are written together to the two EditTexts,
 * the static name and pass fields of XXwanAppService, and the "name"/"pass" SharedPreferences
 * keys. The static context field is set in onCreate and is used by every listener, the handler and
 * onPostLogin, so onCreate must run before any of them.
 */
package com.norteza.mylibrary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.AnotherLoginAsyncTask;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.request.XXwanSdkRequest;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.OkHttpUtils;
import com.norteza.mylibrary.util.SharedPreferencesUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginActivity extends Activity {
    private static String TAG = GameLoginActivity.class.getName();
    /**
     * Set in onCreate to the newest instance; listeners, the handler and the callbacks all reach
     * the activity through this field rather than through their own enclosing instance.
     */
    private static GameLoginActivity context;
    /**
     * Created with no Looper argument while the activity is constructed, so it binds to the main
     * thread's looper; the one-click register thread posts here so that all UI work happens on the
     * main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Result of the one-click register. A null obj (oneRegister returned null) is
                // ignored without a message, while any other result either fills the fields or
                // shows its desc as a toast.
                case 99:
                    Result result = null;
                    Object obj = msg.obj;
                    if (obj != null) {
                        result = (Result) obj;
                        try {
                            // Only the exact desc "注册成功" counts as success; any other text,
                            // including a different success wording, falls through to the toast
                            // branch.
                            if (result.getDesc().equals("注册成功")) {
                                String userlog = result.getData();
                                JSONObject getObj = new JSONObject(userlog);
                                // "a" goes through String.valueOf, so a numeric account id is
                                // accepted as well as a string, while "b" is cast and so is
                                // expected to already be a JSON string.
                                String a = String.valueOf(getObj.get("a"));
                                String b = (String) getObj.get("b");
                                // Filling the fields means a later tap on the login button sends
                                // the new account without retyping.
                                setUsername(a);
                                setPass(b);

                                // Already on the main thread here, so runOnUiThread runs the block
                                // immediately instead of posting it.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                                        builder.setTitle("温馨提示");
                                        builder.setMessage("请记得截图保存账号及密码!");
                                        // Both buttons only dismiss the dialog; the choice has no
                                        // other effect.
                                        builder.setPositiveButton("否", new
                                                DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }
                                        });
                                        //参数都设置完成了，创建并显示出来
                                        AlertDialog dialog = builder.create();
                                        // The dialog's buttons can be fetched only once it has
                                        // been shown, so the layout changes come after show().
                                        dialog.show();
                                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        Button negativeButton = dialog.getButton(
                                                DialogInterface.BUTTON_NEGATIVE);
                                        // The cast assumes the button bar is a LinearLayout. Both
                                        // buttons receive the same params object with weight 10,
                                        // so the bar's spare width is split evenly between them.
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                                        layoutParams.weight = 10;
                                        positiveButton.setLayoutParams(layoutParams);
                                        negativeButton.setLayoutParams(layoutParams);
                                    }
                                });
                            } else {
                                // Any non-success result, such as a server error description, is
                                // shown to the user as-is.
                                Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    break;

                // Failure of the second, account-creating request in the one-click flow; only a
                // toast is shown here, and the game has already received registerCallback with -1
                // from the worker thread.
                case 100:
                    Object obj1 = msg.obj;
                    Result result1 = null;
                    if (obj1 != null) {
                        result1 = (Result) obj1;
                        Toast.makeText(context, result1.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

        }
    };
    /**
     * Time in ms of the last login tap, read and overwritten by isFastClick; it starts at 0, so
     * the first tap is never throttled.
     */
    private long lastTime;

    /**
     * Created on each accepted login tap by initProgressDialog; within this class only onPostLogin
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private TextView updPwdText;
    private AnotherLoginAsyncTask anotherLoginAsyncTask;
    /**
     * Both input fields are built in draw() and read by getUsername/getPass, so those getters need
     * draw() to have run.
     */
    private EditText edt_user;
    private EditText edt_pass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before draw(), which builds every view with this field as its Context.
        context = this;
        // requestWindowFeature has to be called before setContentView, otherwise the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the activity is shown as a floating window, a tap outside it does not close it; the
        // close icon and the navigation links are the ways out.
        setFinishOnTouchOutside(false);
        String payOrientation = XXwanAppService.payOrientation;
        Log.d(TAG, "当前横竖屏:" + payOrientation);
        // "1" forces portrait and any other non-null value forces landscape; when the value is
        // null the activity keeps whatever orientation its declaration gives it.
        if (payOrientation != null) {
            if (payOrientation.equals("1")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        setContentView(draw());

    }

    /**
     * Builds the whole view tree top to bottom: title row with close icon, account field, password
     * field, login button, a row of three text links, a divider, and a row of three register
     * tiles.
     */
    public LinearLayout draw() {
        LinearLayout parentLinearLayout = new LinearLayout(context);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);

        parentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Drawables are looked up by name at runtime via getDrawbleId, so a name missing from the
        // app's resources yields id 0 and the view gets no background.
        parentLinearLayout.setBackgroundResource(getDrawbleId(context,
                "bjkyzh_dialog_bg_shape"));
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLinearLayout.addView(titleLayout);

        TextView textview_name = new TextView(context);
        textview_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textview_name.setText("登录");
        textview_name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Title weight 15 against the close icon's weight 1 gives the title 15/16 of the row
        // width, and the centered text sits over that share.
        params.weight = 15;
        textview_name.setLayoutParams(params);
        titleLayout.addView(textview_name);

        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(getDrawbleId(context,
                "ic_close"));
        LinearLayout.LayoutParams params_close = new LinearLayout.LayoutParams(0,
                dp2px(context, 20));
        params_close.weight = 1;
        params_close.topMargin = dp2px(context, 5);
        params_close.rightMargin = dp2px(context, 5);
        params_close.bottomMargin = dp2px(context, 5);
        imageView.setLayoutParams(params_close);
        titleLayout.addView(imageView);

        imageView.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭界面
                finish();

            }
        });
        // 输入用户名布局
        LinearLayout layout_user = new LinearLayout(context);
        LinearLayout.LayoutParams params_user = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_user.setBackgroundResource(getDrawbleId(context,
                "bjkyzh_login_edittext_bg"));
        params_user.leftMargin = dp2px(context, 20);
        params_user.rightMargin = dp2px(context, 20);
        params_user.bottomMargin = dp2px(context, 5);
        layout_user.setLayoutParams(params_user);
        parentLinearLayout.addView(layout_user);
        edt_user = new EditText(context);
        edt_user.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        edt_user.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_user.setHint("请输入账号(8到12位的字母或数字)");
        edt_user.setBackgroundDrawable(null);
        // Prefills with the last account saved by a login attempt or one-click register, or empty
        // on first use.
        edt_user.setText(SharedPreferencesUtils.getInstance(context).getString("name", ""));
        edt_user.setSingleLine();
        // Keeps the keyboard from switching to its full-screen editing mode, which matters mainly
        // in landscape.
        edt_user.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        layout_user.addView(edt_user);

        LinearLayout layout_pass = new LinearLayout(context);
        LinearLayout.LayoutParams params_pass = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_pass.setBackgroundResource(getDrawbleId(context,
                "bjkyzh_login_edittext_bg"));
        params_pass.leftMargin = dp2px(context, 20);
        params_pass.rightMargin = dp2px(context, 20);

        layout_pass.setLayoutParams(params_pass);
        parentLinearLayout.addView(layout_pass);
        edt_pass = new EditText(context);
        LinearLayout.LayoutParams params_edt_pass = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_edt_pass.weight = 3;
        edt_pass.setLayoutParams(params_edt_pass);
        edt_pass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_pass.setHint("请输入密码(6到12的字母或数字)");
        edt_pass.setBackgroundDrawable(null);
        // The password is prefilled from the same preferences, in plain text in a non-password
        // field.
        edt_pass.setText(SharedPreferencesUtils.getInstance(context).getString("pass", ""));
        edt_pass.setSingleLine();
        edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        layout_pass.addView(edt_pass);

        updPwdText = new TextView(context);
        LinearLayout.LayoutParams params_updPwdText = new LinearLayout
                .LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_updPwdText.rightMargin = dp2px(context, 30);
        params_updPwdText.weight = 1;
        updPwdText.setText("修改密码");
        updPwdText.setTextColor(Color.parseColor("#999999"));
        updPwdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        updPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到修改密码的界面
                Intent intent = new Intent(context, GameUpdpwdActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();

            }
        });

        Button loginbutton = new Button(context);
        loginbutton.setText("登录");
        loginbutton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        loginbutton.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams params_login = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(context, 43));
        params_login.topMargin = dp2px(context, 10);
        params_login.leftMargin = dp2px(context, 20);
        params_login.rightMargin = dp2px(context, 20);
        loginbutton.setLayoutParams(params_login);
        loginbutton.setBackgroundResource(getDrawbleId(context,
                "bjkyz_btn_login_shape"));
        parentLinearLayout.addView(loginbutton);
        loginbutton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick is evaluated before validation, so even a tap that fails validation
                // resets the 2-second window.
                if (!isFastClick()) {
                    String username = getUsername();
                    String pass = getPass();
                    // Checks run in order and only the first failure is shown: empty account,
                    // account length (8 and 12 passed to isBetween), account characters, empty
                    // password, password length (6 and 12). The password's characters are not
                    // checked.
                    if (TextUtils.isEmpty(username)) {
                        Toast.makeText(context, "账号不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (!GameStringTool.isBetween(username,
                            8, 12)) {
                        Toast.makeText(context, "账号长度在8和12之间！",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else if (!GameStringTool.isLetterOrNumer(username)) {
                        Toast.makeText(context, "账号只能是字母或数字！", Toast
                                .LENGTH_SHORT)
                                .show();
                    } else if (TextUtils.isEmpty(pass)) {
                        Toast.makeText(context, "密码不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if (!GameStringTool.isBetween(pass,
                            6, 12)) {
                        Toast.makeText(context, "密码长度在6和12之间！", Toast
                                .LENGTH_SHORT)
                                .show();
                    } else {
                        // Credentials are saved globally and to preferences before the request is
                        // sent, so they persist whether or not the server accepts them.
                        XXwanAppService.name = username;
                        XXwanAppService.pass = pass;
                        SharedPreferencesUtils.getInstance(context).putString("name", username);
                        SharedPreferencesUtils.getInstance(context).putString("pass", pass);
                        LoginRequest request = buildLoginRequest(username, pass);
                        //登录
                        anotherLoginAsyncTask = new AnotherLoginAsyncTask
                                (GameLoginActivity.this);
                        // execute returns at once and the request runs on a background thread; the
                        // spinner is then shown over the screen and is not cancelable.
                        anotherLoginAsyncTask.execute(request);
                        initProgressDialog();
                    }
                } else {
                    Toast.makeText(context, "您点击太频繁了,请稍后再试",
                            Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });

        // Three equal-weight links (bind phone, find password, change password), each taking a
        // third of the row; each one opens its activity and finishes this one.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp2px(context, 5);
        layoutParams.bottomMargin = dp2px(context, 5);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLinearLayout.addView(linearLayout);
        TextView txt_bind = new TextView(context);
        LinearLayout.LayoutParams params_bind = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_bind.weight = 1;
        txt_bind.setText("绑定手机");
        txt_bind.setTextColor(Color.parseColor("#ffffa200"));
        txt_bind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        txt_bind.setLayoutParams(params_bind);
        txt_bind.setGravity(Gravity.CENTER);

        linearLayout.addView(txt_bind);
        txt_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameBundPhoneActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();
            }
        });

        //找回密码
        TextView txt_findpwd = new TextView(context);
        LinearLayout.LayoutParams params_findpwd = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_findpwd.weight = 1;
        txt_findpwd.setText("找回密码");
        txt_findpwd.setTextColor(Color.parseColor("#ffffa200"));
        txt_findpwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        txt_findpwd.setLayoutParams(params_findpwd);
        txt_findpwd.setGravity(Gravity.CENTER);

        linearLayout.addView(txt_findpwd);
        txt_findpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameFindpwdActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();
            }
        });

        //修改密码
        TextView txt_updpwd = new TextView(context);
        LinearLayout.LayoutParams params_updpwd = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_updpwd.weight = 1;
        txt_updpwd.setText("修改密码");
        txt_updpwd.setTextColor(Color.parseColor("#ffffa200"));
        txt_updpwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        txt_updpwd.setLayoutParams(params_updpwd);
        txt_updpwd.setGravity(Gravity.CENTER);

        linearLayout.addView(txt_updpwd);
        txt_updpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameUpdpwdActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();
            }
        });
        //分割线
        View view = new View(context);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params_view.leftMargin = dp2px(context, 20);
        params_view.rightMargin = dp2px(context, 20);
        view.setLayoutParams(params_view);
        view.setBackgroundColor(Color.parseColor("#66000000"));
        parentLinearLayout.addView(view);

        // Three equal-weight register tiles, each a vertical stack of a 35dp icon over a label;
        // the whole tile is the click target.
        LinearLayout linearLayout_bottom = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams_bottom = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_bottom.topMargin=dp2px(context,10);
        linearLayout_bottom.setLayoutParams(layoutParams_bottom);
        linearLayout_bottom.setGravity(Gravity.NO_GRAVITY);
        parentLinearLayout.addView(linearLayout_bottom);


        LinearLayout linearLayout_reg1 = new LinearLayout(context);
        linearLayout_reg1.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams_reg1 = new LinearLayout.LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        linearLayout_reg1.setOrientation(LinearLayout.VERTICAL);
        layoutParams_reg1.weight = 1;
        linearLayout_reg1.setLayoutParams(layoutParams_reg1);
        linearLayout_bottom.addView(linearLayout_reg1);
        // Account registration happens in another activity; this screen is finished, so reaching
        // login again means a new instance and a new static context.
        linearLayout_reg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GameRegisterActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();
            }
        });
        ImageView reg1 = new ImageView(context);
        reg1.setBackgroundResource(getDrawbleId(context, "reg"));
        reg1.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context, 35), dp2px(context, 35)));
        linearLayout_reg1.addView(reg1);

        TextView textView_reg1 = new TextView(context);
        textView_reg1.setText("账号注册");
        textView_reg1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView_reg1.setGravity(android.view.Gravity.CENTER);
        linearLayout_reg1.addView(textView_reg1);

        LinearLayout linearLayout_reg2 = new LinearLayout(context);
        linearLayout_reg2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams_reg2 = new LinearLayout.LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        linearLayout_reg2.setOrientation(LinearLayout.VERTICAL);
        layoutParams_reg2.weight = 1;
        linearLayout_reg2.setLayoutParams(layoutParams_reg2);
        linearLayout_bottom.addView(linearLayout_reg2);
        linearLayout_reg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GamePhoneRegisterActivity.class);
                context.startActivity(intent);
                //销毁登录界面
                context.finish();
            }
        });
        ImageView reg2 = new ImageView(context);
        reg2.setBackgroundResource(getDrawbleId(context, "phonereg"));
        reg2.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context, 35), dp2px(context, 35)));
        linearLayout_reg2.addView(reg2);

        TextView textView_reg2 = new TextView(context);
        textView_reg2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView_reg2.setText("手机注册");
        textView_reg2.setGravity(android.view.Gravity.CENTER);
        linearLayout_reg2.addView(textView_reg2);

        LinearLayout linearLayout_reg3 = new LinearLayout(context);
        linearLayout_reg3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams_reg3 = new LinearLayout.LayoutParams(0, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        linearLayout_reg3.setOrientation(LinearLayout.VERTICAL);
        layoutParams_reg3.weight = 1;
        linearLayout_reg3.setLayoutParams(layoutParams_reg3);
        linearLayout_bottom.addView(linearLayout_reg3);
        linearLayout_reg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register calls are made directly on a new thread and their results used
                // inline, so they block; UI changes go back through the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance(GameLoginActivity.context);
                        Result result = okHttpUtils.oneRegister(XXwanAppService.APPID);
                        // A null result or any desc other than "注册成功" skips to the else branch,
                        // which forwards the result to the handler for a toast or nothing.
                        if (result != null && result.getDesc().equals("注册成功")) {
                            String userlog = result.getData();

                            JSONObject getObj = null;
                            try {
                                getObj = new JSONObject(userlog);

                            // The UI is told first, so the fields fill and the reminder dialog
                            // appears while the account-creating request below is still running.
                            Message msg = Message.obtain();
                            msg.what = 99;
                            msg.obj = result;
                            handler.sendMessage(msg);

                            // The generated account comes from JSON keys "a" and "b" in the data
                            // string, read the same way as in the handler.
                            String a = String.valueOf(getObj.get("a"));
                            String b = (String) getObj.get("b");

                            XXwanAppService.name = a;
                            XXwanAppService.pass = b;
                            SharedPreferencesUtils.getInstance(GameLoginActivity.context).putString("name", a);
                            SharedPreferencesUtils.getInstance(GameLoginActivity.context).putString("pass", b);

                            // The generated credentials are sent to register; buildLoginRequest
                            // fills in the device fields and falls back to saved preferences only
                            // if a value were empty.
                            LoginRequest request = buildLoginRequest(a, b);
                                Result resultRegister = okHttpUtils.register(request);
                                if (resultRegister.getData() != null && resultRegister.getDesc().equals("注册成功")) {

                                    // Each analytics reporter is called only when its app id or
                                    // key was configured in XXwanAppService; the tracking reporter
                                    // gets the account from "a" as its user id.
                                    if (XXwanAppService.dyappid != null) {
                                        GameReportHelper.onEventRegister("qmhyaccount", true);
                                    }
                                    if (XXwanAppService.ksappid != null && XXwanAppService.ksappname != null) {
                                        TurboAgent.onRegister();
                                    }
                                    if (XXwanAppService.trackingioappkey != null) {
                                        String userId = getObj.get("a").toString();
                                        Tracking.setRegisterWithAccountID(userId);
                                    }
                                    // Status 0 tells the game's listener that registration
                                    // succeeded; the user still has to tap login to sign in.
                                    registerCallback(resultRegister, 0);
                                } else {
                                    // The listener is told about the failure before the UI toast,
                                    // and with the same Result object.
                                    registerCallback(resultRegister, -1);
                                    Message msg1 = Message.obtain();
                                    msg1.what = 100;
                                    msg1.obj = resultRegister;
                                    handler.sendMessage(msg1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Message msg = Message.obtain();
                            msg.what = 99;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }


                    }

                }).start();
            }
        });

        ImageView reg3 = new ImageView(context);
        reg3.setBackgroundResource(getDrawbleId(context, "bjkyzh_icon_login_radom"));
        reg3.setLayoutParams(new LinearLayout.LayoutParams(dp2px(context, 35), dp2px(context, 35)));
        linearLayout_reg3.addView(reg3);

        TextView textView_reg3 = new TextView(context);
        textView_reg3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView_reg3.setText("一键注册");
        textView_reg3.setGravity(android.view.Gravity.CENTER);
        linearLayout_reg3.addView(textView_reg3);


        return parentLinearLayout;

    }




    /**
     * Used by both the login button and the one-click register. An empty username or password is
     * replaced by the value saved under "name" or "pass", so a blank field falls back to the last
     * stored credential.
     */
    public LoginRequest buildLoginRequest(String username, String password) {
        LoginRequest request = new LoginRequest();
        if (TextUtils.isEmpty(username)) {
            request.setUsername(SharedPreferencesUtils.getInstance(this).getString("name", ""));
        } else {
            request.setUsername(username);
        }
        if (TextUtils.isEmpty(password)) {
            request.setPassword(SharedPreferencesUtils.getInstance(this).getString("pass", ""));
        } else {
            request.setPassword(password);
        }
        // Device identifiers come from static fields of XXwanAppService and are sent as they are,
        // whatever they were set to.
        request.setImei(XXwanAppService.IMEI);
        request.setAndroidId(XXwanAppService.ANDROIDID);
        request.setMac(XXwanAppService.MAC);
        request.setAgentId(XXwanAppService.AGENTID);
        request.setAppId(XXwanAppService.APPID);
        request.setDevice("2");
        // For example, a device whose release string is "11" sends "android |11".
        request.setDeviceInfo("android" + " |" + android.os.Build.VERSION
                .RELEASE);

        // An empty oaid is sent when none has been stored under "oaid".
        request.setOaid(SharedPreferencesUtils.getInstance(this).getString("oaid", ""));

        return request;
    }

    /**
     * Adds 0.5 before truncating so the cast rounds to nearest: 5dp at density 1.5 gives 7.5 + 0.5
     * = 8 px, where plain truncation would give 7.
     */
    public int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns 0 when no drawable with that name exists in the running app's package.
     */
    public int getDrawbleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    /**
     * Trimmed, so "  player01 " is validated and sent as "player01".
     */
    public String getUsername() {
        return edt_user.getText().toString().trim();
    }

    public void setUsername(String username) {
        edt_user.setText(username);
    }

    public String getPass() {
        return edt_pass.getText().toString().trim();
    }

    public void setPass(String pass) {
        edt_pass.setText(pass);
    }



    /**
     * 防止疯狂点击
     */
    public boolean isFastClick() {
        // Returns true when less than 2000 ms have passed since the previous call. lastTime is
        // updated on every call, including throttled ones, so taps at 0, 1500 and 3000 ms are
        // allowed, blocked and blocked again, because each gap is under 2000.
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < 2000) {
            flag = true;
        } else {
            flag = false;
        }
        lastTime = currentTime;
        return flag;
    }

    /**
     * Replaces any earlier dialog reference without dismissing it, and returns the one just shown.
     */
    public ProgressDialog initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("登录中，请稍后....");
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Does nothing when dynamic is false. Success is only the exact desc "登录成功"; everything else
     * reports status -1 to the game, closes the spinner and shows the desc.
     */
    public void onPostLogin(boolean dynamic, Object obj) {
        if (dynamic) {
            Result result = (Result) obj;
            try {
                if (result != null && result.getDesc() != null && result.getDesc().equals("登录成功")) {
                    // Analytics reporting happens before the screen closes; a failure to parse "a"
                    // for the tracking reporter is swallowed so it cannot block the login.
                    if (XXwanAppService.dyappid != null) {
                        GameReportHelper.onEventLogin("qmhyaccount", true);
                    }
                    if (XXwanAppService.ksappname != null && XXwanAppService.ksappid != null) {
                        TurboAgent.onPageResume(GameLoginActivity.context);
                    }
                    if (XXwanAppService.trackingioappkey != null) {
                        try {
                            JSONObject getObj = new JSONObject(result.getData());
                            String uuid = getObj.get("a").toString();
                            Tracking.setLoginSuccessBusiness(uuid);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    // The spinner is dismissed and the activity finished before the data is
                    // parsed, so a parse error below lands in the catch block with the activity
                    // already finishing.
                    progressDialog.dismiss();
                    GameLoginActivity.context.finish();
                    String userlog = result.getData();
                    JSONObject getObjcheck = new JSONObject(userlog);
                    // "f" == 1: real-name verification required before the login callback
                    XXwanAppService.issm = getObjcheck.getInt("f");
                    boolean runnameandidcard = XXwanAppService.issm == 1;
                    // When verification is required the game gets no login callback here; the raw
                    // data string goes to GameVerifyActivity as "logincallback".
                    if (runnameandidcard) {
                        Intent intent = new Intent(context, GameVerifyActivity.class);
                        intent.putExtra("logincallback", result.getData());
                        GameLoginActivity.context.startActivity(intent);
                    } else {
                        // The shared SDK request is flagged as logged in before the game's
                        // listener receives status 0 with the original Result.
                        IXXwanSdkAllManager.sdkReuqest.setLogin(true);
                        loginCallback(obj, 0);
                    }
                } else {
                    // The game is notified first; the spinner is only dismissed if it is still
                    // showing.
                    loginCallback(obj, -1);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(GameLoginActivity.context,
                            ((Result) obj).getDesc(), Toast.LENGTH_SHORT).show();

                }
            }catch (Exception ex){
                ex.printStackTrace();
                // 成功分支已关闭界面，出错时仍要告诉游戏登录未完成
                if (GameLoginActivity.context.isFinishing()) {
                    loginCallback(obj, -1);
                }
            }

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself hide the keyboard while a view has focus,
        // returning whether it was actually hidden; otherwise the default handling runs.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards to the listener kept by the global SDK request; in this class status 0 means
     * success and -1 means failure.
     */
    public void loginCallback(Object obj, int status) {
        XXwanSdkRequest sdkRequest = (XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest;
        sdkRequest.getMlist().onLogin(obj, status);
    }

    /**
     * Same forwarding as loginCallback but to onRegister, used only by the one-click register
     * flow, with 0 for success and -1 for failure.
     */
    public void registerCallback(Object obj, int status) {
        XXwanSdkRequest sdkRequest = (XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest;
        sdkRequest.getMlist().onRegister(obj, status);
    }


}
