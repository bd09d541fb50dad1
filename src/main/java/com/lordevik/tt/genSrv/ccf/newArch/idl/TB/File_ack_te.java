package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * file acknowledgement type
 * Defines type of the acknowledgement status of a sent file
 */
public class File_ack_te implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = 845407087448808961L;
  private int __value;
  /**
   * Positive acknowledgement for the main file
   */
  public static final int _Ack = 0;
  public static final File_ack_te Ack = new File_ack_te (_Ack);
  /**
   * Negative acknowledgement for the main file
   */
  public static final int _Nack = 1;
  public static final File_ack_te Nack = new File_ack_te (_Nack);
  /**
   * Asks to erase the obsolete files
   */
  public static final int _Delete = 2;
  public static final File_ack_te Delete = new File_ack_te (_Delete);
  /**
   * Asks to wait for more information
   */
  public static final int _Wait = 3;
  public static final File_ack_te Wait = new File_ack_te (_Wait);

  /**
   * not to be used
   * @param value unsigned long
   */
  protected File_ack_te (int value)
  {
    __value = value;
  }

  public int value ()
  {
    return __value;
  }

  /**
   * Maps the wire integer onto the shared constants; any value other than 0 to 3 throws BAD_PARAM.
   */
  public static File_ack_te from_int (int value)
  {
    switch (value)
    {
     case _Ack:
       return Ack;
     case _Nack:
       return Nack;
     case _Delete:
       return Delete;
     case _Wait:
       return Wait;
     default:
       throw new org.omg.CORBA.BAD_PARAM ();
    }
  }

  /**
   * Java deserialization returns the shared constant, so the identity comparisons used elsewhere
   * keep working.
   */
  public Object readResolve () throws java.io.ObjectStreamException
  {
    return from_int (value ());
  }

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  @Override
  public String toString( )
  {
    switch( __value ) {
    case _Ack:  return "Ack" ;
    case _Nack:  return "Nack" ;
    case _Delete:  return "Delete" ;
    case _Wait:  return "Wait" ;
    // An instance built with an undefined value through the protected constructor throws here.
    default: throw new org.omg.CORBA.BAD_PARAM();
    }
  }

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (o instanceof File_ack_te) {
		// Compares the numeric value, so a subclass instance with the same value is equal.
		return this.__value == ((File_ack_te) o).__value;
	}
	return false;
}
	
/**
 * Returns 0 for every instance; no hashing is done.
 * @return 0 no hash
 */
@Override
public int hashCode() {
	return 0;
}  	
  
} // class File_ack_te
