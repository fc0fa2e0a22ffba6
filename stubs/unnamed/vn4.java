// Play Core stand-in: a completion listener together with the executor it runs on.
package unnamed;

import java.util.concurrent.Executor;

public class vn4<ResultT> {
    private final Executor executor;
    private final pn4<ResultT> listener;

    public vn4(Executor executor, pn4<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(go4<ResultT> task) {
        executor.execute(() -> listener.a(task));
    }
}
