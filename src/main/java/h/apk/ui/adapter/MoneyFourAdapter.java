package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 4 of MoneyActivity.
 */
public class MoneyFourAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneyFourAdapter(int layoutResId) {
        super(layoutResId);
    }
}
