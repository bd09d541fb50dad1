/*
 * Holds one value of a tagged union. A short discriminator picks the active branch, and __object
 * holds that branch's value: a boxed Integer for int branches, or the int[] itself for array
 * branches. Each setter writes the tag and the value together and marks the union initialized.
 * Each getter first needs some setter or _default to have run, then needs the tag to match its own
 * branch, and throws BAD_OPERATION otherwise. toString, equals and hashCode read the same two
 * fields. Reading a fresh union throws from toString but not from equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Fifteen named branches each get a getter/setter pair. Any other short tag can be chosen only
 * through _default, and it carries no value of its own.
 */
public final class Card_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -2463693339134959681L;
  /**
   * The runtime type must match the tag, because getters cast without checking. For example, tag
   * 1137 holds an Integer and tag 8337 holds an int[].
   */
  private java.lang.Object __object = null;
  /**
   * The active branch tag. It means something only once __uninitialized is false.
   */
  private short __discriminator;
  /**
   * Starts true and is cleared by the first setter or _default call. No method in this class sets
   * it back to true.
   */
  private boolean __uninitialized = true;

  /**
   * Throws BAD_OPERATION before any setter or _default has run. So callers such as toString cannot
   * silently read the 0 that a fresh object holds.
   */
  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  /**
   * Every getter runs the same two checks: first that the union is initialized, then that the tag
   * is 1137. The Integer cast holds because only the matching setter stores a value under that
   * tag.
   */
  public int maxCardAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1137)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  /**
   * Switches the union to this branch, whatever branch was active before, and replaces the old
   * value with a newly boxed Integer.
   */
  public void maxCardAmount (int value)
  {
    __discriminator = 1137;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int minBankAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1345)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void minBankAmount (int value)
  {
    __discriminator = 1345;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  /**
   * Returns the stored array itself, not a copy, so writes through it change this union's value.
   * If null was stored, null is returned.
   */
  public int[] maxRechargAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 8337)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  /**
   * Keeps the caller's reference, so later edits to that array show through the getter and in
   * equals.
   */
  public void maxRechargAmount (int[] value)
  {
    __discriminator = 8337;
    __object = value;
    __uninitialized = false;
  }

  public int rechargAcceptDate ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 8338)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void rechargAcceptDate (int value)
  {
    __discriminator = 8338;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int rechargRefusalDate ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 8339)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void rechargRefusalDate (int value)
  {
    __discriminator = 8339;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  /**
   * Follows the same array pattern as maxRechargAmount, but only while the tag is 8340.
   */
  public int[] maxRechargAmount_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 8340)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void maxRechargAmount_10user (int[] value)
  {
    __discriminator = 8340;
    __object = value;
    __uninitialized = false;
  }

  public int mixtAmount ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 8561)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void mixtAmount (int value)
  {
    __discriminator = 8561;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int bkpmeLowlevel ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1346)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void bkpmeLowlevel (int value)
  {
    __discriminator = 1346;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int bkpmeHighlevel ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1347)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void bkpmeHighlevel (int value)
  {
    __discriminator = 1347;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int[] debit1 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1348)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  /**
   * Stores the array under tag 1348 without copying it. No setter checks its argument for null.
   */
  public void debit1 (int[] value)
  {
    __discriminator = 1348;
    __object = value;
    __uninitialized = false;
  }

  public int[] debit2 ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1349)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit2 (int[] value)
  {
    __discriminator = 1349;
    __object = value;
    __uninitialized = false;
  }

  public int[] debit1_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1350)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit1_10user (int[] value)
  {
    __discriminator = 1350;
    __object = value;
    __uninitialized = false;
  }

  public int[] debit2_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1351)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return (int[]) __object;
  }

  public void debit2_10user (int[] value)
  {
    __discriminator = 1351;
    __object = value;
    __uninitialized = false;
  }

  public int rechargAcceptDate_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1352)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void rechargAcceptDate_10user (int value)
  {
    __discriminator = 1352;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  public int rechargRefusalDate_10user ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    if (__discriminator != 1353)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((java.lang.Integer) __object).intValue ();
  }

  public void rechargRefusalDate_10user (int value)
  {
    __discriminator = 1353;
    __object = new java.lang.Integer (value);
    __uninitialized = false;
  }

  /**
   * Selects tag 0, which matches no named branch. __object is left holding whatever an earlier
   * setter stored, and equals still compares it.
   */
  public void _default ()
  {
    __discriminator = 0;
    __uninitialized = false;
  }


  /**
   * Accepts any tag except the fifteen named ones, because those must go through their own setters
   * so that a value gets stored. For example, _default((short) 5) sets tag 5, while
   * _default((short) 1137) throws BAD_OPERATION.
   */
  public void _default (short discriminator)
 {
    switch (discriminator)
      {
      case 1137:
      case 1345:
      case 8337:
      case 8338:
      case 8339:
      case 8340:
      case 8561:
      case 1346:
      case 1347:
      case 1348:
      case 1349:
      case 1350:
      case 1351:
      case 1352:
      case 1353:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
      }
  }


  /**
   * Builds a readable dump of the active branch. A tag with no named case, such as 0 after
   * _default(), yields only the header and the closing brace.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("union Card_t {");
    int i;
    // Calls discriminator() rather than reading the field, so toString throws BAD_OPERATION on a
    // union that has never been set.
    switch (discriminator ())
      {
      case 1137:
        _ret.append ("\nint maxCardAmount=");
        _ret.append (maxCardAmount ());
        break;
      case 1345:
        _ret.append ("\nint minBankAmount=");
        _ret.append (minBankAmount ());
        break;
      case 8337:
        _ret.append ("\nint[] maxRechargAmount=");
        _ret.append ("{");
        // A null array appends "null" after the opening brace, and no closing brace follows.
        // Otherwise the elements are comma-separated, so {3,7} prints as "{3,7}".
        if (maxRechargAmount () == null)
          _ret.append (maxRechargAmount ());
        else
          {
            // The getter is called again on each pass. It rechecks the tag and returns the same
            // stored array every time.
            for (i = 0; i < maxRechargAmount ().length; i++)
              {
                _ret.append (maxRechargAmount ()[i]);
                if (i < maxRechargAmount ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 8338:
        _ret.append ("\nint rechargAcceptDate=");
        _ret.append (rechargAcceptDate ());
        break;
      case 8339:
        _ret.append ("\nint rechargRefusalDate=");
        _ret.append (rechargRefusalDate ());
        break;
      case 8340:
        _ret.append ("\nint[] maxRechargAmount_10user=");
        _ret.append ("{");
        if (maxRechargAmount_10user () == null)
          _ret.append (maxRechargAmount_10user ());
        else
          {
            for (i = 0; i < maxRechargAmount_10user ().length; i++)
              {
                _ret.append (maxRechargAmount_10user ()[i]);
                if (i < maxRechargAmount_10user ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 8561:
        _ret.append ("\nint mixtAmount=");
        _ret.append (mixtAmount ());
        break;
      case 1346:
        _ret.append ("\nint bkpmeLowlevel=");
        _ret.append (bkpmeLowlevel ());
        break;
      case 1347:
        _ret.append ("\nint bkpmeHighlevel=");
        _ret.append (bkpmeHighlevel ());
        break;
      case 1348:
        _ret.append ("\nint[] debit1=");
        _ret.append ("{");
        if (debit1 () == null)
          _ret.append (debit1 ());
        else
          {
            for (i = 0; i < debit1 ().length; i++)
              {
                _ret.append (debit1 ()[i]);
                if (i < debit1 ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 1349:
        _ret.append ("\nint[] debit2=");
        _ret.append ("{");
        if (debit2 () == null)
          _ret.append (debit2 ());
        else
          {
            for (i = 0; i < debit2 ().length; i++)
              {
                _ret.append (debit2 ()[i]);
                if (i < debit2 ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 1350:
        _ret.append ("\nint[] debit1_10user=");
        _ret.append ("{");
        if (debit1_10user () == null)
          _ret.append (debit1_10user ());
        else
          {
            for (i = 0; i < debit1_10user ().length; i++)
              {
                _ret.append (debit1_10user ()[i]);
                if (i < debit1_10user ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 1351:
        _ret.append ("\nint[] debit2_10user=");
        _ret.append ("{");
        if (debit2_10user () == null)
          _ret.append (debit2_10user ());
        else
          {
            for (i = 0; i < debit2_10user ().length; i++)
              {
                _ret.append (debit2_10user ()[i]);
                if (i < debit2_10user ().length - 1)
                  _ret.append (",");
              }
            _ret.append ("}");
          }
        break;
      case 1352:
        _ret.append ("\nint rechargAcceptDate_10user=");
        _ret.append (rechargAcceptDate_10user ());
        break;
      case 1353:
        _ret.append ("\nint rechargRefusalDate_10user=");
        _ret.append (rechargRefusalDate_10user ());
        break;
      }
    _ret.append ("\n}");
    return _ret.toString();
  }


  /**
   * Equality depends only on the tag and the stored value. It does not check __uninitialized, so
   * two fresh unions compare equal without throwing.
   */
  public boolean equals(java.lang.Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;

    if (o instanceof Card_t)
      {
        Card_t obj = (Card_t)o;
        // The tags must match first. Two unions on different branches are unequal even when their
        // values coincide, for example tag 1346 and tag 1347 both holding 5.
        boolean res = __discriminator == obj.__discriminator;
        if (!res) return false;
        // Integer branches compare by value. int[] branches use the array's identity equals, so
        // two distinct arrays with equal contents are unequal. Two null values also count as
        // equal.
        res = (__object == obj.__object ||
        (__object != null && obj.__object != null && __object.equals (obj.__object)));
        return res;
      }
    else
      return false;
  }


  /**
   * A constant hash stays consistent with equals on every branch, including arrays compared by
   * identity. Every instance gets the same hash.
   */
  public int hashCode()
  {
    return 0;
  }
}
