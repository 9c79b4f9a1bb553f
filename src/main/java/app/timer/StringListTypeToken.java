/*
 * Subclassing TypeToken keeps List<String> available at runtime for Gson.
 */
package app.timer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
