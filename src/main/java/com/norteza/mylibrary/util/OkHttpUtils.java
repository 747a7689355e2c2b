/*
 * Singleton HTTP client that posts JSON to SDK server endpoints and maps their replies into Result
 * objects. Most endpoint methods share one path: put fields under short keys in a JSON object,
 * pass its text through SecurityUtil.compression, wrap that under key "a", and post it with
 * onPost. They then read the reply's "data" string, pass it through SecurityUtil.discompression,
 * and hand the decoded JSON to jsonToResult. Requests block on execute, so Android requires
 * callers to run them off the main thread. Most failures are printed and yield an empty or partly
 * filled Result instead of an exception.
 */
package com.norteza.mylibrary.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.norteza.mylibrary.Result;
import com.norteza.mylibrary.XXwanAppService;
import com.norteza.mylibrary.entity.LoginRequest;
import com.norteza.mylibrary.entity.PayRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {

	/**
	 * Shared instance created by the first getInstance call. Later calls return it and ignore
	 * their context argument.
	 */
	public static OkHttpUtils instance;
	private OkHttpClient client;

	public Context mContext;
	private static final String CLASS_NAME = "OkHttpUtils";

	private OkHttpUtils(Context mContext) {
		client = new OkHttpClient();
		// Keeps the application context instead of the caller's, so the singleton does not hold on
		// to an activity. This context is used for the connectivity check, the toast and shared
		// preferences.
		this.mContext = mContext.getApplicationContext();
	}

	public static OkHttpUtils getInstance(Context context) {
		if (instance == null) {
			instance = new OkHttpUtils(context);
		}
		return instance;
	}

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Blocking GET that returns the body text, or null on an I/O error. The status code is not
	 * checked, so an error page also comes back as text.
	 */
	public String onGet(String url) {
		Request req = new Request.Builder().url(url).build();
		try {
			Response resp = client.newCall(req).execute();
			return resp.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts only when MobileInfoUtil reports a connection. Otherwise it returns null after
	 * queueing a long toast on the main looper, because this method runs on a worker thread and a
	 * toast needs a looper thread. An I/O error also returns null.
	 */
	public String onPost(String url, String json) {
		if (MobileInfoUtil.isNetConnect(mContext)) {
			RequestBody body = RequestBody.create(JSON, json);
			Request request = new Request.Builder().url(url).post(body).build();
			try {
				Response response = client.newCall(request).execute();

				return response.body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "网络不可用，请检测网络连接!", Toast.LENGTH_LONG).show();
				}
			});
		}
		return null;
	}

	/**
	 * Copies each map entry into a JSONObject as a string value and posts that object's text. A
	 * null map throws inside the try, so the method returns null.
	 */
	public String onPost(String url, Map<String, String> params) {
		JSONObject object = new JSONObject();
		try {
			for (String key : params.keySet()) {
				object.put(key, params.get(key));
			}
			return onPost(url, object.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化
	 */
	public Result init() {
		// Builds the app and device identity payload under keys a to f, with a fixed "0.0.1" under
		// "b". The oaid is read from shared preferences with an empty default, whereas other
		// methods read XXwanAppService.OAID.
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = null;
		try {
			obj.put("a", XXwanAppService.APPID);
			obj.put("b", "0.0.1");
			obj.put("c", XXwanAppService.IMEI);
			obj.put("d", XXwanAppService.ANDROIDID);
			obj.put("e", XXwanAppService.MAC);
			obj.put("f", XXwanAppService.CHANNELID);
			obj.put("o", SharedPreferencesUtils.getInstance(mContext).getString("oaid",""));
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The Result is created after the payload step. So even if building the payload failed,
		// the request is still posted (possibly as an empty object) and a non-null Result is
		// returned.
		result = new Result();
		try {
			String response = onPost("http://ios.dev.sdkhost.example/init.php",param.toString());
			String data = "";
			if (response != null && response.length() != 0) {
				JSONObject dataObj = new JSONObject(response);
				// The String cast throws if "data" is not a JSON string. The catch below then
				// leaves the empty Result in place.
				data = (String) dataObj.get("data");
				String resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Result login(LoginRequest entity) {
		JSONObject param = new JSONObject();
		JSONObject obj = null;
		try {
			// buildJson supplies the account fields, and the channel id is added under "n". If
			// buildJson throws, param stays empty and "{}" is still posted.
			obj = entity.buildJson();
			obj.put("n", XXwanAppService.CHANNELID);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Result result = new Result();
		try {
			String response = onPost("http://ios.dev.sdkhost.example/login.php",param.toString());
			if (response != null && response.length() != 0) {
				String data = "";
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				String resultJson = SecurityUtil.discompression(data);
				// Parses the reply inline in the same way jsonToResult does, but a missing key
				// here jumps to the outer catch. For example, a reply without "msg" keeps the
				// status code already set, and desc and data stay unset.
				JSONObject object = new JSONObject(resultJson);
				result.setStatuCode(object.get("code")+"");
				result.setDesc(object.get("msg") + "");
				result.setData(object.get("data") + "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the user name, type 2 under "b", the device identifiers, app id and channel id. It
	 * returns nothing; the decoded reply is only written at debug level under the tag
	 * HttpResponse==.
	 */
	public void logout(String userName) {
		JSONObject obj = new JSONObject();
		JSONObject param = new JSONObject();
		new Result();
		try {
			obj.put("a", userName);
			obj.put("b", 2);
			obj.put("c", XXwanAppService.ANDROIDID);
			obj.put("d", XXwanAppService.IMEI);
			obj.put("e", XXwanAppService.OAID);
			obj.put("f", XXwanAppService.APPID);
			obj.put("g", XXwanAppService.CHANNELID);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/logout.php",param.toString());
			if (response != null && response.length() != 0) {
				JSONObject dataObj = new JSONObject(response);
				String data = dataObj.getString("data");
				Log.d("HttpResponse==", jsonToResult(SecurityUtil.discompression(data)).toString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Result setGameInfo(String areaName, String roleName, String level, String power) {
		Result result = new Result();
		JSONObject param = new JSONObject();
		try {
			JSONObject obj = new JSONObject();
			obj.put("a", XXwanAppService.name);
			obj.put("b", XXwanAppService.APPID);
			obj.put("c", areaName);
			obj.put("d", roleName);
			obj.put("e", level);
			obj.put("f", power);
			obj.put("g", Build.VERSION.RELEASE);
			obj.put("o", XXwanAppService.OAID);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = onPost("http://ios.dev.sdkhost.example/setgameinfo.php",param.toString());
		if (response != null && response.length() != 0) {
			try {
				String data = "";
				JSONObject dataObj = new JSONObject(response);
				// Uses toString instead of a cast, so a non-string "data" value is accepted and
				// decoded as its text form.
				data = dataObj.get("data").toString();
				String resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	public Result getOrder(String orderId) {
		JSONObject obj = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			obj.put("a", orderId);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Result result = new Result();
		try {
			String response = onPost("http://ios.dev.sdkhost.example/getOrder.php",param.toString());
			String data = "";
			// There is no response check before parsing, so a null reply (for example with no
			// network) makes the JSONObject constructor throw. The catch then returns the empty
			// Result.
			JSONObject dataObj = new JSONObject(response);
			data = (String) dataObj.get("data");
			String resultJson = SecurityUtil.discompression(data);
			result =jsonToResult(resultJson);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	//手机号码
	public Result phone(String phone) {
		Result result = new Result();
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			obj.put("a", phone);
			obj.put("g", XXwanAppService.APPID);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/telcode.php",param.toString());
			String data = "";
			String resultJson ;
			if (response != null && response.length() != 0) {
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Result forgetPwd(String userName, String pwd, String phoneCode, String telCode) {
		JSONObject param = new JSONObject();
		Result result = new Result();
		JSONObject obj = new JSONObject();
		try {
			obj.put("a", userName);
			obj.put("b", pwd);
			obj.put("c", phoneCode);
			obj.put("d", telCode);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/forgetpwd.php",param.toString());
			String resultJson ;
			// Only null is checked, so an empty reply reaches the JSONObject constructor, throws,
			// and the empty Result is returned.
			if (response != null ) {
				JSONObject dataObj = new JSONObject(response);
				String data = dataObj.getString("data");
				resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	//注册
	public Result register(LoginRequest entity) {
		JSONObject param = new JSONObject();
		JSONObject obj = null;
		try {
			obj = entity.buildJson();
			obj.put("n", XXwanAppService.CHANNELID);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = onPost("http://ios.dev.sdkhost.example/registernew.php",param.toString());
		Result result = new Result();
		if (response != null && response.length() != 0) {
			try {
				String data = "";
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				String resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	//绑定手机
	public Result bindPhone(String userName, String pwdString, String phoneCode, String telCode) {
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = new Result();
		try {
			obj.put("a", userName);
			obj.put("b", pwdString);
			obj.put("c", phoneCode);
			obj.put("d", telCode);
			param.put("a", SecurityUtil.compression(obj.toString(),1));

			String response = onPost("http://ios.dev.sdkhost.example/bindtel.php",param.toString());
			String data = "";
			String  resultJson;
			// As in getOrder, a null or empty reply throws at parsing and is caught, leaving the
			// empty Result.
			JSONObject dataObj = new JSONObject(response);;
			data = dataObj.getString("data");
			resultJson = SecurityUtil.discompression(data);
			result = 	jsonToResult(resultJson);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	//上传支付数据
	public Result upPayinfo(String orderId, String p_id, int num, double price ) {
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = new Result();
		try {
			obj.put("a", orderId);
			obj.put("b", p_id);
			// The quantity and price are stored as JSON numbers, not strings, so they are
			// serialized without quotes.
			obj.put("c", num);
			obj.put("d", price);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/uppayinfo.php",param.toString());
			String data = "";
			JSONObject dataObj = new JSONObject(response);
			data = dataObj.getString("data");
			String resultJson = SecurityUtil.discompression(data);
			result = 	jsonToResult(resultJson);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	//更新用户信息
	public Result upid(String params_a, String params_b, String params_c) {
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = new Result();
		try {
			obj.put("a", params_a);
			// params_c is sent under key "b" and params_b under key "c", so the argument order
			// does not match the key order.
			obj.put("b", params_c);
			obj.put("c", params_b);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/upidentify.php",param.toString());
			String data = "";
			String resultJson ;
			if (response != null && response.length() != 0) {
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}


	//修改密码
	public Result updatePwd(String userName, String oldPwd, String newPwd) {

		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = new Result();
		try {
			obj.put("a", userName);
			obj.put("b", oldPwd);
			obj.put("c", newPwd);
			param.put("a", SecurityUtil.compression(obj.toString(),1));

		} catch (Exception e) {
			e.printStackTrace();
		}
		String response = onPost("http://ios.dev.sdkhost.example/updatepwd.php",param.toString());
		String data = "";
		if (response != null && response.length() != 0) {
			try {
				JSONObject dataObj = new JSONObject(response);
				data = dataObj.get("data").toString();
				String resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	//实名认证
	public Result smVerify(String realname, String idcard) {
		JSONObject param = new JSONObject();
		JSONObject obj = new JSONObject();
		Result result = new Result();
		try {
			obj.put("a", realname);
			obj.put("b", idcard);
			obj.put("c", Build.VERSION.RELEASE);
			obj.put("d", XXwanAppService.OAID);
			obj.put("e", XXwanAppService.name);

			param.put("a", SecurityUtil.compression(obj.toString(),1));
			String response = onPost("http://ios.dev.sdkhost.example/smVerify.php",param.toString());
			if (response != null && response.length() != 0) {
				String resultJson;
				String data = "";
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Result oneRegister(String key) {
		JSONObject param = new JSONObject();
		JSONObject obj ;
		try {
			obj = new JSONObject();
			obj.put("a", key);
			param.put("a", SecurityUtil.compression(obj.toString(),1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String response = onPost("http://ios.dev.sdkhost.example/oneRegister.php",param.toString());
		Result result=new Result();
		String data;
		if (response != null && response.length() != 0) {
			try {
				JSONObject dataObj = new JSONObject(response);
				data = (String) dataObj.get("data");
				String resultJson = SecurityUtil.discompression(data);
				result = 	jsonToResult(resultJson);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Posts the map as a JSON object to the payment parameter endpoint. The reply, or null on
	 * failure, is dropped.
	 */
	public void updParam(Map<String, String> map) {
		onPost("http://pay.devpay.sdkhost.example/Callback/storeParam", map);
	}

	/**
	 * Returns the raw reply text without passing it through SecurityUtil. It returns null when
	 * there is no connection or on an I/O error.
	 */
	public String appPay(PayRequest orderEntity) {
		String json = orderEntity.buildJson().toString();
		return onPost("http://pay.devpay.sdkhost.example", json);
	}

	/**
	 * Posts the map entries as a URL-encoded form with an "APPCODE" authorization header, using a
	 * fresh client instead of the shared one. Unlike the other methods, it lets IOException escape
	 * to the caller and skips the connectivity check.
	 */
	public String postForm(String appcode, String url, Map<String, String> map) throws IOException {
		OkHttpClient client = new OkHttpClient.Builder().build();
		FormBody.Builder formBody = new FormBody.Builder();
		Iterator<String> it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String temp = map.get(key);
			formBody.add(key, temp);
		}
		RequestBody body = formBody.build();
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Authorization", "APPCODE " + appcode)
				.post(body)
				.build();
		Response response = client.newCall(request).execute();
		String result = null;
		// HTTP 403 is turned into a synthesized JSON reply with code "9999" and a message, and the
		// response is closed because its body is not read. Any other status, including other
		// errors, returns the body text unchanged.
		if (response.code() == 403) {
			response.close();
			JSONObject j = new JSONObject();
			try {
				j.put("code", "9999");
				j.put("message", "实名验证次数用尽，请继续购买该服务");
				result = j.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = response.body().string();
		}
		Log.i("OkhttpUtil", "实名认证结果=" + result.toString());
		return result;
	}

	/**
	 * Copies "code", "msg" and "data" from a decoded reply, turning each into a string by
	 * concatenation. So a JSON null becomes "null" and a nested object becomes its JSON text. A
	 * missing key throws JSONException, which is caught and leaves the later fields unset. Invalid
	 * or null input leaves all three unset but still returns a non-null Result.
	 */
	public Result jsonToResult(String data){
		Result result=new Result();
		try {
			JSONObject object =  new JSONObject(data);
			result.setStatuCode(object.get("code")+"");
			result.setDesc(object.get("msg") + "");
			result.setData(object.get("data") + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
