package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Triplet is an element holding three objects
 * 
 */

public class Triplet<S1, S2, S3> {

   private S3 trd = null;
   /**
    * The first two values live in a Pair; equals and hashCode rely on the Pair's own behaviour for
    * them.
    */
   private Pair<S1, S2> pair = null;
         
  /**
   * Create new triplet of three objects constructed.
   * @param fst First element of the Triplet
   * @param snd Second element of the Triplet
   * @param trd Third element of the Triplet
   */
  public Triplet(final S1 fst, final S2 snd, final S3 trd) {
     pair = new Pair<S1, S2>(fst, snd);
    this.trd = trd;
  }    
       
  /**
   * Method for accessing first element.
   * @return First element of the Triplet
   */
  public S1 getFirstElement() {
    return pair.fst;
  }
         
  /**
   * Method for accessing second element.
   * @return Second element of the Triplet
   */
  public S2 getSecondElement() {
     return pair.snd;
  }
         
  /**
   * Method for accessing third element.
   * @return Third element of the Triplet
   */
  public S3 getThirdElement() {
    return trd;
  }    
         
 public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append("Triplet [");
    // Throws NullPointerException if any element is null.
    buff.append(getFirstElement().toString());
    buff.append(", ");
    buff.append(getSecondElement().toString());
    buff.append(", ");
    buff.append(getThirdElement().toString());
    buff.append("]");
		return buff.toString();
 }        
         
 public boolean equals(final Object obj) {
        
      if (obj == this) return true;
         
      if (obj instanceof Triplet ) {
         Triplet triplet = (Triplet)obj;
         // Elements must be non-null; a null element in either triplet throws NullPointerException
         // instead of returning false.
         return (triplet.getFirstElement().equals(getFirstElement()) &&
         triplet.getSecondElement().equals(getSecondElement())) && 
         triplet.getThirdElement().equals(getThirdElement());
      }
      return false;
   }

 public int hashCode() {
    // Because XOR is used, swapping which part holds a given hash does not change the result.
    return ((trd != null ? trd.hashCode() : 0) ^
       (pair != null ? pair.hashCode() : 0));
  }

}
