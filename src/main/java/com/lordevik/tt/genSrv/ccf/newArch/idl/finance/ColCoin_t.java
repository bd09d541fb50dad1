/*
 * Plain data struct for the CORBA type ColCoin_t: an EnteteColl_t, a CommonPayWay_t, the fixed
 * array nbrCan, the short numKey and a bounded sequence of MobileCashBox_t entries. Fields are
 * public and are filled either by the constructors or directly by ColCoin_tHelper.read, which also
 * writes them in declaration order. toString renders a multi-line text form. equals compares field
 * by field, passing nested structs to their own equals and walking arrays element by element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColCoin_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 6030721079906423059L;

	
	/**
	 * Default constructor
	 */
	public ColCoin_t()
	{
	    // The no-argument form leaves every reference null, so nbrCan and mobileCashBox must be
	    // set before ColCoin_tHelper.write or equals reads their lengths.
	    enteteColl = null;
	    commonPayWay = null;
	    nbrCan = null;
	    numKey = (short)0;
	    mobileCashBox = null;
	}

	/**
	 * Constructor with field initialization
	 * @param _enteteColl
	 * @param _commonPayWay
	 * @param _nbrCan
	 * @param _numKey
	 * @param _mobileCashBox
	 */
	public ColCoin_t(
		EnteteColl_t _enteteColl
		, CommonPayWay_t _commonPayWay
		, short[] _nbrCan
		, short _numKey
		, MobileCashBox_t[] _mobileCashBox
	)
	{
	    // Stores the given references as they are; the arrays are shared with the caller, not
	    // copied.
	    enteteColl = _enteteColl;
	    commonPayWay = _commonPayWay;
	    nbrCan = _nbrCan;
	    numKey = _numKey;
	    mobileCashBox = _mobileCashBox;
	}


	/**
	 * com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t
	 */
    public EnteteColl_t enteteColl;

	/** 
	 * com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t
	 */
    public CommonPayWay_t commonPayWay;

	/** 
	 * Array of 14 values, marshalled as unsigned shorts
	 */
    public short[] nbrCan;

	/** 
	 * org.omg.CORBA.<sub style="white-space:pre">short</sub>
	 */
    public short numKey;

	/**
	 * Sequence of com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t
	 */
    public MobileCashBox_t mobileCashBox[];


	/**
	 * @return a <code>String</code> representing the value of this struct
	 */
	public String toString()
	{
	    StringBuffer _ret = new StringBuffer("struct ColCoin_t {");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t enteteColl=");
	    _ret.append(enteteColl);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
	    _ret.append(commonPayWay);
	    _ret.append(",");
	    _ret.append("\nshort[] nbrCan=");
	    _ret.append("{");
	    // A null array is appended as the text null; otherwise elements are joined by commas with
	    // no trailing comma, so {1,2,3} prints as {1,2,3}.
	    if (nbrCan == null) {
	    	_ret.append(nbrCan);
	    } else {
		    for (int _i0=0;_i0<nbrCan.length;_i0++)
		    {
			    _ret.append(nbrCan[_i0]);
			    if (_i0 < nbrCan.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\nshort numKey=");
	    _ret.append(numKey);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.MobileCashBox_t[] mobileCashBox=");
	    _ret.append("{");
	    if (mobileCashBox == null) {
	    	_ret.append(mobileCashBox);
	    } else {
		    // Each cash box starts on its own line and prints through its own toString, so nested
		    // structs show their full multi-line form.
		    for (int _i1=0;_i1<mobileCashBox.length;_i1++)
		    {
			    _ret.append("\n");
			    _ret.append(mobileCashBox[_i1]);
			    if (_i1 < mobileCashBox.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("\n");
		    _ret.append("}");
	    }
	    _ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Compare this struct with the specified object.
	 * 
	 * @param o	The object to be compared.
	 * @return	<code>true</code> if the object is the same as this one, otherwise <code>false</code>.
	 */
	public boolean equals(Object o)
	{
	    // Identical references match at once; null or an object of another class gives false.
	    if (this == o) {
		    return true;
	    }
	    
	    if (o == null) {
		    return false;
	    }
	    
	    if (o instanceof ColCoin_t)
	    {
		    ColCoin_t obj = (ColCoin_t)o;
		    boolean res = true;
		     
		    // Two null values count as a match; otherwise the result comes from
		    // EnteteColl_t.equals on this side.
		    res = enteteColl==null && obj.enteteColl==null
			|| enteteColl!=null && enteteColl.equals(obj.enteteColl); 
		    if (!res)
		    {
			    return false;
		    }
		     
		    res = commonPayWay==null && obj.commonPayWay==null
			|| commonPayWay!=null && commonPayWay.equals(obj.commonPayWay); 
		    if (!res)
		    {
			    return false;
		    }
		     
		    // The assignment inside the condition stores the length match in res, so arrays of
		    // different length skip the loop and return false. The loop stops at the first
		    // differing element; for example, {1,2} against {1,3} fails at index 1.
		    if (res = nbrCan.length == obj.nbrCan.length)
		    {
			    for (int _i0=0;res && _i0 < nbrCan.length;_i0++)
			    {
		    		res = nbrCan[_i0] == obj.nbrCan[_i0];
			    }
		    }
		    if (!res)
		    {
			    return false;
		    }
		     
		    res = numKey == obj.numKey;
		    if (!res)
		    {
			    return false;
		    }
		     
		    // This is the last check and its result is returned directly; a null element matches
		    // only a null element in the same slot.
		    if (res = mobileCashBox.length == obj.mobileCashBox.length)
		    {
			    for (int _i1=0;res && _i1 < mobileCashBox.length;_i1++)
			    {
	    			res = mobileCashBox[_i1] == null && obj.mobileCashBox[_i1] == null
	    			    || mobileCashBox[_i1] != null && mobileCashBox[_i1].equals(obj.mobileCashBox[_i1]); 
			    }
		    }
		    return res;
	    }
	    else
	    {
		    return false;
	    }
	}

	/**
	 * Unimplemented hashCode, reflecting equals method.
	 * 
	 * @return	An arbitrary number : 0
	 */
	public int hashCode()
	{
		// Unimplemented
		return 0;
	}
}
