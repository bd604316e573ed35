/*
 * Builds a dialog with a title, a single-choice list of strings, a quantity field with minus and
 * plus buttons, and a confirm button. Tapping a list item records its position and text and marks
 * it selected in the adapter. Confirming passes the dialog, that position and that text to the
 * OnListener set through setListener. The quantity field is changed by its buttons but is not read
 * on confirm.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import h.apk.R;
import h.apk.ui.adapter.BillingOneAdapter;
import h.apk.widget.SubmitButton;

import java.util.List;

public class BillingOneDialog {
    /**
     * Called when confirm is tapped; if no item has been chosen yet, position is -1 and text is
     * null.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, int position, String text);
    }
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final AppCompatTextView mTextView;
        private final RecyclerView mRecyclerView;
        private final SubmitButton mButton;
        private final ImageView mReduce;
        private final ImageView mAdd;
        private final EditText mCount;
        private final BillingOneAdapter mBillingOneAdapter;
        private int selectPosition = -1;
        private String mText;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_billing_one);

            mTextView = findViewById(R.id.title);
            mRecyclerView = findViewById(R.id.recycler);
            mButton = findViewById(R.id.confirm);

            mReduce = findViewById(R.id.reduce);
            mAdd = findViewById(R.id.count_add_img);
            mCount = findViewById(R.id.exchang_count);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            mBillingOneAdapter = new BillingOneAdapter(R.layout.item_bill_one);
            mRecyclerView.setAdapter(mBillingOneAdapter);
            mReduce.setOnClickListener(view -> {
                // A field that is empty or not an integer is set to 1, and reduce stops at 1.
                String text = mCount.getText().toString().trim();
                try {
                    int count = Integer.parseInt(text);
                    mCount.setText(Math.max(count - 1, 1) + "");
                } catch (NumberFormatException e) {
                    mCount.setText("1");
                }
            });
            // Adds one with no upper limit, and like reduce it turns empty or non-integer text
            // into 1: "4" becomes 5 and "abc" becomes 1.
            mAdd.setOnClickListener(view -> {
                String text = mCount.getText().toString().trim();
                try {
                    int count = Integer.parseInt(text);
                    mCount.setText(count + 1 + "");
                } catch (NumberFormatException e) {
                    mCount.setText("1");
                }
            });
            mBillingOneAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The cast holds because the adapter gets its items only through setData,
                    // which takes a List<String>.
                    mText = (String) adapter.getData().get(position);
                    mBillingOneAdapter.setSelectionPosition(position);
                    selectPosition = position;
                }
            });
            // mListener has no default, so setListener must be called before the confirm button is
            // tapped.
            mButton.setOnClickListener(view -> {
                mButton.reset();
                mListener.onConfirm(getDialog(), selectPosition, mText);
            });
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTextView.setText(title);
            return this;
        }

        public Builder setData(List<String> data) {
            // Replaces the adapter's items with data, and these items supply the text passed to
            // onConfirm.
            mBillingOneAdapter.setNewInstance(data);
            return this;
        }
    }
}
