/*
 * Password-reset screen built entirely in code. draw assembles a dialog-like layout with account,
 * new-password and phone fields, an SMS code row and a submit button. onCreate installs that
 * layout after setting the orientation from XXwanAppService.payOrientation. Tapping the SMS text
 * checks the phone, starts a 60-second CountDownTimerUtils and sends a TelCodeAsyncTask.
 * smslistener then stores a value from the reply under "findsmscode" in SharedPreferences.
 * Submitting validates every field, compares the typed code with that stored value when isshow is
 * 1, and runs a ForgetPwdAsyncTask. onPostFindPwd handles the reset result. Close, Back and
 * success all reopen GameLoginActivity.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.asyncTask.ForgetPwdAsyncTask;
import com.norteza.mylibrary.asyncTask.TelCodeAsyncTask;
import com.norteza.mylibrary.util.CountDownTimerUtils;
import com.norteza.mylibrary.util.GameStringTool;
import com.norteza.mylibrary.util.SharedPreferencesUtils;

import org.json.JSONObject;

/**
 * 找回密码页面
 *
 */
public class GameFindpwdActivity extends TelCodeActivity {

	/**
	 * Static reference to the current instance, set in onCreate and used as the Context by draw,
	 * the listeners and backToLogin. A newer instance replaces it.
	 */
	private static GameFindpwdActivity context;

	private static String TAG = GameFindpwdActivity.class.getSimpleName();

	private EditText edt_user, edt_pass, edt_phone, edt_verifycode;

	private TextView txt_verifycode;

	// 发送短信请求
	private TelCodeAsyncTask telCodeAsyncTask;

	// 找回密码请求
	private ForgetPwdAsyncTask forgetPwdAsyncTask;

	private CountDownTimerUtils countDownTimerUtils;

	/**
	 * Converts dp to pixels with rounding. At density 3.0, 20 dp gives (int)(60 + 0.5) = 60; at
	 * density 1.5, 5 dp gives (int)(7.5 + 0.5) = 8.
	 */
	public int dp2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Looks a drawable up by name at runtime. getIdentifier returns 0 when the package has no
	 * drawable by that name.
	 */
	public int getDrawbleId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	// 带输入框背景的一行
	private EditText addEditRow(LinearLayout dialog, String hint) {
		// Each row is a LinearLayout carrying the edit-text background, with 20 dp side margins
		// and a 5 dp bottom margin, so the input rows line up with the SMS row.
		LinearLayout row = new LinearLayout(context);
		LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		rowParams.leftMargin = dp2px(context, 20);
		rowParams.rightMargin = dp2px(context, 20);
		rowParams.bottomMargin = dp2px(context, 5);
		row.setLayoutParams(rowParams);
		dialog.addView(row);

		EditText edt = new EditText(context);
		edt.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		edt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt.setHint(hint);
		// The EditText's own background is removed so that only the row background shows.
		edt.setBackgroundDrawable(null);
		// 表示之传递一行
		edt.setSingleLine();
		// 不使用全屏输入界面
		edt.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		row.addView(edt);
		return edt;
	}

