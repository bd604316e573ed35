package h.apk.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import h.apk.R;

/**
 * Offers a new version: its name and change log, an update button that opens the download link
 * (in the browser or the system downloader) and, unless the update is forced, a close button.
 */
public final class UpdateDialog {

    private UpdateDialog() {
    }

    /**
     * The update and close views are passed to setOnClickListener below, and onClick tells them
     * apart by identity.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final View mCloseView;

        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(R.style.ScaleAnimStyle);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);
            // Both views share the builder's onClick below.
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        /**
         * The change log; an empty one hides its text.
         */
        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // TextUtils.isEmpty treats null as empty too, so a null log also hides the text.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * A forced update has no close button and can't be cancelled.
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // Calling this again with false shows the close button again and makes the dialog
            // cancellable.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView) {
                // A forced update stays on screen, so the app can't be used until it is updated.
                if (!mForceUpdate) {
                    dismiss();
                }
                // Needs the url from setDownloadUrl. The link opens even when the dialog stays up,
                // in whichever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
            }
        }
    }
}
