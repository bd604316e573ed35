package h.apk.ui.adapter;

/**
 * MoneyTwoAdapter's rows, for the platform list 6 of MoneyActivity.
 */
public class MoneySixAdapter extends MoneyTwoAdapter {
    /**
     * Adds no binding of its own; every row is MoneyTwoAdapter's.
     */
    public MoneySixAdapter(int layoutResId) {
        super(layoutResId);
    }
}
