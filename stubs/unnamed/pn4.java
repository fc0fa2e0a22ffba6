// Play Core stand-in: the Task's OnCompleteListener.
package unnamed;

public interface pn4<ResultT> {
    void a(go4<ResultT> task);
}
