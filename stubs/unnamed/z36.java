// Alias of retrofit2.Callback: the app's callbacks take the call as x36 and the response as y46.
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class z36<T> implements Callback<T> {

    public abstract void onResponse(x36<T> call, y46<T> response);

    public abstract void onFailure(x36<T> call, Throwable t);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        onResponse((x36<T>) call, new y46<>(response));
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailure((x36<T>) call, t);
    }
}
