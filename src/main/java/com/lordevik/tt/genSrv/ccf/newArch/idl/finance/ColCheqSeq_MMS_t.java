/*
 * Plain data struct that pairs an EnteteIdentity_t header and a sequence of ColCheq_t records with
 * two byte arrays. ColCheqSeq_MMS_tHelper marshals the public mutable fields in declaration order.
 * toString prints arrays element by element and prints null arrays as null. equals compares field
 * by field and returns at the first mismatch, and hashCode is a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

/**
* Generated from IDL definition of struct "ColCheqSeq_MMS_t"
*/

public final  class ColCheqSeq_MMS_t 	
	implements IDLEntity 		
{
	public ColCheqSeq_MMS_t() { }							// default ctor	
	/**
	 * Stores the given arrays by reference, so later changes to them show through this struct.
	 */
	public ColCheqSeq_MMS_t (EnteteIdentity_t _identityCheq, byte[] _identitySign, ColCheq_t[] _colCheqSeq, byte[] _colCheqSeqSign){
		identityCheq = _identityCheq;
		identitySign = _identitySign;
		colCheqSeq = _colCheqSeq;
		colCheqSeqSign = _colCheqSeqSign;
	}
	public EnteteIdentity_t identityCheq;	 	
	/**
	 * The helper marshals this as exactly 8 octets, and its write rejects any other length.
	 */
	public byte[] identitySign;	 	
	public ColCheq_t[] colCheqSeq;	 	
	public byte[] colCheqSeqSign;	 	

	public java.lang.String toString(){
		StringBuffer _ret = new StringBuffer("struct ColCheqSeq_MMS_t {");

			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identityCheq=");
			_ret.append(identityCheq);
			_ret.append(",");

			_ret.append("\nbyte[] identitySign=");
			_ret.append("{");
			// A null array prints as null instead of raising an exception.
			if(identitySign == null){
				_ret.append(this.identitySign);
			}else{
				// Bytes print as signed decimals separated by commas, for example {1,-2,3}.
				for(int _i0 = 0; _i0 < identitySign.length; _i0++){

					_ret.append(identitySign[_i0]);
					if(_i0 < identitySign.length - 1)
						_ret.append(",");
				}
				_ret.append("}");
			}
			_ret.append(",");

			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCheq_t[] colCheqSeq=");
			_ret.append("{");
			if(colCheqSeq == null){
				_ret.append(this.colCheqSeq);
			}else{
				// Each record goes on its own line and uses the record's own toString.
				for(int _i1 = 0; _i1 < colCheqSeq.length; _i1++){
					_ret.append("\n");

					_ret.append(colCheqSeq[_i1]);
					if(_i1 < colCheqSeq.length - 1)
						_ret.append(",");
				}
				_ret.append("\n");
				_ret.append("}");
			}
			_ret.append(",");

			_ret.append("\nbyte[] colCheqSeqSign=");
			_ret.append("{");
			if(colCheqSeqSign == null){
				_ret.append(this.colCheqSeqSign);
			}else{
				for(int _i2 = 0; _i2 < colCheqSeqSign.length; _i2++){

					_ret.append(colCheqSeqSign[_i2]);
					if(_i2 < colCheqSeqSign.length - 1)
						_ret.append(",");
				}
				_ret.append("}");
			}

		_ret.append("\n}");
		return _ret.toString();
	}// end toString

	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(o instanceof ColCheqSeq_MMS_t) {
			boolean res;
			ColCheqSeq_MMS_t obj = (ColCheqSeq_MMS_t)o;
			// Two null headers count as equal; a null header against a non-null one is unequal,
			// otherwise the header's equals decides.
			res = (identityCheq == null && obj.identityCheq == null) || ((identityCheq != null) &&identityCheq.equals(obj.identityCheq) );
			if(!res) return false;

			// Both objects' arrays must be non-null here, since length is read without a check.
			res = ( identitySign.length == obj.identitySign.length);
			// This loop has no body: the update clause sets res from the current pair, and the
			// condition ends the loop at the first mismatch. For example, {1,2,3} against {1,9,3}
			// exits with res false after comparing index 1.
			for(int _i0 = 0; 
			res && _i0 < identitySign.length; 			
			res = identitySign[_i0] == obj.identitySign[_i0], 
			_i0++);
			if(!res) return false;

			res = ( colCheqSeq.length == obj.colCheqSeq.length);
			// Records are compared with the same null-aware rule as the header.
			for(int _i1 = 0; 
			res && _i1 < colCheqSeq.length; 			
			res = (colCheqSeq[_i1] == null && obj.colCheqSeq[_i1] == null) || ((colCheqSeq[_i1] != null) && colCheqSeq[_i1].equals(obj.colCheqSeq[_i1])), 
			_i1++);
			if(!res) return false;

			res = ( colCheqSeqSign.length == obj.colCheqSeqSign.length);
			for(int _i2 = 0; 
			res && _i2 < colCheqSeqSign.length; 			
			res = colCheqSeqSign[_i2] == obj.colCheqSeqSign[_i2], 
			_i2++);
			return res;
		} else return false;
	} // end equals

	/**
	 * A constant result stays consistent with equals for every pair, so all instances share one
	 * hash bucket.
	 */
	public int hashCode() {
		return 0;
	} // end hashCode

	// Serialization UID
	private static final long serialVersionUID = -8413205880443253363L;

} // class  END
