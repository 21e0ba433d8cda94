/*
 * Mutable two-value holder with equality that accepts nulls and a hash built from both values with
 * XOR.
 */
package util;

import app.auth.ui.Helpers;

public final class Pair<F, S> {
  public F first;
  public S second;

  public Pair(F first, S second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final boolean equals(final Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair p = (Pair<?, ?>) o;
    // Each half matches when the references are the same or equal, so Pair(null, 1) equals
    // Pair(null, 1).
    return (p.first == first || (p.first != null && p.first.equals(first)))
        && (p.second == second || (p.second != null && p.second.equals(second)));
  }

  @Override
  public final String toString() {
    StringBuilder sb = Helpers.newBuilder("Pair{");
    sb.append(first);
    sb.append(" ");
    sb.append(second);
    sb.append("}");
    return sb.toString();
  }

  @Override
  public final int hashCode() {
    // Because of XOR, Pair(a, b) and Pair(b, a) share a hash, and Pair(x, x) hashes to 0. The
    // fields are public, so changing them after the pair is put in a hashed collection changes its
    // hash.
    return (first == null ? 0 : first.hashCode())
        ^ (second == null ? 0 : second.hashCode());
  }
}
