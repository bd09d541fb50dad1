/*
 * Plain data struct grouping an EnteteColl_t, a CommonPayWay_t and a 16-bit count, which
 * ColCheq_tHelper marshals in that order. equals compares the two nested objects null-aware and
 * the count by value. toString relies on the nested objects' own toString, and hashCode is
 * constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

/**
* Generated from IDL definition of struct "ColCheq_t"
*/

public final  class ColCheq_t 	
	implements IDLEntity 		
{
	public ColCheq_t() { }							// default ctor	
	public ColCheq_t (EnteteColl_t _enteteColl, CommonPayWay_t _commonPayWay, short _nbrCheques){
		enteteColl = _enteteColl;
		commonPayWay = _commonPayWay;
		nbrCheques = _nbrCheques;
	}
	public EnteteColl_t enteteColl;	 	
	public CommonPayWay_t commonPayWay;	 	
	/**
	 * Sent as an unsigned 16-bit value but held in a signed Java short, so a wire value of 40000
	 * appears here as 40000 - 65536 = -25536.
	 */
	public short nbrCheques;	 	

	public java.lang.String toString(){
		StringBuffer _ret = new StringBuffer("struct ColCheq_t {");

			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t enteteColl=");
			_ret.append(enteteColl);
			_ret.append(",");

			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
			_ret.append(commonPayWay);
			_ret.append(",");

			_ret.append("\nshort nbrCheques=");
			_ret.append(nbrCheques);

		_ret.append("\n}");
		return _ret.toString();
	}// end toString

	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(o instanceof ColCheq_t) {
			boolean res;
			ColCheq_t obj = (ColCheq_t)o;
			// null matches only null; otherwise the nested type's equals decides.
			res = (enteteColl == null && obj.enteteColl == null) || ((enteteColl != null) &&enteteColl.equals(obj.enteteColl) );
			if(!res) return false;

			res = (commonPayWay == null && obj.commonPayWay == null) || ((commonPayWay != null) &&commonPayWay.equals(obj.commonPayWay) );
			if(!res) return false;

			res = nbrCheques == obj.nbrCheques;
			return res;
		} else return false;
	} // end equals

	/**
	 * A constant result stays consistent with equals for any pair of instances.
	 */
	public int hashCode() {
		return 0;
	} // end hashCode

	// Serialization UID
	private static final long serialVersionUID = 6087423371498853056L;

} // class  END
