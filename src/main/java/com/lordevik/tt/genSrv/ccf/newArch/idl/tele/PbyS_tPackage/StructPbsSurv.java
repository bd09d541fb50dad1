/*
 * IDL struct with a ToggleSurveillance flag and an int TMaxKeepAlive, giving a two-line text dump
 * and equality on both fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.PbyS_tPackage;

public final class StructPbsSurv implements org.omg.CORBA.portable.IDLEntity {

	private static final long serialVersionUID = 5228665002559552314L;

	public boolean ToggleSurveillance = false;

	public int TMaxKeepAlive = 0;
	
  public StructPbsSurv()
  {
  } 

  public StructPbsSurv(boolean toggleSurveillance, int tMaxKeepAlive)
  {
	  ToggleSurveillance = toggleSurveillance;
	  TMaxKeepAlive = tMaxKeepAlive;
  }

  public String toString()
  {
	StringBuffer result_ = new StringBuffer("struct StructPbsSurv {");

	
	result_.append("\nboolean ToggleSurveillance=");
	result_.append(ToggleSurveillance);
	result_.append(",");

	
	result_.append("\nint TMaxKeepAlive=");
	result_.append(TMaxKeepAlive);
	// The last field ends with a newline rather than a comma, so the closing brace sits on its own
	// line.
	result_.append("\n");

	result_.append("}");
	return result_.toString();
  }

  public boolean equals(Object rhs_) {
	if (this == rhs_)
	  return true;

	if (rhs_ == null)
	  return false;

	if (rhs_ instanceof StructPbsSurv) {
	  StructPbsSurv obj = (StructPbsSurv)rhs_;
	  boolean res;
	  // Compares the flag first and returns false at once on a mismatch, so TMaxKeepAlive is
	  // checked only when the flags agree.
	  res = ToggleSurveillance == obj.ToggleSurveillance;
	  if (res == false)
	    return res;

	  
	  res = TMaxKeepAlive == obj.TMaxKeepAlive;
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
