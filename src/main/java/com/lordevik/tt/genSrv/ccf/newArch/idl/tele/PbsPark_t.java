/*
 * IDL struct that pairs an array of PbsList_t with an array of PbsRange_t. It offers element-wise
 * equality and a toString that lists each element on its own line. The default constructor leaves
 * both arrays null, so callers must set them before comparing instances.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/**
 * tele/PbsPark_t.
 */
public final class PbsPark_t
  implements IDLEntity
{
  private static final long serialVersionUID = -9166205336791755898L;
  /**
   * Both arrays start as null. equals and PbsPark_tHelper.write read their length fields, so both
   * arrays need to be set before those calls.
   */
  public PbsList_t[] PbsList;
  public PbsRange_t[] PbsRange;

  public PbsPark_t()
  {
    PbsList = null;
    PbsRange = null;
  }

  public PbsPark_t(PbsList_t[] _PbsList, PbsRange_t[] _PbsRange)
  {
    PbsList = _PbsList;
    PbsRange = _PbsRange;
  }

  public String toString()
  {
    StringBuffer _ret = new StringBuffer("struct PbsPark_t {");
    // Each element is appended through its own toString on a new line, with commas between
    // elements but none after the last one. A null array is printed as the text null.
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PbsList_t[] PbsList=");
    _ret.append("{");
    if (PbsList == null)
    {
      _ret.append(PbsList);
    }
    else
    {
      for (int _i0=0;_i0 < PbsList.length; _i0++)
      {
        _ret.append("\n");
        _ret.append(PbsList[_i0]);
        if (_i0 < PbsList.length-1)
        {
          _ret.append(",");
        }
      }
      _ret.append("\n");
      _ret.append("}");
    }
    _ret.append(",");
    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PbsRange_t[] PbsRange=");
    _ret.append("{");
    if (PbsRange == null)
    {
      _ret.append(PbsRange);
    }
    else
    {
      for (int _i1=0;_i1 < PbsRange.length; _i1++)
      {
        _ret.append("\n");
        _ret.append(PbsRange[_i1]);
        if (_i1 < PbsRange.length-1)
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

  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
      return false;
    }
    if (o instanceof PbsPark_t)
    {
      PbsPark_t obj = (PbsPark_t)o;
      boolean res;
      // The lengths must match before any element is compared. Elements are then compared
      // pairwise, and two nulls at the same index count as equal. Because res is part of the loop
      // condition, the loop stops at the first mismatch.
      if (res = (PbsList.length == obj.PbsList.length))
      {
        for (int _i0 = 0; res && _i0 < PbsList.length; _i0++)
        {
          res = ((PbsList[_i0] == null && obj.PbsList[_i0] == null) || (PbsList[_i0] != null && PbsList[_i0].equals(obj.PbsList[_i0])));
        }
      }
      // PbsRange is examined only after PbsList has matched, so a PbsList mismatch returns false
      // before the second array is touched.
      if (!res)
      {
        return false;
      }
      if (res = (PbsRange.length == obj.PbsRange.length))
      {
        for (int _i1 = 0; res && _i1 < PbsRange.length; _i1++)
        {
          res = ((PbsRange[_i1] == null && obj.PbsRange[_i1] == null) || (PbsRange[_i1] != null && PbsRange[_i1].equals(obj.PbsRange[_i1])));
        }
      }
      return res;
    }
    return false;
  }

  /**
   * Constant hash of 0, the same pattern as the element structs. It is consistent with equals.
   */
  public int hashCode()
  {
    return 0;
  }

}
