/*
 * Holds a CORBA IDL struct of one eTicket_t plus a sequence of eTicketKey_te and a sequence of
 * strings. It supplies a text dump and a field-by-field equality check. cr_tHelper encodes the
 * three fields in declaration order, and cr_tHolder carries the struct as a CORBA parameter.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_t
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 7442676245454441638L;
  public eTicket_t eTicket;
  public eTicketKey_te[] returnKey_seq;
  public java.lang.String[] returnGenericKey_seq;

  /**
   * All fields start null. Both sequence fields must be set before equals or cr_tHelper.write,
   * since both read their lengths.
   */
  public cr_t() {
    eTicket  = null;
    returnKey_seq  = null;
    returnGenericKey_seq  = null;
  }

  public cr_t(eTicket_t _eTicket, eTicketKey_te[] _returnKey_seq, java.lang.String[] _returnGenericKey_seq) {
    eTicket  = _eTicket;
    returnKey_seq  = _returnKey_seq;
    returnGenericKey_seq  = _returnGenericKey_seq;
  }

  public String toString() { 
    StringBuffer ret = new StringBuffer("struct cr_t {"); 
    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicket=");
    ret.append(this.eTicket);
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
        // Quoting non-null strings keeps them distinguishable from null elements, which print as a
        // bare null.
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
    if (obj_ instanceof cr_t) {
      cr_t obj = (cr_t)obj_;  
      // Without inner parentheses this still groups as (both null) || (this non-null and equal),
      // because && binds tighter than ||.
      boolean res = this.eTicket == null && (obj.eTicket == null) || (this.eTicket != null && this.eTicket.equals(obj.eTicket));
      // Each following block runs only while res is true, so comparison stops at the first
      // mismatch.
      if (!res) {
      } else if (!(res = this.returnKey_seq.length == obj.returnKey_seq.length)) {
      } else {
        for (int i = 0; (res && (i < this.returnKey_seq.length)); i++) {
          // Key elements match only when they are the same reference.
          res = (this.returnKey_seq[i] == obj.returnKey_seq[i]);
        }
      }
      if (!res) {
      } else if (!(res = this.returnGenericKey_seq.length == obj.returnGenericKey_seq.length)) {
      } else {
        for (int i = 0; (res && (i < this.returnGenericKey_seq.length)); i++) {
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
