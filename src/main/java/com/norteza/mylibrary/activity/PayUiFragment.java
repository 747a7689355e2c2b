/*
 * Builds and shows a modal dialog where the user picks one of two payment options for a
 * PayRequest, then starts the matching payment activity. The layout is built entirely in code by
 * draw(), and onCreateDialog() wraps it in a titleless dialog sized to the host's orientation. The
 * request arrives in the fragment arguments under "payRequest", and the pay button reads it again
 * on each click. Every exit path (back key, close icon or a started payment) dismisses the dialog
 * and then calls recallback() on the host, which must implement RelativeActivity, so the host can
 * finish itself.
 */
package com.norteza.mylibrary.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norteza.mylibrary.IXXwanSdkAllManager;
import com.norteza.mylibrary.PayActivity;
import com.norteza.mylibrary.entity.PayRequest;
import com.norteza.mylibrary.entity.QmPayResult;
import com.norteza.mylibrary.request.XXwanSdkRequest;

import java.util.List;

public class PayUiFragment extends android.support.v4.app.DialogFragment {
    /**
     * Public view references are assigned only inside draw(), so they stay null until
     * onCreateDialog() has run.
     */
    public ImageView closeImage;
    public CheckBox alicheckbox, wxcheckbox;
    public Button paybtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Wraps the code-built view in a plain Dialog: no title, no dismiss on outside touch,
     * centered, with a width chosen from the host activity's requested orientation.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(draw(getActivity()));
        // The back key is consumed (returns true) and reported like the close icon: a result with
        // status code -1 goes through callback(), which also dismisses the dialog. Other keys
        // return false and keep their normal handling.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    QmPayResult mStatus = new QmPayResult();
                    mStatus.setStatucode(-1);
                    callback(mStatus, -1);
                    return true;
                }
                return false;

            }
        });
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;  //设置对话框置中显示
        // This reads the orientation the host requested, not the current physical rotation, so a
        // host with no fixed portrait request falls into the landscape branch.
        int currentorientation = getActivity().getRequestedOrientation();
        if (currentorientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentorientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            Log.d("PayUiFragment", "竖屏下");
        } else {
            // In landscape the dialog takes half the screen width; for example, 1920 px wide gives
            // 960 px.
            lp.width = getResources().getDisplayMetrics().widthPixels / 2;
            Log.d("PayUiFragment", "横屏下");
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return mDialog;
    }

    public static boolean isAliPayInstalled(Context context) {
        // The check asks the package manager whether any activity resolves this VIEW intent for
        // the URI scheme, rather than looking up a package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        boolean isInstalled = componentName != null;
        if (isInstalled) {
            return true;
        }
        return false;
    }

    /**
     * 判断 用户是否安装微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // This scans every installed package for an exact packageName match and returns false when
        // the list is null or has no match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    //设置回调
    public void callback(Object mObject, int i) {
        // Casts the shared static request object to XXwanSdkRequest and passes the result and code
        // to its listener list's onPay. The cast of mObject to QmPayResult means callers must pass
        // a QmPayResult.
        XXwanSdkRequest sdkRequest = (XXwanSdkRequest) IXXwanSdkAllManager.sdkReuqest;
        sdkRequest.getMlist().onPay((QmPayResult) mObject, i);
        // The dialog is dismissed before the host is told, so the host can finish without leaving
        // the dialog showing.
        dismiss();
        Log.d("PayUiFragment", "接收到支付回调结果=" + mObject);
        // A host that does not implement RelativeActivity makes this cast throw
        // ClassCastException. A null activity skips the notification.
        RelativeActivity hostActivity = (RelativeActivity) getActivity();
        if (hostActivity != null) {
            hostActivity.recallback();
        }
    }


    /**
     * Converts dp to pixels with rounding to the nearest whole pixel. For example, density 1.5 and
     * 15 dp give (int)(22.5 + 0.5) = 23.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Hosts implement this so the fragment can tell them it is done; UnitePayActivity finishes
     * itself here.
     */
    public interface RelativeActivity {
        void recallback();
    }

    /**
     * Builds a vertical column of four parts: a title bar, a 1 dp divider, two option rows (each
     * with an icon, a label and a right-aligned checkbox) and the pay button. Drawables are looked
     * up by name at runtime through getDrawableId().
     */
    public View draw(final Context context) {
        LinearLayout.LayoutParams params = null;

        LinearLayout mainLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout mTitle = new RelativeLayout(context);
        LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitle.setLayoutParams(pParams);
        mTitle.setPadding(dp2px(context, 10), dp2px(context, 15), dp2px(context, 10), dp2px(context, 15));
        mainLayout.addView(mTitle);

        TextView mTextTitle = new TextView(context);
        RelativeLayout.LayoutParams pParams1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTextTitle.setLayoutParams(pParams1);
        mTextTitle.setText("选择支付方式");
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.addView(mTextTitle);

        closeImage = new ImageView(context);
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(dp2px(context, 20),
                dp2px(context, 20));
        closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeImage.setLayoutParams(closeImageParams);
        closeImage.setImageResource(getDrawableId(context, "ic_close"));
        // The close icon sends the same -1 result as the back key.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QmPayResult mStatus = new QmPayResult();
                mStatus.setStatucode(-1);
                callback(mStatus, -1);
            }
        });
        mTitle.addView(closeImage);

        View mLines = new View(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(context, 1));
        mLines.setLayoutParams(params);
        mLines.setBackgroundColor(Color.parseColor("#eeeeee"));
        mainLayout.addView(mLines);

        LinearLayout mAliLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(context, 60));
        params.setMargins(dp2px(context, 10), dp2px(context, 10), dp2px(context, 10), dp2px(context, 10));
        mAliLayout.setLayoutParams(params);
        mAliLayout.setGravity(Gravity.CENTER_VERTICAL);
        mAliLayout.setBackgroundResource(getDrawableId(context, "checp_price_bg"));
        mAliLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(mAliLayout);

        ImageView mAliImage = new ImageView(context);
        params = new LinearLayout.LayoutParams(dp2px(context, 35),
                dp2px(context, 35));
        params.leftMargin = dp2px(context, 10);
        mAliImage.setLayoutParams(params);
        mAliImage.setImageResource(getDrawableId(context, "alipay"));
        mAliLayout.addView(mAliImage);

        TextView mAlitext = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp2px(context, 15);
        mAlitext.setLayoutParams(params);
        mAlitext.setText("支付宝");
        mAliLayout.addView(mAlitext);

        RelativeLayout mAliCheckLayout = new RelativeLayout(context);
        // A 0-width cell with weight 1 takes all the space left in the row, so the right-aligned
        // checkbox inside it sits at the row's end.
        params = new LinearLayout.LayoutParams(dp2px(context, 0),
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mAliCheckLayout.setLayoutParams(params);
        mAliLayout.addView(mAliCheckLayout);

        alicheckbox = new CheckBox(context);
        RelativeLayout.LayoutParams aliparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        aliparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        aliparams.rightMargin = dp2px(context, 10);
        alicheckbox.setLayoutParams(aliparams);
        // The checkbox is checked before its listener is attached. Otherwise the listener would
        // run now and touch wxcheckbox, which is still null at this point.
        alicheckbox.setChecked(true);
        // Together with the listener on wxcheckbox, this keeps exactly one option checked.
        // Checking wx sets ali to false, and ali's listener then sets wx to true. Because wx is
        // already true, no further change event fires and the chain stops. Tapping a checked box
        // to clear it re-checks the other box in the same way.
        alicheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                wxcheckbox.setChecked(!isChecked);
            }
        });
        mAliCheckLayout.addView(alicheckbox);

        LinearLayout mWxLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp2px(context, 60));
        params.leftMargin = dp2px(context, 10);
        params.rightMargin = dp2px(context, 10);
        mWxLayout.setLayoutParams(params);
        mWxLayout.setGravity(Gravity.CENTER_VERTICAL);
        mWxLayout.setBackgroundResource(getDrawableId(context, "checp_price_bg"));
        mWxLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(mWxLayout);

        ImageView mWxImage = new ImageView(context);
        params = new LinearLayout.LayoutParams(dp2px(context, 40),
                dp2px(context, 40));
        params.leftMargin = dp2px(context, 10);
        mWxImage.setLayoutParams(params);
        mWxImage.setImageResource(getDrawableId(context, "wechat"));
        mWxLayout.addView(mWxImage);

        TextView mWxtext = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp2px(context, 10);
        mWxtext.setLayoutParams(params);
        mWxtext.setText("微信支付");
        mWxLayout.addView(mWxtext);

        RelativeLayout mWxCheckLayout = new RelativeLayout(context);
        params = new LinearLayout.LayoutParams(dp2px(context, 0),
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mWxCheckLayout.setLayoutParams(params);
        mWxLayout.addView(mWxCheckLayout);

        wxcheckbox = new CheckBox(context);
        RelativeLayout.LayoutParams wxcheckboxparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        wxcheckboxparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wxcheckboxparams.rightMargin = dp2px(context, 10);
        wxcheckbox.setLayoutParams(wxcheckboxparams);
        wxcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                alicheckbox.setChecked(!isChecked);
            }
        });
        mWxCheckLayout.addView(wxcheckbox);


        paybtn = new Button(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp2px(context, 10), dp2px(context, 10), dp2px(context, 10), dp2px(context, 10));
        paybtn.setLayoutParams(params);
        paybtn.setText("确认订单,去支付");
        paybtn.setTextColor(Color.parseColor("#FFFFFF"));
        paybtn.setBackgroundResource(getDrawableId(context, "btn_pay_bg"));
        // The request is read from the arguments on each click, and payway is set on that object
        // before it is sent. Each branch starts its activity from the host with request code 0,
        // dismisses the dialog and then lets the host finish.
        paybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PayRequest payRequest = (PayRequest) getArguments().getSerializable("payRequest");
                // The Ali option always proceeds, with no install check, and opens AliWapActivity.
                if (alicheckbox.isChecked()) {
                    payRequest.setPayway("2");
                    //跳转到AliWapActivity
                    Intent intent = new Intent(getActivity(), AliWapActivity.class);
                    intent.putExtra("payRequest", payRequest);
                    getActivity().startActivityForResult(intent, 0);
                    dismiss();
                    RelativeActivity hostActivity = (RelativeActivity) getActivity();
                    if (hostActivity != null) {
                        hostActivity.recallback();
                    }
                    Log.d("PayUiFragment", "传递过来的支付宝支付参数=" + payRequest.toString());
                }

                // The Wx option proceeds only when the required package is installed. Otherwise a
                // toast is shown and the dialog stays open so the user can switch options.
                if (wxcheckbox.isChecked()) {
                    if (isWeixinAvilible(context)) {
                        payRequest.setPayway("19");
                        Log.d("PayUiFragment", "传递过来的微信支付参数=" + payRequest.toString());
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("payRequest", payRequest);
                        getActivity().startActivityForResult(intent, 0);
                        dismiss();
                        RelativeActivity hostActivity = (RelativeActivity) getActivity();
                        if (hostActivity != null) {
                            hostActivity.recallback();
                        }

                    } else {
                        Toast.makeText(context, "请安装微信app后再尝试微信支付!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mainLayout.addView(paybtn);
        return mainLayout;
    }

    /**
     * Resolves a drawable by name in the calling app's own package. It returns 0 when no drawable
     * of that name exists.
     */
    public int getDrawableId(Context context, String resourcename) {
        return context.getResources().getIdentifier(resourcename, "drawable", context.getPackageName());
    }

}