	public LinearLayout draw() {
		LinearLayout dialog = new LinearLayout(context);
		dialog.setOrientation(LinearLayout.VERTICAL);
		dialog.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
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
		txt_title.setText("找回密码");
		txt_title.setGravity(Gravity.CENTER);
		LayoutParams txt_titleParam = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// Weights 15 and 1 give the title 15/16 of the bar's width and the close icon 1/16.
		txt_titleParam.weight = 15;
		txt_title.setLayoutParams(txt_titleParam);
		linear_titlebar.addView(txt_title);

		// 关闭按钮
		ImageView btn_close = new ImageView(context);
		btn_close.setBackgroundResource(getDrawbleId(context, "ic_close"));
		LayoutParams imgParams = new LayoutParams(0, dp2px(context, 20));
		imgParams.weight = 1;
		imgParams.topMargin = dp2px(context, 5);
		imgParams.rightMargin = dp2px(context, 5);
		imgParams.bottomMargin = dp2px(context, 5);
		btn_close.setLayoutParams(imgParams);
		linear_titlebar.addView(btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backToLogin();
			}
		});

		edt_user = addEditRow(dialog, "请输入账号(8到12位的字母或数字)");
		// Prefills the account field with the value last saved under "name", or leaves it empty if
		// nothing was saved.
		edt_user.setText(SharedPreferencesUtils.getInstance(context).getString(
				"name", ""));
		edt_pass = addEditRow(dialog, "请输入新密码(6到12的字母或数字)");
		edt_phone = addEditRow(dialog, "请输入绑定的手机号码");

		// 获取短信
		LinearLayout linear_msg = new LinearLayout(context);
		linear_msg.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams linear_msgParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		linear_msgParams.leftMargin = dp2px(context, 20);
		linear_msgParams.rightMargin = dp2px(context, 20);
		linear_msgParams.bottomMargin = dp2px(context, 5);
		linear_msg.setLayoutParams(linear_msgParams);
		dialog.addView(linear_msg);
		// When isshow is not 1 the whole SMS row is hidden, and the submit handler then skips the
		// code check.
		if (XXwanAppService.isshow != 1) {
			linear_msg.setVisibility(View.GONE);
		}

		LinearLayout edt_verifycode_bg = new LinearLayout(context);
		edt_verifycode_bg.setBackgroundResource(getDrawbleId(context, "bjkyzh_login_edittext_bg"));
		LayoutParams edt_verifycode_bgParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		// Weights 2 and 3 split the row so the code field gets 2/5 of the width and the send text
		// 3/5, less the button's 5 dp left margin.
		edt_verifycode_bgParams.weight = 2;
		edt_verifycode_bg.setLayoutParams(edt_verifycode_bgParams);
		linear_msg.addView(edt_verifycode_bg);

		edt_verifycode = new EditText(context);
		edt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		edt_verifycode.setBackgroundDrawable(null);
		edt_verifycode.setHint("短信验证码");
		edt_verifycode.setSingleLine();
		// 只能输入数字
		edt_verifycode.setInputType(InputType.TYPE_CLASS_NUMBER);
		edt_verifycode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edt_verifycode_bg.addView(edt_verifycode);

		txt_verifycode = new TextView(context);
		txt_verifycode.setGravity(Gravity.CENTER);
		txt_verifycode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		txt_verifycode.setText("获取短信验证码");
		txt_verifycode.setTextColor(Color.parseColor("#ffffff"));
		txt_verifycode.setBackgroundColor(Color.parseColor("#ffffa200"));
		LayoutParams txt_verifycodeParams = new LayoutParams(0, dp2px(context, 35));
		txt_verifycodeParams.leftMargin = dp2px(context, 5);
		txt_verifycodeParams.weight = 3;
		txt_verifycode.setLayoutParams(txt_verifycodeParams);
		linear_msg.addView(txt_verifycode);
		// 获取短信点击
		txt_verifycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks for an empty phone first, then for the format (a 1 followed by 10
				// digits). Either failure shows a toast and returns before any timer starts or
				// request is sent.
				String phone = edt_phone.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(context, "手机号码不能为空!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!GameStringTool.isPhonenum(phone)) {
					Toast.makeText(context, "手机号码不合法，请检查!",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// 60000 ms in 1000 ms steps. The timer makes the text unclickable on each tick, so
				// the code cannot be requested again until onFinish. Each tap replaces the stored
				// timer.
				countDownTimerUtils = new CountDownTimerUtils(txt_verifycode,
						60000L, 1000L);
				countDownTimerUtils.start();
				telCodeAsyncTask = new TelCodeAsyncTask(context);
				telCodeAsyncTask.execute(phone);
			}
		});

		// 找回密码按钮
		Button btn_find = new Button(context);
		btn_find.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btn_find.setTextColor(Color.parseColor("#ffffffff"));
		btn_find.setText("找回密码");
		btn_find.setGravity(Gravity.CENTER);
		btn_find.setBackgroundResource(getDrawbleId(context, "bjkyz_btn_login_shape"));
		LayoutParams btn_findParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				dp2px(context, 43));
		btn_findParams.topMargin = dp2px(context, 10);
		btn_findParams.leftMargin = dp2px(context, 20);
		btn_findParams.rightMargin = dp2px(context, 20);
		btn_findParams.bottomMargin = dp2px(context, 20);
		btn_find.setLayoutParams(btn_findParams);
		dialog.addView(btn_find);

		btn_find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// All four inputs are trimmed, so surrounding spaces are neither rejected nor
				// sent.
				String name = edt_user.getText().toString().trim();
				String pass = edt_pass.getText().toString().trim();
				String phone = edt_phone.getText().toString().trim();
				String msg = edt_verifycode.getText().toString().trim();

				// Checks run in order and stop at the first failure with a toast: name, password
				// and phone must be non-empty, the password length must be 6 to 12, the password
				// may hold only letters and digits, the phone format must be valid, and the SMS
				// code is checked last when required.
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
				// isBetween is inclusive at both ends, so a 6-character password passes and a
				// 13-character one fails.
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
				if (!GameStringTool.isPhonenum(phone)) {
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
					// The typed code must exactly equal the value smslistener saved under
					// "findsmscode".
					String findcode = SharedPreferencesUtils.getInstance(
							context).getString("findsmscode", "");
					if (!findcode.equals(msg)) {
						Toast.makeText(context, "短信验证码错误!",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				forgetPwdAsyncTask = new ForgetPwdAsyncTask(context);
				// msg is sent even when the SMS check was skipped, so it may be empty.
				forgetPwdAsyncTask.execute(name, pass, phone, msg);
			}
		});

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// requestWindowFeature must come before setContentView, which is why the content is
		// installed last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside the window does not close it.
		setFinishOnTouchOutside(false);

		String payOrientation = XXwanAppService.payOrientation;
		Log.d(TAG, "当前横竖屏:" + payOrientation);
		if (payOrientation != null) {
			if (payOrientation.equals("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		setContentView(draw());
	}

	// 关闭本页面，回到登录界面
	private void backToLogin() {
		// Finishes this screen and then opens the login screen. The finish override also cancels
		// any running countdown. Because it uses the static context, it acts on the latest
		// instance.
		context.finish();
		Intent intent = new Intent(context, GameLoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After returning to the login screen, the key event is still passed to super.
			backToLogin();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Cancelling stops onTick and onFinish from updating the text view after the screen has
		// closed.
		if (countDownTimerUtils != null) {
			countDownTimerUtils.cancel();
			countDownTimerUtils = null;
		}
	}

	// 找回密码接口回参处理
	public void onPostFindPwd(Result result) {
		if (result != null) {
			Log.d(TAG, result.toString());
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT)
					.show();
			// Success is recognized only by the exact description "修改成功"; any other description is
			// just shown as a toast. On success the trimmed name and new password are saved under
			// "name" and "pass", and the stored code is cleared.
			if ("修改成功".equals(result.getDesc())) {
				SharedPreferencesUtils.getInstance(context).putString("name",
						edt_user.getText().toString().trim());
				SharedPreferencesUtils.getInstance(context).putString("pass",
						edt_pass.getText().toString().trim());
				SharedPreferencesUtils.getInstance(context).putString(
						"findsmscode", "");
				backToLogin();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the activity while a view has focus hides the soft keyboard. The
		// event is then consumed with the result of hideSoftInputFromWindow.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void smslistener(Result result) {
		// Success is keyed on the description "发送成功", after which data is parsed as JSON and its
		// "b" field is stored as the expected code. A parse error or missing field is only
		// printed, so the previously stored code stays in place. Any other description is shown as
		// a toast. result must not be null.
		if ("发送成功".equals(result.getDesc())) {
			try {
				JSONObject js = new JSONObject(result.getData());
				SharedPreferencesUtils.getInstance(context).putString(
						"findsmscode", js.getString("b"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, result.getDesc(), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
