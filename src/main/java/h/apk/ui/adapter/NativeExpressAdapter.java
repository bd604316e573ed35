/*
 * Renders a list whose items are ad objects, each drawn into its own row's container view.
 */
package h.apk.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ifmvo.togetherad.core.helper.AdHelperNativeExpress;

import h.apk.R;

public class NativeExpressAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public NativeExpressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A new NativeExpressTemplateSimple is built on every bind and handed over together with
        // the item and the row's adContainer view.
        AdHelperNativeExpress.Companion
                .show(item, helper.getView(R.id.adContainer), new NativeExpressTemplateSimple());
    }
}
