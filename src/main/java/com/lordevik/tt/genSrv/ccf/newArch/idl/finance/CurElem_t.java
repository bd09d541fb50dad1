/*
 * Holds one record of payment and parking data: an int date, a short number, arrays of coin, bill,
 * cheque, card, mixed, string and free-time elements, an array of short counters, and two single
 * parking values. The constructors store references only. toString builds a multi-line text dump
 * of every field in declaration order, and equals walks the same fields in the same order,
 * returning false at the first difference. hashCode returns a constant, so equal records always
 * share a hash code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CurElem_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Serialization id required because IDLEntity extends java.io.Serializable; changing it stops
	 * earlier serialized records from deserializing.
	 */
	private static final long serialVersionUID = -1052924300828839313L;
	/**
	 * Compared with == in equals and printed as a plain number; the code gives it no unit or
	 * format.
	 */
	public int date;
	public short number;
	/**
	 * The array fields are null in a fresh object, but equals reads each one's length, so both
	 * compared objects need them set.
	 */
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t[] payCoin;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t[] payBill;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t[] payCheq;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t[] payCard;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t[] payMixte;
	/**
	 * Single struct value, unlike the arrays around it; equals treats two nulls as equal, as it
	 * does for timeParkTot.
	 */
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t timePark;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t[] payStr;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t[] freeTime;
	/**
	 * Plain shorts, so equals compares them with == rather than equals.
	 */
	public short[] nbrTickTranchePay;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t timeParkTot;
	/**
	 * Zero for the two numbers and null for every reference; the arrays must be assigned before
	 * equals is called.
	 */
	public CurElem_t ()
	{
		date = 0;
		number = 0;
		payCoin = null;
		payBill = null;
		payCheq = null;
		payCard = null;
		payMixte = null;
		timePark = null;
		payStr = null;
		freeTime = null;
		nbrTickTranchePay = null;
		timeParkTot = null;
	}
	/**
	 * Each argument is stored as passed; arrays are shared, not copied, so edits the caller makes
	 * after construction change this record too.
	 */
	public CurElem_t (
		int _date,
		short _number,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t[] _payCoin,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.BillElem_t[] _payBill,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t[] _payCheq,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardElem_t[] _payCard,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t[] _payMixte,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t _timePark,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t[] _payStr,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t[] _freeTime,
		short[] _nbrTickTranchePay,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t _timeParkTot)
	{
		date = _date;
		number = _number;
		payCoin = _payCoin;
		payBill = _payBill;
		payCheq = _payCheq;
		payCard = _payCard;
		payMixte = _payMixte;
		timePark = _timePark;
		payStr = _payStr;
		freeTime = _freeTime;
		nbrTickTranchePay = _nbrTickTranchePay;
		timeParkTot = _timeParkTot;
	}

	public String toString()
	{
	    // Each field label starts on a new line and is followed by its value, with commas between
	    // fields and the closing brace on its own line.
	    StringBuffer _ret = new StringBuffer("struct CurElem_t {");
	    _ret.append("\nint date=");
	    _ret.append(date);
	    _ret.append(",");
	    _ret.append("\nshort number=");
	    _ret.append(number);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CoinElem_t[] payCoin=");
	    _ret.append("{");
	    // A null array prints as null directly after the opening brace, in place of the element
	    // list.
	    if (payCoin == null) _ret.append(payCoin);
	    else
	    {
	        for(int _i0=0;_i0<payCoin.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payCoin[_i0]);
	            // Separator only between elements: a two-element array gives one comma.
	            if (_i0 < payCoin.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.BillElem_t[] payBill=");
	    _ret.append("{");
	    if (payBill == null) _ret.append(payBill);
	    else
	    {
	        for(int _i0=0;_i0<payBill.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payBill[_i0]);
	            if (_i0 < payBill.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CheqElem_t[] payCheq=");
	    _ret.append("{");
	    if (payCheq == null) _ret.append(payCheq);
	    else
	    {
	        for(int _i0=0;_i0<payCheq.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payCheq[_i0]);
	            if (_i0 < payCheq.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardElem_t[] payCard=");
	    _ret.append("{");
	    if (payCard == null) _ret.append(payCard);
	    else
	    {
	        for(int _i0=0;_i0<payCard.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payCard[_i0]);
	            if (_i0 < payCard.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.MixtPayWay_t[] payMixte=");
	    _ret.append("{");
	    if (payMixte == null) _ret.append(payMixte);
	    else
	    {
	        for(int _i0=0;_i0<payMixte.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payMixte[_i0]);
	            if (_i0 < payMixte.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.TimePark_t timePark=");
	    // Single struct printed through its own toString, or as null, with no braces added.
	    _ret.append(timePark);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.StrElem_t[] payStr=");
	    _ret.append("{");
	    if (payStr == null) _ret.append(payStr);
	    else
	    {
	        for(int _i0=0;_i0<payStr.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(payStr[_i0]);
	            if (_i0 < payStr.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.FreeElem_t[] freeTime=");
	    _ret.append("{");
	    if (freeTime == null) _ret.append(freeTime);
	    else
	    {
	        for(int _i0=0;_i0<freeTime.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(freeTime[_i0]);
	            if (_i0 < freeTime.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\nshort[] nbrTickTranchePay=");
	    _ret.append("{");
	    if (nbrTickTranchePay == null) _ret.append(nbrTickTranchePay);
	    else
	    {
	        // Short values stay on one line, for example {1,2,3}, while the object arrays put each
	        // element on a new line.
	        for(int _i0=0;_i0<nbrTickTranchePay.length;_i0++)
	        {
	            _ret.append(nbrTickTranchePay[_i0]);
	            if (_i0 < nbrTickTranchePay.length - 1) _ret.append(",");
	        }
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t timeParkTot=");
	    _ret.append(timeParkTot);
	    _ret.append("\n}");
	    return _ret.toString();
	}
	public boolean equals(Object o)
	{
	    if (this == o) return true;
	    if (o == null) return false;
	    if (o instanceof CurElem_t)
	    {
			CurElem_t obj = (CurElem_t) o;
			// The two scalars are checked first, and each failing step returns false at once
			// without looking at later fields.
			boolean res = date == obj.date;
			if (!res) return false;
			res = number == obj.number;
			if (!res) return false;
			// The length check keeps the loop below from indexing past obj's array; res in the
			// loop condition stops it at the first unequal pair.
			res = payCoin.length == obj.payCoin.length;
			for(int _i0=0;res && _i0 < payCoin.length ;_i0++) res = (payCoin[_i0] == null && obj.payCoin[_i0] == null) || (payCoin[_i0] != null && payCoin[_i0].equals(obj.payCoin[_i0]));
			if (!res) return false;
			res = payBill.length == obj.payBill.length;
			for(int _i0=0;res && _i0 < payBill.length ;_i0++) res = (payBill[_i0] == null && obj.payBill[_i0] == null) || (payBill[_i0] != null && payBill[_i0].equals(obj.payBill[_i0]));
			if (!res) return false;
			res = payCheq.length == obj.payCheq.length;
			for(int _i0=0;res && _i0 < payCheq.length ;_i0++) res = (payCheq[_i0] == null && obj.payCheq[_i0] == null) || (payCheq[_i0] != null && payCheq[_i0].equals(obj.payCheq[_i0]));
			if (!res) return false;
			res = payCard.length == obj.payCard.length;
			for(int _i0=0;res && _i0 < payCard.length ;_i0++) res = (payCard[_i0] == null && obj.payCard[_i0] == null) || (payCard[_i0] != null && payCard[_i0].equals(obj.payCard[_i0]));
			if (!res) return false;
			res = payMixte.length == obj.payMixte.length;
			for(int _i0=0;res && _i0 < payMixte.length ;_i0++) res = (payMixte[_i0] == null && obj.payMixte[_i0] == null) || (payMixte[_i0] != null && payMixte[_i0].equals(obj.payMixte[_i0]));
			if (!res) return false;
			// Null-aware: both null is equal, and null on only one side is not.
			res = (timePark == null && obj.timePark == null) || (timePark != null && timePark.equals(obj.timePark));
			if (!res) return false;
			res = payStr.length == obj.payStr.length;
			for(int _i0=0;res && _i0 < payStr.length ;_i0++) res = (payStr[_i0] == null && obj.payStr[_i0] == null) || (payStr[_i0] != null && payStr[_i0].equals(obj.payStr[_i0]));
			if (!res) return false;
			res = freeTime.length == obj.freeTime.length;
			for(int _i0=0;res && _i0 < freeTime.length ;_i0++) res = (freeTime[_i0] == null && obj.freeTime[_i0] == null) || (freeTime[_i0] != null && freeTime[_i0].equals(obj.freeTime[_i0]));
			if (!res) return false;
			res = nbrTickTranchePay.length == obj.nbrTickTranchePay.length;
			// Primitive elements, so == compares the values directly.
			for(int _i0=0;res && _i0 < nbrTickTranchePay.length ;_i0++) res = nbrTickTranchePay[_i0] == obj.nbrTickTranchePay[_i0];
			if (!res) return false;
			res = (timeParkTot == null && obj.timeParkTot == null) || (timeParkTot != null && timeParkTot.equals(obj.timeParkTot));
			return res;
	    }
	    else return false;
	}
	public int hashCode() 
	{ 
	    // Same value for every instance, so hashed collections must call equals to tell any two
	    // records apart.
	    return 0;
	}
}
