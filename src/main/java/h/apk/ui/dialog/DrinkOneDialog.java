/*
 * Builds a dialog from dialog_drink_one that shows two invite rows and two further text rows with
 * buttons. The constructor looks up eleven views and binds four buttons to fixed position codes 1
 * to 4, which are passed to OnListener.onConfirm. setData then copies PandaBean strings into those
 * eleven views. The listener must be set before a button is tapped, since each handler calls
 * mListener directly.
 */
package h.apk.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;

import h.apk.R;
import h.apk.core.bean.PandaBean;

public class DrinkOneDialog {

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

        private PandaBean mPandaBean;
        private DrinkOneDialog.OnListener mListener;
        public Builder(Context context) {
            super(context);

            // The layout is set first so that the lookups below find the dialog_drink_one views.
            setContentView(R.layout.dialog_drink_one);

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

            // Codes 1 and 2 are fixed here, whereas DrinkDialog derives the codes for these same
            // two buttons from getS28 and getS29. The listener distinguishes buttons only by this
            // number.
            mPrimaryInvite.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),1);
            });
            mSeniorInvite.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),2);
            });
            mTextRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),3);
            });
            mTextSix.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),4);
            });
        }

        public DrinkOneDialog.Builder setListener(DrinkOneDialog.OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * Only text is set here. The click codes do not depend on the bean, so setData may run
         * before or after setListener. Button labels come from getS7, getS8, getS31 and getS9;
         * captions come from the other getters.
         */
        public DrinkOneDialog.Builder setData(PandaBean pandaBean) {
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
            return this;
        }
    }
}
