/*
 * Holds one record of flags, small ids, positions, delay and level values and a set of byte and
 * int tables, as a plain CORBA IDL value type with public fields that any caller may read or
 * overwrite directly. Instances are filled either field by field after the no-argument constructor
 * or all at once through the full constructor. toString renders every field for inspection, and
 * equals compares all twenty fields, tables element by element. hashCode is deliberately
 * independent of field values.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage;

public final class StructSurv implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * IDLEntity extends Serializable, so this fixed id is what Java serialization checks when
   * reading an instance back; changing it makes previously written streams fail to deserialize.
   */
  private static final long serialVersionUID = 1859986848052910601L;
  /**
   * Every field is public and mutable; scalars start at false or zero and every array starts at
   * null, which is the state the no-argument constructor leaves.
   */
  public boolean underParkFlag = false;
  public boolean noParkFlag = false;
  public boolean rateParkFlag = false;
  public byte underParkId = (byte) 0;
  public byte noParkId = (byte) 0;
  public byte rateParkId = (byte) 0;
  public byte publicHolidaysPos = (byte) 0;
  public byte commercialDaysPos = (byte) 0;
  public short underParkDelay = (short) 0;
  public byte underParkDelta = (byte) 0;
  /**
   * Nothing in this class ties the length of a weekly, bound or value table to any other table;
   * equals checks each table only against the same table of the other object.
   */
  public byte[] underParkWeeklyTbl = null;
  public int[] underParkBoundTbl = null;
  public byte[] underParkValueTbl = null;
  public byte rateParkLowLevel = (byte) 0;
  public byte rateParkDeltaLevel = (byte) 0;
  public byte[] rateParkWeeklyTbl = null;
  public int[] rateParkBoundTbl = null;
  public byte[] noParkWeeklyTbl = null;
  public int[] noParkBoundTbl = null;
  public byte[] noParkValueTbl = null;

  /**
   * Leaves every field at its declared default, so all tables stay null until the caller assigns
   * them.
   */
  public StructSurv ()
  {
  } // ctor

  /**
   * Assigns each argument to the matching field in parameter order; arrays are stored by reference
   * and not copied, so the caller and this object share them and later changes to either are
   * visible to both.
   */
  public StructSurv (boolean _underParkFlag, boolean _noParkFlag, boolean _rateParkFlag, byte _underParkId, byte _noParkId, byte _rateParkId, byte _publicHolidaysPos, byte _commercialDaysPos, short _underParkDelay, byte _underParkDelta, byte[] _underParkWeeklyTbl, int[] _underParkBoundTbl, byte[] _underParkValueTbl, byte _rateParkLowLevel, byte _rateParkDeltaLevel, byte[] _rateParkWeeklyTbl, int[] _rateParkBoundTbl, byte[] _noParkWeeklyTbl, int[] _noParkBoundTbl, byte[] _noParkValueTbl)
  {
    underParkFlag = _underParkFlag;
    noParkFlag = _noParkFlag;
    rateParkFlag = _rateParkFlag;
    underParkId = _underParkId;
    noParkId = _noParkId;
    rateParkId = _rateParkId;
    publicHolidaysPos = _publicHolidaysPos;
    commercialDaysPos = _commercialDaysPos;
    underParkDelay = _underParkDelay;
    underParkDelta = _underParkDelta;
    underParkWeeklyTbl = _underParkWeeklyTbl;
    underParkBoundTbl = _underParkBoundTbl;
    underParkValueTbl = _underParkValueTbl;
    rateParkLowLevel = _rateParkLowLevel;
    rateParkDeltaLevel = _rateParkDeltaLevel;
    rateParkWeeklyTbl = _rateParkWeeklyTbl;
    rateParkBoundTbl = _rateParkBoundTbl;
    noParkWeeklyTbl = _noParkWeeklyTbl;
    noParkBoundTbl = _noParkBoundTbl;
    noParkValueTbl = _noParkValueTbl;
  } // ctor

  /**
   * Builds a multi-line dump in field declaration order, one field per line prefixed by its IDL
   * type name, with a comma after every field except the last.
   */
  public java.lang.String toString()
  {
    StringBuffer sb = new StringBuffer("struct StructSurv {");
    sb.append("\nboolean underParkFlag=");
    sb.append(underParkFlag);
    sb.append(",");
    sb.append("\nboolean noParkFlag=");
    sb.append(noParkFlag);
    sb.append(",");
    sb.append("\nboolean rateParkFlag=");
    sb.append(rateParkFlag);
    sb.append(",");
    sb.append("\nbyte underParkId=");
    sb.append(underParkId);
    sb.append(",");
    sb.append("\nbyte noParkId=");
    sb.append(noParkId);
    sb.append(",");
    sb.append("\nbyte rateParkId=");
    sb.append(rateParkId);
    sb.append(",");
    sb.append("\nbyte publicHolidaysPos=");
    sb.append(publicHolidaysPos);
    sb.append(",");
    sb.append("\nbyte commercialDaysPos=");
    sb.append(commercialDaysPos);
    sb.append(",");
    sb.append("\nshort underParkDelay=");
    sb.append(underParkDelay);
    sb.append(",");
    sb.append("\nbyte underParkDelta=");
    sb.append(underParkDelta);
    sb.append(",");
    sb.append("\nbyte[] underParkWeeklyTbl=");
    sb.append("{");
    if(underParkWeeklyTbl == null) {
    	sb.append(underParkWeeklyTbl);
    } else {
    	// Elements are joined with commas and no trailing comma: a table holding 3, 0 and 7 prints
    	// as {3,0,7}, and an empty table prints as {} because the loop body never runs.
    	for (int i = 0; i < underParkWeeklyTbl.length; i++) {
    		sb.append(underParkWeeklyTbl[i]);
    		if (i < underParkWeeklyTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nint[] underParkBoundTbl=");
    sb.append("{");
    if(underParkBoundTbl == null) {
    	sb.append(underParkBoundTbl);
    } else {
    	for (int i = 0; i < underParkBoundTbl.length; i++) {
    		sb.append(underParkBoundTbl[i]);
    		if (i < underParkBoundTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nbyte[] underParkValueTbl=");
    sb.append("{");
    if(underParkValueTbl == null) {
    	sb.append(underParkValueTbl);
    } else {
    	for (int i = 0; i < underParkValueTbl.length; i++) {
    		sb.append(underParkValueTbl[i]);
    		if (i < underParkValueTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nbyte rateParkLowLevel=");
    sb.append(rateParkLowLevel);
    sb.append(",");
    sb.append("\nbyte rateParkDeltaLevel=");
    sb.append(rateParkDeltaLevel);
    sb.append(",");
    sb.append("\nbyte[] rateParkWeeklyTbl=");
    sb.append("{");
    if(rateParkWeeklyTbl == null) {
    	sb.append(rateParkWeeklyTbl);
    } else {
    	for (int i = 0; i < rateParkWeeklyTbl.length; i++) {
    		sb.append(rateParkWeeklyTbl[i]);
    		if (i < rateParkWeeklyTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nint[] rateParkBoundTbl=");
    sb.append("{");
    if(rateParkBoundTbl == null) {
    	sb.append(rateParkBoundTbl);
    } else {
    	for (int i = 0; i < rateParkBoundTbl.length; i++) {
    		sb.append(rateParkBoundTbl[i]);
    		if (i < rateParkBoundTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nbyte[] noParkWeeklyTbl=");
    sb.append("{");
    if(noParkWeeklyTbl == null) {
    	sb.append(noParkWeeklyTbl);
    } else {
    	for (int i = 0; i < noParkWeeklyTbl.length; i++) {
    		sb.append(noParkWeeklyTbl[i]);
    		if (i < noParkWeeklyTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nint[] noParkBoundTbl=");
    sb.append("{");
    if(noParkBoundTbl == null) {
    	sb.append(noParkBoundTbl);
    } else {
    	for (int i = 0; i < noParkBoundTbl.length; i++) {
    		sb.append(noParkBoundTbl[i]);
    		if (i < noParkBoundTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    sb.append(",");
    sb.append("\nbyte[] noParkValueTbl=");
    sb.append("{");
    if(noParkValueTbl == null) {
    	sb.append(noParkValueTbl);
    } else {
    	for (int i = 0; i < noParkValueTbl.length; i++) {
    		sb.append(noParkValueTbl[i]);
    		if (i < noParkValueTbl.length - 1) {
    			sb.append(",");
    		}
    	}
    	sb.append("}");
    }
    // Closes the struct block on its own line after the last table, which has no comma after it.
    sb.append("\n}");
    
    return sb.toString();
  } // toString

  /**
   * Returns the same value for every instance, so any two objects that equals reports as equal
   * always share a hash code, even after their public fields are changed.
   */
  @Override
  public int hashCode()
  {
    return 0;
  } //hashCode
 
  @Override
  public boolean equals(Object o)
  {
    // Identity shortcut: an object compared with itself is equal without inspecting any field.
    if(this == o)
      return true;
    if(o == null)
      return false;
    // Since the class is final, this test accepts only StructSurv objects; anything else falls
    // through to the final false.
    if(o instanceof StructSurv) {
    	boolean res;
    	StructSurv other = (StructSurv) o;
    	// Scalar fields are compared in declaration order, and the method returns false at the
    	// first mismatch without looking at later fields.
    	res = this.underParkFlag == other.underParkFlag;
    	if(res == false)
    		return false;
    	res = this.noParkFlag == other.noParkFlag;
    	if(res == false)
    		return false;
    	res = this.rateParkFlag == other.rateParkFlag;
    	if(res == false)
    		return false;
    	res = this.underParkId == other.underParkId;
    	if(res == false)
    		return false;
    	res = this.noParkId == other.noParkId;
    	if(res == false)
    		return false;
    	res = this.rateParkId == other.rateParkId;
    	if(res == false)
    		return false;
    	res = this.publicHolidaysPos == other.publicHolidaysPos;
    	if(res == false)
    		return false;
    	res = this.commercialDaysPos == other.commercialDaysPos;
    	if(res == false)
    		return false;
    	res = this.underParkDelay == other.underParkDelay;
    	if(res == false)
    		return false;
    	res = this.underParkDelta == other.underParkDelta;
    	if(res == false)
    		return false;
    	// Two null tables count as equal, a null and a non-null table never do, and two non-null
    	// tables must have the same length before any element is compared; different lengths make
    	// res false here so the element loop is skipped.
    	res = (this.underParkWeeklyTbl == null) ? (other.underParkWeeklyTbl == null) : (other.underParkWeeklyTbl != null && this.underParkWeeklyTbl.length == other.underParkWeeklyTbl.length);
    	{
    		int i=0;
    		// The null check on this table stops the loop when both tables are null, and the res
    		// condition ends it at the first differing element: comparing {1,2} with {1,3}, index
    		// 0 matches, index 1 sets res to false and the loop exits.
    		while(res && this.underParkWeeklyTbl != null && (i<this.underParkWeeklyTbl.length)) {
    			res = this.underParkWeeklyTbl[i] == other.underParkWeeklyTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.underParkBoundTbl == null) ? (other.underParkBoundTbl == null) : (other.underParkBoundTbl != null && this.underParkBoundTbl.length == other.underParkBoundTbl.length);
    	{
    		int i=0;
    		while(res && this.underParkBoundTbl != null && (i<this.underParkBoundTbl.length)) {
    			res = this.underParkBoundTbl[i] == other.underParkBoundTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.underParkValueTbl == null) ? (other.underParkValueTbl == null) : (other.underParkValueTbl != null && this.underParkValueTbl.length == other.underParkValueTbl.length);
    	{
    		int i=0;
    		while(res && this.underParkValueTbl != null && (i<this.underParkValueTbl.length)) {
    			res = this.underParkValueTbl[i] == other.underParkValueTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = this.rateParkLowLevel == other.rateParkLowLevel;
    	if(res == false)
    		return false;
    	res = this.rateParkDeltaLevel == other.rateParkDeltaLevel;
    	if(res == false)
    		return false;
    	res = (this.rateParkWeeklyTbl == null) ? (other.rateParkWeeklyTbl == null) : (other.rateParkWeeklyTbl != null && this.rateParkWeeklyTbl.length == other.rateParkWeeklyTbl.length);
    	{
    		int i=0;
    		while(res && this.rateParkWeeklyTbl != null && (i<this.rateParkWeeklyTbl.length)) {
    			res = this.rateParkWeeklyTbl[i] == other.rateParkWeeklyTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.rateParkBoundTbl == null) ? (other.rateParkBoundTbl == null) : (other.rateParkBoundTbl != null && this.rateParkBoundTbl.length == other.rateParkBoundTbl.length);
    	{
    		int i=0;
    		while(res && this.rateParkBoundTbl != null && (i<this.rateParkBoundTbl.length)) {
    			res = this.rateParkBoundTbl[i] == other.rateParkBoundTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.noParkWeeklyTbl == null) ? (other.noParkWeeklyTbl == null) : (other.noParkWeeklyTbl != null && this.noParkWeeklyTbl.length == other.noParkWeeklyTbl.length);
    	{
    		int i=0;
    		while(res && this.noParkWeeklyTbl != null && (i<this.noParkWeeklyTbl.length)) {
    			res = this.noParkWeeklyTbl[i] == other.noParkWeeklyTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.noParkBoundTbl == null) ? (other.noParkBoundTbl == null) : (other.noParkBoundTbl != null && this.noParkBoundTbl.length == other.noParkBoundTbl.length);
    	{
    		int i=0;
    		while(res && this.noParkBoundTbl != null && (i<this.noParkBoundTbl.length)) {
    			res = this.noParkBoundTbl[i] == other.noParkBoundTbl[i];
    			i++;
    		}
    	}
    	if(res == false)
    		return false;
    	res = (this.noParkValueTbl == null) ? (other.noParkValueTbl == null) : (other.noParkValueTbl != null && this.noParkValueTbl.length == other.noParkValueTbl.length);
    	{
    		int i=0;
    		while(res && this.noParkValueTbl != null && (i<this.noParkValueTbl.length)) {
    			res = this.noParkValueTbl[i] == other.noParkValueTbl[i];
    			i++;
    		}
    	}
    	// res is the outcome of the last table comparison, because every earlier check has already
    	// returned false on a mismatch.
    	return res;
    }
    // Reached only for objects of another type.
    return false;
  } // equals
}
