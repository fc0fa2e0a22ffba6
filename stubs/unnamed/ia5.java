// Alias of com.google.gson.JsonObject (a final class, so wrapped): Gson reads it as a JsonObject,
// and toString() gives that object's JSON.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(ia5.Adapter.class)
public class ia5 {
    private final JsonObject json;

    public ia5(JsonObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    static class Adapter implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeAdapter<JsonObject> object = gson.getAdapter(JsonObject.class);
            return (TypeAdapter<T>) new TypeAdapter<ia5>() {
                @Override
                public void write(JsonWriter out, ia5 value) throws IOException {
                    object.write(out, value == null ? null : value.json);
                }

                @Override
                public ia5 read(JsonReader in) throws IOException {
                    JsonObject json = object.read(in);
                    return json == null ? null : new ia5(json);
                }
            };
        }
    }
}
