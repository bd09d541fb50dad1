/*
 * Holds an eTicket as one array of field_t parts, the Java form of a struct with a single sequence
 * member. eTicket_tHelper marshals the array as a count followed by each element, and
 * eTicket_tHolder wraps an instance for out and inout parameters. toString and equals walk the
 * array element by element.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

/**
 * Struct definition : eTicket_t
 */
public final class eTicket_t implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Fixes the Java serialization version, so changing it breaks reading streams written with the
     * current value.
     */
    private static final long serialVersionUID = 6606635577478719649L;
    /**
     * The parts of the ticket; the array is shared, not copied, by the constructor, and it is null
     * after the no-argument constructor.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t[] part_seq;

    public eTicket_t() 
    {
        this.part_seq = null;
    }

    public eTicket_t(com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t[] __part_seq)
    {
        this.part_seq = __part_seq;
    }

    /**
     * Builds a multi-line dump; for two parts A and B, it gives "struct eTicket_t {", then
     * "...part_seq={", then A followed by a comma, then B, then a closing brace for the array and
     * one for the struct, each on its own line.
     */
    public java.lang.String toString()
    {
        java.lang.StringBuffer result = new java.lang.StringBuffer("struct eTicket_t {"); //$NON-NLS-1$
        result.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t[] part_seq="); //$NON-NLS-1$ //$NON-NLS-2$
        result.append("{"); //$NON-NLS-1$
        if(part_seq == null)
        {
            result.append(part_seq);
        }//if
        else
        {
            for(int _i=0; _i<part_seq.length; _i++)
            {
                result.append("\n"); //$NON-NLS-1$
                result.append(part_seq[_i]);
                // A comma follows every element except the last, so a one-element array has no
                // comma.
                if(_i<part_seq.length-1)
                {
                    result.append( ","); //$NON-NLS-1$
                }//if
            }//for
            result.append("\n"); //$NON-NLS-1$
            result.append("}"); //$NON-NLS-1$
        }//else
        result.append("\n" + "}"); //$NON-NLS-1$ //$NON-NLS-2$
        return result.toString();
    }//toString

    /**
     * Two tickets are equal when their arrays have the same length and each pair of elements is
     * equal, with a null element matching only another null.
     */
    public boolean equals(java.lang.Object obj) {
        if (this == obj)
            return true;
        if ( obj == null )
            return false;
        if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t) {
            com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t __o = (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t) obj;
            boolean __result = true;       
            // A length mismatch sets the result to false before the loop, so no elements are
            // compared; for lengths 3 and 4, the loop never runs.
            __result = part_seq.length == __o.part_seq.length;
            int _i = 0;
            // Stops at the first unequal pair, so later elements are not compared.
            while(__result && _i < part_seq.length)
            {
                __result = (part_seq[_i] == null && __o.part_seq[_i] == null) || (part_seq[_i] != null && part_seq[_i].equals(__o.part_seq[_i]));
                _i++;
            }//while
            return __result;
        } else {
            return false;
        }
    }        
    /**
     * Every instance hashes to 0, which is consistent with the element-wise equals.
     */
    public int hashCode() {             
        int __result = 0;               
        return __result;                
    }
}
