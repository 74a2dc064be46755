/*
 * Hosts video playback in one fragment container and picks the fragment from the intent's TYPE:
 * live view for IS_VIDEO_ONLINE or recorded playback for IS_VIDEO_REMOTE_RECORD, each receiving
 * its id as RESID. The back key and the title's left button first offer the press to the fragment
 * registered through setSelectedFragment. They leave through quit only if that fragment does not
 * consume it. quit returns the device id and monitor index to the caller.
 */
package com.velrifen.jiaweishi.activity.cameralechange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.velrifen.jiaweishi.R;
import com.velrifen.jiaweishi.common.BaseListenerActivity;
import com.velrifen.jiaweishi.utils.cameralechange.util.PermissionHelper;

public class MediaPlayActivity extends BaseListenerActivity implements MediaPlayFragment.BackHandlerInterface,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String tag = "MediaPlayActivity";
    private String mUid;
    private int mIndex;
    private MediaPlayFragment mMediaPlayFragment;
    private CommonTitle mCommonTitle;

    /**
     * Values for the TYPE extra read in onCreate.
     */
    public static final int IS_VIDEO_ONLINE = 1;
    public static final int IS_VIDEO_REMOTE_RECORD = 2;
    public static final int IS_VIDEO_REMOTE_CLOUD_RECORD = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video);
        mCommonTitle = (CommonTitle) findViewById(R.id.title);
        mCommonTitle.initView(R.drawable.nav_back, 0, getIntent().getStringExtra("title"));
        mCommonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int i) {
                if (i == CommonTitle.ID_LEFT) {
                    quit();
                }
            }
        });

        // Asks for storage and microphone access at start; the result callback only forwards to
        // the superclass.
        PermissionHelper.requestPermission(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO,
        });

        // A missing or unrecognised TYPE falls to default and no fragment is added.
        Bundle bundle = new Bundle();
        switch (getIntent().getIntExtra("TYPE", 0)) {
            case IS_VIDEO_ONLINE:// 直播
                MediaPlayOnlineFragment mediaPlayOnlineFragment = new MediaPlayOnlineFragment();
                bundle.putString("RESID", getIntent().getStringExtra("UUID"));
                bundle.putString("deviceCatalog", getIntent().getStringExtra("deviceCatalog"));
                mediaPlayOnlineFragment.setArguments(bundle);
                changeFragment(mediaPlayOnlineFragment, false);
                break;
            case IS_VIDEO_REMOTE_RECORD:// 本地回放
                MediaPlayBackFragment mediaPlayBackFragment = new MediaPlayBackFragment();
                bundle.putString("RESID", getIntent().getStringExtra("ID"));
                mediaPlayBackFragment.setArguments(bundle);
                changeFragment(mediaPlayBackFragment, false);
                break;
            default:
                break;
        }
        // Both values are kept only to be handed back in quit's result, and MonitorIndex defaults
        // to 0 when absent.
        mUid = getIntent().getStringExtra("deviceId");
        mIndex = getIntent().getIntExtra("MonitorIndex", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment returns true when it has consumed the back press itself.
            if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
                quit();
            }
            return true;
        }
        // Only back is handled here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Echoes the received device id and monitor index back with RESULT_OK, so the calling screen
     * can tell what was shown.
     */
    private void quit() {
        Bundle bundle = new Bundle();
        bundle.putString("dev_uid", mUid);
        bundle.putInt("MonitorIndex", mIndex);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * isHistory adds the replace to the back stack so back restores the previous fragment.
     * commitAllowingStateLoss lets the commit run after state is saved, but the change is lost if
     * the activity is then recreated.
     */
    public void changeFragment(Fragment targetFragment, boolean isHistory) {
        if (isHistory) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_content, targetFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_content, targetFragment)
                    .commitAllowingStateLoss();

        }
    }

    @Override
    public void onBackPressed() {
        // Same fragment-first rule as onKeyDown, but the fallback is the superclass handling
        // rather than quit, so no result bundle is set on this path.
        if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
            Log.d(tag, "onBackPressed");
            super.onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(MediaPlayFragment selectedFragment) {
        mMediaPlayFragment = selectedFragment;
    }

    public void toggleTitle(boolean visible) {
        // GONE rather than INVISIBLE, so the content can take the title's space.
        mCommonTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
