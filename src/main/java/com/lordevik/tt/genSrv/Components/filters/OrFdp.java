/*
 * Composite Fdp joining its members with OR, with OrFilter as its default implementation.
 */
package com.lordevik.tt.genSrv.Components.filters;

public class OrFdp extends CompositeFdp
{
    public Class getDefaultImplementation()
    {
        return OrFilter.class;
    }

    public void appendOperationName(StringBuffer sb)
    {
        sb.append("OR");
    }
}
