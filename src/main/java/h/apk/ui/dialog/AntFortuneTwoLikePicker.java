/*
 * Shows a category picker as a bottom sheet as wide as the screen, with a white background, 16sp
 * buttons and title, and a two-column wheel fed by AntFortuneTwoLikeProvider over the
 * PostProductBean list. While the picker is open it sets the shared DialogConfig style to 0, and
 * it restores the earlier style when dismissed.
 */
package h.apk.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;

import h.apk.R;
import h.apk.core.bean.PostProductBean;

import java.util.List;

public class AntFortuneTwoLikePicker extends LinkagePicker {
    private int lastDialogStyle;
    private List<PostProductBean.AfljhBean> mAfljhBeans;
    public AntFortuneTwoLikePicker(Activity activity, List<PostProductBean.AfljhBean> afljhBeans) {
        super(activity, R.style.DialogTheme_Sheet);
        this.mAfljhBeans = afljhBeans;
    }

    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // onInit saves the global style before overriding it, and onDismiss writes the saved value
        // back; until onInit runs, the field holds its default 0.
        this.lastDialogStyle = DialogConfig.getDialogStyle();
        DialogConfig.setDialogStyle(0);
        setWidth(this.activity.getResources().getDisplayMetrics().widthPixels);
        setGravity(Gravity.BOTTOM);
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogConfig.setDialogStyle(this.lastDialogStyle);
    }

    protected void initData() {
        super.initData();
        // -16743937 is 0xFF007DFF, the button blue.
        setBackgroundColor(Color.WHITE);
        this.cancelView.setText("取消");
        this.cancelView.setTextSize(16.0f);
        this.cancelView.setTextColor(-16743937);
        this.okView.setTextColor(-16743937);
        this.okView.setText("确定");
        this.okView.setTextSize(16.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setText("类目");
        this.titleView.setTextSize(16.0f);
        // The provider is built here from the list given to the constructor, so the wheel shows
        // whatever that list holds when initData runs.
        this.wheelLayout.setData(new AntFortuneTwoLikeProvider(mAfljhBeans));
        this.wheelLayout.setAtmosphericEnabled(true);
        this.wheelLayout.setVisibleItemCount(7);
        this.wheelLayout.setCyclicEnabled(false);
        this.wheelLayout.setIndicatorEnabled(true);
        this.wheelLayout.setIndicatorColor(-2236963);
        // This converts one density-independent pixel to pixels, and the cast truncates: a density
        // of 2.75 gives a 2-pixel indicator.
        this.wheelLayout.setIndicatorSize((int) (this.contentView.getResources().getDisplayMetrics().density * 1.0f));
        this.wheelLayout.setTextColor(-6710887);
        this.wheelLayout.setSelectedTextColor(-13421773);
        this.wheelLayout.setCurtainEnabled(false);
        this.wheelLayout.setCurvedEnabled(false);
    }
}
