/*
 * Ordered list of member Fdps that CompositeFilter.init resolves, one by one, into member filters.
 */
package com.lordevik.tt.genSrv.Components.filters;

public abstract class CompositeFdp extends Composite implements IFdp
{
    public void addFdp(IFdp fdp)
    {
        m_members.add(fdp);
    }

    public void removeFdp(IFdp fdp)
    {
        m_members.remove(fdp);
    }

    protected void appendBrieveDesc(StringBuffer sb)
    {
        // Gives labels such as ANDFdp.
        appendOperationName(sb);sb.append("Fdp");
    }
}
