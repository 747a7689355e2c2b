/*
 * Transparent, title-less host activity that shows AgreeUiFragment as a dialog and finishes when
 * that dialog reports it was closed. The orientation read from the intent is passed on to the
 * fragment as an argument.
 */
package com.norteza.mylibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

/*
此类是启动AgreeUiFragment
 */
public class AgreeActivity extends FragmentActivity implements AgreeUiFragment.Agreeinterface{
    /**
     * Configuration orientation constant from the intent. It is 0 when the extra is missing, and
     * the fragment sizes the dialog as it does for landscape in that case.
     */
    public int fromorientation;
    public LinearLayout draw(Context context) {
        LinearLayout main = new LinearLayout(context);
        main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        main.setOrientation(LinearLayout.VERTICAL);
        return main;
    }

    @Override
    public void agreecallback() {
        finish();
    }

    public void jump(Context context){
        AgreeUiFragment agreeUiFragment = new AgreeUiFragment();
        Bundle bundle =new Bundle();
        bundle.putInt("fromorientation",fromorientation);
        agreeUiFragment.setArguments(bundle);
        // Casts context to FragmentActivity, so only a FragmentActivity may be passed here.
        agreeUiFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "agreeUiFragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        fromorientation = getIntent().getIntExtra("fromorientation",0);
        Log.d("AgreeActivity,---","" +fromorientation);
        setContentView(draw(this));
        // Shown after setContentView so the dialog sits over the empty transparent layout.
        jump(this);
    }
}
