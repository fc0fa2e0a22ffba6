// Play Core stand-in: the Task implementation whose listener registration PostStatusActivity
// inlines (b = listener queue, c() = run the queued listeners once complete, e() = isSuccessful,
// d() = getResult). Stand-in tasks are complete when made.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class go4<ResultT> {
    public final Listeners<ResultT> b = new Listeners<>();
    private final ResultT result;
    private final Exception exception;

    go4(ResultT result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean e() {
        return exception == null;
    }

    public ResultT d() {
        return result;
    }

    public void c() {
        b.run(this);
    }

    public static class Listeners<ResultT> {
        private final List<vn4<ResultT>> queue = new ArrayList<>();

        public synchronized void a(vn4<ResultT> listener) {
            queue.add(listener);
        }

        synchronized void run(go4<ResultT> task) {
            for (vn4<ResultT> listener : queue) {
                listener.a(task);
            }
            queue.clear();
        }
    }
}
