package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * Represents the root element of the Transaction Bundle XML file.
 **/

public final class FileTB_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = -1826096738477097110L;
  /**
   * Indicates the version of this interface.
   */
  public java.lang.String IDL_Version;
  /**
   * This field defines a sequence of Batch_t elements.
   */
  public Batch_t Batchs_Seq[];

  /** Default Constructor **/
  public FileTB_t ( )
  {
    // The version starts empty, not null, and the sequence starts null, so the sequence must be
    // set before write() is used.
    IDL_Version = "";    Batchs_Seq = null;  } // ctor

  /** Constructor using fields **/
  public FileTB_t (
    java.lang.String _IDL_Version,
    Batch_t[] _Batchs_Seq
  )
  {
    IDL_Version = _IDL_Version;
    Batchs_Seq = _Batchs_Seq;
  } // ctor

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  @Override
  public String toString( )
  {
    final StringBuffer _ret = new StringBuffer( "struct FileTB_t {" );
    _ret.append( "\njava.lang.String IDL_Version=" ).append( IDL_Version != null ? '"'+ IDL_Version + '"' : null ).append( "," );
    _ret.append( "\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Batch_t[] Batchs_Seq=" );
    {
      _ret.append( "{" );
      // A null sequence prints as "{null" with no closing brace, while an empty one prints as
      // "{\n}".
      if (Batchs_Seq==null) {
        _ret.append( Batchs_Seq );
      } else {
        for (int _i0=0; _i0<java.lang.reflect.Array.getLength( Batchs_Seq ); _i0++) {
          _ret.append( "\n" );
          _ret.append( Batchs_Seq [ _i0 ] );
          if (_i0<java.lang.reflect.Array.getLength( Batchs_Seq )-1) {
            _ret.append( "," );
          }
        }
        _ret.append( "\n" );
        _ret.append( "}" );
      }
    }
    _ret.append( "\n}" );
    return _ret.toString();
  }

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (o instanceof FileTB_t) {
		final FileTB_t obj = (FileTB_t) o;
		boolean res;
		// Two null versions count as equal; a null version never equals a non-null one.
		res = IDL_Version == null && obj.IDL_Version == null
				|| IDL_Version != null && IDL_Version.equals(obj.IDL_Version);
		if (!res)
			return false;
		// A null Batchs_Seq equals only a null one; elements are compared pairwise, and null
		// elements equal only null.
		if (Batchs_Seq == null || obj.Batchs_Seq == null)
			return Batchs_Seq == obj.Batchs_Seq;
		res = Batchs_Seq.length == obj.Batchs_Seq.length ? true : false;
		for (int _i0 = 0; res && (_i0 < Batchs_Seq.length); _i0++) {
			res = Batchs_Seq[_i0] == null && obj.Batchs_Seq[_i0] == null
					|| Batchs_Seq[_i0] != null
					&& Batchs_Seq[_i0].equals(obj.Batchs_Seq[_i0]);
		}
		return res;
	}
	return false;
}
	
/**
 * Returns 0 for every instance; no hashing is done.
 * @return 0 no hash
 */
@Override
public int hashCode() {
	// A constant hash keeps equal objects on equal hashes, but every instance lands in the same
	// hash bucket.
	return 0;
}  
  
} // class FileTB_t
