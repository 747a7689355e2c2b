/*
 * Builds a phone-binding screen entirely in code and drives a two-step flow on it: request an SMS
 * code, then submit the account, password, phone and code. draw() creates every view and wires the
 * listeners; onCreate sets the static context, fixes orientation and installs that tree. The
 * send-code tap checks the phone, starts a 60-second countdown and runs TelCodeAsyncTask.
 * smslistener handles that result by saving the returned code under "bundsmscode" in shared
 * preferences. The bind tap compares the typed code with that saved value when
 * XXwanAppService.isshow is 1, then runs BindPhoneAsyncTask, whose Result onPostBind handles.
 * Closing the screen or pressing back opens GameLoginActivity.
 */
package com.norteza.mylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.BindPhoneAsyncTask;
import com.norteza.mylibrary.asyncTask.TelCodeAsyncTask;
import com.norteza.mylibrary.util.CountDownTimerUtils;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.SharedPreferencesUtils;

import org.json.JSONObject;

/**
 * 绑定手机页面
 *
 */
public class GameBundPhoneActivity extends TelCodeActivity {

	/**
	 * Static handle assigned in onCreate and used by draw() and every listener, so draw() must not
	 * run before onCreate sets it; it always points at the most recently created instance.
	 */
	private static GameBundPhoneActivity context;

	/**
	 * Built from GameLoginActivity's class name, so log lines from this screen appear under that
	 * activity's tag.
	 */
	private static String TAG = GameLoginActivity.class.getName();

	private EditText edt_user, edt_pass, edt_verifycode, edt_phone;

	private TextView txt_proto, txt_verifycode;

	private Button btn_bind;

	// 发送短信请求
	private TelCodeAsyncTask telCodeAsyncTask;

	// 绑定手机请求
	private BindPhoneAsyncTask bindPhoneAsyncTask;

	/**
	 * Replaced on each valid send-code tap; onDestroy cancels only the timer held here at that
	 * moment.
	 */
	private CountDownTimerUtils countDownTimerUtils;

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel; for example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, so 23 px.
	 */
	public int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Builds the root in this order: title bar, account, password and phone fields, SMS row,
	 * agreement row, bind button. It assigns the EditText and button fields that the listeners
	 * read later and returns the root for setContentView.
	 */
	public LinearLayout draw() {
		LinearLayout dialog = new LinearLayout(context);
		dialog.setOrientation(LinearLayout.VERTICAL);
		LayoutParams dialogParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.setLayoutParams(dialogParams);
		dialog.setBackgroundResource(getDrawbleId(context, "bjkyzh_dialog_bg_shape"));
		// 标题栏布局
		LinearLayout linear_titlebar = new LinearLayout(context);
		linear_titlebar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		linear_titlebar.setOrientation(LinearLayout.HORIZONTAL);
		dialog.addView(linear_titlebar);
		// 标题
		TextView txt_title = new TextView(context);
		txt_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		txt_title.setText("绑定手机");
		txt_title.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams txt_titleParam = new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT);
		// With zero widths, weights 15 and 1 split the title bar so the title gets 15/16 of the
		// width and the close icon 1/16.
		txt_titleParam.weight = 15;
		txt_title.setLayoutParams(txt_titleParam);
		linear_titlebar.addView(txt_title);

