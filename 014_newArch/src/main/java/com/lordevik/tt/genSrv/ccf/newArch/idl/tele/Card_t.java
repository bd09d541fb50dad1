/*
 * Holds one value of a discriminated union. A short discriminator picks which of twelve branches
 * is active, and a single Object slot holds that branch's value: an Integer for the seven scalar
 * branches, or an int[] for the five array branches. Each setter writes the discriminator, the
 * slot and the initialized flag together. Each getter checks that the object is initialized and
 * that the discriminator matches its own label before casting the slot, and throws BAD_OPERATION
 * otherwise. The _default methods select a label with no value, and Card_tHelper reads and writes
 * instances only through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Card_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 6260375621587936654L;

  /**
   * The runtime type of this slot follows the discriminator, so every getter's cast relies on the
   * setters keeping the two in step.
   */
  private Object __object = null;
  private short __discriminator;
  /**
   * Starts true, so any getter, including discriminator(), throws BAD_OPERATION until a setter or
   * _default has run; nothing sets it back to true.
   */
  private boolean __uninitialized = true;

  /**
   * Returns the raw label. toString and Card_tHelper.write switch on it to pick the branch getter,
   * so they also fail on an object that was never set.
   */
  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  /**
   * Access is decided by the label, not by what the slot holds. After minBankAmount(5) the label
   * is 1345, so this getter throws BAD_OPERATION instead of returning 5.
   */
  public int maxCardAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1137)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  /**
   * Switches the union to this branch, and whatever value the previous branch held is dropped.
   */
  public void maxCardAmount (int value)
  {
    __discriminator = (short) 1137;
    __object = new Integer (value);
    __uninitialized = false;
  }

  public int minBankAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1345)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void minBankAmount (int value)
  {
    __discriminator = (short) 1345;
    __object = new Integer (value);
    __uninitialized = false;
  }

  /**
   * Returns the stored array reference itself, so changing its elements changes this union's
   * value.
   */
  public int[] maxRechargAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 8337)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  /**
   * Stores the caller's array reference as given, with no copy and no length check. The length is
   * only enforced when Card_tHelper.write sends it, and it must be exactly 5 for this branch.
   */
  public void maxRechargAmount (int[] value)
  {
    __discriminator = (short) 8337;
    __object = value;
    __uninitialized = false;
  }

  public int rechargAcceptDate ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 8338)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void rechargAcceptDate (int value)
  {
    __discriminator = (short) 8338;
    __object = new Integer (value);
    __uninitialized = false;
  }

  public int rechargRefusalDate ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 8339)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void rechargRefusalDate (int value)
  {
    __discriminator = (short) 8339;
    __object = new Integer (value);
    __uninitialized = false;
  }

  public int mixtAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 8561)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void mixtAmount (int value)
  {
    __discriminator = (short) 8561;
    __object = new Integer (value);
    __uninitialized = false;
  }

  public int bkpmeLowlevel ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1346)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void bkpmeLowlevel (int value)
  {
    __discriminator = (short) 1346;
    __object = new Integer (value);
    __uninitialized = false;
  }

  public int bkpmeHighlevel ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1347)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void bkpmeHighlevel (int value)
  {
    __discriminator = (short) 1347;
    __object = new Integer (value);
    __uninitialized = false;
  }

  /**
   * Follows the same pattern as maxRechargAmount under label 1348; Card_tHelper reads and writes
   * exactly six elements for it.
   */
  public int[] debit1 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1348)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit1 (int[] value)
  {
    __discriminator = (short) 1348;
    __object = value;
    __uninitialized = false;
  }

  public int[] debit2 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1349)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit2 (int[] value)
  {
    __discriminator = (short) 1349;
    __object = value;
    __uninitialized = false;
  }

  /**
   * Uses label 1350. This branch and debit2_10user carry eleven elements on the wire, against six
   * for debit1 and debit2.
   */
  public int[] debit1_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1350)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit1_10user (int[] value)
  {
    __discriminator = (short) 1350;
    __object = value;
    __uninitialized = false;
  }

  public int[] debit2_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != (short) 1351)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit2_10user (int[] value)
  {
    __discriminator = (short) 1351;
    __object = value;
    __uninitialized = false;
  }

  /**
   * Selects label 0, which matches no branch, and does not touch __object. Afterwards
   * discriminator() returns 0 and every branch getter throws BAD_OPERATION.
   */
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }

  /**
   * Accepts only labels outside the twelve branch labels. _default((short) 7) sets the
   * discriminator to 7, while _default((short) 1348) throws BAD_OPERATION because that label needs
   * a value.
   */
  public void _default (short discriminator)
  {
    switch (discriminator)
      {
      case (short) 1137:
      case (short) 1345:
      case (short) 1346:
      case (short) 1347:
      case (short) 1348:
      case (short) 1349:
      case (short) 1350:
      case (short) 1351:
      case (short) 8337:
      case (short) 8338:
      case (short) 8339:
      case (short) 8561:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
      }
  }

  /**
   * An uninitialized union throws BAD_OPERATION from discriminator() here. A label with no branch
   * produces only the header and the closing brace.
   */
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("union Card_t {");
    switch (discriminator ())
      {
      case (short) 1137:
        _ret.append ("\nint maxCardAmount=");
        _ret.append (maxCardAmount ());
        break;
      case (short) 1345:
        _ret.append ("\nint minBankAmount=");
        _ret.append (minBankAmount ());
        break;
      case (short) 8337:
        _ret.append ("\nint[] maxRechargAmount=");
        _ret.append ("{");
        if (maxRechargAmount () == null)
          _ret.append (maxRechargAmount ());
        else
          {
            // Arrays are printed element by element with commas only between elements. With debit1
            // set to {1,2,3,4,5,6}, the result is "union Card_t {\nint[] debit1={1,2,3,4,5,6}\n}".
            for (int _i0 = 0; _i0 < maxRechargAmount ().length; _i0++)
              {
                _ret.append (maxRechargAmount ()[_i0]);
                if (_i0 < maxRechargAmount ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case (short) 8338:
        _ret.append ("\nint rechargAcceptDate=");
        _ret.append (rechargAcceptDate ());
        break;
      case (short) 8339:
        _ret.append ("\nint rechargRefusalDate=");
        _ret.append (rechargRefusalDate ());
        break;
      case (short) 8561:
        _ret.append ("\nint mixtAmount=");
        _ret.append (mixtAmount ());
        break;
      case (short) 1346:
        _ret.append ("\nint bkpmeLowlevel=");
        _ret.append (bkpmeLowlevel ());
        break;
      case (short) 1347:
        _ret.append ("\nint bkpmeHighlevel=");
        _ret.append (bkpmeHighlevel ());
        break;
      case (short) 1348:
        _ret.append ("\nint[] debit1=");
        _ret.append ("{");
        if (debit1 () == null)
          _ret.append (debit1 ());
        else
          {
            for (int _i1 = 0; _i1 < debit1 ().length; _i1++)
              {
                _ret.append (debit1 ()[_i1]);
                if (_i1 < debit1 ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case (short) 1349:
        _ret.append ("\nint[] debit2=");
        _ret.append ("{");
        if (debit2 () == null)
          _ret.append (debit2 ());
        else
          {
            for (int _i2 = 0; _i2 < debit2 ().length; _i2++)
              {
                _ret.append (debit2 ()[_i2]);
                if (_i2 < debit2 ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case (short) 1350:
        _ret.append ("\nint[] debit1_10user=");
        _ret.append ("{");
        if (debit1_10user () == null)
          _ret.append (debit1_10user ());
        else
          {
            for (int _i3 = 0; _i3 < debit1_10user ().length; _i3++)
              {
                _ret.append (debit1_10user ()[_i3]);
                if (_i3 < debit1_10user ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case (short) 1351:
        _ret.append ("\nint[] debit2_10user=");
        _ret.append ("{");
        if (debit2_10user () == null)
          _ret.append (debit2_10user ());
        else
          {
            for (int _i4 = 0; _i4 < debit2_10user ().length; _i4++)
              {
                _ret.append (debit2_10user ()[_i4]);
                if (_i4 < debit2_10user ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      }
    _ret.append ("\n}");
    return _ret.toString ();
  }

  /**
   * Two unions are equal when their labels match and their slots are both null, the same
   * reference, or equal by the slot's own equals. For the Integer branches this compares the
   * numbers.
   */
  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    else if (o == null)
      return false;
    else if (o instanceof Card_t)
      {
        Card_t obj = (Card_t) o;
        boolean res = __discriminator == obj.__discriminator;
        if (!res)
          return false;
        res =
          (__object == obj.__object)
            || ((__object != null) && (obj.__object != null) && (__object
              .equals (obj.__object)));
        return res;
      }
    return false;
  }

  /**
   * A constant keeps hashCode consistent with equals for any pair, but it puts every instance in
   * the same hash bucket.
   */
  public int hashCode ()
  {
    return 0;
  }

}
