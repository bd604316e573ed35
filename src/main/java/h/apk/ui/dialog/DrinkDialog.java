/*
 * Builds one large dialog from the dialog_drink layout that combines the content of the smaller
 * drink dialogs: text rows, invite and get buttons, and three vertical string lists. The
 * constructor looks up every view, gives each list its own StringAdapter and attaches the click
 * handlers. setData copies PandaBean fields into the views and lists, and keeps the bean for later
 * clicks. Every button reports through one OnListener as onConfirm(dialog, position), so the
 * caller tells buttons apart only by that integer. setListener and setData must both run before
 * the user taps, because the handlers read mListener and mPandaBean at tap time.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;

import h.apk.R;
import h.apk.core.bean.PandaBean;
import h.apk.ui.adapter.StringAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrinkDialog {

    /**
     * One callback is shared by all buttons. Here position is a button code, not a row index:
     * either a fixed value (3, 4, 7, 8, 9, 10) or an integer parsed from a bean string for the
     * other four buttons.
     */
    public interface OnListener {
        /**
         * 点击任务
         * @param dialog            对话框
         * @param position
         */
        void onConfirm(BaseDialog dialog,int position);

    }
    public static final class Builder
            extends BaseDialog.Builder<DrinkDialog.Builder>{
        private AppCompatTextView mPrimary;
        private ShapeTextView mPrimaryInvite;
        private AppCompatTextView mSenior;
        private ShapeTextView mSeniorInvite;
        private TextView mTextLeft;
        private ShapeTextView mTextRight;
        private AppCompatTextView mText;
        private AppCompatTextView mTextThree;
        private AppCompatTextView mTextFour;
        private AppCompatTextView mTextFive;
        private ShapeTextView mTextSix;
        private AppCompatTextView mTextSeven;
        private ShapeTextView mSevenGet;
        private AppCompatTextView mTextEight;
        private ShapeTextView mEightGet;
        private AppCompatTextView mTitle;
        private ShapeTextView mTitleRight;
        private AppCompatTextView mTitleOne;
        private ShapeTextView mTitleOneRight;
        private AppCompatTextView mTitleTwo;
        private AppCompatTextView mTitleThree;
        private ShapeTextView mTitleFour;
        private AppCompatTextView mTitleFive;
        private AppCompatTextView mTitleSeven;


        private RecyclerView mRecycler;
        private RecyclerView mRecyclerOne;
        private RecyclerView mRecyclerThree;
        private AppCompatTextView mTitleTitle;
        /**
         * The three adapters are created once in the constructor, and setData only refreshes them.
         * mStringAdapter feeds recycler from getJswf, mTwoAdapter feeds recycler_one from getCzjl,
         * and mThreeAdapter feeds recycler_three from getWf.
         */
        private final StringAdapter mStringAdapter;
        private final StringAdapter mTwoAdapter;
        private final StringAdapter mThreeAdapter;

        /**
         * setData assigns this bean, and four click handlers read it to choose their position
         * code. It stays null until setData runs.
         */
        private PandaBean mPandaBean;

        private DrinkDialog.OnListener mListener;
        public Builder(Context context) {
            super(context);

            // The layout is set before the lookups below so that they resolve against
            // dialog_drink.
            setContentView(R.layout.dialog_drink);
            setHeight(1500);
            mPrimary = findViewById(R.id.primary);
            mPrimaryInvite = findViewById(R.id.primary_invite);
            mSenior = findViewById(R.id.senior);
            mSeniorInvite = findViewById(R.id.senior_invite);
            mTextLeft = findViewById(R.id.text_left);
            mTextRight = findViewById(R.id.text_right);
            mText = findViewById(R.id.text);
            mTextThree = findViewById(R.id.text_three);
            mTextFour = findViewById(R.id.text_four);
            mTextFive = findViewById(R.id.text_five);
            mTextSix = findViewById(R.id.text_six);
            mTextSeven = findViewById(R.id.text_seven);
            mSevenGet = findViewById(R.id.seven_get);
            mTextEight = findViewById(R.id.text_eight);
            mEightGet = findViewById(R.id.eight_get);
            mTitle = findViewById(R.id.title);
            mTitleRight = findViewById(R.id.title_right);
            mTitleOne = findViewById(R.id.title_one);
            mTitleOneRight = findViewById(R.id.title_one_right);
            mTitleTwo = findViewById(R.id.title_two);
            mTitleThree = findViewById(R.id.title_three);
            mTitleFour = findViewById(R.id.title_four);
            mTitleFive = findViewById(R.id.title_five);
            mTitleSeven = findViewById(R.id.title_seven);
            mRecycler = findViewById(R.id.recycler);
            mRecyclerOne = findViewById(R.id.recycler_one);
            mRecyclerThree = findViewById(R.id.recycler_three);
            mTitleTitle = findViewById(R.id.title_title);


            // Each list gets its own vertical, non-reversed LinearLayoutManager and its own
            // adapter inflating item_money rows. A RecyclerView cannot share a layout manager with
            // another RecyclerView, so three are built.
            mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mStringAdapter = new StringAdapter(R.layout.item_money);
            mRecycler.setAdapter(mStringAdapter);
            mRecyclerOne.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mTwoAdapter = new StringAdapter(R.layout.item_money);
            mRecyclerOne.setAdapter(mTwoAdapter);
            mRecyclerThree.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mThreeAdapter = new StringAdapter(R.layout.item_money);
            mRecyclerThree.setAdapter(mThreeAdapter);
            // These two handlers, and the seven and eight get buttons, take their code from the
            // bean. For example, if getS28() returns "1", the listener receives position 1. The
            // string must parse as an int, or Integer.parseInt throws NumberFormatException on the
            // tap.
            mPrimaryInvite.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),Integer.parseInt(mPandaBean.getS28()));
            });
            mSeniorInvite.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),Integer.parseInt(mPandaBean.getS29()));
            });
            // The remaining buttons send fixed codes 3, 4, 7, 8, 9 and 10. These are the same
            // values DrinkOneDialog, DrinkTwoDialog and DrinkThreeDialog send for the matching
            // views, so one listener implementation can serve all of them.
            mTextRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),3);
            });
            mTextSix.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),4);
            });
            mSevenGet.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),Integer.parseInt(mPandaBean.getS26()));
            });
            mEightGet.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),Integer.parseInt(mPandaBean.getS27()));
            });
            mTitleRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),7);
            });
            mTitleOneRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),8);
            });
           mTitleFour.setOnClickListener(v->{
                mListener.onConfirm(getDialog(),9);
            });

            mTitleSeven.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),10);
            });
        }

        /**
         * Returns this so calls can be chained. It must be called before any button is tapped.
         */
        public DrinkDialog.Builder setListener(DrinkDialog.OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * Some getters feed two views. getS18 fills text_four and text_seven, getS19 fills
         * text_five and text_eight, getS10 labels both get buttons, and getS11 labels both
         * title-right buttons.
         */
        public DrinkDialog.Builder setData(PandaBean pandaBean) {
            mPandaBean = pandaBean;
            mPrimary.setText(pandaBean.getS14());
            mPrimaryInvite.setText(pandaBean.getS7());
            mSenior.setText(pandaBean.getS15());
            mSeniorInvite.setText(pandaBean.getS8());
            mTextLeft.setText(pandaBean.getS30());
            mTextRight.setText(pandaBean.getS31());
            mText.setText(pandaBean.getS16());
            mTextThree.setText(pandaBean.getS17());
            mTextFour.setText(pandaBean.getS18());
            mTextFive.setText(pandaBean.getS19());
            mTextSix.setText(pandaBean.getS9());
            mTextSeven.setText(pandaBean.getS18());
            mSevenGet.setText(pandaBean.getS10());
            mTextEight.setText(pandaBean.getS19());
            mEightGet.setText(pandaBean.getS10());
            mTitle.setText(pandaBean.getS20());
            mTitleRight.setText(pandaBean.getS11());
            mTitleOne.setText(pandaBean.getS21());
            mTitleOneRight.setText(pandaBean.getS11());
            mTitleTwo.setText(pandaBean.getS22());
            mTitleThree.setText(pandaBean.getS23());
            mTitleFour.setText(pandaBean.getS12());
            mTitleFive.setText(pandaBean.getS24());
            mTitleSeven.setText(pandaBean.getS25());
            mTitleTitle.setText(pandaBean.getS6());

            // Each list is rebuilt from the first string of every nested item, so a second setData
            // call does not append to the earlier rows. An empty getJswf() gives zero rows. A null
            // nested list makes the for-each throw.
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
            List<String> listThree = new ArrayList<>();
            for (PandaBean.WfBean item : pandaBean.getWf()) {
                listThree.add(item.getWF1());
            }
            mThreeAdapter.setNewInstance(listThree);
            return this;
        }
    }
}
