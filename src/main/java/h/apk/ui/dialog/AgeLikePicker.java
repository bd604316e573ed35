package h.apk.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import com.github.gzuliyujiang.dialog.DialogConfig;
import com.github.gzuliyujiang.wheelpicker.LinkagePicker;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import h.apk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet picker for an age range: the first wheel is the lowest age (18 to 60), the second
 * the highest, from the lowest up to 60. The picked items are the ages as text, e.g. "18".
 */
public class AgeLikePicker extends LinkagePicker {
    /**
     * MIN_AGE is also the age at index 0 of the first wheel, which linkageSecondData relies on.
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 60;

    private int lastDialogStyle;

    public AgeLikePicker(Activity activity) {
        super(activity, R.style.DialogTheme_Sheet);
    }

    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // DialogConfig's style is global: keep the previous one and put it back in onDismiss.
        this.lastDialogStyle = DialogConfig.getDialogStyle();
        // This style applies only while this picker is open.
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
        // Same look as AntFortuneTwoLikePicker: white sheet, blue buttons, grey wheels.
        setBackgroundColor(Color.WHITE);
        this.cancelView.setText("取消");
        this.cancelView.setTextSize(16.0f);
        this.cancelView.setTextColor(-16743937);
        this.okView.setTextColor(-16743937);
        this.okView.setText("确定");
        this.okView.setTextSize(16.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setText("年龄");
        this.titleView.setTextSize(16.0f);
        this.wheelLayout.setData(new AgeProvider());
        this.wheelLayout.setAtmosphericEnabled(true);
        this.wheelLayout.setVisibleItemCount(7);
        this.wheelLayout.setCyclicEnabled(false);
        this.wheelLayout.setIndicatorEnabled(true);
        this.wheelLayout.setIndicatorColor(-2236963);
        // One dp: 3 px at density 3. The cast drops fractions, so density 1.5 gives 1 px.
        this.wheelLayout.setIndicatorSize((int) (this.contentView.getResources().getDisplayMetrics().density * 1.0f));
        this.wheelLayout.setTextColor(-6710887);
        this.wheelLayout.setSelectedTextColor(-13421773);
        this.wheelLayout.setCurtainEnabled(false);
        this.wheelLayout.setCurvedEnabled(false);
    }

    /**
     * Lowest age, then the highest ages not below it; no third wheel.
     */
    private static final class AgeProvider implements LinkageProvider {

        /**
         * Empty when from is above MAX_AGE. For example, ages(58) gives "58", "59", "60".
         */
        private static List<String> ages(int from) {
            List<String> list = new ArrayList<>();
            for (int age = from; age <= MAX_AGE; age++) {
                list.add(String.valueOf(age));
            }
            return list;
        }

        @Override
        public List<String> provideFirstData() {
            return ages(MIN_AGE);
        }

        /**
         * Both wheels start at index 0, whatever value is passed in: 18 on the first, and the
         * first wheel's age on the second.
         */
        @Override
        public int findFirstIndex(Object firstLevelData) {
            return 0;
        }

        @Override
        public boolean firstLevelVisible() {
            return true;
        }

        /**
         * firstIndex is the index of the lowest age on the first wheel.
         */
        @Override
        public List<String> linkageSecondData(int firstIndex) {
            // Age is MIN_AGE + index, so index 7 is 25 and the second wheel runs from 25 to 60.
            return ages(MIN_AGE + firstIndex);
        }

        @Override
        public int findSecondIndex(int firstIndex, Object secondLevelData) {
            return 0;
        }

        @Override
        public boolean thirdLevelVisible() {
            return false;
        }

        @Override
        public List<String> linkageThirdData(int firstIndex, int secondIndex) {
            // Returns an empty list, not null, while the third wheel is hidden.
            return new ArrayList<>();
        }

        @Override
        public int findThirdIndex(int firstIndex, int secondIndex, Object thirdLevelData) {
            return 0;
        }
    }
}
