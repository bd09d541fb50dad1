package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

/**
 * Stores the data for one Finato and one InterventionType.
 */
public class IntervTypeHoroListData implements Comparable {

  /** The intervention type */
  private String _intervType;

  /** The Finato (horo) associated with the intervention type */
  private String _horoFinato;

  /**
   *  Constructor.
   * @param intervType an intervention type
   * @param horo an Finato (horo) associated with the intervention type
   */
  public IntervTypeHoroListData(final String intervType, final String horo) {
    _intervType = intervType;
    _horoFinato = horo;
  }

  /**
   *  returns the description of an object. 
   * @return the description of the object (Horo - interventionType)
   */
  public String toString() {
    // Displayed as "horo   |   interventionType".
    return new StringBuilder()
        .append(_horoFinato)
        .append("   |   ").append(_intervType)
        .toString();
  }

  /**
   * returns the Finato (horo).
   * @return the Finato (horo)
   */
  public String getHoroFinato() {
    return _horoFinato;
  }

  /**
   *  returns the intervention type
   * @return the intervention type
   */
  public String getIntervType() {
    return _intervType;
  }

  /**
   *  Compares two IntervTypeHoroListData objects.
   * @param o object to be compared
   * @return an integer strictly positive/negative/null if the object is greater/smaller/equal to the data
   */
  public int compareTo(final Object o) {
    // Types are compared first; only within the same type are Finatos ordered, as integers.
    final IntervTypeHoroListData couple2 = (IntervTypeHoroListData) o;

    final String horo1 = getHoroFinato();
    final String horo2 = couple2.getHoroFinato();
    final String intervType1 = getIntervType();
    final String intervType2 = couple2.getIntervType();

    final int compIntervType = intervType1.compareTo(intervType2);
    if (compIntervType == 0) {
      // makes difference between two Finatos
      final int int1 = Integer.parseInt(horo1);
      final int int2 = Integer.parseInt(horo2);
      return (int1 < int2 ? -1 : (int1 == int2 ? 0 : 1));
    }
    else {
      // Different types are ordered by the natural order of their names.
      return compIntervType; // the names of the intervention types are not the same,
    } // therefore, the InterventionType+Finato couples are different

  }

  /**
   *  Compares this IntervTypeHoroListData object to another one.
   * @param obj an object to compare to this one
   * @return boolean indicating whether this object equals to another one
   */
  public boolean equals(final Object obj) {
    // Any other class gives false via the caught ClassCastException; a null argument or null
    // fields throw NullPointerException instead.
    try {
      final IntervTypeHoroListData couple = (IntervTypeHoroListData) obj;
      if (this.getHoroFinato().equals(couple.getHoroFinato()) && this.getIntervType().equals(couple.getIntervType())) {
        return true;
      }
      else {
        return false;
      }
    } catch (final ClassCastException e) {
      return false;
    }
  }

  /**
   *  Calculates the hashcode of this object
   * @return the hashcode of this object
   */
  public int hashCode() {
    // Only the horo is hashed; it stays consistent with equals because equal objects share the
    // same horo.
    return _horoFinato.hashCode();
  }

}
