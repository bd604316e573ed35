// Stands in for AndroidPicker's WheelView (not served here): a plain single-choice list instead
// of a drawn wheel; the checked row is the picked item.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of items, shown as a list whose checked row is the current item. A tap on a row
 * makes it current (and reaches the item click listener).
 */
public class WheelView extends ListView {
    private final int mItemHeight;
    private List<?> mData = new ArrayList<>();
    private WheelFormatter mFormatter;
    private int mTextColor = 0xFF999999;
    private int mSelectedTextColor = 0xFF333333;
    private int mVisibleItemCount = 5;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(16);
                view.setSingleLine();
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            }
            view.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_activated}, {}},
                    new int[]{mSelectedTextColor, mTextColor}));
            view.setText(formatItem(mData.get(position)));
            return view;
        }
    };

    public WheelView(Context context) {
        super(context);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * mVisibleItemCount, MeasureSpec.EXACTLY));
    }

    /**
     * Replaces the items; the first one becomes current.
     */
    public void setData(List<?> data) {
        mData = data;
        mAdapter.notifyDataSetChanged();
        setDefaultPosition(0);
    }

    /**
     * Makes the item at the position current; a position outside the items means the first one.
     */
    public void setDefaultPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            position = mData.isEmpty() ? INVALID_POSITION : 0;
        }
        clearChoices();
        if (position != INVALID_POSITION) {
            setItemChecked(position, true);
            setSelection(position);
        }
    }

    /**
     * @return the current position, or -1 when there are no items
     */
    public int getCurrentPosition() {
        return getCheckedItemPosition();
    }

    /**
     * @return the current item, or null when there are no items
     */
    public Object getCurrentItem() {
        int position = getCurrentPosition();
        return position == INVALID_POSITION ? null : mData.get(position);
    }

    public void setFormatter(WheelFormatter formatter) {
        mFormatter = formatter;
        mAdapter.notifyDataSetChanged();
    }

    private String formatItem(Object item) {
        return mFormatter != null ? mFormatter.formatItem(item) : String.valueOf(item);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mAdapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the list to show this many rows at once.
     */
    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        requestLayout();
    }
}
