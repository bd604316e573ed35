/*
 * Builds a screen made of an inflated header and a vertical list. The header holds a 4-column icon
 * grid and two ad containers, and it becomes the first row of the FoundAdapter list. initData
 * sends two independent requests. The first fills the list and stores the rows in mBody, which the
 * row click handler indexes. The second turns entries whose S3 is "1" into IconBean items whose
 * type drives the grid's click switch. Both callbacks write into adapters that initView creates,
 * so views are set up before data arrives.
 */
package h.apk.ui.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.comm.util.AdError;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.TitleBarFragment;
import h.apk.core.bean.FoundBean;
import h.apk.core.bean.FoundIconBean;
import h.apk.core.bean.IconBean;
import h.apk.ui.activity.BonusActivity;
import h.apk.ui.activity.BrowserActivity;
import h.apk.ui.activity.HomeActivity;
import h.apk.ui.activity.IncomeActivity;
import h.apk.ui.activity.MoneyActivity;
import h.apk.ui.activity.PointSplashActivity;
import h.apk.ui.activity.RegionActivity;
import h.apk.ui.activity.RewardDetailActivity;
import h.apk.ui.activity.TeamActivity;
import h.apk.ui.adapter.FoundAdapter;
import h.apk.ui.adapter.FoundIconAdapter;
import h.apk.ui.adapter.HomeIconAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class FoundFragment extends TitleBarFragment<HomeActivity> {

    private RecyclerView mRecycle;
    private HomeIconAdapter mHomeIconAdapter;
    /**
     * Loads as soon as it is created and is placed into the header's bannerContainer at the end of
     * initView.
     */
    private UnifiedBannerView mBannerView; //banner广告

    private NativeExpressAD nativeExpressAD;
    /**
     * Rows from the last list response; the row click handler indexes into it by position, so it
     * has to match the adapter's data.
     */
    private List<FoundBean.BodyBean> mBody;
    private FrameLayout mBannerContainer;
    private RelativeLayout mAdContainer;
    private FoundAdapter mFoundAdapter;
    private RecyclerView mFoundCommanderRe;
    private FoundIconAdapter mFoundIconAdapter;
    private int adWidth;
    private boolean isAdFullWidth;
    private int adHeight;
    private boolean isAdAutoHeight;
    private AdView mAdView;             // Banner广告视图
    private String mOaid;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    /**
     * Returns the opposite of whatever TitleBarFragment reports, so this fragment always flips the
     * base default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initView() {
        // A standalone AdView whose listener only logs readiness and failure; every other callback
        // does nothing.
        mAdView = new AdView(getAttachActivity(), "YOUR_BAIDU_AD_PLACE_ID");
        mAdView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                Logger.e("百度广告资源缓存完毕");

            }

            @Override
            public void onAdFailed(String error) {
                Logger.e("百度广告资源错误" + error);

            }

            @Override
            public void onAdSwitch() {

            }

            @Override
            public void onAdShow(JSONObject jsonObject) {

            }

            @Override
            public void onAdClick(JSONObject jsonObject) {

            }

            @Override
            public void onAdClose(JSONObject jsonObject) {

            }
        });

        // Every banner callback is empty. loadAD starts the request at once, before the view is
        // attached to its container.
        mBannerView = new UnifiedBannerView(getAttachActivity(), //上下文参数
                "YOUR_GDT_BANNER_POS_ID",
                new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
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
                    public void onNoAD(AdError adError) {
                    }
                });
        mBannerView.loadAD();

        mFoundCommanderRe = findViewById(R.id.found_commander_re);

        //创建布局
        View view = LayoutInflater.from(getAttachActivity()).inflate(R.layout.fragment_found_header, null);
        //初始化布局控件
        mRecycle = view.findViewById(R.id.recycle);
        // The header was inflated with no parent, so its controls are looked up on that view and
        // not through the fragment. It joins the view hierarchy later through addHeaderView.
        mBannerContainer = view.findViewById(R.id.bannerContainer);
        mAdContainer = view.findViewById(R.id.ad_container);

        mAdContainer.setOnClickListener((v) ->
                show("2222"));

        //创建布局管理器【宫格】
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);

        // Four columns, so icons wrap into rows of four: six icons take two rows, with four in the
        // first and two in the second.
        mRecycle.setLayoutManager(manager);
        mHomeIconAdapter = new HomeIconAdapter(R.layout.gride_item);
        //绑定布局管理器
        mRecycle.setLayoutManager(manager);
        //绑定适配器
        mRecycle.setAdapter(mHomeIconAdapter);
        // Maps the icon's type string, taken from S4 of the icon response, to a screen. Type "7"
        // opens a fixed URL in the in-app browser. Any type outside "2" to "8" matches no case and
        // does nothing.
        mHomeIconAdapter.setOnItemClickListener((adapter, view1, position) -> {
            IconBean iconBean = (IconBean) adapter.getData().get(position);
            switch (iconBean.getType()) {
                case "2":
                    MoneyActivity.start(getAttachActivity());
                    break;
                case "3":
                    BonusActivity.start(getAttachActivity());
                    break;
                case "4":
                    RegionActivity.start(getAttachActivity());
                    break;
                case "5":
                    TeamActivity.start(getAttachActivity());
                    break;
                case "6":
                    IncomeActivity.start(getAttachActivity());
                    break;
                case "7":
                    BrowserActivity.start(getAttachActivity(), "https://cpu.baidu.com/1094/YOUR_CPU_APP_ID?scid=YOUR_CPU_SCID");
                    break;
                case "8":
                    PointSplashActivity.start(getAttachActivity());
                    break;
            }

        });
        //创建布局管理器【listview】
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mFoundCommanderRe.setLayoutManager(manager1);
        mFoundAdapter = new FoundAdapter(R.layout.found_re_item);
        mFoundCommanderRe.setAdapter(mFoundAdapter);
        //设置RecyclerView高度不可改变
        mFoundCommanderRe.setHasFixedSize(true);
        mFoundCommanderRe.setFocusable(false);
        // The header scrolls with the list as its first row instead of sitting above a separate
        // scrolling list.
        mFoundAdapter.addHeaderView(view);
        mFoundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Looks up the row in mBody by position and passes its S0 with a null second
                // argument to the detail screen.
                RewardDetailActivity.start(getAttachActivity(), mBody.get(position).getS0(), null);
            }
        });

        // The GDT banner is attached only now, after loadAD has already started.
        mBannerContainer.addView(mBannerView);
        // Requests a 20:3 banner. bindBannerView turns that ratio into a pixel size.
        bindBannerView(mAdContainer, "YOUR_BAIDU_AD_PLACE_ID", 20, 3);
    }

    /**
     * Creates a further AdView for the given place id, whose callbacks only log close and click.
     * It is sized to the shorter screen side, with a height in the hSize:wSize ratio, and pinned
     * to the top of the given container.
     */
    private void bindBannerView(RelativeLayout bannerContainer, String adPlaceId, int wSize, int hSize) {
        AdView adView = new AdView(getAttachActivity(), adPlaceId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdClose(JSONObject arg0) {
                Logger.i("onAdClose");
            }

            @Override
            public void onAdClick(JSONObject arg0) {
                Logger.i("onAdClick ");
            }

            @Override
            public void onAdFailed(String reason) {
            }

            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdShow(JSONObject arg0) {
            }

            @Override
            public void onAdSwitch() {
            }
        });

        // 将adView添加到父控件中(注：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getAttachActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The shorter side gives the same banner width in portrait and landscape. A 720x1600
        // screen gives 720 either way.
        int minWidth = Math.min(screenWidth, screenHeight);
        // Multiplying before dividing means truncation happens only once: 720 * 3 / 20 = 108 px.
        // wSize must be non-zero, or the integer division throws ArithmeticException.
        int bannerHeight = minWidth * hSize / wSize;
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(minWidth, bannerHeight);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerContainer.addView(adView, rllp);
    }


    /**
     * The two requests run independently and may finish in either order; each one updates only its
     * own adapter.
     */
    @Override
    protected void initData() {

        // Every query value, including sb and mbid, is fixed in the URL; nothing is added per user
        // or per page.
        RxHttp.get("https://service.example/jk/JS2022/x.ashx?id=1&sb=01e4d7f4e231eec7&mbid=0&spsl=20601&AA=347&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .asClass(FoundBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {

                    // Kept in a field before being handed to the adapter, so the row click handler
                    // reads the same rows the list displays.
                    mBody = body.getBody();
                    mFoundAdapter.setNewInstance(mBody);

                }, throwable -> Logger.e(throwable.toString()));

        RxHttp.get("https://service.example/jk/JS2022/x.ashx?id=1&sb=01e4d7f4e231eec7&mbid=0&spsl=20300")
                .asClass(FoundIconBean.class)
                .to(RxLife.toMain(this))
                .subscribe(body -> {
                    List<FoundIconBean.MmBean> mm = body.getMm();


                    List<IconBean> iconBeanList = new ArrayList<>();
                    // Only entries whose S3 equals "1" become icons, and they keep the response's
                    // order. Entries with S3 values "1", "0" and "1" give two icons.
                    for (FoundIconBean.MmBean mmBean : mm) {
                        if (mmBean.getS3().equals("1")) {
                            IconBean iconBean = new IconBean();
                            //名称
                            iconBean.setText(mmBean.getS1());
                            //图片
                            iconBean.setImage(mmBean.getS2());
                            // S4 becomes the type string that the grid's click switch matches on.
                            iconBean.setType(mmBean.getS4());
                            iconBeanList.add(iconBean);

                        }

                    }

                    // Replaces the whole grid. If no entry passes the filter, the grid ends up
                    // empty.
                    mHomeIconAdapter.setNewInstance(iconBeanList);
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and detaches the GDT banner from the header container.
        mBannerContainer.removeAllViews();
    }

    private void ylh() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_found;
    }
}
