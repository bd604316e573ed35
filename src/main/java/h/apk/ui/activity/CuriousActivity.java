/*
 * Screen that fills a vertical list with native express ads loaded through the TogetherAd helper.
 * initView attaches NativeExpressAdapter to the RecyclerView. initData builds a map holding one
 * entry, the GDT type mapped to 1. It then creates the helper for the
 * "ad_native_express_recyclerview" scene, passing 10 as the last argument. Whatever list of ads
 * comes back replaces the adapter's contents.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.ifmvo.togetherad.core.helper.AdHelperNativeExpress;
import com.ifmvo.togetherad.core.listener.NativeExpressListener;
import com.orhanobut.logger.Logger;

import h.apk.R;
import h.apk.app.AdProviderType;
import h.apk.app.AppActivity;
import h.apk.ui.adapter.NativeExpressAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CuriousActivity extends AppActivity {

    private RecyclerView mRecycler;
    private NativeExpressAdapter mNativeExpressAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CuriousActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curious;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(lm);
        // Each ad object becomes one row built from list_item_native_ad; the adapter holds no
        // other data.
        mNativeExpressAdapter = new NativeExpressAdapter(R.layout.list_item_native_ad);
        mRecycler.setAdapter(mNativeExpressAdapter);
    }

    @Override
    protected void initData() {
        // 初始化广告帮助类
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // A LinkedHashMap keeps the order in which its entries are inserted, which matters once
        // more than one type is added.
        map.put(AdProviderType.GDT.getType(), 1);

        AdHelperNativeExpress adHelperNativeExpress = new AdHelperNativeExpress(this, "ad_native_express_recyclerview", map, 10);
        adHelperNativeExpress.getExpressList(new NativeExpressListener() {
            @Override
            public void onAdStartRequest(String scene) {

            }

            @Override
            public void onAdLoaded(String scene, List<?> ads) {
                // Logs how many ads came back, even when the count is zero.
                Logger.e("" + ads.size());
                // ads arrives typed as List<?>, so it is copied into a new ArrayList that the
                // adapter can use; any earlier rows are replaced. The other callbacks are empty,
                // so a failed load leaves the list empty and shows no message.
                mNativeExpressAdapter.setNewInstance(new ArrayList<>(ads));
            }

            @Override
            public void onAdFailedAll(String scene) {

            }

            @Override
            public void onAdFailed(String scene, String providerName) {

            }

            @Override
            public void onAdShow(String scene, Object ad) {

            }

            @Override
            public void onAdRenderSuccess(String scene, Object ad) {

            }

            @Override
            public void onAdRenderFail(String scene, Object ad) {

            }

            @Override
            public void onAdClicked(String scene, Object ad) {

            }

            @Override
            public void onAdClosed(String scene, Object ad) {

            }
        });


    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's back arrow behaves like the system back key.
        onBackPressed();
    }
}
