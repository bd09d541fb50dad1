/*
 * Holds six settings as a CORBA IDL struct of public fields, set directly or all at once through
 * the full constructor. toString lists each field on its own line with its Java type. equals
 * compares all six with == and stops at the first difference, while hashCode returns the same
 * value for every instance, which stays consistent with equals. Every field is a primitive with a
 * default, so none can be null and equals never dereferences a field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


public final class Tbased_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 2409085092546997881L;
  public boolean TB_SAO_Mode_TBased = false;
  public boolean TB_Not_completed_transaction_uploaded = false;
  /**
   * This field and TB_max_time_bf_upload are Java shorts holding -32768 to 32767, so 40000 cast to
   * short becomes -25536.
   */
  public short TB_Nb_trans_bf_upload = (short)0;
  public short TB_max_time_bf_upload = (short)0;
  public int TB_max_cumulate_amount_bf_upload = 0;
  public boolean TB_pnd_hs_when_dpack_full = false;

  public Tbased_t ()
  {
  } // ctor

  public Tbased_t (boolean _TB_SAO_Mode_TBased, boolean _TB_Not_completed_transaction_uploaded, short _TB_Nb_trans_bf_upload, short _TB_max_time_bf_upload, int _TB_max_cumulate_amount_bf_upload, boolean _TB_pnd_hs_when_dpack_full)
  {
    TB_SAO_Mode_TBased = _TB_SAO_Mode_TBased;
    TB_Not_completed_transaction_uploaded = _TB_Not_completed_transaction_uploaded;
    TB_Nb_trans_bf_upload = _TB_Nb_trans_bf_upload;
    TB_max_time_bf_upload = _TB_max_time_bf_upload;
    TB_max_cumulate_amount_bf_upload = _TB_max_cumulate_amount_bf_upload;
    TB_pnd_hs_when_dpack_full = _TB_pnd_hs_when_dpack_full;
  } // ctor

  /**
   * Output starts with struct Tbased_t { and continues with lines such as boolean
   * TB_SAO_Mode_TBased=false. Every line but the last ends in a comma, and the closing brace sits
   * on its own line.
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer( "struct Tbased_t {" );
    _ret.append( "\nboolean TB_SAO_Mode_TBased=" );
    _ret.append( TB_SAO_Mode_TBased );
    _ret.append( "," );
    _ret.append( "\nboolean TB_Not_completed_transaction_uploaded=" );
    _ret.append( TB_Not_completed_transaction_uploaded );
    _ret.append( "," );
    _ret.append( "\nshort TB_Nb_trans_bf_upload=" );
    _ret.append( TB_Nb_trans_bf_upload );
    _ret.append( "," );
    _ret.append( "\nshort TB_max_time_bf_upload=" );
    _ret.append( TB_max_time_bf_upload );
    _ret.append( "," );
    _ret.append( "\nint TB_max_cumulate_amount_bf_upload=" );
    _ret.append( TB_max_cumulate_amount_bf_upload );
    _ret.append( "," );
    _ret.append( "\nboolean TB_pnd_hs_when_dpack_full=" );
    _ret.append( TB_pnd_hs_when_dpack_full );
    _ret.append( "\n}" );
    return _ret.toString();
  }

  /**
   * Identity returns true at once, and null or any non-Tbased_t object returns false before any
   * field is read.
   */
  public boolean equals(Object o)
  {
    if (this == o) 
      return true;
    if (o == null) 
      return false;
    if (! (o instanceof Tbased_t)) 
      return false;
    Tbased_t obj = (Tbased_t)o;
    boolean res = true;
    res = TB_SAO_Mode_TBased==obj.TB_SAO_Mode_TBased;
    if (! res) 
      return false;
    res = TB_Not_completed_transaction_uploaded==obj.TB_Not_completed_transaction_uploaded;
    if (! res) 
      return false;
    res = TB_Nb_trans_bf_upload==obj.TB_Nb_trans_bf_upload;
    if (! res) 
      return false;
    res = TB_max_time_bf_upload==obj.TB_max_time_bf_upload;
    if (! res) 
      return false;
    res = TB_max_cumulate_amount_bf_upload==obj.TB_max_cumulate_amount_bf_upload;
    if (! res) 
      return false;
    res = TB_pnd_hs_when_dpack_full==obj.TB_pnd_hs_when_dpack_full;
    if (! res) 
      return false;
    return true;
  }

  /**
   * Constant 0 for every instance, so two equal structs always share a hash code.
   */
  public int hashCode()
  {
    int _hash = 0;
    return _hash;
  }
}
