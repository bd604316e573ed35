package h.apk.ui.dialog;

import android.content.Context;

import h.apk.R;

/**
 * InputDialog on the layout input_defaul_dialog (a number input), for amounts and the pay
 * password; confirm closes the dialog and hands over the typed text.
 */
public final class InputDefaulDialog {

    private InputDefaulDialog() {
    }

    public interface OnListener extends InputDialog.OnListener {
    }

    public static final class Builder extends InputDialog.Builder {

        public Builder(Context context) {
            // Behaves exactly like InputDialog. The layout must contain the input under the id
            // tv_input_message.
            super(context, R.layout.input_defaul_dialog);
        }
    }
}
