/*
 * Plain data holder for four arrays. The constructor keeps the passed arrays by reference, and
 * StrElem_tHelper requires each to hold exactly five elements when writing.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

final public class StrElem_t
implements org.omg.CORBA.portable.IDLEntity
{
  public StrElem_t()
  {
  };

  public StrElem_t(
    int[]	 	 _AmtStrDep,
    short[]	 	 _NbrStrDep,
    int[]	 	 _AmtStrRec,
    short[]	 	 _NbrStrRec
  )
  {
    AmtStrDep = _AmtStrDep;
    NbrStrDep = _NbrStrDep;
    AmtStrRec = _AmtStrRec;
    NbrStrRec = _NbrStrRec;
  }

  public int[] 	AmtStrDep = null;
  public short[] 	NbrStrDep = null;
  public int[] 	AmtStrRec = null;
  public short[] 	NbrStrRec = null;
}
