// Stand-in for androidx.core's ContentInfoCompat under its renamed name p0.c_2: the payload
// type handed to w_2 (see f0_2). Nothing in the tree builds or reads one.
package p0;

public final class c_2 {
}
