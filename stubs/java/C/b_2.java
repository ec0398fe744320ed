// Stand-in for a media3 internal that R8 renamed; only the member C.a_2 calls: the owner takes a released buffer back.
package C;

public interface b_2 {
    void releaseOutputBuffer(a_2 buffer);
}
