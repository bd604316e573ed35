/*
 * Builds a small dialog from dialog_drink_four that shows a title and one vertical list. setData
 * puts getS6() into title_title and the first string of each getWf() item into the list,
 * rebuilding that list on every call. No click handler is attached, so setListener only stores the
 * listener.
 */
package h.apk.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import h.apk.R;
import h.apk.core.bean.PandaBean;
import h.apk.ui.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrinkFourDialog {


    public interface OnListener {
        /**
         * 点击任务
         * @param dialog            对话框
         * @param position
         */
        void onConfirm(BaseDialog dialog,int position);

    }
    public static final class Builder
            extends BaseDialog.Builder<Builder>{
        private RecyclerView mRecyclerThree;
        private AppCompatTextView mTitleTitle;
        private final StringAdapter mThreeAdapter;
        private PandaBean mPandaBean;
        private DrinkFourDialog.OnListener mListener;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_drink_four);
            mRecyclerThree = findViewById(R.id.recycler_three);
            mTitleTitle = findViewById(R.id.title_title);
            mRecyclerThree.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mThreeAdapter = new StringAdapter(R.layout.item_money);
            mRecyclerThree.setAdapter(mThreeAdapter);
        }

        public Builder setListener(DrinkFourDialog.OnListener listener) {
            mListener = listener;
            return this;
        }
        public Builder setData(PandaBean pandaBean) {
            mPandaBean = pandaBean;
            mTitleTitle.setText(pandaBean.getS6());

            // An empty getWf() leaves the list with no rows. A null one makes the for-each throw.
            List<String> listThree = new ArrayList<>();
            for (PandaBean.WfBean item : pandaBean.getWf()) {
                listThree.add(item.getWF1());
            }
            mThreeAdapter.setNewInstance(listThree);
            return this;
        }
    }
}
