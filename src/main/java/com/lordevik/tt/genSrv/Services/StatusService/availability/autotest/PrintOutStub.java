/*
 * A jMock stub that, when the stubbed method is called, prints the call's arguments
 * comma-separated on one line of standard output and returns null. At most maxItems arguments are
 * printed.
 */
package com.lordevik.tt.genSrv.Services.StatusService.availability.autotest;

import org.jmock.core.Invocation;
import org.jmock.core.Stub;

/**
 * Stub for jMock to print the parameters of the stubbed method
 *
 */
public class PrintOutStub implements Stub
{
    int maxItems;

    public PrintOutStub()
    {
        // A limit this large means every argument of a normal call is printed.
        maxItems = 1000000;
    }

    public PrintOutStub(int maxItems)
    {
        this.maxItems = maxItems;
    }

    public Object invoke(Invocation inv) throws Throwable
    {
        String res = "";
        for (int i = 0; i < Math.min(inv.parameterValues.size(), maxItems); i++)
        {
            res += inv.parameterValues.get(i);
            // The separator test uses the full argument count, not the cap. With three arguments
            // and maxItems 2, the output is "a, b, ".
            if (i < inv.parameterValues.size() - 1)
            {
                res += ", ";
            }
        }
        System.out.println(res);
        return null;
    }

    public StringBuffer describeTo(StringBuffer buffer)
    {
        return buffer.append("prints parameters");
    }
}
