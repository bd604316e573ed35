/*
 * Shows a selectable list of SelfSelectBean.JhBean rows with a quantity stepper, a search box and
 * a submit button, and reports the chosen row. setData fills the list and stores two strings that
 * each later search sends as AA and AB. A search replaces the list with the server result. Tapping
 * a row records the bean and its position and tells the adapter to highlight it. The submit button
 * then passes that position and the bean's S1 and S2 to the listener; the quantity field is not
 * passed to onConfirm.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.core.bean.SelfSelectBean;
import h.apk.ui.adapter.SelectSelfAdapter;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SelectProductDialog {


    public static final class Builder extends BaseDialog.Builder<SelectProductDialog.Builder> {

        private final AppCompatTextView mTextView;
        private final RecyclerView mRecyclerView;
        private final SubmitButton mButton;
        private OnListener mListener;
        private final SelectSelfAdapter mSelectSelfAdapter;
        private final ImageView mReduce;

        private final ImageView mAdd;

        private final EditText mCount;

        /**
         * Stays -1 until a row is tapped, paired with mJhBean, which stays null for the same
         * period.
         */
        private int selectPosition = -1;

        private SelfSelectBean.JhBean mJhBean;

        /**
         * Set by setData and sent as the AA and AB query parameters on each search; both stay null
         * until setData is called.
         */
        private String mOne, mTwo;

        private ShapeLinearLayout searchSl;
        private AppCompatEditText search;
        private AppCompatTextView searchText;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_select);
            mTextView = findViewById(R.id.title);
            mRecyclerView = findViewById(R.id.recycler);
            mButton = findViewById(R.id.confirm);
            mReduce = findViewById(R.id.reduce);
            mAdd = findViewById(R.id.count_add_img);
            mCount = findViewById(R.id.exchang_count);

            searchSl = findViewById(R.id.search_sl);
            search = findViewById(R.id.search);
            searchText = findViewById(R.id.search_text);

            // Vertical list of item_bill_one rows. Selection highlighting is left to the adapter
            // through setSelectionPosition.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mSelectSelfAdapter = new SelectSelfAdapter(R.layout.item_bill_one);
            mRecyclerView.setAdapter(mSelectSelfAdapter);

            // The stepper parses the current text as an int and writes back the value minus or
            // plus one; text that is not an int is set to 1. No lower or upper bound is applied
            // here.
            mReduce.setOnClickListener(v -> {
                String count = mCount.getText().toString().trim();
                try {
                    // Example: "3" becomes "2", "1" becomes "0", and the next tap gives "-1".
                    mCount.setText(Integer.parseInt(count) - 1 + "");
                } catch (NumberFormatException e) {
                    mCount.setText("1");
                }
            });

            mAdd.setOnClickListener(v -> {
                String count = mCount.getText().toString().trim();
                try {
                    // Example: "3" becomes "4"; an empty field or "x" becomes "1".
                    mCount.setText(Integer.parseInt(count) + 1 + "");
                } catch (NumberFormatException e) {
                    mCount.setText("1");
                }
            });

            mSelectSelfAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The bean is read from the adapter's current data, so after a search it comes
                    // from the new list.
                    mJhBean = (SelfSelectBean.JhBean) adapter.getData().get(position);
                    mSelectSelfAdapter.setSelectionPosition(position);
                    selectPosition = position;
                }
            });

            mButton.setOnClickListener(v -> {
               // The submit button is reset before the listener runs. Confirm passes the selected
               // row's S1 and S2 values and does not dismiss the dialog; before a row is tapped it
               // does nothing.
               mButton.reset();
               if (mJhBean == null) return;
               mListener.onConfirm(getDialog(), selectPosition,mJhBean.getS1(),mJhBean.getS2());
            });

            searchText.setOnClickListener(v -> {
                // The GET adds sb from UidUtil.getUid with key "id", mbid from the trimmed search
                // text, and the two strings stored by setData.
                RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=30008")

                        .add("sb", UidUtil.getUid(getActivity(), "id"))
                        .add("mbid",search.getText().toString().trim())
                        .add("AA", mOne)
                        .add("AB", mTwo)
                        .asClass(SelfSelectBean.class)
                        .to(RxLife.toMain(getDialog()))
                        .subscribe(
                                bean -> {

                                    // setNewInstance replaces the adapter's list. mJhBean and
                                    // selectPosition are not cleared here, so they keep the values
                                    // from the last tap until another row is tapped.
                                    mSelectSelfAdapter.setNewInstance(bean.getJh());

                                },
                                throwable -> Logger.e(throwable.toString())
                        );
            });

        }


        public Builder setListener(SelectProductDialog.OnListener listener) {
            mListener = listener;

            return this;
        }

        public Builder setTitle(String title) {
            mTextView.setText(title);
            return this;
        }

        /**
         * Replaces the list without clearing an earlier selection. Searches need this call first
         * for AA and AB to carry values.
         */
        public Builder setData(List<SelfSelectBean.JhBean> data, String one, String two) {
            mSelectSelfAdapter.setNewInstance(data);
            mOne = one;
            mTwo = two;
            return this;
        }
    }

    /**
     * position is the adapter index of the tapped row; one and two are that row's S1 and S2.
     */
    public interface OnListener {
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, int position, String one, String two);

    }
}
