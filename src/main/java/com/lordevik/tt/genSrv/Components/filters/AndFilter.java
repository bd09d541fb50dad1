package com.lordevik.tt.genSrv.Components.filters;

import java.util.Iterator;

public class AndFilter extends CompositeFilter
{
    /**
     * Returns true if all of the members of this AndFilter accept a given object.
     */
    public boolean accept(Object obj)
    {
        // Short-circuits on the first member that rejects; an empty AndFilter accepts everything.
        Iterator it = m_members.iterator();
        while(it.hasNext())
        {
            IFilter f =(IFilter)it.next();
            if(!f.accept(obj))
            {
                return false;
            }
        }
        return true;
    }

    public void appendOperationName(StringBuffer sb)
    {
        sb.append("AND");
    }
}
