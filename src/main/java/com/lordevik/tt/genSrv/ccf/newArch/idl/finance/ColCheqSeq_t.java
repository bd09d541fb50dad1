/*
 * Plain data struct holding a 32-bit integer, a sequence of ColCheq_t records and a single byte,
 * which ColCheqSeq_tHelper marshals in that order. toString prints the sequence one record per
 * line. equals compares the fields in order and returns at the first difference, and hashCode is a
 * constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

/**
* Generated from IDL definition of struct "ColCheqSeq_t"
*/

public final  class ColCheqSeq_t 	
	implements IDLEntity 		
{
	public ColCheqSeq_t() { }							// default ctor	
	/**
	 * The array is stored by reference, not copied.
	 */
	public ColCheqSeq_t (int _fullResetRamDate, ColCheq_t[] _colCheqSeq, byte _currency){
		fullResetRamDate = _fullResetRamDate;
		colCheqSeq = _colCheqSeq;
		currency = _currency;
	}
	public int fullResetRamDate;	 	
	public ColCheq_t[] colCheqSeq;	 	
	public byte currency;	 	

	public java.lang.String toString(){
		StringBuffer _ret = new StringBuffer("struct ColCheqSeq_t {");

			_ret.append("\nint fullResetRamDate=");
			_ret.append(fullResetRamDate);
			_ret.append(",");

			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t[] colCheqSeq=");
			_ret.append("{");
			// A null sequence prints as null rather than failing.
			if(colCheqSeq == null){
				_ret.append(this.colCheqSeq);
			}else{
				for(int _i0 = 0; _i0 < colCheqSeq.length; _i0++){
					_ret.append("\n");

					_ret.append(colCheqSeq[_i0]);
					if(_i0 < colCheqSeq.length - 1)
						_ret.append(",");
				}
				_ret.append("\n");
				_ret.append("}");
			}
			_ret.append(",");

			_ret.append("\nbyte currency=");
			_ret.append(currency);

		_ret.append("\n}");
		return _ret.toString();
	}// end toString

	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(o instanceof ColCheqSeq_t) {
			boolean res;
			ColCheqSeq_t obj = (ColCheqSeq_t)o;
			res = fullResetRamDate == obj.fullResetRamDate;
			if(!res) return false;

			// colCheqSeq must be non-null on both objects, since its length is read unchecked. The
			// bodyless loop stops at the first unequal pair, so lengths 2 and 3 fail before any
			// element is compared.
			res = ( colCheqSeq.length == obj.colCheqSeq.length);
			for(int _i0 = 0; 
			res && _i0 < colCheqSeq.length; 			
			res = (colCheqSeq[_i0] == null && obj.colCheqSeq[_i0] == null) || ((colCheqSeq[_i0] != null) && colCheqSeq[_i0].equals(obj.colCheqSeq[_i0])), 
			_i0++);
			if(!res) return false;

			res = currency == obj.currency;
			return res;
		} else return false;
	} // end equals

	/**
	 * A constant value stays consistent with equals for any pair of instances.
	 */
	public int hashCode() {
		return 0;
	} // end hashCode

	// Serialization UID
	private static final long serialVersionUID = 3192105605203782261L;

} // class  END
