/*
 * Holds three arrays, ticket records, ticket keys and string keys, as a CORBA IDL entity. toString
 * renders each array element by element, and equals checks lengths first and then compares
 * elements in order. The constructor stores the caller's arrays by reference, so the caller and
 * the struct share them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class update_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -5980641314075323060L;
  /**
   * All three arrays default to null, but equals and update_tHelper.write read their lengths, so
   * set each one (an empty array is enough) before comparing or sending.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicket_seq[] = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te returnKey_seq[] = null;
  public String returnGenericKey_seq[] = null;

  public update_t ()
  {
  } // ctor

  public update_t (final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[] _eTicket_seq, 
                   final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[] _returnKey_seq, 
                   final String[] _returnGenericKey_seq)
  {
    eTicket_seq = _eTicket_seq;
    returnKey_seq = _returnKey_seq;
    returnGenericKey_seq = _returnGenericKey_seq;
  } // ctor

  public String toString (){
    final StringBuffer ret = new StringBuffer ("struct update_t {");
													ret.append ("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[] eTicket_seq=");
														  // A null array renders as "{null" with no closing
														  // brace; otherwise each element goes on its own
														  // line.
														  ret.append ("{");
														    if (eTicket_seq == null){
														      ret.append (eTicket_seq);
														    }else{
														      for (int eTicketIndex=0; eTicketIndex<eTicket_seq.length; eTicketIndex++){
														        ret.append ("\n");
														        ret.append (eTicket_seq[eTicketIndex]);
														        // Commas go only between elements: for two elements
														        // A and B the output is "{", A, ",", B, then "}",
														        // each on a new line; an empty array yields "{" and
														        // "}" on consecutive lines.
														        if (eTicketIndex < eTicket_seq.length-1)
														          ret.append (",");
														      }
														      ret.append ("\n");
														      ret.append ("}");
														    }
														  ret.append (",");
												ret.append ("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[] returnKey_seq=");
														  ret.append ("{");
														    if (returnKey_seq == null){
														      ret.append (returnKey_seq);
														    }else{
														      for (int returnKeyIndex=0; returnKeyIndex<returnKey_seq.length; returnKeyIndex++){
														        ret.append ("\n");
														        ret.append (returnKey_seq[returnKeyIndex]);
														        if (returnKeyIndex < returnKey_seq.length-1)
														          ret.append (",");
														      }
														      ret.append ("\n");
														      ret.append ("}");
														    }
														  ret.append (",");
												ret.append ("\n" + "java.lang.String[] returnGenericKey_seq=");
														  ret.append ("{");
														    if (returnGenericKey_seq == null){
														      ret.append (returnGenericKey_seq);
														    }else{
														      for (int returnGenericKeyIndex=0; returnGenericKeyIndex<returnGenericKey_seq.length; returnGenericKeyIndex++){
														        ret.append ("\n");
														        // String elements are quoted, and a null element
														        // prints as null without quotes.
														        ret.append (returnGenericKey_seq[returnGenericKeyIndex] != null ? ('"' + returnGenericKey_seq[returnGenericKeyIndex] + '"') : null);
														        if (returnGenericKeyIndex < returnGenericKey_seq.length-1)
														          ret.append (",");
														      }
														      ret.append ("\n");
														      ret.append ("}");
														    }
														  ret.append (",");
									// drop the separator after the last field
									ret.deleteCharAt (ret.length () - 1);
						ret.append ("\n" + "}");
		return ret.toString ();
	} // toString

	public boolean equals (final Object o){
		if (this == o) return true;
		else if (o == null) return false;
		else if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t) {
			final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.update_t) o;
										// Each array's length is read without a null check, so
										// both objects must have all three arrays set or a
										// NullPointerException is thrown; unequal lengths return
										// false before any element is compared.
										boolean res = eTicket_seq.length == obj.eTicket_seq.length;
										if (res ) {
										  // Because res is part of the loop condition, the loop
										  // stops at the first mismatching element; a null element
										  // matches only another null.
										  for (int eTicketIndex=0; res && eTicketIndex < eTicket_seq.length; eTicketIndex++){
										    res =    eTicket_seq[eTicketIndex] == null && obj.eTicket_seq[eTicketIndex] == null
										      || eTicket_seq[eTicketIndex] != null && eTicket_seq[eTicketIndex].equals (obj.eTicket_seq[eTicketIndex]);
										  }
										}
										if (!res) return false;
										res = returnKey_seq.length == obj.returnKey_seq.length;
										if (res ) {
										  for (int returnKeyIndex=0; res && returnKeyIndex < returnKey_seq.length; returnKeyIndex++){
										    // Key elements are compared with ==, by identity, not
										    // with equals.
										    res =    returnKey_seq[returnKeyIndex] == obj.returnKey_seq[returnKeyIndex];
										  }
										}
										if (!res) return false;
										res = returnGenericKey_seq.length == obj.returnGenericKey_seq.length;
										if (res ) {
										  for (int returnGenericKeyIndex=0; res && returnGenericKeyIndex < returnGenericKey_seq.length; returnGenericKeyIndex++){
										    res =    returnGenericKey_seq[returnGenericKeyIndex] == null && obj.returnGenericKey_seq[returnGenericKeyIndex] == null
										      || returnGenericKey_seq[returnGenericKeyIndex] != null && returnGenericKey_seq[returnGenericKeyIndex].equals (obj.returnGenericKey_seq[returnGenericKeyIndex]);
										  }
										}
						return res;
					} else return false;
	} // equals

	public int hashCode (){
		// Always 0, consistent with equals whatever the array contents.
		int h = 0;
		return h;
	} // hashCode
} // struct update_t
