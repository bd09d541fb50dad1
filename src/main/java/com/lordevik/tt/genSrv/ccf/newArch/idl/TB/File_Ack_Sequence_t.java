package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * file Ack structure
 * The structure forming the main content of the file acknowledgement
 */
public final class File_Ack_Sequence_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = 7989709996944362356L;
  /**
   * Sequence of File acknowledgement elements
   */
  public File_Ack_t File_Ack_Seq[];

  public File_Ack_Sequence_t ()
  {
    // Starts null, so File_Ack_Seq must be assigned before write() or equals().
    File_Ack_Seq = null;  } // ctor

  public File_Ack_Sequence_t (File_Ack_t[] _File_Ack_Seq)
  {
    File_Ack_Seq = _File_Ack_Seq;
  } // ctor

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  @Override
  public String toString( )
  {
    final StringBuffer _ret = new StringBuffer( "struct File_Ack_Sequence_t {" );
    _ret.append( "\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.File_Ack_t[] File_Ack_Seq=" );
    {
      _ret.append( "{" );
      // A null sequence prints as "{null", which has no closing brace.
      if (File_Ack_Seq==null) {
        _ret.append( File_Ack_Seq );
      } else {
        for (int _i0=0; _i0<java.lang.reflect.Array.getLength( File_Ack_Seq ); _i0++) {
          _ret.append( "\n" );
          _ret.append( File_Ack_Seq [ _i0 ] );
          if (_i0<java.lang.reflect.Array.getLength( File_Ack_Seq )-1) {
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
	if (o instanceof File_Ack_Sequence_t) {
		final File_Ack_Sequence_t obj = (File_Ack_Sequence_t) o;
		boolean res;
		// File_Ack_Seq must be non-null on both objects; arrays of different length are never
		// equal.
		res = File_Ack_Seq.length == obj.File_Ack_Seq.length ? true : false;
		for (int _i0 = 0; res && (_i0 < File_Ack_Seq.length); _i0++) {
			res = File_Ack_Seq[_i0] == null && obj.File_Ack_Seq[_i0] == null
					|| File_Ack_Seq[_i0] != null
					&& File_Ack_Seq[_i0].equals(obj.File_Ack_Seq[_i0]);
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
	// Constant hash, kept consistent with equals but with no spread across buckets.
	return 0;
}  	
  
} // class File_Ack_Sequence_t
