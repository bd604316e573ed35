package h.apk.ui.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import h.apk.R;
import h.apk.core.bean.MoneyBean;

/**
 * Binds each S1Bean's S2 value into the title view of one row of the given layout.
 */
public class MoneyTwoAdapter extends BaseQuickAdapter<MoneyBean.PlatformBean.S1Bean, BaseViewHolder> {
    public MoneyTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean.PlatformBean.S1Bean item) {
        helper.setText(R.id.title, item.getS2());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the first row gets the bold typeface and the sp_18 size; other rows get back the
        // layout's plain sp_14. The size goes in as pixels, because getDimensionPixelSize has
        // already converted it.
        TextView textView = holder.getView(R.id.title);
        if (position == 0) {
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_18));
        } else {
            textView.getPaint().setTypeface(Typeface.DEFAULT);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_14));
        }
    }
}
