package com.lordevik.tt.genSrv.Components.filters;

import java.util.Iterator;

public abstract class CompositeFilter extends Composite implements IFilter
{
    /**
     * Resolve each member fdp of the composite fdp into a filter.
     */
    public void init(IFdp fdp, IFdpResolver resolver) throws FdpResolutionException
    {
        // Clearing first lets init be called again without keeping filters from an earlier
        // resolution.
        m_members.clear();
        // Throws ClassCastException if the fdp is not a CompositeFdp; resolve wraps that in
        // FdpResolutionException.
        CompositeFdp cfdp = (CompositeFdp)fdp;
        Iterator it = cfdp.getMembers().iterator();
        while(it.hasNext())
        {
            IFilter f = resolver.resolve((IFdp)it.next());
            m_members.add(f);
        }
    }

    /**
     * Combine the members' where clauses with the operation name; null if no member has one.
     */
    public String getWhereClause()
    {
        StringBuffer sb = new StringBuffer("(");
        boolean hasWhere = false;
        Iterator it = m_members.iterator();
        while(it.hasNext())
        {
            String whereClause = ((IFilter)it.next()).getWhereClause();
            // Members with no clause are skipped, so the operator joins only real clauses, for
            // example "( a  AND  b )".
            if(whereClause!=null)
            {
                if( hasWhere )
                {
                    appendSQLOperationName( sb );
                }
                hasWhere = true;
                sb.append(" ");sb.append(whereClause);sb.append(" ");
            }
        }
        // A null result lets processAccepted leave out WHERE entirely instead of emitting "()".
        if(!hasWhere)
        {
            return null;
        }
        else
        {
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Append operation name -- it usually comes directly from appendOperationName() but occasionally
     * it's a little more complicated. Sub class may re-implement for that reason.
     */
    protected void appendSQLOperationName(StringBuffer sb)
    {
        appendOperationName( sb );
    }

    protected void appendBrieveDesc(StringBuffer sb)
    {
        appendOperationName(sb);sb.append("Filter");
    }
}
