/*
 * Composite Fdp joining its members with AND, with AndFilter as its default implementation.
 */
package com.lordevik.tt.genSrv.Components.filters;

public class AndFdp extends CompositeFdp
{
    public Class getDefaultImplementation()
    {
        return AndFilter.class;
    }

    public void appendOperationName(StringBuffer sb)
    {
        sb.append("AND");
    }
}
