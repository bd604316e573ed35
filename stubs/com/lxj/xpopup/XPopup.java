// Stands in for XPopup's entry point (not served here): builds the popups the app shows.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * {@code new XPopup.Builder(context).asCustom(popup).show()} or {@code .asConfirm(...).show()}.
 */
public final class XPopup {

    private XPopup() {
    }

    public static final class Builder {
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The popup is returned as is, where XPopup also hands it the builder's settings.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return new ConfirmPopupView(mContext, title, content, confirmListener);
        }
    }
}
