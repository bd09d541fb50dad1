package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Pair is an element holding two objects.
 */
public class Pair<S1, S2> {

  /** First element. */
  public final S1 fst;

  /** Second element. */
  public final S2 snd;

  public Pair(final S1 fst, final S2 snd) {
    this.fst = fst;
    this.snd = snd;
  }

  public boolean equals(final Object obj) {
    // A null argument fails instanceof and gives false. Type arguments are erased, so only the two
    // elements are compared.
    if (!(obj instanceof Pair)) {
      return false;
    }
    Pair<?, ?> other = (Pair<?, ?>) obj;
    return (fst == null ? other.fst == null : fst.equals(other.fst))
        && (snd == null ? other.snd == null : snd.equals(other.snd));
  }

  public int hashCode() {
    return (fst == null ? 0 : fst.hashCode()) * 31 + (snd == null ? 0 : snd.hashCode());
  }

  public String toString() {
    return "Pair [" + fst + ", " + snd + "]";
  }
}
