/*
 * Holds one identity record: a header identity value and three arrays of coin channels, note
 * channels and card types. The CORBA helper and holder in this package read and write these public
 * fields directly. Both constructors only store references. toString renders a nested text dump of
 * every field, and equals compares the fields in declaration order; hashCode returns a constant so
 * it stays consistent with equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class CurElemIdentity_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Fixed serialization id; IDLEntity extends java.io.Serializable, so changing this value stops
	 * earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 605290114422107931L;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identity;
	/**
	 * CurElemIdentity_tHelper writes exactly 14 entries here and in noteChannel and throws MARSHAL
	 * for any other length; cardType may hold at most 8.
	 */
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType;
	/**
	 * Leaves every field null, so the caller or the helper's read must fill them before equals or
	 * write is used, since both read the array lengths.
	 */
	public CurElemIdentity_t ()
	{
		identity = null;
		coinChannel = null;
		noteChannel = null;
		cardType = null;
	}
	/**
	 * Stores the given references as passed; the arrays are shared with the caller, so later
	 * changes to them show through this object.
	 */
	public CurElemIdentity_t (
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t _identity,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] _coinChannel,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] _noteChannel,
		com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] _cardType)
	{
		identity = _identity;
		coinChannel = _coinChannel;
		noteChannel = _noteChannel;
		cardType = _cardType;
	}

	public String toString()
	{
	    StringBuffer _ret = new StringBuffer("struct CurElemIdentity_t {");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identity=");
	    _ret.append(identity);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel=");
	    _ret.append("{");
	    // A null array is written as the text null right after the opening brace instead of an
	    // element list.
	    if (coinChannel == null) _ret.append(coinChannel);
	    else
	    {
	        for(int _i0=0;_i0<coinChannel.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(coinChannel[_i0]);
	            // Comma only between elements: three elements get separators after the first and
	            // second only.
	            if (_i0 < coinChannel.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel=");
	    _ret.append("{");
	    if (noteChannel == null) _ret.append(noteChannel);
	    else
	    {
	        for(int _i0=0;_i0<noteChannel.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(noteChannel[_i0]);
	            if (_i0 < noteChannel.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType=");
	    _ret.append("{");
	    if (cardType == null) _ret.append(cardType);
	    else
	    {
	        for(int _i0=0;_i0<cardType.length;_i0++)
	        {
	            _ret.append("\n");
	            _ret.append(cardType[_i0]);
	            if (_i0 < cardType.length - 1) _ret.append(",");
	        }
	        _ret.append("\n");
	        _ret.append("}");
	    }
	    _ret.append("\n}");
	    return _ret.toString();
	}
	public boolean equals(Object o)
	{
	    if (this == o) return true;
	    if (o == null) return false;
	    if (o instanceof CurElemIdentity_t)
	    {
			CurElemIdentity_t obj = (CurElemIdentity_t) o;
			// Null-aware comparison: two null identities count as equal, and a null on only one
			// side gives false.
			boolean res = (identity == null && obj.identity == null) || (identity != null && identity.equals(obj.identity));
			if (!res) return false;
			// Lengths are compared first so the element loop never indexes past obj's array; res
			// is part of the loop condition, so the loop stops at the first mismatch.
			res = coinChannel.length == obj.coinChannel.length;
			for(int _i0=0;res && _i0 < coinChannel.length ;_i0++) res = (coinChannel[_i0] == null && obj.coinChannel[_i0] == null) || (coinChannel[_i0] != null && coinChannel[_i0].equals(obj.coinChannel[_i0]));
			if (!res) return false;
			res = noteChannel.length == obj.noteChannel.length;
			for(int _i0=0;res && _i0 < noteChannel.length ;_i0++) res = (noteChannel[_i0] == null && obj.noteChannel[_i0] == null) || (noteChannel[_i0] != null && noteChannel[_i0].equals(obj.noteChannel[_i0]));
			if (!res) return false;
			res = cardType.length == obj.cardType.length;
			for(int _i0=0;res && _i0 < cardType.length ;_i0++) res = (cardType[_i0] == null && obj.cardType[_i0] == null) || (cardType[_i0] != null && cardType[_i0].equals(obj.cardType[_i0]));
			return res;
	    }
	    else return false;
	}
	public int hashCode() 
	{ 
	    // A constant hash keeps equal objects with equal hash codes, and puts every instance in
	    // the same hash bucket.
	    return 0;
	}
}
