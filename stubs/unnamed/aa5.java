// Alias of com.google.gson.Gson (a final class, so wrapped): c is fromJson(String, Type).
package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class aa5 {
    private final Gson gson = new Gson();

    public <T> T c(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
