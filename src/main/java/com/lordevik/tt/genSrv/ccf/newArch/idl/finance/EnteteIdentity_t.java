/*
 * Carries a reset date and a single-byte currency value as an IDL struct, with equality over both
 * fields and a field-by-field string form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class EnteteIdentity_t implements IDLEntity
{
	private static final long serialVersionUID = 5861842707870428777L;
  public int fullResetRamDate = 0;

  public byte currency = (byte)0;

  public EnteteIdentity_t ()
  {
  } // ctor

  public EnteteIdentity_t (int _fullResetRamDate, byte _currency)
  {
    fullResetRamDate = _fullResetRamDate;
    currency = _currency;
  } // ctor
  
	public String toString()
	{ 
		StringBuffer _ret=new StringBuffer("struct EnteteIdentity_t {");
		_ret.append("\nint fullResetRamDate=");_ret.append(this.fullResetRamDate);_ret.append(",");
		// The byte prints as a signed decimal between -128 and 127.
		_ret.append("\nbyte currency=");_ret.append(this.currency);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals (Object o) {
		if (this == o)return true;
		if (o == null)return false; 
		if (o instanceof EnteteIdentity_t) {
			EnteteIdentity_t obj=(EnteteIdentity_t)o;
			boolean res;
			res=this.fullResetRamDate==obj.fullResetRamDate; 
			if (res==false) return false;
			res=this.currency==obj.currency; 
			if (res==false) return false;
			return true;    
		}
		return false;   
	}
	
	/**
	 * Returns a constant, so objects that are equal under equals always share a hash.
	 */
	public int hashCode() {
		return 0; 
	}

} // class EnteteIdentity_t
