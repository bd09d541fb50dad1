package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * This embedded struct holds the Standard transfer configuration.
 */

public final class StandardTransfer_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 2153917236539740555L;
    /**
     * Modules to be transferred
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t modules;
    /**
     * Number of end of job to wait before sending the modules
     * to modem. A value of 0 means it is sent on next tick.
     */
    public short modemTransfer;
    /**
     * If true the end player will not clear the modules even if
     * sent with success to modem. It will only be cleared when
     * Acknowledged.
     */
    public boolean transferAck;

    /**
     * A modemTransfer of 0 means the modules are sent on the next tick, so the defaults give an
     * immediate transfer with no acknowledgement hold.
     */
    public StandardTransfer_t ()
    {
        modules = null;
        modemTransfer = 0;
        transferAck = false;
    }

    public StandardTransfer_t (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t _modules, short _modemTransfer, boolean _transferAck)
    {
        modules = _modules;
        modemTransfer = _modemTransfer;
        transferAck = _transferAck;
    }
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct StandardTransfer_t {");
        _ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t modules=");
        _ret.append(this.modules);
        _ret.append(",");
        _ret.append("\n" + "short modemTransfer=");
        _ret.append(this.modemTransfer);
        _ret.append(",");
        _ret.append("\n" + "boolean transferAck=");
        _ret.append(this.transferAck);
        _ret.append("\n}");
        return _ret.toString();
    }
    
   /**
    * Fields are compared in declaration order and the method returns at the first mismatch;
    * modules that are both null count as equal.
    */
   public boolean equals(Object o) {
      if ( this  == o) return true; 
      if ( o == null) return false;
      if (o instanceof StandardTransfer_t) {
         StandardTransfer_t obj = (StandardTransfer_t) o;
         boolean res = false;
         res = (( this.modules == null && obj.modules == null )|| (this.modules != null && this.modules.equals(obj.modules)));
         if (res==false) return false;
         res = (this.modemTransfer== obj.modemTransfer);
         if (res==false) return false;
         res = (this.transferAck== obj.transferAck);
         return res;
      }
      else return false;
   }
   /**
    * Always zero, so equal structs share a hash, but any hash-based collection of these degrades
    * to a linear search.
    */
   public int hashCode() {
      int __result = 0;
      return __result;
   }
}
