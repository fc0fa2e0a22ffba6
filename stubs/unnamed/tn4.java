// Play Core stand-in: TaskExecutors (a = the main thread).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class tn4 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
