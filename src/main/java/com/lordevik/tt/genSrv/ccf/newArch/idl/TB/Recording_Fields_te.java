package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Discriminator of the Recording_Fields_Seq_t union. No IDL source gives this enum: the names follow
 * the union's arms, and the ordinals are the plainest order consistent with the users (a transaction
 * record lists management, product then payment field groups; TBasedCollectionMapper reads
 * ordinal 3 as the collect group).
 */
public class Recording_Fields_te implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The ordinal written on the wire. It is set once in the constructor, and only 0 to 3 exist.
   */
  private int __value;

  public static final int _Recording_Management_Fields = 0;
  public static final Recording_Fields_te Recording_Management_Fields = new Recording_Fields_te(_Recording_Management_Fields);
  public static final int _Recording_Product_Fields = 1;
  public static final Recording_Fields_te Recording_Product_Fields = new Recording_Fields_te(_Recording_Product_Fields);
  public static final int _Recording_Payment_Fields = 2;
  public static final Recording_Fields_te Recording_Payment_Fields = new Recording_Fields_te(_Recording_Payment_Fields);
  public static final int _Recording_Collect_Fields = 3;
  public static final Recording_Fields_te Recording_Collect_Fields = new Recording_Fields_te(_Recording_Collect_Fields);

  public int value ()
  {
    return __value;
  }

  /**
   * Maps a wire ordinal back to its shared instance, so instances can be compared with ==. Any
   * other value, such as 4 or -1, throws BAD_PARAM.
   */
  public static Recording_Fields_te from_int (int value)
  {
    switch (value) {
    case _Recording_Management_Fields: return Recording_Management_Fields;
    case _Recording_Product_Fields: return Recording_Product_Fields;
    case _Recording_Payment_Fields: return Recording_Payment_Fields;
    case _Recording_Collect_Fields: return Recording_Collect_Fields;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected Recording_Fields_te (int value)
  {
    __value = value;
  }

  /**
   * Deserialization builds a fresh copy; returning the shared instance keeps == comparisons true
   * afterwards.
   */
  public Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (__value);
  }
}
