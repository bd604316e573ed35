/*
 * Shows products from one backend request in a two-column grid and opens the product detail screen
 * with the commodity id of a tapped item. A banner ad view is created and loaded in initView,
 * placed in the banner container, reports back to this activity through the listener methods, and
 * is destroyed with the activity.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.SpecialBean;
import h.apk.ui.adapter.SpecialAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SpecialActivity extends AppActivity implements UnifiedBannerADListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpecialActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    private RecyclerView mSpecialRecycler;
    private SpecialAdapter mSpecialAdapter;
    private UnifiedBannerView mBannerView;
    private ViewGroup mBannerContainer;
    private boolean mIsLoadSuccess;
    private List<SpecialBean.BodyBean> mBody;

    @Override
    protected void initView() {
        // The activity itself receives the banner callbacks, and loading starts before the view is
        // attached to its container.
        mBannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", this);
        mBannerView.loadAD();
        mIsLoadSuccess = false;
        mSpecialRecycler = findViewById(R.id.special_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mSpecialRecycler.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that item changes do not resize it, so it skips
        // relaying out itself.
        mSpecialRecycler.setHasFixedSize(true);
        mSpecialAdapter = new SpecialAdapter(R.layout.special_item);
        mSpecialRecycler.setAdapter(mSpecialAdapter);
        mBannerContainer = findViewById(R.id.bannerContainer);
        mBannerContainer.addView(mBannerView);
        mSpecialAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Indexes mBody with the adapter position; both hold the same list because initData
            // hands mBody straight to the adapter.
            ProductDetailActivity.start(this, mBody.get(position).getCommodityID());
        });
    }

    @Override
    protected void initData() {
        // This request carries sb and mbid inside the fixed URL instead of adding the device id.
        RxHttp.get("http://backend.example/jk/JS2022/x.ashx?id=1&sb=0&mbid=0&spsl=20203&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(SpecialBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    this.mBody = body.getBody();
                    mSpecialAdapter.setNewInstance(mBody);
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onADReceive() {
        mIsLoadSuccess = true;
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner view; the null check covers the case where it was never created.
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }
}
