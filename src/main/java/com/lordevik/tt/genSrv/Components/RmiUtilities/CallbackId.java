/*
 * Identifies a registered callback by VM id and sequence number; equality and hash use only these
 * two, so serialized copies compare equal. The transient flag is set only by the constructor, so
 * it tells whether this instance was built locally or arrived by deserialization.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import java.io.Serializable;

public class CallbackId implements Serializable {

  private static final long serialVersionUID = -836540781000374010L;
  
  private long m_vmId;
  private int m_seqNo;  
  // transient: only set in the VM that created the id, null after deserialization
  private transient Boolean m_isInVM = null;

  CallbackId(long vmId, int seqNo) {
    m_vmId = vmId;
    m_seqNo = seqNo;
    m_isInVM = Boolean.TRUE;
  }    
  
  public boolean equals(Object obj) {
    if (!(obj instanceof CallbackId)) {
      return false;
    }
    
    CallbackId other = (CallbackId)obj;
    return ( m_vmId == other.m_vmId) && ( m_seqNo == other.m_seqNo);
  }
  
  
  public boolean isInSameVM() {
    return m_isInVM!=null;
    }
  
  public int hashCode() {
    // Product of the two parts, truncated to int: vmId 3 and seqNo 5 give 15, and any seqNo of 0
    // gives 0.
    return (int)( m_vmId * m_seqNo);
  }
  
  public String toString() {
    return ""+m_seqNo+"(vmId="+m_vmId+")";
  }  
}
