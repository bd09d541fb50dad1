/*
 * Two-byte struct value used as a CORBA IDL entity and Java-serializable; toString prints both
 * fields on separate lines, equals compares them in order, and hashCode returns a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

import org.omg.CORBA.portable.IDLEntity;

public final class ARRETE_PERIOD extends Object implements IDLEntity
{
    /**
     * Both fields are signed Java bytes, so each holds values from -128 to 127.
     */
    public byte hebdo_mensuel = 0;
    public byte num_jour = 0;
   private static final long serialVersionUID = 7157880361661948316L;

    public ARRETE_PERIOD ()
    {
    }

    public ARRETE_PERIOD (
        byte _hebdo_mensuel,
        byte _num_jour)
    {
        hebdo_mensuel = _hebdo_mensuel;
        num_jour = _num_jour;
    }

    public String toString()
    {
        StringBuffer result;

        result = new StringBuffer ("struct ARRETE_PERIOD {");
        result.append("\nbyte hebdo_mensuel=");
        result.append(hebdo_mensuel);
        result.append(",");
        result.append("\nbyte num_jour=");
        result.append(num_jour);
        result.append("\n}");
        return result.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        	return true;
        if (null == o )
        	return false;
        
        // Only another ARRETE_PERIOD can be equal, and num_jour is checked only when hebdo_mensuel
        // matches.
        if (o instanceof ARRETE_PERIOD)
        {
            ARRETE_PERIOD obj = (ARRETE_PERIOD) o;
            boolean res = hebdo_mensuel == obj.hebdo_mensuel;
            if (res==false)
            	return false;
            res = num_jour == obj.num_jour;
            return res;
        }
        else
            return false;
    }

    /**
     * Returning 0 for every instance keeps hashing consistent with equals.
     */
    public int hashCode()
    {
        return 0;
    }
}
