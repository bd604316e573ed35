/*
 * Builds a dialog that shows a QR code. setData encodes the given string with
 * CodeUtils.createQRCode at size 600 and puts the bitmap in the image view. setCancel always
 * passes an empty string to the parent, whatever text the caller gives.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.king.zxing.util.CodeUtils;

import h.apk.R;

public class CodeDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {
        private final ImageView mImageView;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_code);

            mImageView = findViewById(R.id.code);
        }

        public Builder setData(String code) {
            mImageView.setImageBitmap(CodeUtils.createQRCode(code, 600));
            return this;
        }

        @Override
        public Builder setCancel(CharSequence text) {
            return super.setCancel("");
        }
    }
}
