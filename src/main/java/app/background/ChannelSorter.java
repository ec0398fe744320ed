/*
 * Orders values of many unrelated types, and the integer fixed at construction selects which
 * comparison compare applies. Each case casts both arguments to its own type, so a sorter must
 * only receive values of the type its kind expects, or a ClassCastException follows. Several kinds
 * compare whole lists through one element. Kind 4 creates fresh sorters of kinds 7 and 8 to pick
 * and compare those elements, so those cases depend on one another.
 */
package app.background;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ChannelSorter implements Comparator {

    /**
     * Selects the case in compare; any value outside 0 to 15, negatives included, falls to the
     * default case.
     */
    public final int kind;

    public ChannelSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                ChannelEntry left = (ChannelEntry) first;
                ChannelEntry right = (ChannelEntry) second;
                // Names are compared ignoring case, so "bbc" and "BBC" tie at 0.
                return left.name.compareToIgnoreCase(right.name);
            }
            case 1: {
                p.p_2 a = (p.p_2) first;
                p.p_2 b = (p.p_2) second;
                // The larger j sorts first: with j values 3 and 8 the result is 8 - 3 = 5, so the
                // 8 comes before the 3.
                return b.j - a.j;
            }
            case 2: {
                Integer a = (Integer) first;
                Integer b = (Integer) second;

                // -1 sorts before every other value and ties only with another -1, so [5, -1, 2]
                // sorts to [-1, 2, 5].
                if (a == -1)
                    return b == -1 ? 0 : -1;

                if (b == -1)
                    return 1;

                return a - b;
            }
            case 3: {
                List a = (List) first;
                List b = (List) second;

                // Only the first element of each list is read, so an empty list throws
                // IndexOutOfBoundsException.
                J.h_2 ra = (J.h_2) a.get(0);
                J.h_2 rb = (J.h_2) b.get(0);

                return Integer.compare(ra.k, rb.k);
            }
            case 4: {
                List a = (List) first;
                List b = (List) second;

                // Collections.max throws NoSuchElementException on an empty list, so both lists
                // must be non-empty.
                J.r_2 ma = (J.r_2) Collections.max(a, new ChannelSorter(7));
                J.r_2 mb = (J.r_2) Collections.max(b, new ChannelSorter(7));

                // The result is built through D0.w_2 from three inputs: the kind 7 comparison of
                // the two largest elements, the two list sizes, and the largest elements under
                // kind 8 compared by kind 8.
                return D0.w_2
                        .f(J.r_2.c(ma, mb))
                        .a(a.size(), b.size())
                        .b(
                                (J.r_2) Collections.max(a, new ChannelSorter(8)),
                                (J.r_2) Collections.max(b, new ChannelSorter(8)),
                                new ChannelSorter(8))
                        .e();
            }
            case 5: {
                List a = (List) first;
                List b = (List) second;

                // The maximum uses the elements' natural ordering, so J.g_2 values must be
                // mutually comparable.
                J.g_2 ra = (J.g_2) Collections.max(a);
                J.g_2 rb = (J.g_2) Collections.max(b);

                return ra.c(rb);
            }
            case 6: {
                List a = (List) first;
                List b = (List) second;

                return ((J.o_2) a.get(0)).c((J.o_2) b.get(0));
            }
            case 7: {
                J.r_2 a = (J.r_2) first;
                J.r_2 b = (J.r_2) second;

                return J.r_2.c(a, b);
            }
            case 8: {
                J.r_2 a = (J.r_2) first;
                J.r_2 b = (J.r_2) second;

                // The direction comes from the first argument's j and m flags only, and the same
                // direction is applied to both the p and the o comparison.
                D0.X_2 direction = (a.j && a.m)
                        ? J.s_2.i
                        : J.s_2.i.a();

                D0.y_2 chain = D0.y_2.a;
                a.k.getClass();
                return chain
                        .b(a.p, b.p, direction)
                        .b(a.o, b.o, direction)
                        .e();
            }
            case 9: {
                K.r_2 a = (K.r_2) first;
                K.r_2 b = (K.r_2) second;
                return a.a - b.a;
            }
            case 10: {
                K.r_2 a = (K.r_2) first;
                K.r_2 b = (K.r_2) second;
                return Float.compare(a.c, b.c);
            }
            case 11: {
                byte[] a = (byte[]) first;
                byte[] b = (byte[]) second;

                // A shorter array always sorts first, whatever its content. Equal-length arrays
                // are compared byte by byte as signed values, so [1, 2] against [1, 3] returns -1
                // at index 1, and a byte of -1 sorts before a byte of 1.
                if (a.length != b.length) {
                    return a.length - b.length;
                }

                for (int i = 0; i < a.length; i++) {
                    if (a[i] != b[i]) {
                        return a[i] - b[i];
                    }
                }

                return 0;
            }
            case 12: {
                l0.d_2 a = (l0.d_2) first;
                l0.d_2 b = (l0.d_2) second;

                // The arguments are reversed so that the larger b comes first.
                return Integer.compare(b.b, a.b);
            }
            case 13: {
                t0.d_2 a = (t0.d_2) first;
                t0.d_2 b = (t0.d_2) second;

                return Integer.compare(a.a.b, b.a.b);
            }
            case 14: {
                t0.c_2 a = (t0.c_2) first;
                t0.c_2 b = (t0.c_2) second;

                return Long.compare(a.b, b.b);
            }
            case 15: {
                x0.F s1 = (x0.F) first;
                x0.F s2 = (x0.F) second;

                // The higher b comes first; equal b falls back to c and then d, both in ascending
                // order.
                int scoreCompare = Integer.compare(s2.b, s1.b);
                if (scoreCompare != 0)
                    return scoreCompare;

                int titleCompare = s1.c.compareTo(s2.c);
                if (titleCompare != 0)
                    return titleCompare;

                return s1.d.compareTo(s2.d);
            }
            default: {
                x0.F s1 = (x0.F) first;
                x0.F s2 = (x0.F) second;

                // The higher a comes first; ties are broken by c and then d in descending order,
                // the reverse of kind 15's tie-breaks.
                int scoreCompare = Integer.compare(s2.a, s1.a);
                if (scoreCompare != 0)
                    return scoreCompare;

                int titleCompare = s2.c.compareTo(s1.c);
                if (titleCompare != 0)
                    return titleCompare;

                return s2.d.compareTo(s1.d);
            }
        }
    }
}
