/*
 * Plain IDL struct value holding one byte and one short, marked as a CORBA IDLEntity and
 * Java-serializable. toString renders both fields, equals compares them one after the other, and
 * hashCode returns a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_tPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class CollCard_t extends Object implements IDLEntity
{
    public byte capCode = 0;
    public short numColCard = 0;
   private static final long serialVersionUID = 7749906664358784016L;

    public CollCard_t ()
    {
    }

    /**
     * Stores both arguments exactly as given, with no range checks, so any byte and short values
     * are accepted.
     */
    public CollCard_t (byte _capCode, short _numColCard)
    {
        capCode = _capCode;
        numColCard = _numColCard;
    }

    public String toString()
    {
        StringBuffer result;

        result = new StringBuffer ("struct CollCard_t {");
        result.append("\nbyte capCode=");
        result.append(capCode);
        result.append(",");
        result.append("\nshort numColCard=");
        result.append(numColCard);
        result.append("\n}");
        return result.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        	return true;
        if (null == o )
        	return false;
        
        if (o instanceof CollCard_t)
        {
            CollCard_t obj = (CollCard_t) o;
            // Stops at the first differing field, so numColCard is only compared when capCode
            // matches; two default instances, (0, 0) and (0, 0), compare equal.
            boolean res = capCode == obj.capCode;
            if (res==false)
            	return false;
            res = numColCard == obj.numColCard;
            return res;
        }
        else
            return false;
    }

    /**
     * A constant 0 keeps the hashes of equal instances equal, as equals requires.
     */
    public int hashCode()
    {
        return 0;
    }
}
