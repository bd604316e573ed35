/*
 * Shows native express ads one per screen in a vertically paging list. initView attaches a
 * RecyclerView to the snapping layout manager and the ad adapter, then asks the ad SDK for a
 * batch. The SDK returns the loaded ad views to onADLoaded, which gives them to the adapter as its
 * data. Each row detaches its ad view from any previous parent, mounts it and renders it. The
 * inner layout manager snaps to one item at a time and can report page events to an optional
 * listener; the other SDK callbacks are left empty.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import h.apk.R;
import h.apk.app.AppActivity;

import java.util.List;

/**
 * 视频广告
 */

public class VideoADActivity extends AppActivity implements NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD mAdManager;
    private RecyclerView mAdRe;
    /**
     * Rows bind directly to the ad view objects the SDK returned, so the same view can reach
     * convert again when a row is rebound or recycled.
     */
    private final BaseQuickAdapter<NativeExpressADView, BaseViewHolder> mAdAdapter =
            new BaseQuickAdapter<NativeExpressADView, BaseViewHolder>(R.layout.list_item_native_ad) {
                @Override
                protected void convert(BaseViewHolder holder, NativeExpressADView adView) {
                    ViewGroup container = holder.getView(R.id.adContainer);
                    // A recycled row may still hold the ad view it showed before, so the container
                    // is emptied first.
                    container.removeAllViews();
                    // A View can have only one parent, and addView throws IllegalStateException if
                    // the ad view is still attached elsewhere, such as to the row that last showed
                    // it. It is detached from that parent first.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.addView(adView);
                    // render is called on every bind, so a rebound row renders its ad again.
                    adView.render();
                }
            };

    /**
     * Starts the screen with a plain explicit intent and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoADActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    protected void initView() {
        mAdRe = findViewById(R.id.ad_re);
        // The custom manager pages the list vertically, one ad per snap.
        mAdRe.setLayoutManager(new ViewPagerLayoutManager(this, RecyclerView.VERTICAL));
        mAdRe.setAdapter(mAdAdapter);
        // Ad width is fixed at 340 with height left to the SDK, so rendered views size themselves
        // vertically. The request asks for up to 10 ads in one batch; onADLoaded hands them to
        // the list, whose rows render them.
        mAdManager = new NativeExpressAD(this, new ADSize(340, ADSize.AUTO_HEIGHT), "9091145780212745", this);
        mAdManager.loadAD(10);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // setNewInstance makes this list the adapter's data, and each row that binds then mounts
        // and renders its ad in convert.
        mAdAdapter.setNewInstance(list);

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Page lifecycle callbacks: the first child has attached, a page is leaving along with the
     * scroll direction, and a page has settled along with whether it is the last item.
     */
    private interface OnViewPagerListener {

        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);

    }


    /**
     * A LinearLayoutManager that uses a PagerSnapHelper to stop on one item at a time. It turns
     * child attach and detach events, and the idle scroll state, into OnViewPagerListener calls.
     * Every call is guarded by a null check, so with no listener set it only snaps.
     */
    private class ViewPagerLayoutManager extends LinearLayoutManager {
        private PagerSnapHelper mPagerSnapHelper;
        private OnViewPagerListener mOnViewPagerListener;
        private RecyclerView mRecyclerView;
        /**
         * Holds the last dy passed to scrollVerticallyBy. Its sign tells the detach callback which
         * way the list moved, and zero counts as moving forward.
         */
        private int mDeltaY;

        public ViewPagerLayoutManager(Context context, int orientation) {
            super(context, orientation, false);
            mPagerSnapHelper = new PagerSnapHelper();
        }

        @Override
        public void onAttachedToWindow(RecyclerView recyclerView) {
            super.onAttachedToWindow(recyclerView);
            // The snap helper and the child listener need the RecyclerView, which this manager
            // only receives once it is attached.
            mPagerSnapHelper.attachToRecyclerView(recyclerView);
            mRecyclerView = recyclerView;
            mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }

        //监听状态，变化时分别回调
        private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Init is reported only when the list holds exactly one child. Attaches made while
                // two pages are partly visible during a scroll do not fire it.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Example: scrolling down with dy = 40 makes the leaving view report isNext =
                // true, and dy = -40 reports false.
                if (mDeltaY >= 0) {
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(true, getPosition(view));
                    }
                } else {
                    if (mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(false, getPosition(view));
                    }
                }

            }
        };


        @Override
        public void onScrollStateChanged(int state) {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, the snap helper's target view is the current page.
                    int position = getPosition(mPagerSnapHelper.findSnapView(this));
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        // Example: with 10 items, settling on position 9 reports isBottom = true.
                        mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // dy is stored before delegating so that detach callbacks fired during this scroll see
            // its direction.
            mDeltaY = dy;
            return super.scrollVerticallyBy(dy, recycler, state);
        }

        public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
            mOnViewPagerListener = onViewPagerListener;
        }
    }


}
