// Alias of com.google.gson.reflect.TypeToken: the code subclasses it as new tc5<X>() {}.
package unnamed;

import com.google.gson.reflect.TypeToken;

public class tc5<T> extends TypeToken<T> {
}
