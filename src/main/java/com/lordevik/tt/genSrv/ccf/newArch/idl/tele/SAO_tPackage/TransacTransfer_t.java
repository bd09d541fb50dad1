/*
 * Holds the conditions that trigger a transaction transfer: a count of recorded comms, plus two
 * flags for a transfer on each comm and on a lifesign alarm. The default constructor sets zero and
 * false, and the full constructor sets the public fields directly. toString and equals walk the
 * three fields in the same order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * This embedded struct holds the transaction transfer configuration.
 */

public final class TransacTransfer_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -6427586829308152505L;
    /**
     * Number of comm recorded before the transfer is triggered
     */
    public short transferThreshold;
    /**
     * If true the transfer is triggered by every comm recorded
     */
    public boolean transferEachComm;
    /**
     * If true the transfer is triggered by a lifesign alarm incoming
     */
    public boolean transferLifeAlarm;

    public TransacTransfer_t ()
    {
        transferThreshold = 0;
        transferEachComm = false;
        transferLifeAlarm = false;
    }

    public TransacTransfer_t (short _transferThreshold, boolean _transferEachComm, boolean _transferLifeAlarm)
    {
        transferThreshold = _transferThreshold;
        transferEachComm = _transferEachComm;
        transferLifeAlarm = _transferLifeAlarm;
    }
    /**
     * Produces struct TransacTransfer_t { ... } with each field on its own line, separated by
     * commas.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct TransacTransfer_t {");
        _ret.append("\n" + "short transferThreshold=");
        _ret.append(this.transferThreshold);
        _ret.append(",");
        _ret.append("\n" + "boolean transferEachComm=");
        _ret.append(this.transferEachComm);
        _ret.append(",");
        _ret.append("\n" + "boolean transferLifeAlarm=");
        _ret.append(this.transferLifeAlarm);
        _ret.append("\n}");
        return _ret.toString();
    }
    
   /**
    * Compares all three primitive fields with ==, stopping at the first mismatch; anything that is
    * not a TransacTransfer_t is unequal.
    */
   public boolean equals(Object o) {
      if ( this  == o) return true; 
      if ( o == null) return false;
      if (o instanceof TransacTransfer_t) {
         TransacTransfer_t obj = (TransacTransfer_t) o;
         boolean res = false;
         res = (this.transferThreshold== obj.transferThreshold);
         if (res==false) return false;
         res = (this.transferEachComm== obj.transferEachComm);
         if (res==false) return false;
         res = (this.transferLifeAlarm== obj.transferLifeAlarm);
         return res;
      }
      else return false;
   }
   /**
    * Always 0, which equal objects trivially share.
    */
   public int hashCode() {
      int __result = 0;
      return __result;
   }
}
