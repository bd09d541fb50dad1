/*
 * Holds the IDL struct ORFapp as public mutable fields, three ints and an ORF_apply array, with
 * value-based equals and a hashCode derived from toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * IDL struct ORFapp; the fields go on the wire in declaration order.
 */
public final class ORFapp implements org.omg.CORBA.portable.IDLEntity
{
  public int PKF_Batch_Chrono_id = 0;
  public int nbRepeat = 0;
  public int repeat = 0;
  /**
   * Null by default; ORFappHelper.write reads its length, so it must be set, possibly to an empty
   * array, before marshalling.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply[] ORF = null;

  public ORFapp ()
  {
  } // ctor

  public ORFapp (int _PKF_Batch_Chrono_id, int _nbRepeat, int _repeat, com.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply[] _ORF)
  {
    PKF_Batch_Chrono_id = _PKF_Batch_Chrono_id;
    nbRepeat = _nbRepeat;
    repeat = _repeat;
    ORF = _ORF;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct ORFapp {");
    _ret.append ("\nint PKF_Batch_Chrono_id=");
    _ret.append (PKF_Batch_Chrono_id);
    _ret.append (",");
    _ret.append ("\nint nbRepeat=");
    _ret.append (nbRepeat);
    _ret.append (",");
    _ret.append ("\nint repeat=");
    _ret.append (repeat);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.remote.ORF_apply[] ORF=");
    // deepToString prints a null array as the word null instead of throwing.
    _ret.append (java.util.Arrays.deepToString (ORF));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ORFapp))
      return false;
    ORFapp obj = (ORFapp) o;
    return PKF_Batch_Chrono_id == obj.PKF_Batch_Chrono_id
        && nbRepeat == obj.nbRepeat
        && repeat == obj.repeat
        && java.util.Arrays.deepEquals (ORF, obj.ORF);
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
