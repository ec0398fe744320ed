/*
 * Hidden strings. None is decoded: decode returns its argument as given.
 */
package strings;

public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
