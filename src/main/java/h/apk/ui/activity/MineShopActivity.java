/*
 * Builds the seller's shop screen: a header of shop details and counters filled from one remote
 * request, and a four-column grid of twelve shortcut entries. initView binds the header views and
 * builds the grid from two parallel lists of labels and icon URLs. initData fetches a ShopBean and
 * copies its fields into the header. Tapping a grid entry opens another screen for five of the
 * twelve positions, and the rest do nothing.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.GrideImageBean;
import h.apk.core.bean.ShopBean;
import h.apk.ui.adapter.GrideGlideAdapter;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 我的店铺
 */
public class MineShopActivity extends AppActivity {
    /**
     * Launch helper; it adds no extras, so the screen needs no input from the caller.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c,MineShopActivity.class));
    }
    
    private RecyclerView mRecycler;
    private AppCompatTextView mName;
    private AppCompatTextView mMeFunction;
    private AppCompatTextView mContent;
    /**
     * mText through mText14 are fifteen counters filled in order from shop fields s4 to s18 in
     * initData.
     */
    private AppCompatTextView mText;
    private AppCompatTextView mText1;
    private AppCompatTextView mText2;
    private AppCompatTextView mText3;
    private AppCompatTextView mText4;
    private AppCompatTextView mText5;
    private AppCompatTextView mText6;
    private AppCompatTextView mText7;
    private AppCompatTextView mText8;
    private AppCompatTextView mText9;
    private AppCompatTextView mText10;
    private AppCompatTextView mText11;
    private AppCompatTextView mText12;
    private AppCompatTextView mText13;
    private AppCompatTextView mText14;
    private AppCompatImageView mImage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }
    @Override
    protected void initView() {
        // statusBarDarkFont(false) gives this screen light status bar text and icons.
        getStatusBarConfig().statusBarDarkFont(false).init();
        mImage = findViewById(R.id.image);
        mName = findViewById(R.id.name);
        mContent = findViewById(R.id.content);
        mText = findViewById(R.id.text);
        mText1 = findViewById(R.id.text1);
        mText2 = findViewById(R.id.text2);
        mText3 = findViewById(R.id.text3);
        mText4 = findViewById(R.id.text4);
        mText5 = findViewById(R.id.text5);
        mText6 = findViewById(R.id.text6);
        mText7 = findViewById(R.id.text7);
        mText8 = findViewById(R.id.text8);
        mText9 = findViewById(R.id.text9);
        mText10 = findViewById(R.id.text10);
        mText11 = findViewById(R.id.text11);
        mText12 = findViewById(R.id.text12);
        mText13 = findViewById(R.id.text13);
        mText14 = findViewById(R.id.text14);
        mMeFunction = findViewById(R.id.me_function);
        mRecycler = findViewById(R.id.recycler);

        // Labels and icons are parallel lists, and entry i of each makes grid item i. Adding or
        // reordering an entry must therefore be done in both lists and in the click switch below.
        List<String> texts=new ArrayList<>();
        texts.add("发布商品");
        texts.add("商品管理");
        texts.add("订单管理");
        texts.add("图库");
        texts.add("活动报名");
        texts.add("直通车");
        texts.add("万相台");
        texts.add("发订阅");
        texts.add("店铺设置");
        texts.add("客服中心");
        texts.add("体验中心");
        texts.add("全部");

        List<String> icons=new ArrayList<>();
        icons.add("http://img.example/Public/APPxt/DianPu/dp1.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp2.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp3.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp4.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp5.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp6.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp7.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp8.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp9.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp10.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp11.png");
        icons.add("http://img.example/Public/APPxt/DianPu/dp12.png");
        List<GrideImageBean> list=new ArrayList<>();
        // The loop runs over texts.size(), so icons needs at least as many entries or icons.get
        // throws. With 12 of each, it yields 12 grid items.
        for (int i = 0; i < texts.size(); i++) {
            GrideImageBean imageBean = new GrideImageBean();
            imageBean.setImage(icons.get(i));
            imageBean.setText(texts.get(i));
            list.add(imageBean);
        }
        // Four columns lay the 12 entries out as three rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        mRecycler.setLayoutManager(gridLayoutManager);
        GrideGlideAdapter grideGlideAdapter = new GrideGlideAdapter(R.layout.gride_item, list);
        mRecycler.setAdapter(grideGlideAdapter);

        grideGlideAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions follow list order: 0 to 3 are the first four labels and 8 is 店铺设置. The
            // other seven positions have no case, so tapping them does nothing.
            switch (position){
                case 0:
                    PostProductActivity.start(this);
                    break;
                case 1:
                    ProductManagementActivity.start(this);
                    break;
                case 2:
                    ShopOrdersActivity.start(this);
                    break;
                case 3:
                    GalleryActivity.start(this);
                    break;
                case 8:
                    ShopMemberSettingActivity.start(this);
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // Only the device id is added to the fixed query string. The result is handled on the main
        // thread, and the subscription follows this activity's lifecycle.
        RxHttp.get("http://api.example/jk/JS2022/x.ashx?id=1&mbid=0&spsl=21301&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(),"id"))
                .asClass(ShopBean.class)
                .to(RxLife.toMain(this))
                .subscribe(shopBean -> {
                    //数据返回成功
                    ImageLoadUtil.setCircleImg(getActivity(),mImage,shopBean.getS2());
                    // s2 was loaded just above as the round shop image; s1 fills the name and s3
                    // the content line.
                    mName.setText(shopBean.getS1());
                    mContent.setText(shopBean.getS3());
                    // From here each field is offset by four: s4 goes to mText, s5 to mText1, and
                    // so on up to s18 to mText14. A new counter view would take the next field,
                    // s19.
                    mText.setText(shopBean.getS4());
                    mText1.setText(shopBean.getS5());
                    mText2.setText(shopBean.getS6());
                    mText3.setText(shopBean.getS7());
                    mText4.setText(shopBean.getS8());
                    mText5.setText(shopBean.getS9());
                    mText6.setText(shopBean.getS10());
                    mText7.setText(shopBean.getS11());
                    mText8.setText(shopBean.getS12());
                    mText9.setText(shopBean.getS13());
                    mText10.setText(shopBean.getS14());
                    mText11.setText(shopBean.getS15());
                    mText12.setText(shopBean.getS16());
                    mText13.setText(shopBean.getS17());
                    mText14.setText(shopBean.getS18());
                });
    }
    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
