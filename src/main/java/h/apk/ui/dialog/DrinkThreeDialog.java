/*
 * Builds a dialog from dialog_drink_three with three text views and two vertical string lists. The
 * constructor gives each list its own StringAdapter with item_money rows, and binds title_four and
 * title_seven to position codes 9 and 10. setData sets the texts from getS12, getS24 and getS25,
 * and fills the lists from the first string of each getJswf and getCzjl item.
 */
package h.apk.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;

import h.apk.R;
import h.apk.core.bean.PandaBean;
import h.apk.ui.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrinkThreeDialog {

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
        private ShapeTextView mTitleFour;
        private AppCompatTextView mTitleFive;
        private AppCompatTextView mTitleSeven;

        private RecyclerView mRecycler;
        private RecyclerView mRecyclerOne;

        private final StringAdapter mStringAdapter;
        private final StringAdapter mTwoAdapter;
        private PandaBean mPandaBean;

        private DrinkThreeDialog.OnListener mListener;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_drink_three);

            mTitleFour = findViewById(R.id.title_four);
            mTitleFive = findViewById(R.id.title_five);
            mTitleSeven = findViewById(R.id.title_seven);
            mRecycler = findViewById(R.id.recycler);
            mRecyclerOne = findViewById(R.id.recycler_one);

            // Each RecyclerView gets its own layout manager and adapter, because one layout
            // manager cannot be attached to two lists.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mStringAdapter = new StringAdapter(R.layout.item_money);
            mRecycler.setAdapter(mStringAdapter);
            mRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mTwoAdapter = new StringAdapter(R.layout.item_money);
            mRecyclerOne.setAdapter(mTwoAdapter);

            // Codes 9 and 10 match the ones DrinkDialog sends for the same two views, so a shared
            // listener treats them alike.
            mTitleFour.setOnClickListener(v->{
                mListener.onConfirm(getDialog(),9);
            });

            mTitleSeven.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),10);
            });
        }

        public Builder setListener(DrinkThreeDialog.OnListener listener) {
            mListener = listener;
            return this;
        }
        public Builder setData(PandaBean pandaBean) {
            mPandaBean = pandaBean;
            mTitleFour.setText(pandaBean.getS12());
            mTitleFive.setText(pandaBean.getS24());
            mTitleSeven.setText(pandaBean.getS25());

            // Both lists are rebuilt on every call, so repeated setData replaces the rows rather
            // than appending. Empty nested lists give no rows; a null one makes the loop throw.
            List<String> list = new ArrayList<>();
            for (PandaBean.JswfBean item : pandaBean.getJswf()) {
                list.add(item.getJS1());
            }
            mStringAdapter.setNewInstance(list);
            List<String> listTwo = new ArrayList<>();
            for (PandaBean.CzjlBean item : pandaBean.getCzjl()) {
                listTwo.add(item.getCZJL1());
            }
            mTwoAdapter.setNewInstance(listTwo);
            return this;
        }
    }
}
