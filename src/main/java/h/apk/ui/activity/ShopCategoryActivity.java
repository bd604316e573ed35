/*
 * Manages the categories for one id passed in at start: it lists them, deletes a row, and adds a
 * new one through a dialog with a name, a sort value and an image picked from the gallery. Every
 * request sends the user's uid as sb and that id as mbid. After a delete or an add, the server's
 * msg is shown, and when code is 1 initData reloads the whole list.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.CategoryBean;
import h.apk.core.bean.HttpData;
import h.apk.ui.adapter.CategoryAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.UidUtil;
import h.apk.widget.RegexEditText;

import rxhttp.wrapper.param.RxHttp;

public class ShopCategoryActivity extends AppActivity {

    private RecyclerView mRecycler;
    private AppCompatButton mAdd;
    /**
     * Extra key under which start stores the id and initView reads it back.
     */
    private static final String INTENT_KEY_IN_ACTIVITY_CLASS = "activityClass";
    private String mId;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ShopCategoryActivity.class);
        intent.putExtra(INTENT_KEY_IN_ACTIVITY_CLASS, id);
        context.startActivity(intent);
    }

    private CategoryAdapter mCategoryAdapter;
    private String mImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initView() {
        mId = getString(INTENT_KEY_IN_ACTIVITY_CLASS);
        mRecycler = findViewById(R.id.recycler);
        mAdd = findViewById(R.id.add);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mCategoryAdapter = new CategoryAdapter(R.layout.item_category);
        mRecycler.setAdapter(mCategoryAdapter);
        mCategoryAdapter.addChildClickViewIds(R.id.delete);
        mCategoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A delete sends the row's Jhhga as AA.
            CategoryBean.JhhgBean jhhgBean = (CategoryBean.JhhgBean) adapter.getData().get(position);
            if (view.getId() == R.id.delete) {
                RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21314&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", mId)
                        .add("AA", jhhgBean.getJhhga())
                        .asClass(HttpData.class)
                        .subscribe(data -> {
                            show(data.msg);
                            if (data.code == 1) {
                                initData();
                            }
                        }, throwable -> Logger.e(throwable.toString()));
            }
        });
        mAdd.setOnClickListener(v -> {
            // Reset for each new dialog so that an image picked for an earlier category is not
            // sent again; it stays null if nothing is picked.
            mImage = null;
            BaseDialog baseDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.category_dialog)
                    .setAnimStyle(R.style.IOSAnimStyle)
                    .create();
            AppCompatImageView image = baseDialog.findViewById(R.id.image);
            RegexEditText name = baseDialog.findViewById(R.id.name);
            RegexEditText sortOrder = baseDialog.findViewById(R.id.price);
            AppCompatButton btnDialogCustomOk = baseDialog.findViewById(R.id.btn_dialog_custom_ok);
            // Only the first path returned by the gallery is kept and previewed.
            image.setOnClickListener(v1 -> {
                GallerySelectActivity.start(this,
                        list -> {
                            mImage = list.get(0);
                            ImageLoadUtil.setImg(getActivity(), image, list.get(0));
                        });
            });
            // Sends the trimmed sort text as AA, the trimmed name as AB and the picked image as
            // AC. The dialog closes only when code is 1, so a rejected entry stays in place to be
            // corrected.
            btnDialogCustomOk.setOnClickListener(rs -> {
                RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21313&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                        .add("sb", UidUtil.getUid(getContext(), "id"))
                        .add("mbid", mId)
                        .add("AA", sortOrder.getText().toString().trim())
                        .add("AB", name.getText().toString().trim())
                        .add("AC", mImage)
                        .asClass(HttpData.class)
                        .subscribe(data -> {
                            show(data.msg);
                            if (data.code == 1) {
                                baseDialog.dismiss();
                                initData();
                            }
                        }, throwable -> Logger.e(throwable.toString()));

            });
            baseDialog.show();
        });
    }


    @Override
    protected void initData() {
        // Loads the whole list in one request and replaces the adapter data; this screen has no
        // paging.
        RxHttp.get("http://shop-api.example/jk/JS2022/x.ashx?id=1&spsl=21315&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", mId)
                .asClass(CategoryBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    mCategoryAdapter.setNewInstance(data.getJhhg());
                }, throwable -> Logger.e(throwable.toString()));
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }
}
