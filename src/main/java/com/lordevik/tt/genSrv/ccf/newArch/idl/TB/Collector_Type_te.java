/*
 * Enum-style type with three shared instances, codes 0 to 2, carried by the Collector_Type branch
 * of Collect_Fields_t. from_int maps codes to instances and rejects any other code with BAD_PARAM.
 * readResolve reuses that mapping on deserialization, equals compares codes and toString returns
 * the constant's name.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

public class Collector_Type_te implements org.omg.CORBA.portable.IDLEntity
{
  private         int __value;

  public static final int _Collector_Type_Null = 0;
  public static final Collector_Type_te Collector_Type_Null = new Collector_Type_te(_Collector_Type_Null);
  public static final int _Collector_Type_Card = 1;
  public static final Collector_Type_te Collector_Type_Card = new Collector_Type_te(_Collector_Type_Card);
  public static final int _Collector_Type_MCB_Key = 2;
  public static final Collector_Type_te Collector_Type_MCB_Key = new Collector_Type_te(_Collector_Type_MCB_Key);

  public int value ()
  {
    return __value;
  }

  /**
   * Code 2 returns Collector_Type_MCB_Key, while 3 or -1 throws BAD_PARAM.
   */
  public static Collector_Type_te from_int (int value)
  {
    switch (value)
    {
    case _Collector_Type_Null:
      return Collector_Type_Null;
    case _Collector_Type_Card:
      return Collector_Type_Card;
    case _Collector_Type_MCB_Key:
      return Collector_Type_MCB_Key;
    default:
      throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  protected Collector_Type_te (int value)
  {
    __value = value;
  }

    private static final long serialVersionUID = -3534315581164382280L;

    public Object readResolve() throws java.io.ObjectStreamException {
	return from_int(value());
    }

    public String toString()
    {
	switch (__value) {
	case _Collector_Type_Null:
	    return "Collector_Type_Null";
	case _Collector_Type_Card:
	    return "Collector_Type_Card";
	case _Collector_Type_MCB_Key:
	    return "Collector_Type_MCB_Key";
	default:
	    throw new org.omg.CORBA.BAD_PARAM ();
	}
    }

    /**
     * Two instances are equal when their codes match, even if they are distinct objects.
     */
    public boolean equals(Object o) {

	if (this == o) return true; //Identity

	if (o == null) return false;

	if (o instanceof Collector_Type_te)
	    return (this.__value == ((Collector_Type_te) o).__value);

	return false;
    }

    public int hashCode() {
	// Same constant for every instance; consistent with equals
	return 0;

    }  //hashCode

}
