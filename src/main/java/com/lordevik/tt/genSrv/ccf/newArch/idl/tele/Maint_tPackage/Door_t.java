/*
 * Plain IDL struct value holding a supervisor code, a door-check flag and an array of agent codes,
 * with a readable text dump and field-by-field equality. equals compares the two primitives first
 * and then the arrays element by element, returning at the first mismatch.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;

public final class Door_t implements org.omg.CORBA.portable.IDLEntity {

	private static final long serialVersionUID = 6612170174382567682L;

	public short supervisorCode = 0;

	public byte doorCheckActiv = 0;
	
	public short[] agentCodes = null;
	
  public Door_t()
  {
  } 

  public Door_t(short supervisor, byte doorCheck, short[] agents)
  {
	  // Stores the caller's array reference as given, so later changes to that array show through
	  // this struct.
	  supervisorCode = supervisor;
	  doorCheckActiv = doorCheck;
	  agentCodes = agents;
  }

  public String toString()
  {
	StringBuffer result_ = new StringBuffer("struct Door_t {");

	
	result_.append("\nshort supervisorCode=");
	result_.append(supervisorCode);
	result_.append(",");

	
	result_.append("\nbyte doorCheckActiv=");
	result_.append(doorCheckActiv);
	result_.append(",");

	
	result_.append("\nshort[] agentCodes=");
	result_.append("{");
	if (agentCodes == null)
	  result_.append(agentCodes);
	else {
		// Joins elements with commas but no trailing comma; agentCodes {3,7,9} yields 3,7,9
		// between the braces.
		for(int i_ = 0; i_ < agentCodes.length; i_++) {
			result_.append(agentCodes[i_]);
			if (i_ < agentCodes.length - 1)
				result_.append(",");
		}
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

	if (rhs_ instanceof Door_t) {
	  Door_t obj = (Door_t)rhs_;
	  boolean res;

	  
	  res = supervisorCode == obj.supervisorCode;
	  if (res == false)
	    return res;

	  
	  res = doorCheckActiv == obj.doorCheckActiv;
	  if (res == false)
	    return res;

	  
	  // Either agentCodes array may be null; two null arrays compare equal.
	  res = (agentCodes == null || obj.agentCodes == null) ? agentCodes == obj.agentCodes : (agentCodes.length == obj.agentCodes.length);
	  // The loop runs only when the lengths matched; the agentCodes null check covers the
	  // both-null case, where res is already true.
	  for(int i = 0; res && agentCodes != null && i < agentCodes.length; i++) {
	    res = (agentCodes[i] == obj.agentCodes[i]);
	  }
	  if (res == false)
	    return res;

	  return res;
	}
	else
		return false;
  }

  /**
   * A constant hash gives equal structs equal hashes, as equals requires.
   */
  public int hashCode() {
    return 0;
  }

}
