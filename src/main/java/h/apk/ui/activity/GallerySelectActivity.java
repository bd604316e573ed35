/*
 * Lets the user pick one image from a paged remote gallery and returns it to the caller. start()
 * opens the screen through the base activity's result callback and turns the returned intent into
 * onSelected or onCancel. initView builds a three-column grid whose load-more hook calls initData,
 * which fetches the page named by the page field and adds it to the adapter. Tapping an item's
 * check area replaces the single entry in mSelectImage, and the floating button puts that list
 * into the result intent and finishes.
 */
package h.apk.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.TitleBar;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.base.BaseActivity;
import h.apk.core.bean.GalleryBean;
import h.apk.ui.adapter.GallerySelectAdapter;
import h.apk.utils.GridSpaceDecoration;
import h.apk.utils.UidUtil;
import h.apk.widget.FloatActionButton;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GallerySelectActivity extends AppActivity {
    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    /**
     * Extra that carries the chosen image addresses back; start()'s callback reads it with this
     * same key.
     */
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    private RecyclerView mRvImageSelectList;
    private FloatActionButton mFloatingView;
    private GallerySelectAdapter mGallerySelectAdapter;
    /**
     * Holds the current selection; after any check tap it has exactly one entry, and the floating
     * button will not return while it is empty.
     */
    private final ArrayList<String> mSelectImage = new ArrayList<>();
    /**
     * Page number sent as mbid on the next request; it starts at 1 and advances only after a
     * response with a non-zero code, so a failed load asks for the same page again.
     */
    private int page = 1;
    private List<GalleryBean.JhBean> mJh;

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        start(activity, 1, listener);
    }

    /**
     * Rejects a maxSelect below 1 before launching. The callback does nothing when listener is
     * null, and treats a missing intent, a missing or empty image list, or any result code other
     * than RESULT_OK as a cancel.
     */
    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        if(maxSelect < 1) {
            throw new IllegalArgumentException("are you ok?");
        }
        Intent intent = new Intent(activity, GallerySelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            if (data == null) {
                listener.onCancel();
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (images == null || images.isEmpty()) {
                listener.onCancel();
                return;
            }
            if (resultCode == RESULT_OK) {
                listener.onSelected(images);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity_two;
    }

    @Override
    protected void initView() {
        mRvImageSelectList = findViewById(R.id.rv_image_select_list);
        mFloatingView = findViewById(R.id.fab_image_select_floating);
        mRvImageSelectList.addItemDecoration(new GridSpaceDecoration((int) getResources().getDimension(R.dimen.dp_3)));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GallerySelectActivity.this, 3);
        mRvImageSelectList.setLayoutManager(gridLayoutManager);
        mGallerySelectAdapter = new GallerySelectAdapter(R.layout.image_select_item);
        mRvImageSelectList.setAdapter(mGallerySelectAdapter);
        // Each load-more request re-enters initData, which reads page to decide which page to
        // fetch.
        mGallerySelectAdapter.getLoadMoreModule().setOnLoadMoreListener(()-> {
            initData();
        });

        /**
         * 图片预览
         */
        mGallerySelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GalleryBean.JhBean item = (GalleryBean.JhBean) adapter.getData().get(position);
                // Opens a preview of the tapped item's image address; selection goes through the
                // check view instead.
                ImagePreviewActivity.start(getActivity(), item.getJSHS2());
            }
        });
        // Taps on the check view go to the child-click listener below; the item listener above
        // handles the preview.
        mGallerySelectAdapter.addChildClickViewIds(R.id.fl_image_select_check);
        mGallerySelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GalleryBean.JhBean item = (GalleryBean.JhBean) adapter.getData().get(position);
                if (view.getId() == R.id.fl_image_select_check) {
                    // 只保留当前选中的一张图片
                    mGallerySelectAdapter.setSelectionPosition(position);
                    // Both branches leave the list with one entry: tapping a second image replaces
                    // the first, and tapping the same image again keeps it selected rather than
                    // clearing it.
                    if(mSelectImage.size() == 0) {
                        mSelectImage.add(item.getJSHS2());
                    }else {
                        mSelectImage.clear();
                        mSelectImage.add(item.getJSHS2());
                    }
                }
            }
        });

        mFloatingView.setOnClickListener(v -> {
            // With nothing selected, a prompt is shown and the screen stays open.
            if(mSelectImage == null || mSelectImage.size() == 0) {
                show("请选择一张图片");
                return;
            }
            // The list goes into the result intent under the output key, which start()'s callback
            // receives together with RESULT_OK.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectImage));
            finish();
        });

        mRvImageSelectList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The button is hidden while the user drags and shown again once scrolling stops;
                // settling leaves it as it is.
                switch (newState) {
                    //滚动停止时显示按钮
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        mFloatingView.show();
                        break;
                    }
                    //拖动时隐藏按钮
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        mFloatingView.hide();
                        break;
                    }
                    //惯性滑动
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        RxHttp
                .get("http://api.example/jk/JS2022/x.ashx?id=1&spsl=21302&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(GalleryBean.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    // A response with code 0 returns here without touching the adapter or page.
                    if (data.code == 0) {
                        return;
                    }
                    //加载完成
                    mGallerySelectAdapter.getLoadMoreModule().loadMoreComplete();
                    mJh = data.getJh();
                    //更新数据
                    if (page == 1) {
                        // Page 1 replaces the adapter's data; later pages are appended.
                        mGallerySelectAdapter.setNewInstance(mJh);
                    } else {
                        mGallerySelectAdapter.addData(mJh);
                    }
                    //判断是否全部加载完毕
                    if (mJh.size() < 10) {
                        // Reached when a page has fewer than 10 items. For example, a first page
                        // of 21 items keeps load-more on and moves page to 2; a second page of 7
                        // items is appended, loading ends, and page becomes 3.
                        mGallerySelectAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> {
                    // On error, load-more is reset so it can fire again, and page keeps its value.
                    mGallerySelectAdapter.getLoadMoreModule().loadMoreComplete();
                } );
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // The title bar's left button acts like the back key; no result intent is set here.
        onBackPressed();
    }

    /**
     * The caller's callback; onCancel does nothing by default, so a caller may implement only
     * onSelected.
     */
    public interface OnPhotoSelectListener {
        /**
         * 选择照片回调
         *
         * @param images                选中的图片地址
         */
        void onSelected(List<String> images);

        /**
         * 用户取消选择
         */
        default void onCancel() {
        }
    }
}
