package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL union Recording_Fields_Seq_t, discriminated by Recording_Fields_te: one group of fields of a
 * Record_t, held as a sequence of management, product, payment or collect fields. Written from
 * its users (the tbased mappers and Record_tHelper), as no IDL source for it is at hand. A getter
 * throws BAD_OPERATION until a setter has run, or when another arm is held.
 */
public final class Recording_Fields_Seq_t implements org.omg.CORBA.portable.IDLEntity
{
  private java.lang.Object __object = null;
  private Recording_Fields_te __discriminator;
  /**
   * Stays true until a setter runs. While it is true, discriminator() and every getter throw
   * BAD_OPERATION.
   */
  private boolean __uninitialized = true;

  public Recording_Fields_Seq_t ()
  {
  }

  public Recording_Fields_te discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  private void check (int label)
  {
    if (__uninitialized || __discriminator.value () != label)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  /**
   * Replaces whatever arm was held and stores the array by reference. A null array is accepted,
   * but the helper's write needs a non-null one.
   */
  private void set (Recording_Fields_te discriminator, java.lang.Object value)
  {
    __discriminator = discriminator;
    __object = value;
    __uninitialized = false;
  }

  public Management_Fields_t[] Management_Fields_Seq ()
  {
    check (Recording_Fields_te._Recording_Management_Fields);
    return (Management_Fields_t[]) __object;
  }

  public void Management_Fields_Seq (Management_Fields_t[] value)
  {
    set (Recording_Fields_te.Recording_Management_Fields, value);
  }

  public Product_Fields_t[] Product_Fields_Seq ()
  {
    check (Recording_Fields_te._Recording_Product_Fields);
    return (Product_Fields_t[]) __object;
  }

  public void Product_Fields_Seq (Product_Fields_t[] value)
  {
    set (Recording_Fields_te.Recording_Product_Fields, value);
  }

  public Payment_Fields_t[] Payment_Fields_Seq ()
  {
    check (Recording_Fields_te._Recording_Payment_Fields);
    return (Payment_Fields_t[]) __object;
  }

  public void Payment_Fields_Seq (Payment_Fields_t[] value)
  {
    set (Recording_Fields_te.Recording_Payment_Fields, value);
  }

  public Collect_Fields_t[] Collect_Fields_Seq ()
  {
    check (Recording_Fields_te._Recording_Collect_Fields);
    return (Collect_Fields_t[]) __object;
  }

  public void Collect_Fields_Seq (Collect_Fields_t[] value)
  {
    set (Recording_Fields_te.Recording_Collect_Fields, value);
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Recording_Fields_Seq_t))
      return false;
    Recording_Fields_Seq_t t = (Recording_Fields_Seq_t) o;
    // Two unset unions are equal to each other. An unset union never equals a set one.
    if (__uninitialized || t.__uninitialized)
      return __uninitialized == t.__uninitialized;
    // Element comparison is shallow: each element's equals is used, not deepEquals.
    return __discriminator.value () == t.__discriminator.value ()
        && java.util.Arrays.equals ((Object[]) __object, (Object[]) t.__object);
  }

  /**
   * A constant hash stays consistent with equals, whatever arm or contents are held.
   */
  public int hashCode ()
  {
    return 0;
  }
}
