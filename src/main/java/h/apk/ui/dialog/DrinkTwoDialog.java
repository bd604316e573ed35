/*
 * Builds a dialog from dialog_drink_two with two product rows and two title rows. Tapping a
 * product caption opens ProductDetailActivity for a fixed product id. The get buttons and
 * title-right buttons report position codes 5 to 8 through OnListener.onConfirm. setData only
 * fills text from a PandaBean.
 */
package h.apk.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeTextView;

import h.apk.R;
import h.apk.core.bean.PandaBean;
import h.apk.ui.activity.ProductDetailActivity;

public class DrinkTwoDialog {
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

        private PandaBean mPandaBean;
        private DrinkTwoDialog.OnListener mListener;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_drink_two);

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

            // These two captions start ProductDetailActivity with hard-coded id strings and never
            // touch mListener or mPandaBean. Because of that, they work even before setListener or
            // setData is called.
            mTextSeven.setOnClickListener(view -> {
                ProductDetailActivity.start(getContext(),"34732");
            });
            mTextEight.setOnClickListener(view -> {
                ProductDetailActivity.start(getContext(),"34737");
            });

            // Codes 5 and 6 are fixed here, whereas DrinkDialog sends getS26 and getS27, parsed as
            // ints, for the same buttons.
            mSevenGet.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),5);
            });
            mEightGet.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),6);
            });
            mTitleRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),7);
            });
            mTitleOneRight.setOnClickListener(v -> {
                mListener.onConfirm(getDialog(),8);
            });
        }

        public Builder setListener(DrinkTwoDialog.OnListener listener) {
            mListener = listener;
            return this;
        }
        /**
         * Both get buttons show getS10 and both title-right buttons show getS11. Equal labels
         * therefore do not mean equal codes: the taps still send 5 or 6, and 7 or 8.
         */
        public Builder setData(PandaBean pandaBean) {
            mPandaBean = pandaBean;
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
            return this;
        }
    }
}
