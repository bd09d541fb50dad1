package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import org.omg.CORBA.portable.IDLEntity;

//##begin : implementation class

/**
 * dateEqualFilter_t
 */
public final class dateEqualFilter_t
                                    implements IDLEntity
{
    /** type serialNumber */
    private static final long serialVersionUID = -7105411538024057311L;
    
    /**
     * dateEqualFilter_t
     */
    public dateEqualFilter_t()
    {
        Equal = 0;
    }

    /**
     * dateEqualFilter_t
     * @param _Equal -- the Equal .
     */
    public dateEqualFilter_t(int _Equal)
    {
        Equal = _Equal;
    }
    public int Equal;
    
    /**
     * toString
     * @return string format
     */
    public String toString() {
        // Builds a multi-line form such as "struct dateEqualFilter_t {\nint Equal=5\n}".
        final StringBuffer _ret=new StringBuffer("struct dateEqualFilter_t {");
        _ret.append("\nint ");
        _ret.append("Equal=");
        _ret.append(Equal);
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
        if (o instanceof dateEqualFilter_t) {
            dateEqualFilter_t obj = (dateEqualFilter_t)o;
            // Equality rests only on the single int field, so two filters holding 0 are equal even
            // if one was built with the no-argument constructor.
            boolean res = this.Equal == obj.Equal;
            return res;
        }
        return false;
    }
       
    /**
     * hashCode
     * @return the hashCode
     */
    public int hashCode(){
        // A constant hash keeps hashCode consistent with equals even though Equal is a public
        // mutable field, at the cost of every instance sharing one hash bucket.
        return 0;
    };
}
//##end : implementation class
