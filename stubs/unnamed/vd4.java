// Alias of com.google.android.material.dialog.MaterialAlertDialogBuilder under the names the code
// calls. The real builder's params are private, so this one holds a public params object, a, and
// hands it to the real builder before the dialog is created.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class vd4 extends MaterialAlertDialogBuilder {
    public final AlertController.b a;

    public vd4(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        a = new AlertController.b(getContext());
    }

    public vd4 l(int titleId) {
        setTitle(titleId);
        return this;
    }

    public vd4 j(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public vd4 i(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog g() {
        return show();
    }

    @Override
    public AlertDialog create() {
        a.apply(this);
        return super.create();
    }
}
