/*
 * Holds four arrays that travel together as one CORBA IDL struct: two int arrays and two short
 * arrays. StrElem_tHelper marshals them as unsigned 32-bit and unsigned 16-bit values, five of
 * each. The class itself only stores the arrays and compares or prints them by content.
 * Marshalling, the TypeCode and Any handling live in the helper, and StrElem_tHolder wraps an
 * instance for out and inout parameters.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class StrElem_t implements org.omg.CORBA.portable.IDLEntity {
  /**
   * Fixes the Java serialization identity, so forms serialized earlier stay readable only while
   * this value is kept.
   */
  private static final long serialVersionUID = 5371970073073901114L;
  /**
   * Amounts carried as IDL unsigned long, so a wire value above 2147483647 shows here as a
   * negative int; the helper requires exactly five entries.
   */
  public int[] amtStrDep = null;
  public int[] amtStrRec = null;
  /**
   * Counts carried as IDL unsigned short, so wire values from 32768 to 65535 show as negative
   * shorts; the helper requires five entries.
   */
  public short[] nbrStrDep = null;
  public short[] nbrStrRec = null;

  /**
   * Leaves every array null, so a default instance must be filled before StrElem_tHelper.write can
   * marshal it.
   */
  public StrElem_t () {
  } // ctor

  /**
   * Keeps the caller's array references without copying, so later changes made through those
   * references show in this struct.
   */
  public StrElem_t (int[] _amtStrDep, int[] _amtStrRec, short[] _nbrStrDep, short[] _nbrStrRec) {
    amtStrDep = _amtStrDep;
    amtStrRec = _amtStrRec;
    nbrStrDep = _nbrStrDep;
    nbrStrRec = _nbrStrRec;
  } // ctor

  /**
   * Override of toString method to provide a meaningful text.
   */
  public String toString() {
    // Members are printed in declaration order with elements comma-separated. For amtStrDep =
    // {1,2}, the first member renders as a newline, int[] amtStrDep={1,2}, then the member
    // separator.
    StringBuffer buffer = new StringBuffer("struct StrElem_t {");
    buffer.append("\nint[] amtStrDep=");
    buffer.append("{");
    if (amtStrDep == null) {
    	buffer.append(amtStrDep);
    } else {
    	for (int i=0; i<amtStrDep.length; i++){
    		buffer.append(amtStrDep[i]);
    		if (i< amtStrDep.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }

    buffer.append(","); // member separator

    buffer.append("\nint[] amtStrRec=");
    buffer.append("{");
    if (amtStrRec == null) {
    	buffer.append(amtStrRec);
    } else {
    	for (int i=0; i<amtStrRec.length; i++){
    		buffer.append(amtStrRec[i]);
    		if (i< amtStrRec.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }

    buffer.append(","); // member separator

    buffer.append("\nshort[] nbrStrDep=");
    buffer.append("{");
    if (nbrStrDep == null) {
    	buffer.append(nbrStrDep);
    } else {
    	for (int i=0; i<nbrStrDep.length; i++){
    		buffer.append(nbrStrDep[i]);
    		if (i< nbrStrDep.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }

    buffer.append(","); // member separator

    buffer.append("\nshort[] nbrStrRec=");
    buffer.append("{");
    if (nbrStrRec == null) {
    	buffer.append(nbrStrRec);
    } else {
    	for (int i=0; i<nbrStrRec.length; i++){
    		buffer.append(nbrStrRec[i]);
    		if (i< nbrStrRec.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }
    buffer.append("\n}"); // end of struct
    return buffer.toString();
  } // operation "toString"

  /**
   * Override of equals method to provide a meaningful rule.
   */
  public boolean equals(Object obj) {
	    // Compares members in declaration order and returns false at the first member that
	    // differs. Within a member it checks the length first, then the elements until the first
	    // mismatch: {1,2,3} against {1,9,3} stops at index 1.
	    if (this == obj) {
	        return true;
	    } else if (obj == null) {
	        return false;
	    } else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t) {
	      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t itsInstance 
	      = (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t)obj;
	      boolean res;
	      // A null member equals only a null member on the other side.
	      if (amtStrDep == null || itsInstance.amtStrDep == null) res = (amtStrDep == itsInstance.amtStrDep);
	      else if (res=(amtStrDep.length == itsInstance.amtStrDep.length)){
	    	  // Testing res in the loop condition ends the scan at the first unequal element.
	    	  for (int i=0;res && i<amtStrDep.length;i++){
	    		  res=(amtStrDep[i] == itsInstance.amtStrDep[i]);
	    	  }
	      }
	      if (!res) return false;
	      if (amtStrRec == null || itsInstance.amtStrRec == null) res = (amtStrRec == itsInstance.amtStrRec);
	      else if (res=(amtStrRec.length == itsInstance.amtStrRec.length)){
	    	  for (int i=0;res && i<amtStrRec.length;i++){
	    		  res=(amtStrRec[i] == itsInstance.amtStrRec[i]);
	    	  }
	      }
	      if (!res) return false;
	      if (nbrStrDep == null || itsInstance.nbrStrDep == null) res = (nbrStrDep == itsInstance.nbrStrDep);
	      else if (res=(nbrStrDep.length == itsInstance.nbrStrDep.length)){
	    	  for (int i=0;res && i<nbrStrDep.length;i++){
	    		  res=(nbrStrDep[i] == itsInstance.nbrStrDep[i]);
	    	  }
	      }
	      if (!res) return false;
	      if (nbrStrRec == null || itsInstance.nbrStrRec == null) res = (nbrStrRec == itsInstance.nbrStrRec);
	      else if (res=(nbrStrRec.length == itsInstance.nbrStrRec.length)){
	    	  for (int i=0;res && i<nbrStrRec.length;i++){
	    		  res=(nbrStrRec[i] == itsInstance.nbrStrRec[i]);
	    	  }
	      }
	      return res;
	    } else {
	        return false;
	    }
   } // operation "equals"

  /**
   * Override of hashCode method. Always return 0 but that doesn't impact
   * the correctness and consistency of the logic.
   */
  public int hashCode() {
    // Equal instances always share this value, whatever their array contents.
    return 0;
   } // operation "hashCode"

} // class StrElem_t
