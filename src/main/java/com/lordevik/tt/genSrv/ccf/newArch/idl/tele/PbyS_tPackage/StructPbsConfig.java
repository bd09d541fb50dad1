/*
 * IDL struct carrying a PndCode string, two int and two byte settings and an array of PbsPark_t
 * records, with a text dump and field-by-field equality. StructPbsConfigHelper marshals the fields
 * in declaration order and caps the park array at one element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage;

import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbsPark_t;

public final class StructPbsConfig implements org.omg.CORBA.portable.IDLEntity {

	private static final long serialVersionUID = 5305640895017657056L;

	/**
	 * Defaults to an empty string rather than null; the helper's type code declares a bound of 20
	 * characters for this member.
	 */
	public String PndCode = "";

	public int CityCode = 0;

	public byte LengthSpace = 0;

	public byte LengthCode = 0;

	public int TMaxTicketLocale = 0;
	
	/**
	 * Stays null until set; the helper's type code allows at most one element, and its read and
	 * write reject longer arrays.
	 */
	public PbsPark_t[] PbsPark = null;
	
  public StructPbsConfig()
  {
  } 

  public StructPbsConfig(String pndCode, int cityCode, byte lengthSpace, byte lengthCode, int tMaxTicketLocale, PbsPark_t[] pbsPark)
  {
	  PndCode = pndCode;
	  CityCode = cityCode;
	  LengthSpace = lengthSpace;
	  LengthCode = lengthCode;
	  TMaxTicketLocale = tMaxTicketLocale;
	  PbsPark = pbsPark;
  }

  public String toString()
  {
	StringBuffer result_ = new StringBuffer("struct StructPbsConfig {");

	
	result_.append("\njava.lang.String PndCode=");
	// Quotes a non-null string so an empty PndCode shows as "" rather than vanishing; a null
	// appends the text null.
	result_.append(PndCode != null ? '"' + PndCode + '"' : null);
	result_.append(",");

	
	result_.append("\nint CityCode=");
	result_.append(CityCode);
	result_.append(",");

	
	result_.append("\nbyte LengthSpace=");
	result_.append(LengthSpace);
	result_.append(",");

	
	result_.append("\nbyte LengthCode=");
	result_.append(LengthCode);
	result_.append(",");

	
	result_.append("\nint TMaxTicketLocale=");
	result_.append(TMaxTicketLocale);
	result_.append(",");

	
	result_.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.PbsPark_t[] PbsPark=");
	result_.append("{");
	if (PbsPark == null)
	  result_.append(PbsPark);
	else {
		for(int i_ = 0; i_ < PbsPark.length; i_++) {
			result_.append("\n");
			result_.append(PbsPark[i_]);
			if (i_ < PbsPark.length - 1)
				result_.append(",");
		}
		result_.append("\n");
		result_.append("}");
	}

	result_.append("\n");
	result_.append("}");
	return result_.toString();
  }

  public boolean equals(Object rhs_) {
	if (this == rhs_)
	  return true;

	if (rhs_ == null)
	  return false;

	if (rhs_ instanceof StructPbsConfig) {
	  StructPbsConfig obj = (StructPbsConfig)rhs_;
	  boolean res;
	  // Two nulls count as equal; otherwise String.equals decides, so a null right side against a
	  // non-null left gives false.
	  res = ((PndCode == null) && (obj.PndCode == null) || (PndCode != null) && (PndCode.equals(obj.PndCode)));
	  if (res == false)
	    return res;

	  
	  res = CityCode == obj.CityCode;
	  if (res == false)
	    return res;

	  
	  res = LengthSpace == obj.LengthSpace;
	  if (res == false)
	    return res;

	  
	  res = LengthCode == obj.LengthCode;
	  if (res == false)
	    return res;

	  
	  res = TMaxTicketLocale == obj.TMaxTicketLocale;
	  if (res == false)
	    return res;

	  
	  res = (PbsPark.length == obj.PbsPark.length);
	  for(int i = 0; res && i < PbsPark.length; i++) {
	    // Elements compare with their own equals, null matching only null, and the loop stops at
	    // the first mismatch.
	    res = ((PbsPark[i] == null) && (obj.PbsPark[i] == null) || (PbsPark[i] != null) && (PbsPark[i].equals(obj.PbsPark[i])));
	  }
	  if (res == false)
	    return res;

	  return res;
	}
	else
		return false;
  }

  public int hashCode() {
    return 0;
  }

}
