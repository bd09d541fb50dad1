/*
 * Value object pairing a coded data array and a signature array with a module id, and serializable
 * so it can travel between services. The constructor, getters and setters hold and return the
 * caller's arrays directly, so a change to one of those arrays shows through this object. Equality
 * compares the module id and both arrays by content.
 */
package com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class MMSSignature 
implements Serializable
{
   private static final long serialVersionUID = 436671804783546763L;
   
   private byte[] m_dataCoded;
   private byte[] m_signature;
   private int m_moduleID;
   
   public MMSSignature(byte[] dataCoded, byte[] signature, int moduleID) 
   {
      super();
      this.m_dataCoded = dataCoded;
      this.m_signature = signature;
      this.m_moduleID = moduleID;
   }
   
   /**
    * @return Returns the dataCoded.
    */
   public byte[] getDataCoded() {
      return m_dataCoded;
   }
   /**
    * @param dataCoded The dataCoded to set.
    */
   public void setDataCoded(byte[] dataCoded) {
      this.m_dataCoded = dataCoded;
   }
   /**
    * @return Returns the moduleID.
    */
   public int getModuleID() {
      return m_moduleID;
   }
   /**
    * @param moduleID The moduleID to set.
    */
   public void setModuleID(int moduleID) {
      this.m_moduleID = moduleID;
   }
   /**
    * @return Returns the signature.
    */
   public byte[] getSignature() {
      return m_signature;
   }
   /**
    * @param signature The signature to set.
    */
   public void setSignature(byte[] signature) {
      this.m_signature = signature;
   }
   
   public String toString()
   {
      // Reads the first eight bytes of each array as a big-endian long; for example bytes 00 00 00
      // 00 00 00 01 02 print as 258. An array shorter than eight bytes throws
      // BufferUnderflowException.
      return ("moduleid = " + m_moduleID + "; datacrc = " + ByteBuffer.wrap(m_dataCoded).getLong() + "; " + "sig = " + ByteBuffer.wrap(m_signature).getLong() + "; ");
   }
   
   public boolean equals(Object obj) {
       if (this == obj) return true;
       if ((null == obj) ||
           (! (obj instanceof MMSSignature))) return false;
        MMSSignature mmsSignature = (MMSSignature)obj;
        // All three checks are combined with &=, so one mismatch makes the result false.
        boolean theReturn = (this.m_moduleID == mmsSignature.m_moduleID);
        theReturn &= Arrays.equals(this.m_signature, mmsSignature.m_signature);
        theReturn &= Arrays.equals(this.m_dataCoded, mmsSignature.m_dataCoded);
        return theReturn;
    }
}
