/*
 * Builds a dialog that lists SendPointBean specification rows, with a quantity field, minus and
 * plus buttons, and a confirm button. It reports the chosen row and quantity through a listener. A
 * tap on a row stores its index, while a tap on a row's icon opens an image preview of that row's
 * GG2 value. Confirm puts the button into its progress state and passes the stored index with the
 * raw quantity text, so setListener must be called before confirm is pressed.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import h.apk.R;
import h.apk.core.bean.SendPointBean;
import h.apk.ui.activity.ImagePreviewActivity;
import h.apk.ui.adapter.SendSpecificationAdapter;
import h.apk.widget.SubmitButton;

import java.util.List;

public class SendSpecificationDialog {

    public interface OnListener {
        void onConfirm(BaseDialog dialog, int selectPosition, String count);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final AppCompatTextView mTextView;
        private final RecyclerView mRecyclerView;
        private final SubmitButton mButton;
        private OnListener mListener;
        /**
         * Stays -1 until a row is tapped, so a confirm before any tap reports -1.
         */
        private int selectPosition = -1;

        private final ImageView mReduce;
        private final ImageView mAdd;
        private final EditText mCount;

        private final SendSpecificationAdapter mSpecificationAdapter;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_simple_specification);
            mTextView = findViewById(R.id.title);
            mRecyclerView = findViewById(R.id.recycler);
            mButton = findViewById(R.id.confirm);
            mReduce = findViewById(R.id.reduce);
            mAdd = findViewById(R.id.count_add_img);
            mCount = findViewById(R.id.exchang_count);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mSpecificationAdapter = new SendSpecificationAdapter(R.layout.item_specification);
            mRecyclerView.setAdapter(mSpecificationAdapter);
            mReduce.setOnClickListener(view -> {
                String count = mCount.getText().toString().trim();
                // An empty field makes the tap a no-op; otherwise the text is parsed as an int.
                if (count.isEmpty()) return;
                int i = Integer.parseInt(count);
                // No lower bound is applied: "1" becomes "0", then "-1" on the next tap.
                i -= 1;
                mCount.setText(i + "");
            });
            mAdd.setOnClickListener(view -> {
                String count = mCount.getText().toString().trim();
                if (count.isEmpty()) return;
                int i = Integer.parseInt(count);
                // Adds one to the parsed value, so "3" becomes "4"; empty text is left unchanged
                // by the check above.
                i += 1;
                mCount.setText(i + "");
            });
            mSpecificationAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The adapter marks the row, and the index is kept for the confirm callback.
                    mSpecificationAdapter.setSelectionPosition(position);
                    selectPosition = position;
                }
            });
            /*
             点击预览大图
             */
            mSpecificationAdapter.addChildClickViewIds(R.id.icon);
            // Runs for taps on the icon, the child registered above. The row is cast to GgBean and
            // its GG2 value is handed to the preview screen.
            mSpecificationAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    SendPointBean.JhBean.GgBean specificationsBean =
                            (SendPointBean.JhBean.GgBean) adapter.getData().get(position);
                    int id = view.getId();
                    if (id == R.id.icon)
                        ImagePreviewActivity.start(getContext(), specificationsBean.getGG2());
                }
            });
            mButton.setOnClickListener(v -> {
                // Nothing in this builder takes the button out of the progress state again.
                mButton.showProgress();
                // The quantity goes out as trimmed text, not parsed, so it may be empty.
                mListener.onConfirm(getDialog(), selectPosition, mCount.getText().toString().trim());
            });
        }

        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Replaces the rows shown in the list.
         */
        public Builder setData(List<SendPointBean.JhBean.GgBean> response) {
            mSpecificationAdapter.setNewInstance(response);
            return this;
        }
    }
}
