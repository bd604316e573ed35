/*
 * Lets a caller pick images from the shared photo store up to a limit and get their paths back.
 * initData asks for the media permission; loadImages then fills mAllImage and the per-folder map
 * mAllAlbum from one MediaStore query, and showImages swaps the grid's list. Choices live in
 * mSelectImage, apart from the list shown, so switching albums keeps them. The adapter checks each
 * box against that list. The floating button returns mSelectImage as the result, which start()'s
 * callback turns into onSelected or onCancel.
 */
package h.apk.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import h.apk.R;
import h.apk.app.AppActivity;
import h.apk.base.BaseActivity;
import h.apk.ui.dialog.AlbumDialog;
import h.apk.utils.GridSpaceDecoration;
import h.apk.utils.ImageLoadUtil;
import h.apk.utils.PermissionInterceptor;
import h.apk.widget.FloatActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks up to a given number of images of the phone's photo library: after the media permission
 * it reads the images from MediaStore (newest first) into a grid; the title bar's right text
 * opens the album list, a tap on an image previews it, its check box chooses it and the floating
 * button hands the chosen file paths to the listener given to start(...).
 */
public class ImageSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";
    private static final String INTENT_KEY_OUT_IMAGE_LIST = "imageList";

    private View mHintView;
    private RecyclerView mRvImageSelectList;
    private FloatActionButton mFloatingView;
    private ImageSelectAdapter mImageSelectAdapter;
    private int mMaxSelect;
    /** The chosen paths, in the order they were chosen. */
    private final ArrayList<String> mSelectImage = new ArrayList<>();
    /** Every image, newest first. */
    private final List<String> mAllImage = new ArrayList<>();
    /** The images of each folder, by folder name, in the order first met. */
    private final LinkedHashMap<String, List<String>> mAllAlbum = new LinkedHashMap<>();
    /** The album shown: 0 all images, then the folders of mAllAlbum in order. */
    private int mAlbumPosition;

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        // Defaults to picking a single image.
        start(activity, 1, listener);
    }

    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // data is null when the screen closes without a result, for example on back or after a
            // permission denial. That case, and an empty list, both go to onCancel.
            ArrayList<String> images = data == null ? null : data.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST);
            if (resultCode == RESULT_OK && images != null && !images.isEmpty()) {
                listener.onSelected(images);
            } else {
                listener.onCancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 1, the single-choice mode.
        mMaxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
        setTitle(R.string.image_select_title);
        // The right title names the album on show; it starts as the all-images entry and
        // onRightClick's listener changes it.
        getTitleBar().setRightTitle(R.string.image_select_all);
        mHintView = findViewById(R.id.hl_image_select_hint);
        mRvImageSelectList = findViewById(R.id.rv_image_select_list);
        mFloatingView = findViewById(R.id.fab_image_select_floating);
        mRvImageSelectList.addItemDecoration(new GridSpaceDecoration((int) getResources().getDimension(R.dimen.dp_3)));
        // A three-column grid, spaced by the decoration added above.
        mRvImageSelectList.setLayoutManager(new GridLayoutManager(this, 3));
        mImageSelectAdapter = new ImageSelectAdapter();
        mRvImageSelectList.setAdapter(mImageSelectAdapter);

        // 图片预览
        mImageSelectAdapter.setOnItemClickListener((adapter, view, position) ->
                ImagePreviewActivity.start(getActivity(), mImageSelectAdapter.getData(), position));

        // Only the check frame raises child clicks; a tap anywhere else on the cell opens the
        // preview.
        mImageSelectAdapter.addChildClickViewIds(R.id.fl_image_select_check);
        mImageSelectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String path = mImageSelectAdapter.getItem(position);
            // A second tap on a chosen image removes it, whatever the limit.
            if (mSelectImage.contains(path)) {
                mSelectImage.remove(path);
            } else if (mMaxSelect == 1) {
                // 只能选一张时，换成这一张
                mSelectImage.clear();
                // In single-choice mode a tap swaps the choice instead of hitting the limit.
                mSelectImage.add(path);
            } else if (mSelectImage.size() < mMaxSelect) {
                // Below the limit, the path is appended, so the result keeps the order in which
                // images were chosen.
                mSelectImage.add(path);
            } else {
                // At the limit the tap is refused: with a limit of 3 and three images chosen, a
                // fourth shows this hint and nothing changes.
                show(getString(R.string.image_select_max_hint, mMaxSelect));
                return;
            }
            // Rebinds every cell so each check box shows its current state.
            mImageSelectAdapter.notifyDataSetChanged();
        });

        mFloatingView.setOnClickListener(v -> {
            if (mSelectImage.isEmpty()) {
                show("请选择图片");
                return;
            }
            // Returns the chosen paths across every album, not just the album on show.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, mSelectImage));
            finish();
        });
    }

    @Override
    protected void initData() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .interceptor(new PermissionInterceptor())
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When only part of the permission is granted, loadImages is not called
                        // and the grid stays empty.
                        if (all) {
                            loadImages();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        show(getString(R.string.common_permission_fail_hint));
                        // Closing without a result makes start()'s callback call onCancel.
                        finish();
                    }
                });
    }

    /**
     * Reads the paths of the images of MediaStore, newest first, and sorts them into folders.
     */
    private void loadImages() {
        // Reads only the DATA column, the file path, sorted by DATE_MODIFIED descending so the
        // newest image comes first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // With a null cursor both collections stay empty and showImages shows the empty hint.
        if (cursor != null) {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows with no path are skipped, so they appear in no album.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                mAllImage.add(path);
                // Albums are keyed by the folder name alone, so folders with the same name in
                // different places share one album.
                String album = new File(path).getParentFile().getName();
                // LinkedHashMap keeps folders in the order first met, so with newest-first rows a
                // folder's place follows its newest image.
                List<String> images = mAllAlbum.get(album);
                if (images == null) {
                    images = new ArrayList<>();
                    mAllAlbum.put(album, images);
                }
                images.add(path);
            }
            // The cursor is closed only after every row has been read; all paths now sit in the
            // in-memory lists.
            cursor.close();
        }
        showImages(mAllImage);
    }

    private void showImages(List<String> images) {
        mImageSelectAdapter.setNewInstance(images);
        mRvImageSelectList.scrollToPosition(0);
        // The hint shows only when the list on show is empty.
        mHintView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        // Leaves the same way as back, with no result, so the caller gets onCancel.
        onBackPressed();
    }

    /**
     * Opens the album list: all images first, then each folder.
     */
    @Override
    public void onRightClick(TitleBar titleBar) {
        // With no images there is no album to list, and mAllImage.get(0) below would have nothing
        // to read.
        if (mAllImage.isEmpty()) {
            return;
        }
        List<AlbumDialog.AlbumInfo> albums = new ArrayList<>();
        // Each entry uses its list's first, newest image as its cover, and is marked as chosen
        // when its row equals mAlbumPosition.
        albums.add(new AlbumDialog.AlbumInfo(mAllImage.get(0), getString(R.string.image_select_all),
                getString(R.string.image_select_total, mAllImage.size()), mAlbumPosition == 0));
        // Row 0 is all images, so the k-th folder of the map sits in row k + 1.
        int position = 1;
        for (String name : mAllAlbum.keySet()) {
            List<String> images = mAllAlbum.get(name);
            albums.add(new AlbumDialog.AlbumInfo(images.get(0), name,
                    getString(R.string.image_select_total, images.size()), mAlbumPosition == position));
            position++;
        }
        new AlbumDialog.Builder(this)
                .setData(albums)
                .setListener((dialog, index, bean) -> {
                    mAlbumPosition = index;
                    titleBar.setRightTitle(bean.getName());
                    // Maps the row back to a folder. With folders Camera and Screenshots, row 2
                    // gives values index 1, Screenshots. The order matches because the map's order
                    // is stable.
                    showImages(index == 0 ? mAllImage : new ArrayList<>(mAllAlbum.values()).get(index - 1));
                })
                .show();
    }

    /**
     * The result of ImageSelectActivity.
     */
    public interface OnPhotoSelectListener {

        /**
         * 选择完成
         *
         * @param data the paths of the chosen images
         */
        void onSelected(List<String> data);

        /**
         * 取消选择
         */
        default void onCancel() {
        }
    }

    /**
     * The older name of OnPhotoSelectListener, which some screens still use.
     */
    public interface OnImageSelectListener extends OnPhotoSelectListener {
    }

    /**
     * The image grid; an image's check box is checked while it is chosen.
     */
    private final class ImageSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private ImageSelectAdapter() {
            // Starts with no data; the list arrives later through showImages.
            super(R.layout.image_select_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            ImageLoadUtil.setImg(getContext(), holder.getView(R.id.iv_image_select_image), item);
            CheckBox checkBox = holder.getView(R.id.iv_image_select_check);
            // Checked against mSelectImage, so a chosen image stays checked in every album it
            // appears in.
            checkBox.setChecked(mSelectImage.contains(item));
        }
    }
}
