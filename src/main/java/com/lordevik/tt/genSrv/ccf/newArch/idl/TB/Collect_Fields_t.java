/*
 * Holds one collect field of variant type: a Collect_Fields_te label plus a value whose Java type
 * depends on that label, stored untyped in __object. Every setter goes through set, which replaces
 * the label and the value together. Every getter checks the current label first, so a value can be
 * read back only under a label that selects its arm.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL union Collect_Fields_t, discriminated by Collect_Fields_te. The long-valued labels share the
 * lValue arm; every other label has an arm of its own. A getter throws BAD_OPERATION until a
 * setter or _default has run, or when another arm is held.
 */
public final class Collect_Fields_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Holds an Integer for the lValue and date arms and a byte[] for the card type list. It holds a
   * String for the collector ID and the two tags, and the enum object for the two type arms. Each
   * getter casts according to the label.
   */
  private java.lang.Object __object = null;
  private Collect_Fields_te __discriminator;
  /**
   * Stays true until a setter runs. While it is true, discriminator() and every getter throw
   * BAD_OPERATION.
   */
  private boolean __uninitialized = true;

  public Collect_Fields_t ()
  {
  }

  public Collect_Fields_te discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  private void check (int label)
  {
    // Compares ordinals, so only a getter's own label passes, even when two arms share a Java
    // type.
    if (__uninitialized || __discriminator.value () != label)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private void set (Collect_Fields_te discriminator, java.lang.Object value)
  {
    __discriminator = discriminator;
    __object = value;
    __uninitialized = false;
  }

  private static boolean isLValue (int label)
  {
    // Eight labels map to lValue. Coll_Date is also an int, but it has its own arm and is not in
    // this list.
    switch (label)
    {
      case Collect_Fields_te._Coll_Number:
      case Collect_Fields_te._Coll_Duration:
      case Collect_Fields_te._Coll_Trans_Counter_Begin:
      case Collect_Fields_te._Coll_Trans_Counter_End:
      case Collect_Fields_te._Coll_Status:
      case Collect_Fields_te._Coll_Chrono_Counter_End:
      case Collect_Fields_te._Coll_Pnd_Number:
      case Collect_Fields_te._Coll_Town_number:
        return true;
      default:
        return false;
    }
  }

  public Collect_type_te Collect_Type ()
  {
    check (Collect_Fields_te._Coll_Type);
    return (Collect_type_te) __object;
  }

  public void Collect_Type (Collect_type_te value)
  {
    set (Collect_Fields_te.Coll_Type, value);
  }

  public int lValue ()
  {
    // Accepts any of the eight long labels. After lValue(Coll_Duration, 30), this returns 30 while
    // date() still throws.
    if (__uninitialized || !isLValue (__discriminator.value ()))
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Integer) __object).intValue ();
  }

  public void lValue (int value)
  {
    // Always labels the value Coll_Number. To store a value under another long label, such as
    // Coll_Status, use the two-argument form.
    set (Collect_Fields_te.Coll_Number, Integer.valueOf (value));
  }

  public void lValue (Collect_Fields_te discriminator, int value)
  {
    // A non-long label is rejected before set runs, so the union keeps its previous label and
    // value. A null discriminator throws NullPointerException here.
    if (!isLValue (discriminator.value ()))
      throw new org.omg.CORBA.BAD_OPERATION ();
    set (discriminator, Integer.valueOf (value));
  }

  public int date ()
  {
    check (Collect_Fields_te._Coll_Date);
    return ((Integer) __object).intValue ();
  }

  public void date (int value)
  {
    set (Collect_Fields_te.Coll_Date, Integer.valueOf (value));
  }

  public byte[] Card_Type_List_Seq ()
  {
    check (Collect_Fields_te._Coll_Card_Type_List);
    // Returns the stored array itself, the same reference that was passed to the setter. Changes
    // made through either reference are visible through the other.
    return (byte[]) __object;
  }

  public void Card_Type_List_Seq (byte[] value)
  {
    set (Collect_Fields_te.Coll_Card_Type_List, value);
  }

  public Collector_Type_te Collector_Type ()
  {
    check (Collect_Fields_te._Coll_Collector_Type);
    return (Collector_Type_te) __object;
  }

  public void Collector_Type (Collector_Type_te value)
  {
    set (Collect_Fields_te.Coll_Collector_Type, value);
  }

  public String szValue ()
  {
    // Tied only to Coll_Collector_ID. A union holding one of the CashBox tag strings throws here
    // even though that value is also a String.
    check (Collect_Fields_te._Coll_Collector_ID);
    return (String) __object;
  }

  public void szValue (String value)
  {
    set (Collect_Fields_te.Coll_Collector_ID, value);
  }

  public String CashBoxCoin_TAG ()
  {
    check (Collect_Fields_te._Coll_CashBoxCoin_TAG);
    return (String) __object;
  }

  public void CashBoxCoin_TAG (String value)
  {
    set (Collect_Fields_te.Coll_CashBoxCoin_TAG, value);
  }

  public String CashBoxBill_TAG ()
  {
    check (Collect_Fields_te._Coll_CashBoxBill_TAG);
    return (String) __object;
  }

  public void CashBoxBill_TAG (String value)
  {
    set (Collect_Fields_te.Coll_CashBoxBill_TAG, value);
  }
}
