package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 5 of MoneyActivity.
 */
public class MoneyFiveAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneyFiveAdapter(int layoutResId) {
        super(layoutResId);
    }
}
