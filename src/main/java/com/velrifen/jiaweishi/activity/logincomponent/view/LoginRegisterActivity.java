/*
 * Hosts a login/register screen with two tab labels over one content container. onCreate binds
 * views through ButterKnife, then initData styles the first tab as selected and puts a login
 * fragment in the container. Tapping a tab builds one transaction that hides the visible fragment,
 * shows or lazily adds that tab's fragment, and records it in currentFragment. initHead restyles
 * both labels so only the chosen one looks selected.
 */
package com.velrifen.jiaweishi.activity.logincomponent.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseActivity;

public class LoginRegisterActivity extends BaseActivity {
    @Bind(R.id.tvLoginTap0)
    TextView tvLoginTap0;
    @Bind(R.id.tvLoginTap1)
    TextView tvLoginTap1;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * currentFragment tracks the fragment last shown, so hideFragments knows which one to hide.
     */
    Fragment loginFragment,  registerFragment, currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginregister);
        // Binding must come before initData, which reads the tab fields through initHead.
        ButterKnife.bind(this);
        initView();
        initData();
        initAction();
    }

    private void initData() {
        initHead(tvLoginTap0);
        loginFragment = new LoginFragment();
        // replace clears whatever the container already holds, and commitAllowingStateLoss commits
        // even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, loginFragment).commitAllowingStateLoss();
        currentFragment = loginFragment;
    }

    private void initAction() {
    }

    private void initView() {

    }

    @OnClick({R.id.tvLoginTap0, R.id.tvLoginTap1})
    public void onViewClicked(View view) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding first means that tapping the already selected tab hides and then re-shows the
        // same fragment within one transaction, so it stays visible.
        hideFragments(fragmentTransaction);
        switch (view.getId()) {
            case R.id.tvLoginTap0:
                initHead(tvLoginTap0);
                if (loginFragment != null) {
                    fragmentTransaction.show(loginFragment);
                } else {
                    loginFragment = new LoginFragment();
                    fragmentTransaction.add(R.id.layout_content, loginFragment);
                }
                currentFragment = loginFragment;
                break;
            case R.id.tvLoginTap1:
                initHead(tvLoginTap1);
                if (registerFragment != null) {
                    fragmentTransaction.show(registerFragment);
                } else {
                    registerFragment = new RegisterFragment();
                    fragmentTransaction.add(R.id.layout_content, registerFragment);
                }
                currentFragment = registerFragment;
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {

        // The isVisible check skips a fragment that is already hidden or not yet added.
        if (currentFragment != null && currentFragment.isVisible()) {
            fragmentTransaction.hide(currentFragment);
        }
    }



    void initHead(TextView tv){
        // Both tabs are reset to the plain style (first colour, 17sp, no fake bold) before tv gets
        // the second colour, 20sp and bold, so either call leaves exactly one tab highlighted.
        tvLoginTap0.setTextColor(Color.parseColor("#939393"));
        tvLoginTap0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        tvLoginTap0.getPaint().setFakeBoldText(false);
        tvLoginTap1.setTextColor(Color.parseColor("#939393"));
        tvLoginTap1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        tvLoginTap1.getPaint().setFakeBoldText(false);

        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        tv.getPaint().setFakeBoldText(true);
    }
}
