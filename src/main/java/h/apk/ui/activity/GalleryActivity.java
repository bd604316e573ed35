/*
 * Shows the user's images in a paged two-column grid. initData fetches page number page, replaces
 * the grid on page 1 or appends otherwise, and advances page; the load-more hook calls initData
 * again. A long press deletes an image on the server. The title bar's right button picks an image,
 * crops it square, uploads it and registers the upload with a second request. A successful delete
 * or registration resets page to 1 and reloads, so page is the state these paths share.
 */
package h.apk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.hjq.bar.TitleBar;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.core.bean.GalleryBean;
import h.apk.core.bean.HttpData;
import h.apk.core.bean.UpHttpData;
import h.apk.ui.adapter.GalleryAdapter;
import h.apk.ui.dialog.BaseDialog;
import h.apk.ui.dialog.MessageDialog;
import h.apk.utils.UidUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class GalleryActivity extends AppActivity {
    private RecyclerView mRecycler;
    private GalleryAdapter mGalleryAdapter;
    /**
     * 1-based number of the next page to request, raised after each page with items and reset to 1
     * before a full reload.
     */
    private int page = 1;
    /**
     * Items of the most recently loaded page.
     */
    private List<GalleryBean.JhBean> mJh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initView() {
        mRecycler = findViewById(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecycler.setLayoutManager(gridLayoutManager);
        mGalleryAdapter = new GalleryAdapter(R.layout.item_gallery);
        mRecycler.setAdapter(mGalleryAdapter);
        // Asks for whatever page is current, continuing where the last load stopped.
        mGalleryAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            initData();
        });
        mGalleryAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is captured before the dialog opens so the confirm callback sends its
                // JSHS1 value as mbid.
                GalleryBean.JhBean jhBean = (GalleryBean.JhBean) adapter.getData().get(position);
                new MessageDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("是否删除该图片")
                        // 确定按钮文本
                        .setConfirm("确定")
                        // 取消按钮文本
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                RxHttp.get("http://api-host.example/jk/JS2022/x.ashx?id=1&spsl=21304&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                        .add("sb", UidUtil.getUid(getContext(), "id"))
                                        .add("mbid", jhBean.getJSHS1())
                                        .asClass(HttpData.class)
                                        .to(RxLife.toMain(getContentView()))
                                        .subscribe(httpData -> {
                                            // Code 1 reloads from page 1 so the deleted image
                                            // disappears; the server message is shown either way.
                                            if (httpData.code == 1) {
                                                page = 1;
                                                initData();
                                            }
                                            show(httpData.msg);
                                        }, throwable -> Logger.e(throwable.toString()));
                            }

                        }).show();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        RxHttp.get("http://api-host.example/jk/JS2022/x.ashx?id=1&spsl=21302&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                .add("sb", UidUtil.getUid(getContext(), "id"))
                .add("mbid", page)
                .asClass(GalleryBean.class)
                .to(RxLife.toMain(this))
                .subscribe(galleryBean -> {
                    // A code of 0 is handled as an empty page. On page 1 the grid is cleared,
                    // which covers deleting the last image, and load-more is then ended.
                    if (galleryBean.code == 0) {
                        if (page == 1) {
                            mGalleryAdapter.setNewInstance(null);
                        }
                        mGalleryAdapter.getLoadMoreModule().loadMoreEnd();
                        return;
                    }
                    // Resets the loading footer before new rows are added.
                    mGalleryAdapter.getLoadMoreModule().loadMoreComplete();
                    mJh = galleryBean.getJh();
                    if (page == 1) {
                        mGalleryAdapter.setNewInstance(mJh);
                    } else {
                        mGalleryAdapter.addData(mJh);
                    }
                    // A page shorter than 10 is treated as the last one: 7 items append, load-more
                    // ends, and page is still increased.
                    if (mJh.size() < 10) {
                        mGalleryAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    page++;
                }, throwable -> {
                    // On failure, page is not advanced, so the next load-more asks for the same
                    // page again.
                    mGalleryAdapter.getLoadMoreModule().loadMoreComplete();
                });
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected path is cropped.
                cropImageFile(new File(data.get(0)));
            }
        });
    }

    private void cropImageFile(File sourceFile) {
        // The 1, 1 arguments request a square crop.
        ImageCropActivity.start(this, sourceFile, 1, 1, new ImageCropActivity.OnCropListener() {
            @Override
            public void onSucceed(Uri fileUri, String fileName) {
                // 裁剪成功
                File file;
                // From Android Q the Uri's path is used directly; earlier versions convert through
                // java.net.URI, falling back to the raw string if it doesn't parse.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(fileUri.getPath());
                } else {
                    try {
                        file = new File(new URI(fileUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        file = new File(fileUri.toString());
                    }
                }
                // The upload reads the crop through its Uri.
                updateCropImage(fileUri, true);
            }

            @Override
            public void onError(String details) {
                // 裁剪失败
            }
        });

    }

    /**
     * Two requests in sequence. A multipart upload sends the image as part "file" with the user id
     * in the URL. On code "1", the upload's msg is sent as mbid to a second request, and a
     * successful reply reloads the gallery from page 1.
     */
    private void updateCropImage(Uri fileUri, boolean isHead) {
        String url = "http://upload-host.example/Upload.ashx?AA=44&AB=" + UidUtil.getUid(this, "id");
        RxHttp.postForm(url)
                .addPart(this, "file", fileUri)
                .asClass(UpHttpData.class)
                .to(RxLife.toMain(this))
                .subscribe(upHttpData -> {
                    // UpHttpData.code is a String, so success is the text "1".
                    if (upHttpData.code.equals("1")) {
                        RxHttp.get("http://api-host.example/jk/JS2022/x.ashx?id=1&spsl=21303&AA=0&AB=0&AC=0&AD=0&AE=0&AF=0&AG=0&AH=0&AI=0&AJ=0&AK=0&AL=0&AM=0")
                                .add("sb", UidUtil.getUid(getContext(), "id"))
                                .add("mbid", upHttpData.msg)
                                .asClass(HttpData.class)
                                .to(RxLife.toMain(this))
                                .subscribe(httpData -> {
                                    // The message is shown before reloading, and whether or not
                                    // the registration succeeded.
                                    show(httpData.msg);
                                    if (httpData.code == 1) {
                                        page = 1;
                                        initData();
                                    }
                                }, throwable -> Logger.e(throwable.toString()));
                    } else {
                        // A failed upload only shows the server's message; no second request is
                        // made.
                        show(upHttpData.msg);
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                });
    }

    /**
     * Starts the gallery; it needs no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        context.startActivity(intent);
    }
}
