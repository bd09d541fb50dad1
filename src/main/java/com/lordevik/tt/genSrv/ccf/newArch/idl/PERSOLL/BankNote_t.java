/*
 * Holds one bank-note configuration record as public arrays and option bytes, which
 * BankNote_tHelper reads and writes in declaration order with fixed array lengths. toString
 * renders each member as name=value, with arrays in braces. equals compares the arrays element by
 * element and the bytes directly. hashCode returns a constant. The constructors store the given
 * arrays by reference and check no lengths, so lengths are enforced only when the value is written
 * to a stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

public final class BankNote_t implements org.omg.CORBA.portable.IDLEntity
{

  private static final long serialVersionUID = -8762889522433810523L;

  // Selecteur billet
  public char bill_selector_id[] = null;

  /**
   * BankNote_tHelper exchanges this as exactly 16 BILLDESC entries, and its write throws MARSHAL
   * for any other length.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESC bill_selector[] = null;

  // Canaux affectes billet
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLET BillChannel[] = null;

  // Date de validite billet
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL bill_valid_date[] = null;
  /**
   * Sent on the wire as a single CORBA octet, like devise_lbb that follows it.
   */
  public byte opt_bill_repay = (byte)0;

  public byte devise_lbb = (byte)0;

  // Devise billet
  public short Devise_Iso_Note[] = null;

  /**
   * Leaves every array null, so each must be assigned before the value is written, or passed to
   * equals, since both read every array's length directly.
   */
  public BankNote_t ()
  {
  } // ctor

  /**
   * Keeps the caller's arrays themselves, so later changes to those arrays show through this
   * object.
   */
  public BankNote_t (char[] _bill_selector_id, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.BILLDESC[] _bill_selector, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLET[] _BillChannel, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[] _bill_valid_date, byte _opt_bill_repay, byte _devise_lbb, short[] _Devise_Iso_Note)
  {
    bill_selector_id = _bill_selector_id;
    bill_selector = _bill_selector;
    BillChannel = _BillChannel;
    bill_valid_date = _bill_valid_date;
    opt_bill_repay = _opt_bill_repay;
    devise_lbb = _devise_lbb;
    Devise_Iso_Note = _Devise_Iso_Note;
  } // ctor

  @Override
  public String toString() {
   // Output opens with the struct name, and each member starts on a new line as name=value,
   // separated by commas.
   final StringBuffer ret = new StringBuffer("struct BankNote_t {");
   ret.append("\nchar[] bill_selector_id=");
   ret.append("{");
   if (bill_selector_id == null) {
    // The cast selects append(Object), which prints null, instead of append(char[]), which would
    // fail on a null array; the opening brace is then left without a closing one.
    ret.append((Object) bill_selector_id);
   }
   else {
   for (int i = 0; i < bill_selector_id.length; i++) {
    // Chars are appended as characters, so an array holding A and B prints as {A,B}.
    ret.append(bill_selector_id[i]);
    if(i<bill_selector_id.length-1) ret.append(",");
   }
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.BILLDESC[] bill_selector=");
   ret.append("{");
   if (bill_selector == null) {
    ret.append(bill_selector);
   }
   else {
   for (int i = 0; i < bill_selector.length; i++) {
    // Each element is placed on its own line through its own toString, and a null element prints
    // as null.
    ret.append("\n");
    ret.append(bill_selector[i]);
    if(i<bill_selector.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CANAL_BILLET[] BillChannel=");
   ret.append("{");
   if (BillChannel == null) {
    ret.append(BillChannel);
   }
   else {
   for (int i = 0; i < BillChannel.length; i++) {
    ret.append("\n");
    ret.append(BillChannel[i]);
    if(i<BillChannel.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[] bill_valid_date=");
   ret.append("{");
   if (bill_valid_date == null) {
    ret.append(bill_valid_date);
   }
   else {
   for (int i = 0; i < bill_valid_date.length; i++) {
    ret.append("\n");
    ret.append(bill_valid_date[i]);
    if(i<bill_valid_date.length-1) ret.append(",");
   }
   ret.append("\n");
   ret.append("}");
   }
   ret.append(",");
   ret.append("\nbyte opt_bill_repay=");
   ret.append(opt_bill_repay);
   ret.append(",");
   ret.append("\nbyte devise_lbb=");
   ret.append(devise_lbb);
   ret.append(",");
   ret.append("\nshort[] Devise_Iso_Note=");
   ret.append("{");
   if (Devise_Iso_Note == null) {
    ret.append(Devise_Iso_Note);
   }
   else {
   for (int i = 0; i < Devise_Iso_Note.length; i++) {
    ret.append(Devise_Iso_Note[i]);
    if(i<Devise_Iso_Note.length-1) ret.append(",");
   }
   ret.append("}");
   }
   // The closing brace of the struct goes on a new line after the last member.
   ret.append("\n}");
   return ret.toString();
  }

  @Override
  public boolean equals(final Object o) {
   if(this==o) return true;
   if(o==null) return false;
   if(o instanceof BankNote_t) {
    final BankNote_t obj = (BankNote_t)o;
    boolean res;
    // Lengths are compared before the loop so that indexing into obj stays in range.
    if(!(res = bill_selector_id.length==obj.bill_selector_id.length)) return false;
    // The loop condition stops at the first mismatch, and the empty loop body leaves res holding
    // the result of the last comparison.
    for (int i = 0; res&&i < bill_selector_id.length; res = bill_selector_id[i]==obj.bill_selector_id[i], i++);
    if(!res) return false;
    if(!(res = bill_selector.length==obj.bill_selector.length)) return false;
    // Two null elements count as equal; a non-null element delegates to its own equals, and a null
    // element facing a non-null one is unequal.
    for (int i = 0; res&&i < bill_selector.length; res = bill_selector[i]==null&&obj.bill_selector[i]==null||(bill_selector[i]!=null&&bill_selector[i].equals(obj.bill_selector[i])), i++);
    if(!res) return false;
    if(!(res = BillChannel.length==obj.BillChannel.length)) return false;
    for (int i = 0; res&&i < BillChannel.length; res = BillChannel[i]==null&&obj.BillChannel[i]==null||(BillChannel[i]!=null&&BillChannel[i].equals(obj.BillChannel[i])), i++);
    if(!res) return false;
    if(!(res = bill_valid_date.length==obj.bill_valid_date.length)) return false;
    for (int i = 0; res&&i < bill_valid_date.length; res = bill_valid_date[i]==null&&obj.bill_valid_date[i]==null||(bill_valid_date[i]!=null&&bill_valid_date[i].equals(obj.bill_valid_date[i])), i++);
    if(!res) return false;
    res = (opt_bill_repay==obj.opt_bill_repay);
    if(!res) return false;
    res = (devise_lbb==obj.devise_lbb);
    if(!res) return false;
    if(!(res = Devise_Iso_Note.length==obj.Devise_Iso_Note.length)) return false;
    for (int i = 0; res&&i < Devise_Iso_Note.length; res = Devise_Iso_Note[i]==obj.Devise_Iso_Note[i], i++);
    // With all earlier members matching, the result rests on Devise_Iso_Note, and two empty arrays
    // give true.
    return res;
   }
   return false;
  }

  @Override
  public int hashCode() {
   // A constant keeps equal objects on the same hash code whatever their array contents are.
   return 0;
  }
} // class BankNote_t
