/*
 * Both methods return a new StringBuilder seeded with the given text; createBuilder simply calls
 * builder.
 */
package common;

/**
 * Starts the log messages built by the views and services.
 */
public class LogUtil {
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder createBuilder(String text) {
        return builder(text);
    }
}
