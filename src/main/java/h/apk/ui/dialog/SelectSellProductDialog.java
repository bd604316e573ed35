/*
 * Builds a product-picker dialog with a vertical list of SelfSelectBean.JhBean rows, a search box
 * that queries the server, and a confirm button that hands the chosen row's S1 and S2 values to a
 * caller's listener. Rows arrive either from setData or from a search response, and both replace
 * the adapter's whole list. A tap on a row records its bean and index in the builder. Confirm
 * reads that recorded state, so it does nothing until a row has been tapped, and the listener must
 * be set before then.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import h.apk.R;
import h.apk.core.bean.SelfSelectBean;
import h.apk.ui.adapter.SelectSellAdapter;
import h.apk.utils.UidUtil;
import h.apk.widget.SubmitButton;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SelectSellProductDialog {//网络选择卖样商品

    public interface OnListener {
        /**
         * Receives the dialog, the index of the last tapped row, and the S1 and S2 strings of that
         * row's bean.
         */
        void onConfirm(BaseDialog dialog, int selectPosition, String s1, String s2);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final AppCompatTextView mTextView;
        private final RecyclerView mRecyclerView;
        private final SubmitButton mButton;
        private OnListener mListener;
        /**
         * Stays -1 until a row is tapped, and is only reported through onConfirm, which runs only
         * once mJhBean is set.
         */
        private int selectPosition = -1;
        /**
         * Bean of the last tapped row. It is null until the first tap, and while it is null a
         * confirm click only calls reset.
         */
        private SelfSelectBean.JhBean mJhBean;

        private ImageView reduce;
        private EditText exchangCount;
        private ImageView countAddImg;
        private AppCompatTextView title;
        private RecyclerView recycler;
        private SubmitButton confirm;

        private final SelectSellAdapter mSelectSelfAdapter;

        private ShapeLinearLayout searchSl;
        private AppCompatEditText search;
        private AppCompatTextView searchText;

        /**
         * Sent as the mbid parameter; both search paths set it to 1 before building the request.
         */
        private int page = 1;
        private String mOne, mTwo;
        private String mSearch = "0";

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_select_order);
            mTextView = findViewById(R.id.title);
            mRecyclerView = findViewById(R.id.recycler);
            mButton = findViewById(R.id.confirm);
            mTextView.setText("选择商品");
            searchSl = findViewById(R.id.search_sl);
            search = findViewById(R.id.search);
            searchText = findViewById(R.id.search_text);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mSelectSelfAdapter = new SelectSellAdapter(R.layout.item_bill_two);
            mRecyclerView.setAdapter(mSelectSelfAdapter);
            mSelectSelfAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    // The adapter holds JhBean items, so the tapped row's data is cast back and
                    // kept for the confirm click.
                    mJhBean = (SelfSelectBean.JhBean) adapter.getData().get(position);

                    // The adapter is given the index so it can mark the row; the same index is
                    // stored for the callback.
                    mSelectSelfAdapter.setSelectionPosition(position);
                    selectPosition = position;
                }
            });
            mButton.setOnClickListener(v -> {
                mButton.reset();
                if (mJhBean == null) return;
                mListener.onConfirm(getDialog(), selectPosition, mJhBean.getS1(), mJhBean.getS2());
            });
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ToastUtils.show(s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every non-empty change fires a new request with the whole current text, so
                    // typing "ab" sends one request for "a" and one for "ab". Clearing the box
                    // sends nothing and leaves the last results shown.
                    if (!TextUtils.isEmpty(s.toString())) {
                        //s就是输入内容
                        page = 1;
                        // sb carries the value UidUtil returns for key "id", AA the untrimmed text
                        // and AB a fixed 0. RxLife.toMain delivers the parsed SelfSelectBean on
                        // the main thread, bound to the dialog's lifecycle.
                        RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31010")
                                .add("sb", UidUtil.getUid(getActivity(), "id"))
                                .add("mbid", page)
                                .add("AA", s.toString())
                                .add("AB", 0)
                                .asClass(SelfSelectBean.class).to(RxLife.toMain(getDialog())).subscribe(bean -> {
                                    // The response's jh list replaces the whole list; a failed
                                    // request is only logged, so the previous rows stay.
                                    mSelectSelfAdapter.setNewInstance(bean.getJh());
                                }, throwable -> Logger.e(throwable.toString()));
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            //输入法搜索键监听
            search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled and consumed; returning false
                    // for any other action leaves it to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //处理事件
                        String keyword = search.getText().toString().trim();
                        // Input is trimmed first, so "  " sends no request, yet the search action
                        // is still consumed below.
                        if (!TextUtils.isEmpty(keyword)) {
                            page = 1;
                            // Same request as the typing path, but with the trimmed keyword in AA.
                            RxHttp.get("http://shop.example/jk/JS2022/x.ashx?id=1&spsl=31010")
                                    .add("sb", UidUtil.getUid(getActivity(), "id"))
                                    .add("mbid", page)
                                    .add("AA", keyword)
                                    .add("AB", 0)
                                    .asClass(SelfSelectBean.class).to(RxLife.toMain(getDialog())).subscribe(bean -> {
                                        mSelectSelfAdapter.setNewInstance(bean.getJh());
                                    }, throwable -> Logger.e(throwable.toString()));
                        }
                        return true;
                    }
                    return false;
                }

            });
        }

        /**
         * Stores the callback that the confirm button invokes.
         */
        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            mTextView.setText(title);
            return this;
        }

        /**
         * Replaces the list with caller-supplied rows, the same way a search response does.
         */
        public Builder setData(List<SelfSelectBean.JhBean> response) {
            mSelectSelfAdapter.setNewInstance(response);
            return this;
        }
    }
}
