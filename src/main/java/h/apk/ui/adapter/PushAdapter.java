/*
 * Lists push messages by title and makes the first row stand out with a bold, larger title.
 */
package h.apk.ui.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.PushBean;

public class PushAdapter extends BaseQuickAdapter<PushBean.BodyBean, BaseViewHolder> {
    public PushAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushBean.BodyBean item) {
        helper.setText(R.id.title, item.getJh());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // super runs first, so convert has already filled the title before it is restyled.
        super.onBindViewHolder(holder, position);
        // Only row 0 is restyled. getDimensionPixelSize has already converted sp_18 to pixels, so
        // the size is set in COMPLEX_UNIT_PX.
        if (position == 0) {
            TextView textView = holder.getView(R.id.title);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_18));
        }
    }
}
