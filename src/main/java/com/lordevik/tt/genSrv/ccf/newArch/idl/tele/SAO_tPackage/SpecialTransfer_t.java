/*
 * Holds a special transfer setting: the module set to send and whether it goes out at once. Both
 * constructors set the public fields directly. toString prints each field on its own line, and
 * equals checks modules before the flag.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage;

/**
 * This embedded struct holds the special transfer configuration.
 */
public final class SpecialTransfer_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -9147898474996867865L;
    /**
     * Modules to be transferred
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t modules;
    /**
     * If true the end player send transfer immediately module.
     */
    public boolean immediatTransfer;

    public SpecialTransfer_t ()
    {
        modules = null;
        immediatTransfer = false;
    }

    public SpecialTransfer_t (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t _modules, boolean _immediatTransfer)
    {
        modules = _modules;
        immediatTransfer = _immediatTransfer;
    }
    /**
     * Builds text of the form struct SpecialTransfer_t { ... } with each field on its own line; a
     * null modules prints as null.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct SpecialTransfer_t {");
        _ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t modules=");
        _ret.append(this.modules);
        _ret.append(",");
        _ret.append("\n" + "boolean immediatTransfer=");
        _ret.append(this.immediatTransfer);
        _ret.append("\n}");
        return _ret.toString();
    }
    
   public boolean equals(Object o) {
      if ( this  == o) return true; 
      if ( o == null) return false;
      if (o instanceof SpecialTransfer_t) {
         SpecialTransfer_t obj = (SpecialTransfer_t) o;
         boolean res = false;
         // Two null module sets match, and a null here with a non-null one there gives false;
         // otherwise the result rests on the modules' own equals.
         res = (( this.modules == null && obj.modules == null )|| (this.modules != null && this.modules.equals(obj.modules)));
         if (res==false) return false;
         res = (this.immediatTransfer== obj.immediatTransfer);
         return res;
      }
      else return false;
   }
   /**
    * Returns 0 for every instance, so equal objects always share a hash.
    */
   public int hashCode() {
      int __result = 0;
      return __result;
   }
}
