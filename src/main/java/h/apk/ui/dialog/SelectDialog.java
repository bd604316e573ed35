package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;

import h.apk.R;
import h.apk.app.AppAdapter;
import h.apk.base.BaseAdapter;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A list of options in the common frame, each with a check box; a tap checks or unchecks it (in
 * single-select mode checking one unchecks the others). Confirm needs at least one checked, then
 * closes the dialog and hands over the checked ones by position.
 */
public final class SelectDialog {

    private SelectDialog() {
    }

    public interface OnListener<T> {

        /**
         * 点击确定时回调
         *
         * @param data the checked options, keyed by their position in the list
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final SelectAdapter mAdapter;
        /**
         * The options are Strings, so the values in the handed-over map are the option texts.
         */
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog);
            RecyclerView recyclerView = findViewById(R.id.rv_select_list);
            mAdapter = new SelectAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }

        public Builder setList(String... data) {
            // The varargs array backs the list, and positions are indexes into it.
            mAdapter.setData(Arrays.asList(data));
            return this;
        }

        /**
         * Only one option may be checked.
         */
        public Builder setSingleSelect() {
            // Call this before setSelect: in single-select mode each select() clears earlier
            // choices, so only the last position given stays checked.
            mAdapter.mSingleSelect = true;
            return this;
        }

        /**
         * Checks the options at these positions (call after setList).
         */
        public Builder setSelect(int... positions) {
            // Each position goes through select(), so in multi-select mode a position given twice
            // ends up unchecked.
            for (int position : positions) {
                mAdapter.select(position);
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // In single-select mode, tapping the checked option keeps it checked, so one option
            // always stays chosen once picked.
            mAdapter.select(position);
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // While nothing is checked, confirm shows a toast naming the minimum of 1, and the
                // dialog stays open.
                if (mAdapter.mSelected.isEmpty()) {
                    ToastUtils.show(getContext().getString(R.string.select_min_hint, 1));
                    return;
                }
                autoDismiss();
                if (mListener != null) {
                    // A copy, so taps after confirm do not change the map the listener received.
                    mListener.onSelected(getDialog(), new HashMap<>(mAdapter.mSelected));
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    private static final class SelectAdapter extends AppAdapter<String> {

        /**
         * Maps checked positions to their texts. Iteration order is not list order.
         */
        private final HashMap<Integer, String> mSelected = new HashMap<>();
        private boolean mSingleSelect;

        private SelectAdapter(Context context) {
            super(context);
        }

        /**
         * Checks the option (unchecking the others in single-select mode), or unchecks it if it
         * is checked in multi-select mode.
         */
        private void select(int position) {
            if (mSelected.containsKey(position)) {
                if (!mSingleSelect) {
                    mSelected.remove(position);
                }
            } else {
                if (mSingleSelect) {
                    mSelected.clear();
                }
                mSelected.put(position, getItem(position));
            }
            // Rebinds every row so all check boxes match mSelected, including a row unchecked by
            // single-select mode.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;
            private final CompoundButton mCheckBox;

            ViewHolder() {
                super(R.layout.select_item);
                mTextView = findViewById(R.id.tv_select_text);
                mCheckBox = findViewById(R.id.tv_select_checkbox);
                // The row takes the taps.
                mCheckBox.setClickable(false);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position));
                // The checked state is read from mSelected by position, so a recycled row never
                // keeps a stale check.
                mCheckBox.setChecked(mSelected.containsKey(position));
            }
        }
    }
}
