// Alias of androidx.appcompat.app.AlertDialog. The real builder's params are private, so this
// Builder holds a public params object and hands it to the real builder before the dialog is created.
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog extends AlertDialog {
    protected MessageDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {
        public final AlertController.AlertParams params = new AlertController.AlertParams();

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            params.apply(this);
            return super.create();
        }
    }
}
