package app.timer;

import java.util.List;

/**
 * The List<String> type argument is kept in this class's generic superclass, where reflection can
 * read it at run time.
 */
public final class StringListTypeToken extends e.f.e.d0.a<List<String>> {
}
