// Stands in for Play Core's PlayCoreDialogWrapperActivity; a(Context) is the internal call the
// review flow makes before it starts. The stand-in shows no review dialog, so it does nothing.
package com.google.android.play.core.common;

import android.app.Activity;
import android.content.Context;

public class PlayCoreDialogWrapperActivity extends Activity {
    public static void a(Context context) {
    }
}
