package com.lordevik.tt.genSrv.Components.filters;

import com.lordevik.tt.genSrv.Components.identifiable.AbstractIdentComposite;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Composite class that handles fdp's that contain other fdps/filters
 */
public abstract class Composite extends AbstractIdentComposite
{
    /**
     * Members are kept in insertion order, and that order sets both the display text and the SQL
     * clause order.
     */
    protected List m_members = new LinkedList();

    /**
     * Call to append the operation name to a composite filter
     */
    public abstract void appendOperationName(StringBuffer sb);

    /**
     * Write 'this' as a string
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        appendBrieveDesc(sb);
        sb.append(",id=").append(getOID());
        sb.append("(");
        boolean first = true;
        // Iteration is locked on the list so toString does not interleave with other code that
        // also locks m_members.
        synchronized (m_members)
        {
            Iterator it = m_members.iterator();
            while(it.hasNext())
            {
                Object obj = it.next();
                // The operator goes only between members, for example "AndFilter,id=5(a AND b)".
                if(!first)
                {
                    sb.append(" ");
                    appendOperationName(sb);
                    sb.append(" ");
                }
                first = false;
                sb.append(obj);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    protected abstract void appendBrieveDesc(StringBuffer sb);

    public List getMembers()
    {
        return m_members;
    }

    /**
     * Remove the last member
     */
    public Object removeLastMember()
    {
        int size = m_members.size();
        // An empty list returns null instead of throwing.
        if(size <=0)
        {
            return null;
        }
        else
        {
            return m_members.remove(size-1);
        }
    }

    /**
     * This can be reset by a user and defaults to being a composite of names and operators
     */
    public String getDisplayName()
    {
        if(m_strDisplayName==null)
        {
            StringBuffer sb = new StringBuffer();
            // This loop does not lock m_members, unlike toString, and it casts every member to
            // IFdp.
            for(Iterator iter = m_members.iterator(); iter.hasNext(); )
            {
                IFdp fdp = (IFdp)iter.next();
                boolean parenthesis = false;
                if(fdp instanceof CompositeFdp)
                {
                    // If the fdp corresponds to a nested composite with no display name, we'd better parenthesise it as it's composite operation
                    // may not follow the same rule as the current composite operation.
                    CompositeFdp cf = (CompositeFdp)fdp;
                    // A single-member nested composite needs no brackets, and one with its own
                    // name is treated as atomic.
                    if(cf.m_members.size() > 1 && cf.m_strDisplayName==null)
                    {
                        parenthesis = true;
                    }
                }
                // A null member is shown as "null", but the instanceof check above already skips
                // it.
                String str = fdp==null ? "null" : fdp.getDisplayName();
                if(parenthesis) {sb.append('(');sb.append(str);sb.append(')');} else {sb.append(str);}
                if(iter.hasNext())
                {
                    sb.append(" ");
                    appendOperationName(sb);
                    sb.append(" ");
                }
            }
            return sb.toString();
        }
        else
        {
            return m_strDisplayName;
        }
    }
}
