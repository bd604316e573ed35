package h.apk.ui.adapter;

/**
 * Products to pick in the sales order dialog: SelectSelfAdapter's rows, the chosen one highlighted.
 */
public class SelectSellAdapter extends SelectSelfAdapter {
    /**
     * Adds nothing; the binding and the selectPosition highlight come from SelectSelfAdapter.
     */
    public SelectSellAdapter(int layoutResId) {
        super(layoutResId);
    }
}
