/*
 * Base fragment that inflates its layout once and keeps it, so later onCreateView calls reuse the
 * same view. Each call still rebinds ButterKnife and runs initView and initData. For
 * GatewayFragment only, it loads the transition animation itself and tracks whether that animation
 * is running, which callers can query through isInAnimation.
 */
package com.velrifen.jiaweishi.mainnew.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.velrifen.jiaweishi.mainnew.view.home.GatewayFragment;

public abstract class BaseFragment extends Fragment {
    private View myView;
    private boolean isInAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view survives across onCreateView calls, for example on detach and reattach.
        // initView and initData run again on that same view each time, so they must tolerate being
        // repeated.
        if (myView == null) {
            // Inflating with a null parent means the root's XML layout parameters are not resolved
            // against the container.
            myView =  inflater.inflate(getLayoutId(), null);
            // A clickable root consumes touches, so they do not fall through to views underneath
            // this fragment.
            myView.setClickable(true);
        }
        ButterKnife.bind(this, myView);
        initView();
        initData();
        return myView;
    }

    protected abstract int getLayoutId();

    protected void initView(){}

    protected void initData(){}

    protected View getMyView() {
        return myView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Every other fragment returns null here and gets the default transition.
        if (this instanceof GatewayFragment){
            // loadAnimation throws when nextAnim is 0, meaning no animation was requested; the
            // catch turns that into a null return.
            try {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.e("animation", "start");
                        isInAnimation = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.e("animation", "end");
                        isInAnimation = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                return animation;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True between the start and end callbacks of the most recently loaded animation.
     */
    public boolean isInAnimation() {
        return isInAnimation;
    }
}
