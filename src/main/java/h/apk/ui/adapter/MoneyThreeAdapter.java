package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 3 of MoneyActivity.
 */
public class MoneyThreeAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneyThreeAdapter(int layoutResId) {
        super(layoutResId);
    }
}
