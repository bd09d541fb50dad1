/*
 * Struct value pairing an int with an array of CollectId_t entries, used as a CORBA IDL entity.
 * toString prints each entry on its own line, equals compares the int and then the array element
 * by element, and hashCode returns a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class WakColl_t extends Object implements IDLEntity
{
    public int fullResetRamDate = 0;
    public com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t collectSeq[] = null;
   private static final long serialVersionUID = 5328196508314521477L;

    public WakColl_t ()
    {
    }

    public WakColl_t (
        int _fullResetRamDate,
        com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CollectId_t[] _collectSeq)
    {
        fullResetRamDate = _fullResetRamDate;
        // Keeps the caller's array reference, so later changes to that array show through this
        // struct.
        collectSeq = _collectSeq;
    }

    public String toString()
    {
        StringBuffer result;

        result = new StringBuffer ("struct WakColl_t {");
        result.append("\nint fullResetRamDate=");
        result.append(fullResetRamDate);
        result.append(",");
        result.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CollectId_t[] collectSeq=");
        result.append ("{");
        // A null array prints as the text null after the opening brace. Otherwise entries are
        // comma-separated on their own lines, e.g. two entries a and b give {\na,\nb\n}.
        if (collectSeq == null)
        {
            result.append (collectSeq);
        }
        else
        {
            for (int i=0; i<collectSeq.length;i++)
            {
                result.append("\n");
                result.append(collectSeq[i]);
                if (i<collectSeq.length-1)
                result.append(",");
            }
            result.append("\n");
            result.append("}");
        }
        result.append("\n}");
        return result.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o)
        	return true;
        if (null == o )
        	return false;
        
        if (o instanceof WakColl_t)
        {
            WakColl_t obj = (WakColl_t) o;
            boolean res = fullResetRamDate == obj.fullResetRamDate;
            if (res==false)
            	return false;
            // Lengths must match before any element is compared, and the loop then stops at the
            // first mismatch. Both collectSeq fields need to be non-null here, because their
            // lengths are read directly.
            res = collectSeq.length == obj.collectSeq.length;
            for (int i=0; res && i < collectSeq.length; i++)
            {
                // Two null entries count as equal, and a non-null entry defers to
                // CollectId_t.equals. A null entry on this side facing a non-null entry counts as
                // unequal.
                res = collectSeq[i]==null && obj.collectSeq[i]==null ||
                collectSeq[i]!=null && collectSeq[i].equals(obj.collectSeq[i]);
            }
            return res;
        }
        else
            return false;
    }

    public int hashCode()
    {
        return 0;
    }
}
