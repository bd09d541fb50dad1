/*
 * Holds one calendar configuration record: two option bytes and five arrays of hropt element
 * types, all assigned by reference in the constructor. toString and equals go through the members
 * in declaration order. Unlike BankNote_t, equals accepts null arrays, and two null arrays match.
 * hashCode returns a constant, which agrees with equals for any contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class Calendar_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = -2167819630883658626L;
  /**
   * Option bytes default to 0 and are compared with == in equals.
   */
  public byte opt_jour_com = (byte)0;
  public byte opt_ferie = (byte)0;
  /**
   * Arrays default to null, and toString and equals both accept that.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY tab_common_com[] = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY tab_common_fer[] = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY tab_com[] = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY tab_fer[] = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATE sw_date[] = null;

  public Calendar_t ()
  {
  } // ctor

  /**
   * Stores the given arrays themselves and checks neither their lengths nor their contents.
   */
  public Calendar_t (byte _opt_jour_com, byte _opt_ferie, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[] _tab_common_com, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[] _tab_common_fer, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[] _tab_com, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[] _tab_fer, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.SW_DATE[] _sw_date)
  {
    opt_jour_com = _opt_jour_com;
    opt_ferie = _opt_ferie;
    tab_common_com = _tab_common_com;
    tab_common_fer = _tab_common_fer;
    tab_com = _tab_com;
    tab_fer = _tab_fer;
    sw_date = _sw_date;
  } // ctor

  @Override
  public String toString() {
   // Output follows the same layout as BankNote_t: the struct name, then one name=value member per
   // line.
   final StringBuffer ret = new StringBuffer("struct Calendar_t {");
   ret.append("\nbyte opt_jour_com=");
   ret.append(opt_jour_com);
   ret.append(",");
   ret.append("\nbyte opt_ferie=");
   ret.append(opt_ferie);
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HDAY[] tab_common_com=");
   ret.append("{");
   if (tab_common_com == null) {
    // A null array prints null right after the opening brace, and no closing brace follows, giving
    // tab_common_com={null, for example.
    ret.append(tab_common_com);
   }
   else {
   for (int i = 0; i < tab_common_com.length; i++) {
    ret.append("\n");
    // Each element goes on its own line through its own toString, and null elements print as null.
    ret.append(tab_common_com[i]);
    if(i<tab_common_com.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HDAY[] tab_common_fer=");
   ret.append("{");
   if (tab_common_fer == null) {
    ret.append(tab_common_fer);
   }
   else {
   for (int i = 0; i < tab_common_fer.length; i++) {
    ret.append("\n");
    ret.append(tab_common_fer[i]);
    if(i<tab_common_fer.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[] tab_com=");
   ret.append("{");
   if (tab_com == null) {
    ret.append(tab_com);
   }
   else {
   for (int i = 0; i < tab_com.length; i++) {
    ret.append("\n");
    ret.append(tab_com[i]);
    if(i<tab_com.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.HOLLYDAY[] tab_fer=");
   ret.append("{");
   if (tab_fer == null) {
    ret.append(tab_fer);
   }
   else {
   for (int i = 0; i < tab_fer.length; i++) {
    ret.append("\n");
    ret.append(tab_fer[i]);
    if(i<tab_fer.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.SW_DATE[] sw_date=");
   ret.append("{");
   if (sw_date == null) {
    ret.append(sw_date);
   }
   else {
   for (int i = 0; i < sw_date.length; i++) {
    ret.append("\n");
    ret.append(sw_date[i]);
    if(i<sw_date.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   // The last member has no trailing comma, and the closing brace goes on a new line.
   ret.append("\n}");
   return ret.toString();
  }

  @Override
  public boolean equals(final Object o) {
   if(this==o) return true;
   if(o==null) return false;
   if(o instanceof Calendar_t) {
    final Calendar_t obj = (Calendar_t)o;
    boolean res;
    // The two option bytes are compared first, and any difference returns false before an array is
    // read.
    res = (opt_jour_com==obj.opt_jour_com);
    if(!res) return false;
    res = (opt_ferie==obj.opt_ferie);
    if(!res) return false;
    // A null array equals only another null array.
    if(!(res = tab_common_com==null ? obj.tab_common_com==null : obj.tab_common_com!=null&&tab_common_com.length==obj.tab_common_com.length)) return false;
    // The tab_common_com!=null guard skips the loop when both arrays are null. The lengths are
    // already equal, so obj's elements are in range. For example, {null, a} equals {null, b} when
    // a.equals(b).
    for (int i = 0; res&&tab_common_com!=null&&i < tab_common_com.length; res = tab_common_com[i]==null&&obj.tab_common_com[i]==null||(tab_common_com[i]!=null&&tab_common_com[i].equals(obj.tab_common_com[i])), i++);
    if(!res) return false;
    // The same null, length and element rules as tab_common_com apply to each remaining array.
    if(!(res = tab_common_fer==null ? obj.tab_common_fer==null : obj.tab_common_fer!=null&&tab_common_fer.length==obj.tab_common_fer.length)) return false;
    for (int i = 0; res&&tab_common_fer!=null&&i < tab_common_fer.length; res = tab_common_fer[i]==null&&obj.tab_common_fer[i]==null||(tab_common_fer[i]!=null&&tab_common_fer[i].equals(obj.tab_common_fer[i])), i++);
    if(!res) return false;
    if(!(res = tab_com==null ? obj.tab_com==null : obj.tab_com!=null&&tab_com.length==obj.tab_com.length)) return false;
    for (int i = 0; res&&tab_com!=null&&i < tab_com.length; res = tab_com[i]==null&&obj.tab_com[i]==null||(tab_com[i]!=null&&tab_com[i].equals(obj.tab_com[i])), i++);
    if(!res) return false;
    if(!(res = tab_fer==null ? obj.tab_fer==null : obj.tab_fer!=null&&tab_fer.length==obj.tab_fer.length)) return false;
    for (int i = 0; res&&tab_fer!=null&&i < tab_fer.length; res = tab_fer[i]==null&&obj.tab_fer[i]==null||(tab_fer[i]!=null&&tab_fer[i].equals(obj.tab_fer[i])), i++);
    if(!res) return false;
    if(!(res = sw_date==null ? obj.sw_date==null : obj.sw_date!=null&&sw_date.length==obj.sw_date.length)) return false;
    for (int i = 0; res&&sw_date!=null&&i < sw_date.length; res = sw_date[i]==null&&obj.sw_date[i]==null||(sw_date[i]!=null&&sw_date[i].equals(obj.sw_date[i])), i++);
    // Reaching here means every earlier member matched, so two objects with equal bytes and all
    // arrays null compare equal.
    return res;
   }
   return false;
  }

  @Override
  public int hashCode() {
   // A constant hash never conflicts with equals, whichever arrays are null or filled.
   return 0;
  }
} // class Calendar_t
