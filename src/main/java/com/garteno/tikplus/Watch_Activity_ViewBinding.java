/*
 * Binds and clears the help icon field of Watch_Activity: a constructor looks up gc_imgHelp in the
 * given view, or in the window's decor view, and unbind nulls the field again.
 */
package com.garteno.tikplus;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Watch_Activity_ViewBinding implements Unbinder {
    public Watch_Activity target;

    public Watch_Activity_ViewBinding(Watch_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Watch_Activity_ViewBinding(Watch_Activity target, View source) {
        this.target = target;

        target.imgHelp = Utils.findRequiredViewAsType(source, R.id.gc_imgHelp, "field 'imgHelp'", ImageView.class);
    }

    @Override
    public void unbind() {
        Watch_Activity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHelp = null;
    }
}
