/*
 * Default values. The default panel URL is not decoded: defaultUrl returns its argument as given,
 * so the panel URL stays empty until the user saves one.
 */
package config;

public final class Defaults {
    public static String defaultUrl(String s) {
        return s;
    }
}
