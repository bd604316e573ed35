package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 7 of MoneyActivity.
 */
public class MoneySevenAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneySevenAdapter(int layoutResId) {
        super(layoutResId);
    }
}
