// Stand-in for a media3 internal that R8 renamed; the merged copy in DeferredTask2 (default mode) only passes it on.
package N;

public class c_2 {
}
