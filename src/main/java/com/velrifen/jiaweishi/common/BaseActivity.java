/*
 * Gives the app's screens shared setup. Each screen joins ActivityCustomManager in onCreate,
 * leaves it in onDestroy, and owns a ToastUtils HUD that is dismissed on destroy. initTopBar wires
 * an included top bar and must run after the subclass's setContentView, since it looks the views
 * up by id. logout tears down the session state and closes every registered screen.
 */
package com.velrifen.jiaweishi.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.service.PollService;
import com.velrifen.jiaweishi.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Base of the app's screens: HUD, activity stack, top bar and logout. It sets no content view;
 * subclasses set theirs after super.onCreate.
 */
public class BaseActivity extends FragmentActivity {
    protected ToastUtils toastUtils;
    protected Handler mHandler;
    protected View ivBack;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected ImageView ivRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first thing, so logout's finishAllActivity reaches this screen.
        ActivityCustomManager.getAppManager().addActivity(this);
        toastUtils = new ToastUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any HUD this screen still shows before the screen leaves the stack.
        if (toastUtils != null) {
            toastUtils.dismiss();
        }
        ActivityCustomManager.getAppManager().finishActivity(this);
    }

    /**
     * Resolves titleRes and delegates. rightTextRes is a boxed Integer so that null can mean no
     * right text.
     */
    protected void initTopBar(int titleRes, Integer rightTextRes, boolean showBack, boolean showRight) {
        initTopBar(getString(titleRes), rightTextRes, showBack, showRight);
    }

    /**
     * Fills the included top bar: title, back (finishes), and on the right either the text
     * rightTextRes or, when showRight and no text, the icon ivRight.
     */
    protected void initTopBar(String title, Integer rightTextRes, boolean showBack, boolean showRight) {
        // Each view is null-checked below, so a layout without the top bar, or with only part of
        // it, is left alone.
        ivBack = findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (ivBack != null) {
            ivBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (tvRight != null) {
            tvRight.setVisibility(rightTextRes != null ? View.VISIBLE : View.GONE);
            if (rightTextRes != null) {
                tvRight.setText(rightTextRes);
            }
        }
        if (ivRight != null) {
            // Text wins over the icon. A text resource with showRight true shows only the text;
            // null with showRight true shows only the icon; showRight false always hides the icon.
            ivRight.setVisibility(showRight && rightTextRes == null ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides the soft keyboard. */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // closed.
        View target = focus != null ? focus : getWindow().getDecorView();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Clears the session caches, stops polling and closes every screen. */
    public void logout() {
        // Steps run in this order: statics reset, PollService stopped, LAN gateway list emptied,
        // then every registered screen finished.
        clearStaticData();
        stopService(new Intent(this, PollService.class));
        Constant.gatewayInfos.clear();
        ActivityCustomManager.getAppManager().finishAllActivity();
    }

    protected void clearStaticData() {
        Constant.DEVICE_MD5_VALUE = "";
        Constant.GATEWAY_MD5_VALUE = "";
        Constant.GLOBALMODE_MD5_VALUE = "";
        // The lists are replaced with new instances rather than cleared, so code still holding an
        // old list keeps its contents.
        Constant.DEVICE_RELATE = new ArrayList<>();
        Constant.GATEWAY = null;
        Constant.GLOBAL_MODE = new ArrayList<>();
    }
}
