/*
 * Shows an account registration dialog built entirely in code, sends the entered credentials for
 * registration, and returns the user to GameLoginActivity when done. onCreate sets up the window
 * and orientation, then installs the view tree from draw(). The register button checks the input
 * and starts AnotherRegisterAsyncTask with a LoginRequest from buildLoginRequest. onPostRegister
 * takes a Result, fires the configured analytics reporters, and passes a code to the SDK listener
 * through callback(). The static context field holds the current instance, and every listener and
 * helper here uses it.
 */
package com.norteza.mylibrary.activity;

import android.app.Activity;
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

import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.AnotherRegisterAsyncTask;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.request.XXwanSdkRequest;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.SharedPreferencesUtils;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONObject;

public class GameRegisterActivity extends Activity {
    /**
     * Set in onCreate before draw() runs, so every view constructor, listener, toast and
     * navigation call in this class uses it as its Context and as the activity to finish.
     */
    private static GameRegisterActivity context;
    private static String TAG = GameRegisterActivity.class.getSimpleName();

    private EditText edt_user;//用户名
    private EditText edt_pass;//密码
    private EditText edt_repass;//确认密码
    private TextView txt_proto;//点击协议
    private Button btn_reg;//完成注册
    /**
     * Replaced by a new task each time a press of the register button passes every input check.
     */
    private AnotherRegisterAsyncTask anotherRegisterAsyncTask;

    /**
     * requestWindowFeature must run before setContentView, because Android throws if a window
     * feature is requested after content is added, so draw() is installed last.
     */
    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        context = this;
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.setFinishOnTouchOutside( false );//禁止点击Dialog以为的区域取消
        //设置方向
        String payOrientation = XXwanAppService.payOrientation;
        Log.d( TAG , "当前横竖屏:" + payOrientation );
        // With a null payOrientation no orientation is requested and the system default applies;
        // "1" locks portrait and any other non-null value locks landscape.
        if ( payOrientation != null ) {
            if ( payOrientation.equals( "1" ) ) {
                setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            } else {
                setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
            }
        }