		// 关闭按钮
		ImageView btn_close = new ImageView(context);
		btn_close.setBackgroundResource(getDrawbleId(context, "ic_close"));
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				0, dp2px(context, 20));
		imgParams.weight = 1;
		imgParams.topMargin = dp2px(context, 5);
		imgParams.rightMargin = dp2px(context, 5);
		imgParams.bottomMargin = dp2px(context, 5);
		btn_close.setLayoutParams(imgParams);
		linear_titlebar.addView(btn_close);

		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same exit path as the back key in onKeyDown: this screen ends and the login
				// activity is started.
				context.finish();
				Intent intent = new Intent(context, GameLoginActivity.class);
				context.startActivity(intent);
			}
		});

		// 账号
		LinearLayout linear_user = new LinearLayout(context);
		LayoutParams linear_userParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear_user.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		linear_userParams.leftMargin = dp2px(context, 20);
		linear_userParams.rightMargin = dp2px(context, 20);
		linear_userParams.bottomMargin = dp2px(context, 5);
		linear_user.setLayoutParams(linear_userParams);
		dialog.addView(linear_user);

		edt_user = new EditText(context);
		LayoutParams edt_userParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		edt_user.setLayoutParams(edt_userParams);
		edt_user.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt_user.setHint("请输入账号(8到12位的字母或数字)");
		edt_user.setBackgroundDrawable(null);
		// Prefilled from the "name" preference (and the password below from "pass"), falling back
		// to an empty field when the key is absent.
		edt_user.setText(SharedPreferencesUtils.getInstance(context).getString(
				"name", ""));
		// 表示之传递一行
		edt_user.setSingleLine();
		// 不使用全屏输入界面
		edt_user.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		linear_user.addView(edt_user);

		// 密码
		LinearLayout linear_pass = new LinearLayout(context);
		LayoutParams linear_passParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear_pass.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		linear_passParams.leftMargin = dp2px(context, 20);
		linear_passParams.rightMargin = dp2px(context, 20);
		linear_passParams.bottomMargin = dp2px(context, 5);
		linear_pass.setLayoutParams(linear_passParams);
		dialog.addView(linear_pass);

		edt_pass = new EditText(context);
		LayoutParams edt_passParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		edt_pass.setLayoutParams(edt_passParams);
		edt_pass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt_pass.setHint("请输入密码(6到12的字母或数字)");
		edt_pass.setBackgroundDrawable(null);
		edt_pass.setText(SharedPreferencesUtils.getInstance(context).getString(
				"pass", ""));
		// 表示之传递一行
		edt_pass.setSingleLine();
		// 不使用全屏输入界面
		edt_pass.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		linear_pass.addView(edt_pass);

		// 手机号码
		LinearLayout linear_phone = new LinearLayout(context);
		LayoutParams linear_phoneParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear_phone.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		linear_phoneParams.leftMargin = dp2px(context, 20);
		linear_phoneParams.rightMargin = dp2px(context, 20);
		linear_phoneParams.bottomMargin = dp2px(context, 5);
		linear_phone.setLayoutParams(linear_phoneParams);
		dialog.addView(linear_phone);

		edt_phone = new EditText(context);
		LayoutParams edt_phoneParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		edt_phone.setLayoutParams(edt_phoneParams);
		edt_phone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt_phone.setHint("请输入11位合法手机号码");
		edt_phone.setBackgroundDrawable(null);
		// 表示之传递一行
		edt_phone.setSingleLine();
		// 不使用全屏输入界面
		edt_phone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		linear_phone.addView(edt_phone);

		// 获取短信
		LinearLayout linear_msg = new LinearLayout(context);
		linear_msg.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams linear_msgParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear_msgParams.leftMargin = dp2px(context, 20);
		linear_msgParams.rightMargin = dp2px(context, 20);
		linear_msgParams.bottomMargin = dp2px(context, 5);
		linear_msg.setLayoutParams(linear_msgParams);
		dialog.addView(linear_msg);
		// The row is hidden only when isshow is 0, while the bind listener checks the code only
		// when isshow is 1; any other value shows the row but skips the check.
		if (XXwanAppService.isshow == 0) {
			linear_msg.setVisibility(View.GONE);
		}

		LinearLayout edt_verifycode_bg = new LinearLayout(context);
		edt_verifycode_bg.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		LinearLayout.LayoutParams edt_verifycode_bgParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Both children of linear_msg ask for MATCH_PARENT, so the negative leftover space is
		// shared by weight. The code box with weight 2 ends up with about 3/5 of the row, and the
		// send button with weight 3 about 2/5.
		edt_verifycode_bgParams.weight = 2;
		edt_verifycode_bg.setLayoutParams(edt_verifycode_bgParams);
		linear_msg.addView(edt_verifycode_bg);

		edt_verifycode = new EditText(context);
		edt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt_verifycode.setBackgroundDrawable(null);
		edt_verifycode.setHint("短信验证码");
		LinearLayout.LayoutParams edt_verifycodeParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		edt_verifycode.setLayoutParams(edt_verifycodeParams);
		// 表示之传递一行
		edt_verifycode.setSingleLine();
		// 只能输入数字
		edt_verifycode.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 不使用全屏输入界面
		edt_verifycode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edt_verifycode_bg.addView(edt_verifycode);


		LinearLayout linear_sendcode = new LinearLayout(context);
		LinearLayout.LayoutParams linear_sendcodeParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		linear_sendcodeParams.leftMargin = dp2px(context, 5);
		linear_sendcodeParams.weight = 3;

		linear_sendcode.setLayoutParams(linear_sendcodeParams);
		linear_msg.addView(linear_sendcode);

		txt_verifycode = new TextView(context);
		txt_verifycode.setGravity(Gravity.CENTER);
		txt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		txt_verifycode.setText("获取短信验证码");
		txt_verifycode.setTextColor(Color.parseColor("#ffffff"));
		txt_verifycode.setBackgroundColor(Color.parseColor("#ffffa200"));
		LinearLayout.LayoutParams txt_verifycodeParams = new LinearLayout.LayoutParams(
				0, dp2px(context, 35));
		// Zero width with weight 1 makes the label fill the whole of linear_sendcode.
		txt_verifycodeParams.weight = 1;
		txt_verifycode.setLayoutParams(txt_verifycodeParams);
		linear_sendcode.addView(txt_verifycode);
		// 获取短信点击
		txt_verifycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone is checked here as well as at bind time, so no countdown starts and no
				// request is sent for an empty or malformed number.
				String phone = edt_phone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手机号码不能为空!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if(!GameStringTool.isPhonenum(phone)){
					Toast.makeText(context, "手机号码不合法，请检查!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// 60000 ms total with 1000 ms ticks is sixty one-second steps on txt_verifycode;
				// the timer starts before the request is sent.
				countDownTimerUtils = new CountDownTimerUtils(txt_verifycode,
						60000L, 1000L);
				countDownTimerUtils.start();
				telCodeAsyncTask = new TelCodeAsyncTask(context);
				telCodeAsyncTask.execute(phone);
			}
		});

		// 协议框
		LinearLayout linear_proto_bg = new LinearLayout(context);
		linear_proto_bg.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams linear_proto_bgParams = new LayoutParams(
				dp2px(context, 280),
				LayoutParams.WRAP_CONTENT);
		linear_proto_bgParams.leftMargin = dp2px(context, 20);
		linear_proto_bgParams.rightMargin = dp2px(context, 20);
		linear_proto_bg.setLayoutParams(linear_proto_bgParams);
		dialog.addView(linear_proto_bg);

		// 勾选按钮
		CheckBox checkbox = new CheckBox(context);
		checkbox.setBackgroundResource(getDrawbleId(context, "bjkyzh_checkbox_seletor"));
		LayoutParams checkboxParams = new LayoutParams(dp2px(
				context, 15), dp2px(context, 15));
		checkboxParams.gravity = Gravity.CENTER;
		checkbox.setButtonDrawable(null);
		// Starting checked leaves the bind button usable at first. Toggling replaces the shape
		// background set on btn_bind with a flat color, and that flat color stays after
		// re-checking.
		checkbox.setChecked(true);
		checkbox.setLayoutParams(checkboxParams);
		linear_proto_bg.addView(checkbox);

		checkbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							// 未勾选
							btn_bind.setClickable(false);
							btn_bind.setBackgroundColor(Color
									.parseColor("#ffcc00"));
							Toast.makeText(context, "不同意协议无法注册!",
									Toast.LENGTH_SHORT).show();
						} else {
							btn_bind.setClickable(true);
							btn_bind.setBackgroundColor(Color
									.parseColor("#ffffa200"));
						}
					}
				});

		TextView txt_agree = new TextView(context);
		txt_agree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txt_agree.setTextColor(Color.parseColor("#ff9f9f9f"));
		txt_agree.setText("我已阅读并同意");
		LayoutParams txt_agreeParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		txt_agreeParams.leftMargin = dp2px(context, 5);
		txt_agreeParams.gravity = Gravity.CENTER;
		txt_agree.setLayoutParams(txt_agreeParams);
		linear_proto_bg.addView(txt_agree);

		// 协议
		txt_proto = new TextView(context);
		txt_proto.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		txt_proto.setTextColor(Color.parseColor("#ffffa200"));
		txt_proto.setText("《用户注册协议》");
		LayoutParams txt_protoParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		txt_protoParams.gravity = Gravity.CENTER;
		txt_protoParams.leftMargin = dp2px(context, 5);
		txt_proto.setLayoutParams(txt_protoParams);
		linear_proto_bg.addView(txt_proto);

		// 协议点击按钮
		txt_proto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, AgreeActivity.class);
				// Passes the current configuration orientation to AgreeActivity under
				// "fromorientation".
				intent.putExtra("fromorientation", getResources()
						.getConfiguration().orientation);
				context.startActivity(intent);
			}
		});

		// 完成绑定按钮
		btn_bind = new Button(context);
		btn_bind.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btn_bind.setTextColor(Color.parseColor("#ffffffff"));
		btn_bind.setText("完成绑定");
		btn_bind.setGravity(Gravity.CENTER);
		btn_bind.setBackgroundResource(getDrawbleId(context, "bjkyz_btn_login_shape"));
		LayoutParams btn_bindParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, dp2px(context, 43));
		btn_bindParams.topMargin = dp2px(context, 10);
		btn_bindParams.leftMargin = dp2px(context, 20);
		btn_bindParams.rightMargin = dp2px(context, 20);
		btn_bindParams.bottomMargin = dp2px(context, 20);
		btn_bind.setLayoutParams(btn_bindParams);
		dialog.addView(btn_bind);

		btn_bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in this order: empty account, empty password, empty phone,
				// password length 6 to 12, letters and digits only, phone format, then the SMS
				// code. The first failure shows a toast and returns, and the account is only
				// checked for being non-empty.
				String name = edt_user.getText().toString().trim();
				String pass = edt_pass.getText().toString().trim();
				String phone = edt_phone.getText().toString().trim();
				String msg = edt_verifycode.getText().toString().trim();

				if (TextUtils.isEmpty(name)) {
					Toast.makeText(context, "用户名不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(pass)) {
					Toast.makeText(context, "密码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手机号码不能为空！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!GameStringTool.isBetween(pass, 6, 12)) {
					Toast.makeText(context, "密码长度在6到12之间！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!GameStringTool.isLetterOrNumer(pass)) {
					Toast.makeText(context, "密码只能为数字和字母！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if(!GameStringTool.isPhonenum(phone)){
					Toast.makeText(context, "手机号码不合法!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (XXwanAppService.isshow == 1) {
					if (TextUtils.isEmpty(msg)) {
						Toast.makeText(context, "短信验证码不能为空!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Reads the code saved by smslistener. Because an empty msg was already
					// rejected, an entry can never match when nothing was saved.
					String bundcode = SharedPreferencesUtils.getInstance(
							context).getString("bundsmscode", "");
					if (!bundcode.equals(msg)) {
						Toast.makeText(context, "短信验证码错误!",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}


				// All four values are sent, including msg when isshow is not 1, in which case it
				// may be empty.
				bindPhoneAsyncTask = new BindPhoneAsyncTask(context);
				bindPhoneAsyncTask.execute(name, pass, phone, msg);
			}
		});

		return dialog;
	}

	/**
	 * Resolves a drawable by name in this app's package at runtime; Resources.getIdentifier
	 * returns 0 when no such drawable exists.
	 */
	public int getDrawbleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		// The no-title feature must be requested before setContentView is called. Disabling
		// finish-on-touch-outside keeps a dialog-styled window open when the user taps outside it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);

		// "1" forces portrait, any other non-null value forces landscape, and null leaves the
		// orientation unchanged.
		String payOrientation = XXwanAppService.payOrientation;
		Log.d(TAG, "当前横竖屏:" + payOrientation);
		if (payOrientation != null) {
			if (payOrientation.equals("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		// Runs after context is assigned, because draw() builds every view from that static field.
		setContentView(draw());
	}

	// 页面销毁时取消倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimerUtils != null) {
			countDownTimerUtils.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends this screen and opens the login activity, and the event is still
		// passed on to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			context.finish();
			Intent intent = new Intent(context, GameLoginActivity.class);
			context.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	// 绑定手机接口回参处理
	public void onPostBind(Result result) {
		// A null result is ignored. Otherwise the server description is always toasted.
		if (result != null) {
			Log.d(TAG, result.toString());
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT)
					.show();
			// 绑定失败时留在本页，便于改正输入
			if ("1".equals(result.getStatuCode())) {
				// On status "1" the stored code is cleared, so a later bind on a new visit needs a
				// freshly sent code.
				finish();
				SharedPreferencesUtils.getInstance(context).putString(
						"bundsmscode", "");
			}

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When a view has focus, a touch that no child consumed hides the soft keyboard. The
		// method then returns whether the keyboard was hidden and does not call super in that
		// case.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void smslistener(Result result) {
		// Success is detected only by an exact match on the description text. The JSON in
		// getData() must contain key "b", which is saved as "bundsmscode" for the bind check.
		if (result.getDesc().equals("发送成功")) {
			JSONObject js;
			try {
				js = new JSONObject(result.getData());
				String smsCode = js.getString("b");
				SharedPreferencesUtils.getInstance(context).putString(
						"bundsmscode", smsCode);
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
