// Stands in for AndroidPicker's LinkageWheelLayout (not served here): three plain lists side by
// side, each lower one refilled when an upper one is tapped.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Three linked wheels fed by a {@link LinkageProvider}. The look setters that only make sense for
 * a drawn wheel (atmospheric, curtain, curved, cyclic) have no effect on the lists.
 */
public class LinkageWheelLayout extends LinearLayout {
    private final WheelView mFirstWheel;
    private final WheelView mSecondWheel;
    private final WheelView mThirdWheel;
    private LinkageProvider mProvider;
    private boolean mIndicatorEnabled = true;
    private int mIndicatorColor = 0xFFDDDDDD;
    private int mIndicatorSize = 1;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mFirstWheel = new WheelView(context);
        mSecondWheel = new WheelView(context);
        mThirdWheel = new WheelView(context);
        for (WheelView wheel : new WheelView[]{mFirstWheel, mSecondWheel, mThirdWheel}) {
            addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mFirstWheel.setOnItemClickListener((parent, view, position, id) -> fillSecond());
        mSecondWheel.setOnItemClickListener((parent, view, position, id) -> fillThird());
        applyIndicator();
    }

    public void setData(LinkageProvider provider) {
        mProvider = provider;
        mFirstWheel.setVisibility(provider.firstLevelVisible() ? VISIBLE : GONE);
        mThirdWheel.setVisibility(provider.thirdLevelVisible() ? VISIBLE : GONE);
        mFirstWheel.setData(provider.provideFirstData());
        mFirstWheel.setDefaultPosition(provider.findFirstIndex(null));
        fillSecond();
    }

    private void fillSecond() {
        int first = mFirstWheel.getCurrentPosition();
        mSecondWheel.setData(first < 0 ? new ArrayList<>() : mProvider.linkageSecondData(first));
        mSecondWheel.setDefaultPosition(mProvider.findSecondIndex(first, null));
        fillThird();
    }

    private void fillThird() {
        int first = mFirstWheel.getCurrentPosition();
        int second = mSecondWheel.getCurrentPosition();
        mThirdWheel.setData(second < 0 ? new ArrayList<>() : mProvider.linkageThirdData(first, second));
        mThirdWheel.setDefaultPosition(mProvider.findThirdIndex(first, second, null));
    }

    public WheelView getFirstWheelView() {
        return mFirstWheel;
    }

    public WheelView getSecondWheelView() {
        return mSecondWheel;
    }

    public WheelView getThirdWheelView() {
        return mThirdWheel;
    }

    public void setVisibleItemCount(int count) {
        mFirstWheel.setVisibleItemCount(count);
        mSecondWheel.setVisibleItemCount(count);
        mThirdWheel.setVisibleItemCount(count);
    }

    public void setTextColor(int color) {
        mFirstWheel.setTextColor(color);
        mSecondWheel.setTextColor(color);
        mThirdWheel.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        mFirstWheel.setSelectedTextColor(color);
        mSecondWheel.setSelectedTextColor(color);
        mThirdWheel.setSelectedTextColor(color);
    }

    /**
     * The indicator lines are drawn as the lists' row dividers.
     */
    public void setIndicatorEnabled(boolean enabled) {
        mIndicatorEnabled = enabled;
        applyIndicator();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        applyIndicator();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        applyIndicator();
    }

    private void applyIndicator() {
        for (WheelView wheel : new WheelView[]{mFirstWheel, mSecondWheel, mThirdWheel}) {
            wheel.setDivider(mIndicatorEnabled ? new ColorDrawable(mIndicatorColor) : null);
            wheel.setDividerHeight(mIndicatorEnabled ? mIndicatorSize : 0);
        }
    }

    /**
     * Empty in this stub, like the three setters after it; in AndroidPicker these switch the
     * matching look or looping of the drawn wheels on or off.
     */
    public void setAtmosphericEnabled(boolean enabled) {
    }

    public void setCyclicEnabled(boolean enabled) {
    }

    public void setCurtainEnabled(boolean enabled) {
    }

    public void setCurvedEnabled(boolean enabled) {
    }
}
