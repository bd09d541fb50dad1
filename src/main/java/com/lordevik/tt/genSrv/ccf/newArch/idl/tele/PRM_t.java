/*
 * Holds one value of the short-discriminated union PRM_t, keeping the current branch value boxed
 * in __object beside the discriminator. Four branches map labels -4071, -4070, -4069 and -4068 to
 * byte or short values. Each setter stores the label and the boxed value together and marks the
 * union as initialized. The two _default methods select a label that has no branch value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL union PRM_t: one branch is held at a time, chosen by the discriminator. Every getter
 * throws BAD_OPERATION until a setter or _default has run, or when another branch is held.
 */
public final class PRM_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * This holds a Byte or a Short depending on the branch. Each getter's label check ensures its
   * cast matches the type stored by the setter.
   */
  private java.lang.Object __object = null;
  private short __discriminator;
  private boolean __uninitialized = true;

  public PRM_t ()
  {
  }

  public short discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  public byte eTicketPrint ()
  {
    if (__uninitialized || __discriminator != (short) -4071)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) __object).byteValue ();
  }

  public void eTicketPrint (byte value)
  {
    __discriminator = (short) -4071;
    __object = Byte.valueOf (value);
    __uninitialized = false;
  }

  public short MaxOffLineTransac ()
  {
    if (__uninitialized || __discriminator != (short) -4070)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Short) __object).shortValue ();
  }

  public void MaxOffLineTransac (short value)
  {
    __discriminator = (short) -4070;
    __object = Short.valueOf (value);
    __uninitialized = false;
  }

  public byte eTicketPrintOff ()
  {
    if (__uninitialized || __discriminator != (short) -4069)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) __object).byteValue ();
  }

  public void eTicketPrintOff (byte value)
  {
    __discriminator = (short) -4069;
    __object = Byte.valueOf (value);
    __uninitialized = false;
  }

  public byte FPSValidAction ()
  {
    if (__uninitialized || __discriminator != (short) -4068)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return ((Byte) __object).byteValue ();
  }

  public void FPSValidAction (byte value)
  {
    __discriminator = (short) -4068;
    __object = Byte.valueOf (value);
    __uninitialized = false;
  }

  public void _default ()
  {
    // -4072 is not one of the four branch labels, so no getter will return __object while this
    // label is held.
    __discriminator = (short) -4072;
    __uninitialized = false;
  }

  public void _default (short discriminator)
  {
    // Rejecting the branch labels keeps each branch label paired with a value. For example,
    // _default((short) -4070) throws, while _default((short) 5) sets discriminator 5.
    switch (discriminator)
    {
      case (short) -4071:
      case (short) -4070:
      case (short) -4069:
      case (short) -4068:
        throw new org.omg.CORBA.BAD_OPERATION ();
      default:
        __discriminator = discriminator;
        __uninitialized = false;
    }
  }
}
