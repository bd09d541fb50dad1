package com.lordevik.tt.genSrv.Components.filters;

import java.util.Iterator;

public class OrFilter extends CompositeFilter
{
    /**
     * Returns true if any of the members of this OrFilter accepts a given object.
     */
    public boolean accept(Object obj)
    {
        // Stops at the first member that accepts; an empty OrFilter rejects everything.
        Iterator it = m_members.iterator();
        while(it.hasNext())
        {
            IFilter f =(IFilter)it.next();
            if(f.accept(obj))
            {
                return true;
            }
        }
        return false;
    }

    public void appendOperationName(StringBuffer sb)
    {
        sb.append("OR");
    }
}
