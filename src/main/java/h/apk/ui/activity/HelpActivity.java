/*
 * Shows a help page whose HTML body and grid of entries come from one request, along with a commit
 * button and a banner ad. initView sets up the three-column grid, the item and button handlers,
 * and requests the banner. initData loads the HTML into the WebView and gives the entry list to
 * both mPanda and the adapter. A permitted item tap sends that entry's S3 value to the server,
 * then reruns initData so the grid and page are reloaded.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.ifmvo.togetherad.core.helper.AdHelperBanner;
import com.ifmvo.togetherad.core.listener.BannerListener;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;
import h.apk.core.bean.HelpBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.HelpAdapter;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.param.RxHttp;

public class HelpActivity extends AppActivity {
    private AppCompatTextView mSignTitle;
    private WebView mWebView;
    private RecyclerView mRecycler;
    private HelpAdapter mHelpAdapter;
    private FrameLayout mAdGdtContainer;
    private FrameLayout mAdBaiduContainer;
    private SubmitButton mBtnCommit;
    /**
     * The same list the adapter shows, so adapter positions index it directly; it is null until
     * the first initData response.
     */
    private List<HelpBean.PandaBean> mPanda;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        mSignTitle = findViewById(R.id.sign_title);
        mWebView = findViewById(R.id.webView);
        mRecycler = findViewById(R.id.recycler);
        mAdGdtContainer = findViewById(R.id.adGdtContainer);
        mAdBaiduContainer = findViewById(R.id.adBaiduContainer);
        mBtnCommit = findViewById(R.id.btn_commit);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecycler.setLayoutManager(manager);
        mHelpAdapter = new HelpAdapter(R.layout.item_help);
        mRecycler.setAdapter(mHelpAdapter);

        mHelpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                // An entry is acted on only if its S3 text does not contain "到期" and its whether
                // value is not 0; other taps do nothing.
                if (!mPanda.get(position).getS3().contains("到期") && mPanda.get(position).getWhether() != 0) {
                    RxHttp
                            .get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=20404&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                            .add("sb", UidUtil.getUid(getContext(), "id"))
                            .add("mbid", mPanda.get(position).getS3())
                            .asClass(HttpData.class)
                            .to(RxLife.toMain(HelpActivity.this))
                            .subscribe( data -> {
                                // Whatever code comes back, the page is reloaded and the server
                                // message is shown.
                                initData();
                                show(data.msg);
                            }, throwable -> Logger.e(throwable.toString()));
                }
            }
        });

        requestAd();

        mBtnCommit.setOnClickListener(view -> {
            // showProgress runs before the request so the button shows that a call is pending.
            mBtnCommit.showProgress();
            RxHttp
                    .get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20405&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                    .add("sb", UidUtil.getUid(this, "id"))
                    .asClass(HttpData.class)
                    .to(RxLife.toMain(this))
                    .subscribe(data -> {
                        show(data.msg);
                        // Code 0 calls showError(2000) and any other code calls showSucceed; a
                        // network or parse error also calls showError(2000).
                        if (data.code == 0) {
                            mBtnCommit.showError(2000);
                        } else {
                            mBtnCommit.showSucceed();
                        }
                    }, throwable -> mBtnCommit.showError(2000));
        });
    }

    @Override
    protected void initData() {
        RxHttp
                .get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=20403&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(this, "id"))
                .asClass(HelpBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // The charset is declared in the MIME type, and a null encoding means WebView
                    // does not treat the content as base64.
                    mWebView.loadData(data.getPandaGang(), "text/html; charset=UTF-8", null);
                    mPanda = data.getPanda();
                    // setNewInstance replaces rather than appends, so each reload after an item
                    // tap redraws the whole grid.
                    mHelpAdapter.setNewInstance(mPanda);
                }, throwable -> Logger.e(throwable.toString()));

    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestAd() {
        // LinkedHashMap keeps insertion order, so the two provider types are passed in the order
        // they are put here, each mapped to 1.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put(AdProviderType.GDT.getType(), 1);
        map.put(AdProviderType.BAIDU.getType(), 1);
        // The banner goes into mAdGdtContainer under the "ad_banner" id; every listener callback
        // is empty, so a failed load or a close changes nothing else on the screen.
        AdHelperBanner.INSTANCE.show(HelpActivity.this, "ad_banner", map, mAdGdtContainer, new BannerListener() {
            @Override
            public void onAdClicked(@NotNull String baseAdId) {
            }

            @Override
            public void onAdClose(@NotNull String baseAdId) {
            }

            @Override
            public void onAdExpose(@NotNull String baseAdId) {
            }

            @Override
            public void onAdFailed(@NotNull String baseAdId, @NotNull String errMsg) {
            }

            @Override
            public void onAdFailedAll(@NotNull String baseAdId) {
            }

            @Override
            public void onAdLoaded(@NotNull String baseAdId) {

            }

            @Override
            public void onAdStartRequest(@NotNull String baseAdId) {
            }
        });
    }
}
