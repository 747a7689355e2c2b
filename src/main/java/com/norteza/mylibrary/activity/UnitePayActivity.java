/*
 * A titleless, transparent host activity that reads the PayRequest and the caller's orientation
 * from its intent and immediately shows PayUiFragment over an empty layout. It implements
 * RelativeActivity so the dialog can close it once a payment starts or the user cancels.
 */
package com.norteza.mylibrary.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import com.norteza.mylibrary.entity.PayRequest;

public class UnitePayActivity extends FragmentActivity implements PayUiFragment.RelativeActivity {
    //表示从哪个activity过来的,默认是竖屏
    public int fromorientation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        PayRequest mRequest = (PayRequest) getIntent().getSerializableExtra("payRequest");
        // If the caller sends no orientation, portrait is used as the default.
        fromorientation = getIntent().getIntExtra("fromorientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.d("UnitePayActivity-------", fromorientation + "");
        setContentView(draw(this));
        // The dialog is shown only after setContentView, and the request is passed on unchanged
        // through the fragment arguments.
        jump(this, mRequest);
    }

    @Override
    public void recallback() {
        // Called by PayUiFragment after it dismisses itself, so this empty host does not stay on
        // screen.
        finish();
    }

    public LinearLayout draw(Context context) {
        LinearLayout.LayoutParams params = null;
        LinearLayout mainLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        return mainLayout;
    }

    public void jump(Context context, PayRequest payRequest) {
        PayUiFragment fragment = new PayUiFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("payRequest", payRequest);
        mBundle.putInt("fromorientation", fromorientation);
        fragment.setArguments(mBundle);
        // The support fragment manager is reached by casting the context, so jump() needs a
        // FragmentActivity.
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "payUiFragment");

    }


}
