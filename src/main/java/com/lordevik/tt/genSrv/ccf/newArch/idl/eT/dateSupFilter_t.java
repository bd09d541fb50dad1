package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

//##begin : implementation class

/**
 * dateSupFilter_t
 */
public final class dateSupFilter_t
                                  implements IDLEntity
{
    /** type serialNumber */
    private static final long serialVersionUID = -3216154387646717009L;
    
    /**
     * dateSupFilter_t
     */
    public dateSupFilter_t()
    {
        Sup = 0;
    }

    /**
     * dateSupFilter_t
     * @param _Sup -- the Sup .
     */
    public dateSupFilter_t(int _Sup)
    {
        Sup = _Sup;
    }
    public int Sup;
    
    /**
     * toString
     * @return string format
     */
    public String toString() {
        // For Sup = 7 this yields "struct dateSupFilter_t {\nint Sup=7\n}".
        final StringBuffer _ret=new StringBuffer("struct dateSupFilter_t {");
        _ret.append("\nint ");
        _ret.append("Sup=");
        _ret.append(Sup);
        _ret.append("\n}");
        return _ret.toString();
    };
    
    /**
     * equals
     * @param o -- object to compare
     * @return status true if equals, false otherwise
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof dateSupFilter_t) {
            dateSupFilter_t obj = (dateSupFilter_t)o;
            // Equality compares Sup alone, so any two instances with the same int are equal.
            boolean res = this.Sup == obj.Sup;
            return res;
        }
        return false;
    }
       
    /**
     * hashCode
     * @return the hashCode
     */
    public int hashCode(){
        // A fixed hash stays consistent with equals while Sup is public and mutable, but it piles
        // all instances into one bucket.
        return 0;
    };
}
//##end : implementation class
