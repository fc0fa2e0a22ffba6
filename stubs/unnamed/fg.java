// Alias of butterknife.internal.Utils (a final class, so wrapped): c = findRequiredViewAsType,
// b = findRequiredView.
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

public final class fg {
    private fg() {
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }
}
