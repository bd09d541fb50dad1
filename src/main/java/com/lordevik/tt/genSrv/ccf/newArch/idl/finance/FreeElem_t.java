/*
 * Holds two short arrays as an IDL struct. Its helper requires exactly five entries in each array
 * on the wire, but this class accepts arrays of any length. equals compares the arrays element by
 * element, toString lists each array as comma-separated values in braces, and hashCode is a
 * constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class FreeElem_t implements IDLEntity
{
	private static final long serialVersionUID = -7291807551441222401L;
	/** number of ticket with free time */
  public short nbrFreeTck[] = null;

  public short nbrFreeTim[] = null;

  public FreeElem_t ()
  {
  } // ctor

  /**
   * Stores the given arrays by reference, so later changes the caller makes to them show up here
   * as well.
   */
  public FreeElem_t (short[] _nbrFreeTck, short[] _nbrFreeTim)
  {
    nbrFreeTck = _nbrFreeTck;
    nbrFreeTim = _nbrFreeTim;
  } // ctor
  
	public String toString()
	{ 
		StringBuffer _ret=new StringBuffer("struct FreeElem_t {");
		_ret.append("\nshort[] nbrFreeTck=");
		_ret.append("{");
		if (this.nbrFreeTck==null){_ret.append(this.nbrFreeTck);
		}else{
			for(int _i0=0;_i0<nbrFreeTck.length;_i0++){
				_ret.append(this.nbrFreeTck[_i0]);
				if (_i0<nbrFreeTck.length-1)_ret.append(",");
			}
			_ret.append("}");
		}
		_ret.append(",");
		_ret.append("\nshort[] nbrFreeTim=");
		_ret.append("{");
		if (this.nbrFreeTim==null){_ret.append(this.nbrFreeTim);
		}else{
			for(int _i1=0;_i1<nbrFreeTim.length;_i1++){
				_ret.append(this.nbrFreeTim[_i1]);
				if (_i1<nbrFreeTim.length-1)_ret.append(",");
			}
			_ret.append("}");
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals (Object o) {
		if (this == o)return true;
		if (o == null)return false; 
		if (o instanceof FreeElem_t) {
			FreeElem_t obj=(FreeElem_t)o;
			boolean res=false;
			int _i0=0;
			// The lengths must match before the elements are compared, and the loop stops at the
			// first differing entry; for example, {1,2,3} against {1,9,3} stops at index 1.
			res=this.nbrFreeTck.length == obj.nbrFreeTck.length;
			while(res && _i0<nbrFreeTck.length){
				res=this.nbrFreeTck[_i0]==obj.nbrFreeTck[_i0];
				_i0=_i0+1;
			}
			if (res==false) return false;
			res=this.nbrFreeTim.length == obj.nbrFreeTim.length;
			int _i1=0;
			while(res && _i1<nbrFreeTim.length){
				res=this.nbrFreeTim[_i1]==obj.nbrFreeTim[_i1];
				_i1=_i1+1;
			}
			return res;
		}
		return false;
	}
	
	/**
	 * Returns a constant, which keeps the hash consistent with the element-wise equals.
	 */
	public int hashCode() {
		return 0; 
	}

} // class FreeElem_t
