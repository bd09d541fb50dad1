package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * file ack element structure
 * The structure forming the acknowledgement of a file
 */
public final class File_Ack_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = -8949129448155254910L;
  /**
   * File Name
   */
  public java.lang.String FileName;
  /**
   * Acknowledgement status of the file
   */
  public File_ack_te Status;

  public File_Ack_t ()
  {
    // FileName starts as an empty string, while Status starts null.
    FileName = "";    Status = null;  } // ctor

  public File_Ack_t (java.lang.String _FileName, File_ack_te _Status)
  {
    FileName = _FileName;
    Status = _Status;
  } // ctor

  /**
   * Returns a string representation of this object.
   * @return a string representation of this object.
   */
  @Override
  public String toString( )
  {
    final StringBuffer _ret = new StringBuffer( "struct File_Ack_t {" );
    _ret.append( "\njava.lang.String FileName=" ).append( FileName != null ? '"'+ FileName + '"' : null ).append( "," );
    _ret.append( "\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.File_ack_te Status=" ).append( Status );
    _ret.append( "\n}" );
    return _ret.toString();
  }

@Override
public boolean equals(Object o) {
	if (this == o)
		return true;
	if (o == null)
		return false;
	if (o instanceof File_Ack_t) {
		final File_Ack_t obj = (File_Ack_t) o;
		boolean res;
		// Two null names count as equal.
		res = FileName == null && obj.FileName == null
				|| FileName != null && FileName.equals(obj.FileName);
		if (!res)
			return false;
		// Status is compared by identity; this holds because from_int and readResolve return the
		// shared constants.
		res = Status == obj.Status;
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
	// Constant hash, consistent with equals.
	return 0;
}  	
  
} // class File_Ack_t
