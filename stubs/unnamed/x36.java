// Alias of retrofit2.Call: d0 is enqueue with the app's callback type z36. The service interfaces
// return x36<T>; Factory, registered by ApiClient and HtmlClient, makes it from Retrofit's own call.
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public interface x36<T> extends Call<T> {

    default void d0(z36<T> callback) {
        enqueue(callback);
    }

    // Hands every member on to Retrofit's call; callbacks get this x36 as their call.
    final class Adapter<T> implements x36<T> {
        private final Call<T> call;

        Adapter(Call<T> call) {
            this.call = call;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, Response<T> response) {
                    callback.onResponse(Adapter.this, response);
                }

                @Override
                public void onFailure(Call<T> c, Throwable t) {
                    callback.onFailure(Adapter.this, t);
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            return call.execute();
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @Override
        public x36<T> clone() {
            return new Adapter<>(call.clone());
        }

        @Override
        public Request request() {
            return call.request();
        }

        @Override
        public Timeout timeout() {
            return call.timeout();
        }
    }

    final class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != x36.class) {
                return null;
            }
            Type callType = new ParameterizedType() {
                @Override
                public Type[] getActualTypeArguments() {
                    return ((ParameterizedType) returnType).getActualTypeArguments();
                }

                @Override
                public Type getRawType() {
                    return Call.class;
                }

                @Override
                public Type getOwnerType() {
                    return null;
                }
            };
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Call<Object>> next =
                    (CallAdapter<Object, Call<Object>>) retrofit.nextCallAdapter(this, callType, annotations);
            return new CallAdapter<Object, x36<Object>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public x36<Object> adapt(Call<Object> call) {
                    return new Adapter<>(next.adapt(call));
                }
            };
        }
    }
}
