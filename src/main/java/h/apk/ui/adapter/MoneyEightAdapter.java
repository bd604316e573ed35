package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 8 of MoneyActivity.
 */
public class MoneyEightAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneyEightAdapter(int layoutResId) {
        super(layoutResId);
    }
}
