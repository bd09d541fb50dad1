/*
 * Holds a CORBA IDL struct made of one common eTicket_t, a sequence of eTicket_t, a sequence of
 * eTicketKey_te and a sequence of strings. It supplies a field-by-field text dump and an equality
 * check. Its fields are public and mutable. cr_lst_tHelper serializes them in declaration order,
 * and cr_lst_tHolder carries the struct as a CORBA parameter.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_lst_t
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -7185337974945786822L;
  public eTicket_t eTicketCommonField;
  public eTicket_t[] eTicket_seq;
  public eTicketKey_te[] returnKey_seq;
  public java.lang.String[] returnGenericKey_seq;

  /**
   * Every field starts null, so all three sequences must be assigned before equals or
   * cr_lst_tHelper.write, both of which read their lengths.
   */
  public cr_lst_t() {
    eTicketCommonField  = null;
    eTicket_seq  = null;
    returnKey_seq  = null;
    returnGenericKey_seq  = null;
  }

  public cr_lst_t(eTicket_t _eTicketCommonField, eTicket_t[] _eTicket_seq, eTicketKey_te[] _returnKey_seq, java.lang.String[] _returnGenericKey_seq) {
    eTicketCommonField  = _eTicketCommonField;
    eTicket_seq  = _eTicket_seq;
    returnKey_seq  = _returnKey_seq;
    returnGenericKey_seq  = _returnGenericKey_seq;
  }

  /**
   * Fields print one per line. Each array prints as null when absent, or otherwise as its elements
   * one per line with commas between them.
   */
  public String toString() { 
    StringBuffer ret = new StringBuffer("struct cr_lst_t {"); 
    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicketCommonField=");
    ret.append(this.eTicketCommonField);
    ret.append(",");
    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[] eTicket_seq=");
    ret.append("{");
    if (this.eTicket_seq == null) {
      ret.append(this.eTicket_seq);
    } else {
      for (int i = 0; i < this.eTicket_seq.length; i++) {
        ret.append("\n");
        ret.append(this.eTicket_seq[i]);
        if (i < this.eTicket_seq.length - 1) {
          ret.append(",");
        }
      }
      ret.append("\n"); 
      ret.append("}");
    }
    ret.append(",");
    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[] returnKey_seq=");
    ret.append("{");
    if (this.returnKey_seq == null) {
      ret.append(this.returnKey_seq);
    } else {
      for (int i = 0; i < this.returnKey_seq.length; i++) {
        ret.append("\n");
        ret.append(this.returnKey_seq[i]);
        if (i < this.returnKey_seq.length - 1) {
          ret.append(",");
        }
      }
      ret.append("\n"); 
      ret.append("}");
    }
    ret.append(",");
    ret.append("\njava.lang.String[] returnGenericKey_seq=");
    ret.append("{");
    if (this.returnGenericKey_seq == null) {
      ret.append(this.returnGenericKey_seq);
    } else {
      for (int i = 0; i < this.returnGenericKey_seq.length; i++) {
        ret.append("\n");
        // Non-null strings are wrapped in double quotes, while null elements print as the bare
        // word null, which keeps the two cases distinct.
        ret.append((this.returnGenericKey_seq[i] != null ? '"' + this.returnGenericKey_seq[i] + '"' : null));
        if (i < this.returnGenericKey_seq.length - 1) {
          ret.append(",");
        }
      }
      ret.append("\n"); 
      ret.append("}");
    }
    ret.append("\n}"); 
    return ret.toString(); 
  }

  public boolean equals(Object obj_) {
    if (this == obj_) {
      return true;
    }
    if (obj_ == null) {
      return false;
    }
    if (obj_ instanceof cr_lst_t) {
      cr_lst_t obj = (cr_lst_t)obj_;  
      // The common field is compared first. Each later block runs only while res is still true, so
      // the first mismatch skips every remaining comparison.
      boolean res = (this.eTicketCommonField == null && (obj.eTicketCommonField == null)) || (this.eTicketCommonField != null && this.eTicketCommonField.equals(obj.eTicketCommonField));
      if (!res) {
      } else if (!(res = this.eTicket_seq.length == obj.eTicket_seq.length)) {
      } else {
        // This is a null-safe element comparison. Two nulls at one index match, and otherwise
        // eTicket_t.equals decides.
        for (int i = 0; (res && (i < this.eTicket_seq.length)); i++) {
          res = (this.eTicket_seq[i] == null && (obj.eTicket_seq[i] == null)) || (this.eTicket_seq[i] != null && this.eTicket_seq[i].equals(obj.eTicket_seq[i]));
        }
      }
      if (!res) {
      } else if (!(res = this.returnKey_seq.length == obj.returnKey_seq.length)) {
      } else {
        for (int i = 0; (res && (i < this.returnKey_seq.length)); i++) {
          // Key elements match only when they are the same reference, since == is used rather than
          // equals.
          res = (this.returnKey_seq[i] == obj.returnKey_seq[i]);
        }
      }
      if (!res) {
      } else if (!(res = this.returnGenericKey_seq.length == obj.returnGenericKey_seq.length)) {
      } else {
        for (int i = 0; (res && (i < this.returnGenericKey_seq.length)); i++) {
          // String elements are compared with equals, and two nulls count as equal.
          res = (this.returnGenericKey_seq[i] == null && (obj.returnGenericKey_seq[i] == null)) || (this.returnGenericKey_seq[i] != null && this.returnGenericKey_seq[i].equals(obj.returnGenericKey_seq[i]));
        }
      }
      return res;
    }
    return false;
  }

  /**
   * A constant hash keeps equal instances hashing alike for any field values.
   */
  public int hashCode() {
    return 0;
  }
}
