/*
 * Enum-style type listing five collect kinds as shared instances with codes 0 to 4, carried by the
 * Collect_Type branch of Collect_Fields_t. from_int turns a code into its shared instance and
 * throws BAD_PARAM for anything else. readResolve applies the same mapping after deserialization,
 * so the shared instances stay unique. equals and toString work on the code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public class Collect_type_te implements org.omg.CORBA.portable.IDLEntity
{
  private         int __value;

  public static final int _Collect_Mcb_Coin = 0;
  public static final Collect_type_te Collect_Mcb_Coin = new Collect_type_te(_Collect_Mcb_Coin);
  public static final int _Collect_Mcb_Note = 1;
  public static final Collect_type_te Collect_Mcb_Note = new Collect_type_te(_Collect_Mcb_Note);
  public static final int _Collect_Transfert_Coin = 2;
  public static final Collect_type_te Collect_Transfert_Coin = new Collect_type_te(_Collect_Transfert_Coin);
  public static final int _Collect_Online_Card = 3;
  public static final Collect_type_te Collect_Online_Card = new Collect_type_te(_Collect_Online_Card);
  public static final int _Collect_GMX_Card = 4;
  public static final Collect_type_te Collect_GMX_Card = new Collect_type_te(_Collect_GMX_Card);

  public int value ()
  {
    return __value;
  }

  /**
   * For example, 3 returns Collect_Online_Card; negative codes and codes above 4 throw BAD_PARAM.
   */
  public static Collect_type_te from_int (int value)
  {
    switch (value)
    {
    case _Collect_Mcb_Coin:
      return Collect_Mcb_Coin;
    case _Collect_Mcb_Note:
      return Collect_Mcb_Note;
    case _Collect_Transfert_Coin:
      return Collect_Transfert_Coin;
    case _Collect_Online_Card:
      return Collect_Online_Card;
    case _Collect_GMX_Card:
      return Collect_GMX_Card;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected Collect_type_te (int value)
  {
    __value = value;
  }

 public String toString()
 {
	// Returns the constant's own name; an instance whose code lies outside 0 to 4 throws BAD_PARAM
	// instead of producing text.
	switch (__value) {
 	    case _Collect_Mcb_Coin:
		return "Collect_Mcb_Coin";
	    case _Collect_Mcb_Note:
		return "Collect_Mcb_Note";
	    case _Collect_Transfert_Coin:
		return "Collect_Transfert_Coin";
	    case _Collect_Online_Card:
		return "Collect_Online_Card";
	    case _Collect_GMX_Card:
		return "Collect_GMX_Card";

	    default:
		throw new org.omg.CORBA.BAD_PARAM();
	}
 }



    private static final long serialVersionUID = -5499333349972593088L;

    /**
     * Replaces each deserialized copy with the matching shared constant, so == comparisons against
     * the constants still hold after deserialization.
     */
    public Object readResolve() throws java.io.ObjectStreamException {
	return from_int(value());
    }

    public boolean equals(Object o) {

	if (this == o) return true; //Identity

	if (o == null) return false;

	if (o instanceof Collect_type_te)
	    return (this.__value == ((Collect_type_te) o).__value);

	return false;
    }

    public int hashCode() {
	// Same constant for every instance; consistent with equals
	return 0;

    }  //hashCode

}
