/*
 * Holds one fixed-layout record of 22 byte and short values that CORBA code carries across the
 * wire. t_SurvHeaderHelper writes and reads the fields in declaration order, and
 * t_SurvHeaderHolder wraps an instance as a Streamable. All fields are public and mutable with no
 * checks, so callers set them directly or through the all-field constructor. Equality compares
 * every field while the hash is a constant, and toString renders each field on its own line for
 * logging.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDLEntity marks this as an IDL-mapped type, and because IDLEntity extends Serializable,
 * instances can also pass through Java serialization.
 */
public final class t_SurvHeader
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private final static long serialVersionUID = -5478859591676796005L;
    /**
     * This and the other byte fields travel as IDL octets, which are unsigned on the wire but
     * signed in Java: a wire value of 200 reads back as -56 and is written back out as 200, so
     * mask with & 0xFF when the numeric size matters.
     */
    public byte FlagSousStatio;
    public byte FlagNonStatio;
    public byte FlagTauxOccup;
    public byte IdentSurvSousStatio;
    public byte IdentSurvNonStatio;
    public byte IdentSurvTauxOccup;
    public byte pos_jour_ferie;
    public byte pos_jour_cx;
    /**
     * This and the other short fields travel as IDL unsigned shorts: wire values above 32767
     * appear negative here, e.g. 40000 reads as -25536 (40000 - 65536), and they round-trip
     * unchanged; mask with & 0xFFFF to get the unsigned value.
     */
    public short DelaiSurv;
    public byte DeltaSeuilHaut;
    public short SousStatio_HebdoIdx;
    public short SousStatio_BorneDecoupIdx;
    public short SousStatio_SeuilBasIdx;
    public byte SeuilMin;
    public byte DeltaNivSurv;
    public short TauxOccup_HebdoIdx;
    public short TauxOccup_BorneDecoupIdx;
    public short NonStatio_HebdoIdx;
    public short NonStatio_BorneDecoupIdx;
    public short NonStatio_DelaiIdx;
    public short AddIdx;
    public short EndIdx;
    /**
     * Sets every field to 0, as Java already would, so any two default instances are equal;
     * t_SurvHeaderHelper.read starts from this state and then overwrites every field.
     */
    public t_SurvHeader ()
    {
	    	this.FlagSousStatio = 0;
	    	this.FlagNonStatio = 0;
	    	this.FlagTauxOccup = 0;
	    	this.IdentSurvSousStatio = 0;
	    	this.IdentSurvNonStatio = 0;
	    	this.IdentSurvTauxOccup = 0;
	    	this.pos_jour_ferie = 0;
	    	this.pos_jour_cx = 0;
	    	this.DelaiSurv = 0;
	    	this.DeltaSeuilHaut = 0;
	    	this.SousStatio_HebdoIdx = 0;
	    	this.SousStatio_BorneDecoupIdx = 0;
	    	this.SousStatio_SeuilBasIdx = 0;
	    	this.SeuilMin = 0;
	    	this.DeltaNivSurv = 0;
	    	this.TauxOccup_HebdoIdx = 0;
	    	this.TauxOccup_BorneDecoupIdx = 0;
	    	this.NonStatio_HebdoIdx = 0;
	    	this.NonStatio_BorneDecoupIdx = 0;
	    	this.NonStatio_DelaiIdx = 0;
	    	this.AddIdx = 0;
	    	this.EndIdx = 0;
    }
    /**
     * Parameters follow declaration order, which is also the wire order; neighbouring parameters
     * of the same type can be swapped without a compile error, and int literals need a cast to
     * byte or short.
     */
    public t_SurvHeader (byte _FlagSousStatio, byte _FlagNonStatio, byte _FlagTauxOccup, byte _IdentSurvSousStatio, byte _IdentSurvNonStatio, byte _IdentSurvTauxOccup, byte _pos_jour_ferie, byte _pos_jour_cx, short _DelaiSurv, byte _DeltaSeuilHaut, short _SousStatio_HebdoIdx, short _SousStatio_BorneDecoupIdx, short _SousStatio_SeuilBasIdx, byte _SeuilMin, byte _DeltaNivSurv, short _TauxOccup_HebdoIdx, short _TauxOccup_BorneDecoupIdx, short _NonStatio_HebdoIdx, short _NonStatio_BorneDecoupIdx, short _NonStatio_DelaiIdx, short _AddIdx, short _EndIdx)
    {
    	this.FlagSousStatio = _FlagSousStatio;
    	this.FlagNonStatio = _FlagNonStatio;
    	this.FlagTauxOccup = _FlagTauxOccup;
    	this.IdentSurvSousStatio = _IdentSurvSousStatio;
    	this.IdentSurvNonStatio = _IdentSurvNonStatio;
    	this.IdentSurvTauxOccup = _IdentSurvTauxOccup;
    	this.pos_jour_ferie = _pos_jour_ferie;
    	this.pos_jour_cx = _pos_jour_cx;
    	this.DelaiSurv = _DelaiSurv;
    	this.DeltaSeuilHaut = _DeltaSeuilHaut;
    	this.SousStatio_HebdoIdx = _SousStatio_HebdoIdx;
    	this.SousStatio_BorneDecoupIdx = _SousStatio_BorneDecoupIdx;
    	this.SousStatio_SeuilBasIdx = _SousStatio_SeuilBasIdx;
    	this.SeuilMin = _SeuilMin;
    	this.DeltaNivSurv = _DeltaNivSurv;
    	this.TauxOccup_HebdoIdx = _TauxOccup_HebdoIdx;
    	this.TauxOccup_BorneDecoupIdx = _TauxOccup_BorneDecoupIdx;
    	this.NonStatio_HebdoIdx = _NonStatio_HebdoIdx;
    	this.NonStatio_BorneDecoupIdx = _NonStatio_BorneDecoupIdx;
    	this.NonStatio_DelaiIdx = _NonStatio_DelaiIdx;
    	this.AddIdx = _AddIdx;
    	this.EndIdx = _EndIdx;
    }
    /**
     * Produces "struct t_SurvHeader {" followed by one line per field in declaration order, each
     * as type label, name, "=" and value, with a comma after every field except EndIdx; values
     * print as signed decimals, so an octet of 200 shows as -56.
     */
    @Override
    public String toString()
    {
			StringBuffer _str_ = new StringBuffer("struct t_SurvHeader {");
			_str_.append("\nbyte FlagSousStatio=");
			_str_.append(FlagSousStatio);
			_str_.append(",");
			_str_.append("\nbyte FlagNonStatio=");
			_str_.append(FlagNonStatio);
			_str_.append(",");
			_str_.append("\nbyte FlagTauxOccup=");
			_str_.append(FlagTauxOccup);
			_str_.append(",");
			_str_.append("\nbyte IdentSurvSousStatio=");
			_str_.append(IdentSurvSousStatio);
			_str_.append(",");
			_str_.append("\nbyte IdentSurvNonStatio=");
			_str_.append(IdentSurvNonStatio);
			_str_.append(",");
			_str_.append("\nbyte IdentSurvTauxOccup=");
			_str_.append(IdentSurvTauxOccup);
			_str_.append(",");
			_str_.append("\nbyte pos_jour_ferie=");
			_str_.append(pos_jour_ferie);
			_str_.append(",");
			_str_.append("\nbyte pos_jour_cx=");
			_str_.append(pos_jour_cx);
			_str_.append(",");
			_str_.append("\nshort DelaiSurv=");
			_str_.append(DelaiSurv);
			_str_.append(",");
			_str_.append("\nbyte DeltaSeuilHaut=");
			_str_.append(DeltaSeuilHaut);
			_str_.append(",");
			_str_.append("\nshort SousStatio_HebdoIdx=");
			_str_.append(SousStatio_HebdoIdx);
			_str_.append(",");
			_str_.append("\nshort SousStatio_BorneDecoupIdx=");
			_str_.append(SousStatio_BorneDecoupIdx);
			_str_.append(",");
			_str_.append("\nshort SousStatio_SeuilBasIdx=");
			_str_.append(SousStatio_SeuilBasIdx);
			_str_.append(",");
			_str_.append("\nbyte SeuilMin=");
			_str_.append(SeuilMin);
			_str_.append(",");
			_str_.append("\nbyte DeltaNivSurv=");
			_str_.append(DeltaNivSurv);
			_str_.append(",");
			_str_.append("\nshort TauxOccup_HebdoIdx=");
			_str_.append(TauxOccup_HebdoIdx);
			_str_.append(",");
			_str_.append("\nshort TauxOccup_BorneDecoupIdx=");
			_str_.append(TauxOccup_BorneDecoupIdx);
			_str_.append(",");
			_str_.append("\nshort NonStatio_HebdoIdx=");
			_str_.append(NonStatio_HebdoIdx);
			_str_.append(",");
			_str_.append("\nshort NonStatio_BorneDecoupIdx=");
			_str_.append(NonStatio_BorneDecoupIdx);
			_str_.append(",");
			_str_.append("\nshort NonStatio_DelaiIdx=");
			_str_.append(NonStatio_DelaiIdx);
			_str_.append(",");
			_str_.append("\nshort AddIdx=");
			_str_.append(AddIdx);
			_str_.append(",");
			_str_.append("\nshort EndIdx=");
			_str_.append(EndIdx);
			_str_.append("\n}");
			return _str_.toString();
		}
	/**
	 * Returns true only for a t_SurvHeader whose 22 fields all match, checking them in declaration
	 * order and returning false at the first mismatch.
	 */
	@Override
	public boolean equals(Object obj)
	{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			// Because the class is final, instanceof accepts only t_SurvHeader itself, which keeps
			// equals symmetric.
			if (obj instanceof t_SurvHeader)
			{
			t_SurvHeader ths = (t_SurvHeader)obj;
			boolean res;
			res =(FlagSousStatio == ths.FlagSousStatio);
			if(!res) {return false;}
			res =(FlagNonStatio == ths.FlagNonStatio);
			if(!res) {return false;}
			res =(FlagTauxOccup == ths.FlagTauxOccup);
			if(!res) {return false;}
			res =(IdentSurvSousStatio == ths.IdentSurvSousStatio);
			if(!res) {return false;}
			res =(IdentSurvNonStatio == ths.IdentSurvNonStatio);
			if(!res) {return false;}
			res =(IdentSurvTauxOccup == ths.IdentSurvTauxOccup);
			if(!res) {return false;}
			res =(pos_jour_ferie == ths.pos_jour_ferie);
			if(!res) {return false;}
			res =(pos_jour_cx == ths.pos_jour_cx);
			if(!res) {return false;}
			res =(DelaiSurv == ths.DelaiSurv);
			if(!res) {return false;}
			res =(DeltaSeuilHaut == ths.DeltaSeuilHaut);
			if(!res) {return false;}
			res =(SousStatio_HebdoIdx == ths.SousStatio_HebdoIdx);
			if(!res) {return false;}
			res =(SousStatio_BorneDecoupIdx == ths.SousStatio_BorneDecoupIdx);
			if(!res) {return false;}
			res =(SousStatio_SeuilBasIdx == ths.SousStatio_SeuilBasIdx);
			if(!res) {return false;}
			res =(SeuilMin == ths.SeuilMin);
			if(!res) {return false;}
			res =(DeltaNivSurv == ths.DeltaNivSurv);
			if(!res) {return false;}
			res =(TauxOccup_HebdoIdx == ths.TauxOccup_HebdoIdx);
			if(!res) {return false;}
			res =(TauxOccup_BorneDecoupIdx == ths.TauxOccup_BorneDecoupIdx);
			if(!res) {return false;}
			res =(NonStatio_HebdoIdx == ths.NonStatio_HebdoIdx);
			if(!res) {return false;}
			res =(NonStatio_BorneDecoupIdx == ths.NonStatio_BorneDecoupIdx);
			if(!res) {return false;}
			res =(NonStatio_DelaiIdx == ths.NonStatio_DelaiIdx);
			if(!res) {return false;}
			res =(AddIdx == ths.AddIdx);
			if(!res) {return false;}
			res =(EndIdx == ths.EndIdx);
			return res;
			}
		return false;
	}
	/**
	 * Returning one value for every instance keeps the contract that equal headers have equal
	 * hashes, so HashMap and HashSet tell instances apart only through equals.
	 */
	@Override
	public int hashCode()
	{
		return 0;
	}
    }
