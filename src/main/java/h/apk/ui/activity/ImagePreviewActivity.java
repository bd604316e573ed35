/*
 * Shows a list of image strings page by page. Each string is bound to a ViewPager2 page through a
 * BaseQuickAdapter and ImageLoadUtil. One page callback drives updateIndicator, which keeps the
 * text counter and the optional dot row in step. The start page comes from the intent and is shown
 * without animation, with the indicator set by hand for it.
 */
package h.apk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images full screen (web addresses or file paths), one page each; the indicator text says
 * "index/total" and, for 2 to 9 images, a row of dots marks the page. A tap on an image closes
 * the screen.
 */
public class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    private ViewPager2 mViewPager;
    private LinearLayout mCircleIndicatorView;
    private TextView mTextIndicatorView;

    public static void start(Context context, String url) {
        // A single image opens at index 0, and since the size is 1 the dot row is hidden.
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only that type, while any
        // List is accepted here.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, index);
        // A non-Activity context has no task of its own, so the screen is started in a new one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        mViewPager = findViewById(R.id.vp_image_preview_pager);
        mCircleIndicatorView = findViewById(R.id.ci_image_preview_indicator);
        mTextIndicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.image_preview_item, images) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // The item view is cast directly, so the root of image_preview_item must be an
                // ImageView.
                ImageLoadUtil.setImg(getContext(), (ImageView) holder.itemView, item);
            }
        };
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> finish());
        mViewPager.setAdapter(adapter);

        // For 2 to 9 images there is one dot per image. With 1 image, or 10 and more, the row is
        // hidden and only the text counter is shown.
        if (images.size() > 1 && images.size() < 10) {
            // getDimension returns pixels as a float; the cast drops the fraction.
            int size = (int) getResources().getDimension(R.dimen.dp_6);
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Half the dot size on each side, so each dot takes twice its own width in the
                // row.
                params.setMargins(size / 2, 0, size / 2, 0);
                dot.setBackgroundResource(R.drawable.image_preview_indicator);
                mCircleIndicatorView.addView(dot, params);
            }
        } else {
            mCircleIndicatorView.setVisibility(View.GONE);
        }
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position, images.size());
            }
        });
        // ViewPager2 calls onPageSelected only when the page changes, so for index 0 the callback
        // does not fire. The explicit updateIndicator call below covers that case.
        mViewPager.setCurrentItem(index, false);
        updateIndicator(index, images.size());
    }

    /**
     * Shows "index/total" and selects the dot of the page.
     */
    private void updateIndicator(int position, int total) {
        // Shown 1-based: position 2 of 5 images reads "3/5".
        mTextIndicatorView.setText((position + 1) + "/" + total);
        // When the dot row is hidden, no dots were added and this loop does nothing.
        for (int i = 0; i < mCircleIndicatorView.getChildCount(); i++) {
            mCircleIndicatorView.getChildAt(i).setSelected(i == position);
        }
    }
}
