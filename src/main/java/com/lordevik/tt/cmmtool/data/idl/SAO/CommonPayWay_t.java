/*
 * IDL struct of four amount and count pairs: AmtPark/NbrPark and AmtRech/NbrRech are int and short
 * arrays, null by default, while AmtFine/NbrFine and AmtRemb/NbrRemb are single values starting at
 * zero.
 */
package com.lordevik.tt.cmmtool.data.idl.SAO;

public final class CommonPayWay_t implements org.omg.CORBA.portable.IDLEntity
{
  public int AmtPark[] = null;
  public short NbrPark[] = null;
  public int AmtRech[] = null;
  public short NbrRech[] = null;
  public int AmtFine = 0;
  public short NbrFine = (short)0;
  public int AmtRemb = 0;
  public short NbrRemb = (short)0;

  public CommonPayWay_t ()
  {
  } // ctor

  public CommonPayWay_t (int[] _AmtPark, short[] _NbrPark, int[] _AmtRech, short[] _NbrRech, int _AmtFine, short _NbrFine, int _AmtRemb, short _NbrRemb)
  {
    AmtPark = _AmtPark;
    NbrPark = _NbrPark;
    AmtRech = _AmtRech;
    NbrRech = _NbrRech;
    AmtFine = _AmtFine;
    NbrFine = _NbrFine;
    AmtRemb = _AmtRemb;
    NbrRemb = _NbrRemb;
  } // ctor

} // class CommonPayWay_t
