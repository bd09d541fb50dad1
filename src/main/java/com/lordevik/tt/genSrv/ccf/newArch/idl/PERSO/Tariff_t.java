/*
 * Holds a tariff record as a plain CORBA IDL struct: eighteen public fields that callers set
 * directly or through the all-fields constructor, and that Tariff_tHelper marshals in declaration
 * order. toString prints every field on its own line and expands each array element by element.
 * equals compares all eighteen fields, using == on primitives and element-wise comparison on the
 * three arrays. hashCode gives the same value to every instance, so equal structs always hash
 * alike.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


// ===============================
// STRUCTURE CONTENANT LES DEFAULT PARCOMETRES DE LA LIGNE
public final class Tariff_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 7649705229868275046L;
  /**
   * Octet fields like this one are signed Java bytes, so an IDL octet of 200 reads back as -56;
   * use & 0xFF when the value must be treated as an unsigned count.
   */
  public byte nb_parc = (byte)0;
  public byte nb_tarif = (byte)0;
  public boolean reprise = false;
  public byte jours_com = (byte)0;
  public byte jours_feries = (byte)0;
  public byte devise_tarif = (byte)0;
  /**
   * This is the only field of this struct carried as an IDL short.
   */
  public short devise_tarif_ISO = (short)0;
  /**
   * Marshalled as an unbounded sequence of IDL unsigned longs. It starts null, so it must be
   * assigned before Tariff_tHelper.write runs, because write reads its length.
   */
  public int def_free_time[] = null;
  public byte type_debit2 = (byte)0;
  /**
   * Carried as an IDL unsigned long in a signed int, so wire values above 2147483647 appear
   * negative; for example, 3000000000 becomes -1294967296.
   */
  public int debit2_X = (int)0;
  public int debit1_X = (int)0;
  public int def_aut_amount[] = null;
  public int def_fine_smax = (int)0;
  public int def_fine_smin = (int)0;
  public int def_fine_sdeb = (int)0;
  /**
   * A sequence of FINELIST structs marshalled through FINELISTHelper. equals treats two null slots
   * at the same index as matching.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELIST def_fine_list_tariff[] = null;
  public byte type_keybtmax = (byte)0;
  public boolean loading_zone = false;

  public Tariff_t ()
  {
  } // ctor

  /**
   * Stores each argument by reference, so the three arrays are shared with the caller rather than
   * copied, and later changes to them show through in this struct.
   */
  public Tariff_t (byte _nb_parc, byte _nb_tarif, boolean _reprise, byte _jours_com, byte _jours_feries, byte _devise_tarif, short _devise_tarif_ISO, int[] _def_free_time, byte _type_debit2, int _debit2_X, int _debit1_X, int[] _def_aut_amount, int _def_fine_smax, int _def_fine_smin, int _def_fine_sdeb, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.FINELIST[] _def_fine_list_tariff, byte _type_keybtmax, boolean _loading_zone)
  {
    nb_parc = _nb_parc;
    nb_tarif = _nb_tarif;
    reprise = _reprise;
    jours_com = _jours_com;
    jours_feries = _jours_feries;
    devise_tarif = _devise_tarif;
    devise_tarif_ISO = _devise_tarif_ISO;
    def_free_time = _def_free_time;
    type_debit2 = _type_debit2;
    debit2_X = _debit2_X;
    debit1_X = _debit1_X;
    def_aut_amount = _def_aut_amount;
    def_fine_smax = _def_fine_smax;
    def_fine_smin = _def_fine_smin;
    def_fine_sdeb = _def_fine_sdeb;
    def_fine_list_tariff = _def_fine_list_tariff;
    type_keybtmax = _type_keybtmax;
    loading_zone = _loading_zone;
  } // ctor

  /**
   * Builds a multi-line dump with one field per line, each prefixed by its Java type and followed
   * by a comma. Int arrays print inline, as in {1,2,3}, while each FINELIST entry goes on its own
   * line using FINELIST's own toString.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer( "struct Tariff_t {" );
    _ret.append( "\nbyte nb_parc=" );
    _ret.append( nb_parc );
    _ret.append( "," );
    _ret.append( "\nbyte nb_tarif=" );
    _ret.append( nb_tarif );
    _ret.append( "," );
    _ret.append( "\nboolean reprise=" );
    _ret.append( reprise );
    _ret.append( "," );
    _ret.append( "\nbyte jours_com=" );
    _ret.append( jours_com );
    _ret.append( "," );
    _ret.append( "\nbyte jours_feries=" );
    _ret.append( jours_feries );
    _ret.append( "," );
    _ret.append( "\nbyte devise_tarif=" );
    _ret.append( devise_tarif );
    _ret.append( "," );
    _ret.append( "\nshort devise_tarif_ISO=" );
    _ret.append( devise_tarif_ISO );
    _ret.append( "," );
    _ret.append( "\nint[] def_free_time=" );
    _ret.append( "{" );
    if (def_free_time == null)
    {
      _ret.append( def_free_time );
    }
    else
    {
      // Commas go only between elements, so {5,10} prints without a trailing comma, and an empty
      // array prints as {}.
      for (int _i0 = 0;_i0 < def_free_time.length; ++_i0)
      {
        _ret.append( def_free_time[_i0] );
        if (_i0 < def_free_time.length - 1)
          _ret.append( "," );
      }
      _ret.append( "}" );
    }
    _ret.append( "," );
    _ret.append( "\nbyte type_debit2=" );
    _ret.append( type_debit2 );
    _ret.append( "," );
    _ret.append( "\nint debit2_X=" );
    _ret.append( debit2_X );
    _ret.append( "," );
    _ret.append( "\nint debit1_X=" );
    _ret.append( debit1_X );
    _ret.append( "," );
    _ret.append( "\nint[] def_aut_amount=" );
    _ret.append( "{" );
    if (def_aut_amount == null)
    {
      _ret.append( def_aut_amount );
    }
    else
    {
      for (int _i1 = 0;_i1 < def_aut_amount.length; ++_i1)
      {
        _ret.append( def_aut_amount[_i1] );
        if (_i1 < def_aut_amount.length - 1)
          _ret.append( "," );
      }
      _ret.append( "}" );
    }
    _ret.append( "," );
    _ret.append( "\nint def_fine_smax=" );
    _ret.append( def_fine_smax );
    _ret.append( "," );
    _ret.append( "\nint def_fine_smin=" );
    _ret.append( def_fine_smin );
    _ret.append( "," );
    _ret.append( "\nint def_fine_sdeb=" );
    _ret.append( def_fine_sdeb );
    _ret.append( "," );
    _ret.append( "\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.FINELIST[] def_fine_list_tariff=" );
    _ret.append( "{" );
    if (def_fine_list_tariff == null)
    {
      _ret.append( def_fine_list_tariff );
    }
    else
    {
      for (int _i2 = 0;_i2 < def_fine_list_tariff.length; ++_i2)
      {
        _ret.append( "\n" );
        _ret.append( def_fine_list_tariff[_i2] );
        if (_i2 < def_fine_list_tariff.length - 1)
          _ret.append( "," );
      }
      _ret.append( "\n" );
      _ret.append( "}" );
    }
    _ret.append( "," );
    _ret.append( "\nbyte type_keybtmax=" );
    _ret.append( type_keybtmax );
    _ret.append( "," );
    _ret.append( "\nboolean loading_zone=" );
    _ret.append( loading_zone );
    _ret.append( "\n}" );
    return _ret.toString();
  }

  /**
   * Returns false at the first differing field, checking in declaration order. Primitives compare
   * with ==, and each array compares its length first and then its elements pairwise.
   */
  public boolean equals(Object o)
  {
    if (this == o) 
      return true;
    if (o == null) 
      return false;
    if (! (o instanceof Tariff_t)) 
      return false;
    Tariff_t obj = (Tariff_t)o;
    boolean res = true;
    res = nb_parc==obj.nb_parc;
    if (! res) 
      return false;
    res = nb_tarif==obj.nb_tarif;
    if (! res) 
      return false;
    res = reprise==obj.reprise;
    if (! res) 
      return false;
    res = jours_com==obj.jours_com;
    if (! res) 
      return false;
    res = jours_feries==obj.jours_feries;
    if (! res) 
      return false;
    res = devise_tarif==obj.devise_tarif;
    if (! res) 
      return false;
    res = devise_tarif_ISO==obj.devise_tarif_ISO;
    if (! res) 
      return false;
    // Compares array contents, not references: two distinct arrays {1,2} and {1,2} match, while
    // {1,2} and {1,2,3} fail on length without entering the loop.
    res = def_free_time.length==obj.def_free_time.length;
    if (res)
    {
      // The res guard in the loop condition stops the scan at the first mismatching element.
      for (int _i0 = 0; res && _i0 < def_free_time.length; ++_i0)
      {
        res = def_free_time[_i0]==obj.def_free_time[_i0];
      }
    }
    if (! res) 
      return false;
    res = type_debit2==obj.type_debit2;
    if (! res) 
      return false;
    res = debit2_X==obj.debit2_X;
    if (! res) 
      return false;
    res = debit1_X==obj.debit1_X;
    if (! res) 
      return false;
    res = def_aut_amount.length==obj.def_aut_amount.length;
    if (res)
    {
      for (int _i1 = 0; res && _i1 < def_aut_amount.length; ++_i1)
      {
        res = def_aut_amount[_i1]==obj.def_aut_amount[_i1];
      }
    }
    if (! res) 
      return false;
    res = def_fine_smax==obj.def_fine_smax;
    if (! res) 
      return false;
    res = def_fine_smin==obj.def_fine_smin;
    if (! res) 
      return false;
    res = def_fine_sdeb==obj.def_fine_sdeb;
    if (! res) 
      return false;
    res = def_fine_list_tariff.length==obj.def_fine_list_tariff.length;
    if (res)
    {
      for (int _i2 = 0; res && _i2 < def_fine_list_tariff.length; ++_i2)
      {
        // A slot matches when both sides are null, or when this side is non-null and its
        // FINELIST.equals accepts the other side.
        res = (def_fine_list_tariff[_i2] == null && obj.def_fine_list_tariff[_i2] == null) || (def_fine_list_tariff[_i2] != null && def_fine_list_tariff[_i2].equals(obj.def_fine_list_tariff[_i2]));
      }
    }
    if (! res) 
      return false;
    res = type_keybtmax==obj.type_keybtmax;
    if (! res) 
      return false;
    res = loading_zone==obj.loading_zone;
    if (! res) 
      return false;
    return true;
  }

  /**
   * Returns 0 for every instance, which keeps it consistent with equals because equal structs then
   * always get equal hashes.
   */
  public int hashCode()
  {
    int _hash = 0;
    return _hash;
  }
}