        setContentView( draw() );
    }

    /**
     * 注册结果回调：成功时上报各渠道并保存账号密码，最后返回登录界面
     */
    public void onPostRegister(boolean success, Object obj) {
        if ( success ){
            Result result = (Result) obj;
            // A true success flag is not enough: the description must equal this exact text, or
            // the branch below reports failure. A null description would throw here, as would a
            // null or non-Result obj at the cast above.
            if ( result.getDesc().equals("注册成功") ) {
                //dy sdk
                if (XXwanAppService.dyappid != null) {
                    GameReportHelper.onEventRegister("qmhyaccount", true);
                }
                //kwai sdk
                if (XXwanAppService.ksappname != null && XXwanAppService.ksappid != null) {
                    TurboAgent.onRegister();
                }
                //trackingio sdk
                if (XXwanAppService.trackingioappkey != null){
                    // The account id is read from key "a" of the JSON in result.getData(); bad
                    // JSON or a missing key is caught and printed, so callback and saving below
                    // still run.
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        Tracking.setRegisterWithAccountID(json.get("a").toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Code 0 tells the SDK listener that registration succeeded; both failure paths
                // pass -1.
                callback ( obj , 0 );
                // Credentials are read again from the input fields and trimmed the same way as in
                // the submit handler, then stored under the keys "name" and "pass".
                String name = edt_user.getText().toString().trim();
                String pass = edt_pass.getText().toString().trim();

                SharedPreferencesUtils.getInstance(context).putString("name", name);
                SharedPreferencesUtils.getInstance(context).putString("pass", pass);

            } else {
                // The request succeeded but the server returned a different description, so that
                // description is shown to the user as a toast.
                callback ( obj , -1 );
                Result errorResult = (Result) obj;
                String desc = errorResult.getDesc ();
                Toast toast = Toast.makeText ( context , desc , Toast.LENGTH_SHORT );
                toast.show ();
            }
        } else {
            callback ( obj , -1 );
            Result errorResult = (Result) obj;
            String desc = errorResult.getDesc ();
            Toast toast = Toast.makeText ( context , desc , Toast.LENGTH_SHORT );
            toast.show ();
        }
            // Runs after every branch: this dialog closes and the login screen opens, the same
            // exit the close icon and the back key use.
            context.finish();
            Intent intent = new Intent(context, GameLoginActivity.class);
            context.startActivity(intent);
    }

    /**
     * Looks up a drawable by name in the host package at run time, because this layout uses no
     * generated resource ids; getIdentifier returns 0 when no drawable has that name.
     */
    public int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Combines the entered credentials with device and channel identifiers held statically in
     * XXwanAppService. The device is fixed to "2", and deviceInfo is "android |" plus the OS
     * release, for example "android |11". The oaid defaults to an empty string when preferences
     * have none stored.
     */
    public LoginRequest buildLoginRequest ( String username , String pass ) {
        LoginRequest loginRequest = new LoginRequest ();
        loginRequest.setUsername ( username );
        loginRequest.setPassword ( pass );

        loginRequest.setImei( XXwanAppService.IMEI );
        loginRequest.setAndroidId( XXwanAppService.ANDROIDID );
        loginRequest.setMac( XXwanAppService.MAC );
        loginRequest.setAgentId( XXwanAppService.AGENTID );
        loginRequest.setAppId( XXwanAppService.APPID );
        loginRequest.setDevice("2");
        loginRequest.setDeviceInfo("android |"+android.os.Build.VERSION.RELEASE);
        loginRequest.setOaid(SharedPreferencesUtils.getInstance(context).getString("oaid", ""));

        return loginRequest;
    }

    /**
     * Forwards the result object and code to the listener held by the SDK request; if
     * IXXwanSdkAllManager.sdkReuqest is not an XXwanSdkRequest, the cast throws
     * ClassCastException.
     */
    public void callback(Object obj, int code) {
        ((XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest).getMlist ().onRegister ( obj , code );
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 20 dp gives
     * 55.5, cast to 55; at density 1.5, 5 dp gives exactly 8.
     */
    public int dp2px(Context context, float dpValue) {
        float scale= context.getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale+0.5f);
    }

    /**
     * Builds the title row, three input boxes each inside a background container, the agreement
     * row, and the register button. It assigns edt_user, edt_pass, edt_repass, txt_proto and
     * btn_reg, which the handlers read later, so it must run before any of them can fire.
     */
    public LinearLayout draw() {

        LinearLayout ll_base = new LinearLayout(context);
        ll_base.setOrientation(LinearLayout.VERTICAL);
        ll_base.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_base.setBackgroundResource(getDrawableId(context, "bjkyzh_dialog_bg_shape"));

        LinearLayout ll_title = new LinearLayout(context);
        ll_title.setOrientation(LinearLayout.HORIZONTAL);
        ll_title.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_base.addView(ll_title);

        TextView txt_title = new TextView(context);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        txt_title.setText("账号注册");txt_title.setGravity(Gravity.CENTER);
        // Width 0 with weights 15 and 1 splits the title row: the title gets 15/16 of the
        // remaining width and the close icon gets 1/16.
        LinearLayout.LayoutParams layTitle = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layTitle.gravity=Gravity.CENTER;
        layTitle.weight=15;
        txt_title.setLayoutParams(layTitle);
        ll_title.addView(txt_title);

        ImageView img_close = new ImageView(context);
        img_close.setBackgroundResource(getDrawableId(context, "ic_close"));
        LinearLayout.LayoutParams layClose = new LinearLayout.LayoutParams( 0, dp2px( context , 20));
        layClose.weight = 1;
        layClose.topMargin=dp2px(context, 5);
        layClose.rightMargin=dp2px( context , 5 );
        layClose.bottomMargin=dp2px( context , 5 );
        img_close.setLayoutParams ( layClose );
        ll_title.addView ( img_close );

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
                Intent intent = new Intent(context, GameLoginActivity.class);
                context.startActivity(intent);
            }
        });

        LinearLayout ll_user = new LinearLayout(context);
        ll_user.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams layUser = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layUser.leftMargin = dp2px(context, 20);
        layUser.rightMargin=dp2px( context , 20 );
        layUser.bottomMargin = dp2px(context, 5);
        ll_user.setLayoutParams ( layUser );
        ll_base.addView ( ll_user );

        edt_user=new EditText(context);
        edt_user.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Clearing the EditText background lets the surrounding container's drawable act as the
        // visible input box.
        edt_user.setBackgroundDrawable(null);
        edt_user.setHint("请输入账号(8到12位的字母或数字)");
        LinearLayout.LayoutParams layEdtUser = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_user.setLayoutParams ( layEdtUser );
        edt_user.setSingleLine();
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to its full-screen editor,
        // which it otherwise tends to do in landscape.
        edt_user.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ll_user.addView ( edt_user );

        LinearLayout ll_pass = new LinearLayout(context);
        ll_pass.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams layPass = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layPass.leftMargin=dp2px(context, 20);
        layPass.rightMargin=dp2px( context , 20 );
        layPass.bottomMargin=dp2px( context , 5 );
        ll_pass.setLayoutParams ( layPass );
        ll_base.addView ( ll_pass );

        edt_pass=new EditText(context);
        edt_pass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_pass.setHint("请输入密码(6到12位字母或数字)");
        edt_pass.setBackgroundDrawable(null);
        LinearLayout.LayoutParams layEdtPass = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_pass.setLayoutParams ( layEdtPass );
        edt_pass.setSingleLine();
        edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ll_pass.addView ( edt_pass );

        LinearLayout ll_repass = new LinearLayout(context);
        ll_repass.setBackgroundResource(getDrawableId(context, "bjkyzh_login_edittext_bg"));
        LinearLayout.LayoutParams layRepass = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layRepass.leftMargin=dp2px(context, 20);
        layRepass.rightMargin=dp2px( context , 20 );
        layRepass.bottomMargin=dp2px( context , 5 );
        ll_repass.setLayoutParams ( layRepass );
        ll_base.addView ( ll_repass );

        edt_repass=new EditText(context);
        edt_repass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        edt_repass.setHint("请再次输入密码");
        edt_repass.setBackgroundDrawable(null);
        LinearLayout.LayoutParams layEdtRepass = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edt_repass.setLayoutParams ( layEdtRepass );
        edt_repass.setSingleLine();
        edt_repass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        ll_repass.addView ( edt_repass );


        LinearLayout ll_proto = new LinearLayout(context);
        ll_proto.setOrientation(LinearLayout.HORIZONTAL);
        // The agreement row has a fixed width of 280 dp instead of matching the dialog width.
        LinearLayout.LayoutParams layProto = new LinearLayout.LayoutParams( dp2px(context, 280), LinearLayout.LayoutParams.WRAP_CONTENT);
        layProto.leftMargin=dp2px(context, 20);
        layProto.rightMargin=dp2px( context , 20 );
        ll_proto.setLayoutParams( layProto );
        ll_base.addView( ll_proto );

        CheckBox checkBox= new CheckBox(context);
        checkBox.setBackgroundResource(getDrawableId(context, "bjkyzh_checkbox_seletor"));
        LinearLayout.LayoutParams layCheck = new LinearLayout.LayoutParams( dp2px(context, 15),dp2px(context, 15));
        layCheck.gravity = Gravity.CENTER;
        checkBox.setButtonDrawable(null);
        // The box starts checked, so the register button starts clickable; the listener below
        // keeps the two in step after that.
        checkBox.setChecked(true);
        checkBox.setLayoutParams( layCheck );
        ll_proto.addView ( checkBox );

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(!isChecked){
                    // Once clicking is turned off, the register listener cannot run.
                    // setBackgroundColor replaces the shape drawable set in draw(), and rechecking
                    // sets a plain colour instead of restoring that shape.
                    btn_reg.setClickable(false);
                    btn_reg.setBackgroundColor(Color.parseColor("#ffcc00"));
                    Toast.makeText(GameRegisterActivity.this, "不同意协议无法注册!", Toast.LENGTH_SHORT).show();
                }else{
                    btn_reg.setClickable(true);
                    btn_reg.setBackgroundColor(Color.parseColor("#ffffa200"));
                }
            }
        });

        TextView txtAgree=new TextView(context);
        txtAgree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txtAgree.setTextColor(Color.parseColor("#ff9f9f9f"));
        txtAgree.setText("我已阅读并同意");
        LinearLayout.LayoutParams layAgree = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layAgree.leftMargin=dp2px( context , 5 );
        layAgree.gravity=Gravity.CENTER;
        txtAgree.setLayoutParams(layAgree);
        ll_proto.addView ( txtAgree );

        txt_proto=new TextView(context);
        txt_proto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        txt_proto.setTextColor(Color.parseColor("#ffffa200"));
        txt_proto.setText("《用户注册协议》");
        LinearLayout.LayoutParams layProtoText = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layProtoText.gravity=Gravity.CENTER;
        layProtoText.leftMargin=dp2px( context , 5 );
        txt_proto.setLayoutParams(layProtoText);
        ll_proto.addView ( txt_proto );

        txt_proto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,AgreeActivity.class);
                // Passes the current configuration orientation as "fromorientation". This activity
                // is not finished, so it is still there when the agreement screen closes.
                intent.putExtra("fromorientation",getResources().getConfiguration().orientation);
                context.startActivity(intent);
            }
        });

        btn_reg =new Button(context);
        btn_reg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btn_reg.setTextColor(Color.parseColor("#ffffffff"));
        btn_reg.setText("完成注册");btn_reg.setGravity( Gravity.CENTER );

        btn_reg.setBackgroundResource( getDrawableId( context , "bjkyz_btn_login_shape" ) );
        LinearLayout.LayoutParams layReg = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, dp2px( context , 43 ) );
        layReg.topMargin=dp2px(context, 10);
        layReg.leftMargin=dp2px( context , 20 );
        layReg.rightMargin=dp2px( context , 20 );
        layReg.bottomMargin=dp2px( context , 20 );
        btn_reg.setLayoutParams ( layReg );
        ll_base.addView ( btn_reg );

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure with a toast. For
                // example, the name "abc" fails the 8 to 12 bounds before any password check runs.
                // Only the password is checked for letters and digits; the name gets the emptiness
                // and length checks only.
                String name = edt_user.getText().toString().trim();
                String pass = edt_pass.getText().toString().trim();
                String repass = edt_repass.getText().toString().trim();

                if( TextUtils.isEmpty(name)) { //判断账号是否为空
                    Toast.makeText(context, "账号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!GameStringTool.isBetween(name, 8, 12)) {
                    Toast.makeText(context, "账号长度在" + "8" + "和" + "12" + "之间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(TextUtils.isEmpty(pass)) { //判断密码是否为空
                    Toast.makeText(context, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!GameStringTool.isBetween(pass, 6, 12)) {
                    Toast.makeText(context, "密码长度在6到12之间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!GameStringTool.isLetterOrNumer(pass)) {
                    //检查密码的合法性,是否为字母或数字
                    Toast.makeText(context, "密码只能为数字和字母！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (TextUtils.isEmpty(repass)) {
                    Toast.makeText(context, "请输入确认密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!pass.equals(repass)) {
                    Toast.makeText(context, "前后两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginRequest loginRequest = buildLoginRequest ( name , pass );
                // A new task is created on every submit because an AsyncTask instance can be
                // executed only once.
                anotherRegisterAsyncTask = new AnotherRegisterAsyncTask (context);
                anotherRegisterAsyncTask.execute ( loginRequest );

            }
        });
        return ll_base;
    }

    /**
     * Only delegates to the default finish; it changes nothing.
     */
    @Override
    public void finish ( ) {
        super.finish ( );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches that no child view consumes land here. While a view has focus, the keyboard is
        // hidden and the result of that call is returned as the handled flag, so the default
        // handling is skipped.
        if(getCurrentFocus() != null){

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the login screen instead of just closing the dialog; the key is still passed
        // to the default handler afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            context.finish();
            Intent intent = new Intent(context, GameLoginActivity.class);
            context.startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
