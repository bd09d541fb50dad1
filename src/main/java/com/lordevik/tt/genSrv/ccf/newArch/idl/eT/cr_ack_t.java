/*
 * Holds one sequence of cr_ack_data_t entries as a CORBA IDL struct value, with a text dump and an
 * element-wise equality check. cr_ack_tHelper encodes it on CORBA streams, and cr_ack_tHolder
 * wraps it for out and inout parameters.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class cr_ack_t
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -138390066312483445L;
  public cr_ack_data_t[] ack_seq;

  public cr_ack_t() {
    ack_seq  = null;
  }

  public cr_ack_t(cr_ack_data_t[] _ack_seq) {
    ack_seq  = _ack_seq;
  }

  public String toString() { 
    StringBuffer ret = new StringBuffer("struct cr_ack_t {"); 
    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.cr_ack_data_t[] ack_seq=");
    ret.append("{");
    // A null array prints as null. Otherwise each element prints on its own line through its
    // toString, with a comma after every element but the last.
    if (this.ack_seq == null) {
      ret.append(this.ack_seq);
    } else {
      for (int i = 0; i < this.ack_seq.length; i++) {
        ret.append("\n");
        ret.append(this.ack_seq[i]);
        if (i < this.ack_seq.length - 1) {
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
    if (obj_ instanceof cr_ack_t) {
      cr_ack_t obj = (cr_ack_t)obj_;  
      boolean res;
      // Lengths are compared first, so both arrays must be non-null here. The loop then stops at
      // the first unequal element, and two nulls at the same index count as equal.
      if (!(res = this.ack_seq.length == obj.ack_seq.length)) {
      } else {
        for (int i = 0; (res && (i < this.ack_seq.length)); i++) {
          res = (this.ack_seq[i] == null && (obj.ack_seq[i] == null)) || (this.ack_seq[i] != null && this.ack_seq[i].equals(obj.ack_seq[i]));
        }
      }
      return res;
    }
    return false;
  }

  /**
   * A constant hash keeps equal instances hashing alike whatever their contents.
   */
  public int hashCode() {
    return 0;
  }
}
