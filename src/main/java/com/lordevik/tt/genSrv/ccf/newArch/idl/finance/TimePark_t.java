package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct of two arrays; the Helper marshals each as exactly five unsigned 32-bit values.
 */
public final class TimePark_t implements org.omg.CORBA.portable.IDLEntity {
  private static final long serialVersionUID = 5771841945138940785L;
  public int[] timeParkPaid = null;
  public int[] timeStrRec = null;
  
  public TimePark_t () {
  } // ctor

  /**
   * Keeps the caller's arrays by reference, so later changes by the caller show through.
   */
  public TimePark_t (int[] _timeParkPaid, int[] _timeStrRec) {
    timeParkPaid = _timeParkPaid;
    timeStrRec = _timeStrRec;
  } // ctor
  
  /**
   * Override of toString method to provide a meaningful text.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer("struct TimePark_t {");
    buffer.append("\nint[] timeParkPaid=");
    buffer.append("{");
    // A null member prints as "{null" with no closing brace; an empty one prints "{}".
    if (timeParkPaid == null) {
    	buffer.append(timeParkPaid);
    } else {
    	for (int i=0; i<timeParkPaid.length; i++){
    		buffer.append(timeParkPaid[i]);
    		if (i< timeParkPaid.length-1) {
    			buffer.append(",");
    		}
    	}
    	buffer.append("}");
    }

    buffer.append(","); // member separator
    
    buffer.append("\nint[] timeStrRec=");
    buffer.append("{");
    if (timeStrRec == null) {
    	buffer.append(timeStrRec);
    } else {
    	for (int i=0; i<timeStrRec.length; i++){
    		buffer.append(timeStrRec[i]);
    		if (i< timeStrRec.length-1) {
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
	    } else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t) {
	      com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t itsInstance 
	      = (com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t)obj;
	      boolean res;
	      // A null member on either side throws NullPointerException instead of returning false.
	      if (res=(timeParkPaid.length == itsInstance.timeParkPaid.length)){
	    	  for (int i=0;res && i<timeParkPaid.length;i++){
	    		  res=(timeParkPaid[i] == itsInstance.timeParkPaid[i]);
	    	  }
	      }
	      // Stops before the second member once the first differs.
	      if (!res) return false;
	      if (res=(timeStrRec.length == itsInstance.timeStrRec.length)){
	    	  for (int i=0;res && i<timeStrRec.length;i++){
	    		  res=(timeStrRec[i] == itsInstance.timeStrRec[i]);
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

} // class TimePark_t
