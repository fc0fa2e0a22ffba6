// Alias of retrofit2.Response (a final class, so wrapped): b() is isSuccessful(), field b the
// body, field a the raw okhttp3 response with d = message() and e = handshake().
package unnamed;

import okhttp3.Handshake;
import retrofit2.Response;

public class y46<T> {
    public final Raw a;
    public final T b;
    private final Response<T> response;

    public y46(Response<T> response) {
        this.response = response;
        this.a = new Raw(response.raw());
        this.b = response.body();
    }

    public boolean b() {
        return response.isSuccessful();
    }

    public static class Raw {
        public final String d;
        public final Handshake e;

        Raw(okhttp3.Response raw) {
            this.d = raw.message();
            this.e = raw.handshake();
        }
    }
}
