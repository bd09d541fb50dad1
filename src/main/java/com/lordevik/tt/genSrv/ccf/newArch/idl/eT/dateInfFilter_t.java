package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

//##begin : implementation class

/**
 * dateInfFilter_t
 */
public final class dateInfFilter_t
                                  implements IDLEntity
{
    /** type serialNumber */
    private static final long serialVersionUID = -6927107847914714223L;
    
    /**
     * dateInfFilter_t
     */
    public dateInfFilter_t()
    {
        Inf = 0;
    }

    /**
     * dateInfFilter_t
     * @param _Inf -- the Inf .
     */
    public dateInfFilter_t(int _Inf)
    {
        Inf = _Inf;
    }
    public int Inf;
    
    /**
     * toString
     * @return string format
     */
    public String toString() {
        // For Inf = 3 this yields "struct dateInfFilter_t {\nint Inf=3\n}".
        final StringBuffer _ret=new StringBuffer("struct dateInfFilter_t {");
        _ret.append("\nint ");
        _ret.append("Inf=");
        _ret.append(Inf);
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
        if (o instanceof dateInfFilter_t) {
            dateInfFilter_t obj = (dateInfFilter_t)o;
            // Only Inf takes part in equality; the no-argument constructor and new
            // dateInfFilter_t(0) give equal objects.
            boolean res = this.Inf == obj.Inf;
            return res;
        }
        return false;
    }
       
    /**
     * hashCode
     * @return the hashCode
     */
    public int hashCode(){
        // Returning 0 for every instance keeps hashCode consistent with equals even after the
        // public Inf field changes, though hashed collections lose their spread.
        return 0;
    };
}
//##end : implementation class
