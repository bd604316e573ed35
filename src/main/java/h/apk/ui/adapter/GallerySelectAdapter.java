/*
 * Shows gallery images with a single-selection checkbox. convert loads the image, and the
 * onBindViewHolder override then ticks the checkbox only on the row whose adapter position equals
 * selectPosition.
 */
package h.apk.ui.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.GalleryBean;
import h.apk.utils.ImageLoadUtil;

public class GallerySelectAdapter extends BaseQuickAdapter<GalleryBean.JhBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * A value of -1 means nothing is selected; in that case, onBindViewHolder leaves every
     * checkbox as the layout or an earlier binding set it.
     */
    private int selectPosition = -1;

    public GallerySelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryBean.JhBean item) {
        ImageLoadUtil.setImg(getContext(),holder.getView(R.id.iv_image_select_image),item.getJSHS2());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super binds the data first, and then the checkbox is adjusted; findView returns null for
        // rows without the checkbox view, which are skipped.
        super.onBindViewHolder(holder, position);
        CheckBox checkBox = holder.findView(R.id.iv_image_select_check);
        if (selectPosition != -1 && checkBox != null){
            if (selectPosition == position){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old selection is cleared and the new one is
     * ticked; for example, setting 2 checks row 2 and unchecks the rest.
     */
    public void setSelectionPosition(int selectPosition){
        this.selectPosition = selectPosition;
        notifyDataSetChanged();

    }
}
