package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 1 of MoneyActivity.
 */
public class MoneyAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneyAdapter(int layoutResId) {
        super(layoutResId);
    }
}
