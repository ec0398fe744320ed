// Stand-in for a media3 internal that R8 renamed (a decoder output buffer); only the members C.a_2 inherits:
// e clears the buffer state, f releases the buffer.
package v;

public abstract class g_2 {
    public int g;
    public long h;
    public int i;
    public boolean j;

    public void e() {
        g = 0;
        h = 0L;
        i = 0;
        j = false;
    }

    public abstract void f();
}
