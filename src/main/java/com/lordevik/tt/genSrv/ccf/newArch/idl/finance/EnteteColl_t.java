/*
 * Holds a collection date and number as an IDL struct, with equality over both fields and a
 * field-by-field string form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class EnteteColl_t implements IDLEntity
{
	private static final long serialVersionUID = 5318540551376273217L;
	/** date of last collection */
  public int dateColl = 0;

  public short numColl = (short)0;

  public EnteteColl_t ()
  {
  } // ctor

  public EnteteColl_t (int _dateColl, short _numColl)
  {
    dateColl = _dateColl;
    numColl = _numColl;
  } // ctor
  
	public String toString()
	{ 
		// Output has the form struct EnteteColl_t { then a line int dateColl=5, then a line short
		// numColl=2, then a closing brace on its own line.
		StringBuffer _ret=new StringBuffer("struct EnteteColl_t {");
		_ret.append("\nint dateColl=");_ret.append(this.dateColl);_ret.append(",");
		_ret.append("\nshort numColl=");_ret.append(this.numColl);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals (Object o) {
		if (this == o)return true;
		if (o == null)return false; 
		if (o instanceof EnteteColl_t) {
			EnteteColl_t obj=(EnteteColl_t)o;
			boolean res;
			res=this.dateColl==obj.dateColl; 
			if (res==false) return false;
			res=this.numColl==obj.numColl; 
			if (res==false) return false;
			return true;    
		}
		return false;   
	}
	
	/**
	 * Returns a constant, which stays consistent with equals because equal objects always get the
	 * same hash.
	 */
	public int hashCode() {
		return 0; 
	}

} // class EnteteColl_t
