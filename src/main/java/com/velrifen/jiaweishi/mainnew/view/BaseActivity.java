/*
 * Base class for screens that share a title bar. onCreate inflates the subclass layout from
 * getLayoutId, binds views with ButterKnife and wires up the back button and title. It then sets a
 * light, transparent status bar on KitKat and later, or hides the vTitle spacer on older versions,
 * and registers the activity with ActivityCustomManager. Subclasses change the title and option
 * text or image through the protected helpers, which all assume the layout contains the title bar
 * ids. onDestroy unbinds the views and removes the activity from the manager.
 */
package com.velrifen.jiaweishi.mainnew.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.ActivityCustomManager;
import com.velrifen.jiaweishi.mainnew.util.StatusBarUtil;

public abstract class BaseActivity extends FragmentActivity {

    protected BaseActivity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is this activity itself, assigned first so it is non-null for everything that
        // follows.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        initTitlebar();
        // If the layout lacks vTitle this is null, and the pre-KitKat branch would then throw.
        View vTitle = findViewById(R.id.vTitle);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.StatusBarLightMode(this);
            StatusBarUtil.transparencyBarKitkat(this);
        } else {
            vTitle.setVisibility(View.GONE);
        }
        //添加Activity到堆栈
        ActivityCustomManager.getAppManager().addActivity(this);
    }

    protected abstract int getLayoutId();

    /**
     * The default back action just finishes the screen; subclasses override it to handle back
     * differently.
     */
    protected void onTitlebarBackClick() {
        finish();
    }

    /**
     * Returning null or an empty string leaves the layout's own title text unchanged.
     */
    protected String getTitlebarTitle(){
        return null;
    }

    /**
     * Requires ivBack and tvTitle in the layout; otherwise findViewById returns null and this
     * throws.
     */
    private void initTitlebar() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitlebarBackClick();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(getTitlebarTitle())) {
            tvTitle.setText(getTitlebarTitle());
        }
    }

    /**
     * Unlike getTitlebarTitle, this sets the text even when it is null or empty.
     */
    protected void setTitleBarTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    protected void setTitlebarOption(String title, View.OnClickListener listener) {
        TextView tvOption = (TextView) findViewById(R.id.tvOption);
        tvOption.setText(title);
        tvOption.setVisibility(View.VISIBLE);
        tvOption.setOnClickListener(listener);
    }

    @NonNull
    protected void setTitlebarOption(@StringRes int resid, View.OnClickListener listener) {
        TextView tvOption = (TextView) findViewById(R.id.tvOption);
        tvOption.setText(getString(resid));
        tvOption.setVisibility(View.VISIBLE);
        tvOption.setOnClickListener(listener);
    }

    protected void setTitleBarOptionImage(int imageId, View.OnClickListener listener) {
        ImageView iv = (ImageView) findViewById(R.id.ivOption);
        iv.setImageResource(imageId);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(listener);
    }

    /**
     * Shows the option text without touching its click listener, so any listener set earlier stays
     * attached.
     */
    protected void setTitlebarOption(String title) {
        TextView tvOption = (TextView) findViewById(R.id.tvOption);
        tvOption.setText(title);
        tvOption.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the manager then drops its reference to this activity.
        ButterKnife.unbind(this);
        ActivityCustomManager.getAppManager().finishActivity(this);
    }
}
