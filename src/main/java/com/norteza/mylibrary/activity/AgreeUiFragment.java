/*
 * Shows the game licence agreement as a dialog: a title bar with a close icon above a WebView that
 * loads a fixed agreement page. onCreateDialog builds the view through draw, blocks cancel by
 * outside touch, and sizes the window from the "fromorientation" argument. Closing with the icon
 * or with the back key dismisses the dialog and then calls callback. callback requires the host
 * activity to implement Agreeinterface.
 */
package com.norteza.mylibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
用户协议
 */
public class AgreeUiFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //绘制界面
    public LinearLayout draw(Context context) {
        LinearLayout main = new LinearLayout(context);
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        main.setBackgroundColor(Color.parseColor("#ffffff"));
        main.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout titletextlayout = new RelativeLayout(context);
        titletextlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Padding is given in dp and converted. At density 2.0, 10dp becomes 20px and 15dp becomes
        // 30px.
        titletextlayout.setPadding(dp2px(context, 10), dp2px(context, 15), dp2px(context, 10), dp2px(context, 15));
        main.addView(titletextlayout);

        //协议返回按钮
        ImageView close = new ImageView(context);
        layoutParams = new RelativeLayout.LayoutParams(dp2px(context, 20), dp2px(context, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        close.setLayoutParams(layoutParams);
        // The icon is looked up by name in the host app's resources, not through R, so it must
        // exist there under this name.
        close.setImageResource(getDrawableId(context, "ic_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first, then callback, which lets the host activity finish.
                dismiss();
                callback();
            }
        });
        titletextlayout.addView(close);

        TextView title = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        title.setLayoutParams(layoutParams);
        title.setText("网络游戏许可及服务协议");
        title.setTextColor(Color.parseColor("#3A8CE1"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titletextlayout.addView(title);

        //分割线
        View fenge = new View(context);
        fenge.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 1)));
        fenge.setBackgroundColor(Color.parseColor("#eeeeee"));
        main.addView(fenge);

        LinearLayout webViewlayout = new LinearLayout(context);
        webViewlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webViewlayout.setGravity(Gravity.CENTER_VERTICAL);
        webViewlayout.setBackgroundResource(getDrawableId(context, "checp_price_bg"));
        webViewlayout.setOrientation(LinearLayout.HORIZONTAL);
        main.addView(webViewlayout);

        WebView agree = new WebView(context);
        agree.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Returning false lets this WebView load every clicked link itself instead of handing it
        // to another app.
        agree.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }
        });
        agree.loadUrl("http://agreement.example/default.html");
        agree.clearCache(true);
        webViewlayout.addView(agree);
        return main;
    }

    //dp转px
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, which is 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    //获取资源图片id
    public int getDrawableId(Context context, String resourcename) {
        // getIdentifier resolves the name at runtime in the host package and returns 0 when no
        // such drawable exists.
        return context.getResources().getIdentifier(resourcename, "drawable", context.getPackageName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        //除去dialog的自带标题,需要在setContentView之前设置
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //不允许取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed on both down and up, so the dialog's own back handling
                // never runs. The close path runs only on ACTION_UP, once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                        callback();

                    }
                    return true;
                } else {
                    // Any other key falls through to the dialog's default handling.
                    return false;
                }
            }
        });
        dialog.setContentView(draw(getActivity()));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        //根据窗口的大小来设置对话框的宽高
        int fromorientation =getArguments().getInt("fromorientation");
        Log.d("AgreeUiFragment,---","" +fromorientation);
        // Portrait wraps the content width. Any other value, including 0, uses half the screen
        // width; a 1920px-wide screen gives 960px.
        if (fromorientation == Configuration.ORIENTATION_PORTRAIT){
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            Log.d("AgreeUiFragment", "竖屏下");
        }else {
            lp.width = getResources().getDisplayMetrics().widthPixels / 2;
            Log.d("AgreeUiFragment", "横屏下");
        }
        // The height is fixed in dp, so 300dp at density 3.0 is 900px in either orientation.
        lp.height = dp2px(getActivity(), 300);
        window.setAttributes(lp);
        return dialog;
    }

    //关闭协议后的回调接口
    public interface Agreeinterface {
        public void agreecallback();
    }

    //通知activity协议已关闭
    public void callback() {
        //调用activity的方法返回结果
        Agreeinterface listener = (Agreeinterface) getActivity();
        listener.agreecallback();

    }
}
