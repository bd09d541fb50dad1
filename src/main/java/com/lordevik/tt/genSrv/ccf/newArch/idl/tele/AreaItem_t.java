/*
 * Wraps a single int area name as a plain struct, with field-wise equality and a readable text
 * form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class AreaItem_t
    implements org.omg.CORBA.portable.IDLEntity
{

 	/**
	 * the CORBA SERIALUID
	 */	
	private static final long serialVersionUID = -4408504735896029076l;


    /**
     * Public and mutable, so callers may change it after construction; equals and toString read it
     * directly.
     */
    public int areaName;

    public AreaItem_t ()
    {
    }

    public AreaItem_t (int _areaName)
    {
        areaName = _areaName;
    }

     public String toString() 
     { 
         java.lang.StringBuffer _ret = new java.lang.StringBuffer ( "struct AreaItem_t {" ); 
         _ret.append( "\nint areaName="); 
         _ret.append( areaName); 
         _ret.append ( "\n}" ); 
         return _ret.toString(); 
     } 

     public boolean equals(Object o)
     {
         if (this == o) { return true; }
         if (o == null) { return false; }
         if (o instanceof AreaItem_t)
         {
             AreaItem_t obj = (AreaItem_t) o;
             // Equality rests only on areaName; for example, two items built with 3 compare equal.
             boolean res = this.areaName == obj.areaName;
             if (!res) { return false; }
             return res;
         }
         else
         {
             return false;
         }
     }

     /**
      * A constant hash stays consistent with equals for any two items with the same areaName.
      */
     public int hashCode()
     {
         return 0;
     }

} // class AreaItem_t
