/*
 * Plain data struct holding an int field, a list of ColNote_t, a currency octet and an array of
 * CanalBillet_t, with field-by-field equality and a multi-line text form. ColNoteSeq_tHelper fixes
 * noteChannel at 14 elements on the wire, but this class itself places no limit on array sizes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
* Java struct for the IDL type 'ColNoteSeq_t'.
*/
public final class ColNoteSeq_t

  implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 236904548979735610L;

  public int fullResetRamDate;
  /**
  * Member of ColNoteSeq_t
  */
  public ColNote_t[] colNoteSeq;
  /**
  * Member of ColNoteSeq_t
  */
  public byte currency;
  /**
  * Member of ColNoteSeq_t
  */
  public CanalBillet_t[] noteChannel;

  /**
  * Default constructor
  */
  public ColNoteSeq_t()
  {
    // Leaves both arrays null, so colNoteSeq and noteChannel must be set on a default-built
    // instance before ColNoteSeq_tHelper.write can encode it.
    fullResetRamDate = 0;
    colNoteSeq = null;
    currency = 0;
    noteChannel = null;
  }  // ctor

  /**
  * Constructor with field initialization
  * @param _fullResetRamDate,_colNoteSeq,_currency,_noteChannel (see fields)
  */
  public ColNoteSeq_t(
    int _fullResetRamDate,
    ColNote_t[] _colNoteSeq,
    byte _currency,
    CanalBillet_t[] _noteChannel)
  {
    fullResetRamDate = _fullResetRamDate;
    // Stores the caller's arrays by reference, so later changes to those arrays show through this
    // struct.
    colNoteSeq = _colNoteSeq;
    currency = _currency;
    noteChannel = _noteChannel;
  }  // ctor


  /**
  * Returns a string representation of the struct.
  * @return a printable representation of the struct
  */
  public String toString()
  {
    // Each member goes on its own line as type, name and value. Each array element goes on a new
    // line with commas between them, so two elements A and B produce an opening brace, newline, A,
    // comma, newline, B, newline, closing brace. A null array appends the word null after the
    // opening brace instead.
    StringBuffer ret = new StringBuffer("struct ColNoteSeq_t {");

    ret.append("\nint fullResetRamDate=");
    ret.append(fullResetRamDate);
    ret.append(",");

    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColNote_t[] colNoteSeq=");
    ret.append("{");
    if (colNoteSeq == null)
    {
      ret.append(colNoteSeq);
    }
    else
    {
      for (int _i0 = 0; _i0 < colNoteSeq.length; _i0++)
      {
        ret.append("\n");
        ret.append(colNoteSeq[_i0]);
        if (_i0 < colNoteSeq.length - 1) ret.append(",");
      }
      ret.append("\n");ret.append("}");
    };
    ret.append(",");

    ret.append("\nbyte currency=");
    ret.append(currency);
    ret.append(",");

    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel=");
    ret.append("{");
    if (noteChannel == null)
    {
      ret.append(noteChannel);
    }
    else
    {
      for (int _i1 = 0; _i1 < noteChannel.length; _i1++)
      {
        ret.append("\n");
        ret.append(noteChannel[_i1]);
        if (_i1 < noteChannel.length - 1) ret.append(",");
      }
      ret.append("\n");ret.append("}");
    };
    ret.append("\n}");

    return ret.toString();
  }  // toString

  /**
  * Compares two struct
  */
  public boolean equals(Object o)
  {
    if (this == o) { return true; }
    if (o == null) { return false; }
    if (o instanceof ColNoteSeq_t)
    {
      ColNoteSeq_t obj = (ColNoteSeq_t)o;
      // Fields are compared in declaration order, and the method returns false at the first
      // mismatch.
      boolean res = (this.fullResetRamDate==obj.fullResetRamDate);
      if (res == false) { return false; }
      // fullResetRamDate
      res = (this.colNoteSeq.length==obj.colNoteSeq.length);
      for (int ii1 = 0; res && ii1 < this.colNoteSeq.length; ii1++)
      {
        // Two elements match when both are null, or when this side's element is non-null and
        // equals the other; the loop stops as soon as res turns false.
        res = (this.colNoteSeq[ii1]==null && obj.colNoteSeq[ii1]==null) || (this.colNoteSeq[ii1]!=null &&this.colNoteSeq[ii1].equals(obj.colNoteSeq[ii1]));
      }
      if (res == false) { return false; }
      // colNoteSeq
      res = (this.currency==obj.currency);
      if (res == false) { return false; }
      // currency
      res = (this.noteChannel.length==obj.noteChannel.length);
      for (int ii2 = 0; res && ii2 < this.noteChannel.length; ii2++)
      {
        res = (this.noteChannel[ii2]==null && obj.noteChannel[ii2]==null) || (this.noteChannel[ii2]!=null &&this.noteChannel[ii2].equals(obj.noteChannel[ii2]));
      }
      // noteChannel
      return res;
    }
    else
    {
      return false;
    }
  }  // equals

  /**
  * Returns a hash code value for the object.
  * @return an Object hash code value
  */
  public int hashCode()
  {
    // Returns the same value for every instance, which keeps hashCode consistent with equals
    // whatever the field values.
    return 0;
  }  // hashCode

}  // struct ColNoteSeq_t
