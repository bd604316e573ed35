/*
 * Shows a screen whose only view is an image taken from its layout; it looks up that image view
 * and loads no data.
 */
package h.apk.ui.activity;

import androidx.appcompat.widget.AppCompatImageView;

import h.apk.R;
import h.apk.app.AppActivity;

public class RaidersActivity extends AppActivity {

    private AppCompatImageView mRaidersIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_raiders;
    }

    @Override
    protected void initView() {
        mRaidersIv = findViewById(R.id.raiders_iv);
    }

    @Override
    protected void initData() {

    }
}
