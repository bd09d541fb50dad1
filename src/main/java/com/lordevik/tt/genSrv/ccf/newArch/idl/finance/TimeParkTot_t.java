package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct of two arrays; the Helper marshals each as exactly five unsigned 32-bit values.
 */
public final class TimeParkTot_t implements org.omg.CORBA.portable.IDLEntity {
  private static final long serialVersionUID = 3470534478920614702L;
  public int[] timePark = null;
  public int[] timeStrRecTot = null;

  public TimeParkTot_t () {
  } // ctor

  /**
   * Keeps the caller's arrays by reference, not copies.
   */
  public TimeParkTot_t (int[] _timePark, int[] _timeStrRecTot) {
    timePark = _timePark;
    timeStrRecTot = _timeStrRecTot;
  } // ctor
  
  /**
   * Override of toString method to provide a meaningful text.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer("struct TimeParkTot_t {");
    buffer.append("\nint[] timePark=");
    buffer.append("{");
    // A null member prints as "{null" with no closing brace; an empty one prints "{}".
    if (timePark == null) {
    	buffer.append(timePark);
    } else {
    	for (int i=0; i<timePark.length; i++){
    		buffer.append(timePark[i]);
    		if (i< timePark.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }

    buffer.append(","); // member separator
    
    buffer.append("\nint[] timeStrRecTot=");
    buffer.append("{");
    if (timeStrRecTot == null) {
    	buffer.append(timeStrRecTot);
    } else {
    	for (int i=0; i<timeStrRecTot.length; i++){
    		buffer.append(timeStrRecTot[i]);
    		if (i< timeStrRecTot.length-1) {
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
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t) {
			com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t itsInstance = (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t) obj;
			boolean res;
			// A null member on either side throws NullPointerException instead of returning false.
			if (res = (timePark.length == itsInstance.timePark.length)) {
				for (int i = 0; res && i < timePark.length; i++) {
					res = (timePark[i] == itsInstance.timePark[i]);
				}
			}
			// Stops before the second member once the first differs.
			if (!res)
				return false;
			if (res = (timeStrRecTot.length == itsInstance.timeStrRecTot.length)) {
				for (int i = 0; res && i < timeStrRecTot.length; i++) {
					res = (timeStrRecTot[i] == itsInstance.timeStrRecTot[i]);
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
		return 0;
  } // operation "hashCode"

} // class TimeParkTot_t
