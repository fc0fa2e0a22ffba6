// Stands in for androidx.appcompat.app.AlertController, which androidx keeps package-private: only
// its params class, public here as b (obfuscated field names) and AlertParams (readable names).
// A builder holds one and hands what the code set to the real builder before the dialog is made.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class AlertController {
    private AlertController() {
    }

    public static class b {
        public Context a;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;

        public b(Context context) {
            a = context;
        }

        void apply(AlertDialog.Builder builder) {
            if (f != null) builder.setTitle(f);
            if (h != null) builder.setMessage(h);
            if (i != null) builder.setPositiveButton(i, j);
            if (k != null) builder.setNegativeButton(k, l);
            builder.setCancelable(m);
        }
    }

    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;

        void apply(AlertDialog.Builder builder) {
            if (mTitle != null) builder.setTitle(mTitle);
            if (mMessage != null) builder.setMessage(mMessage);
            if (mPositiveButtonText != null) builder.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            if (mNegativeButtonText != null) builder.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            builder.setCancelable(mCancelable);
        }
    }
}
