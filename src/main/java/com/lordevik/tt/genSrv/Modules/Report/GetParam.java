package com.lordevik.tt.genSrv.Modules.Report;

import java.util.Hashtable;

/**
 * User defined function "getParam" of the report templates, registered with the report engine by
 * Report.initERW: gives a template the value of a parameter that the module has set.
 */
public class GetParam
{
    /**
     * Static, so the table set last applies to every template evaluated afterwards. The caller's
     * table is stored by reference, so later changes to it are seen by getParam.
     */
    private static Hashtable g_htParam = new Hashtable();

    /**
     * @param htParam the parameter values, by name, for the reports generated next
     */
    public static void setParameterValue(Hashtable htParam)
    {
        g_htParam = (htParam == null) ? new Hashtable() : htParam;
    }

    /**
     * @param name name of a parameter
     * @return its value, or null when it was not set
     */
    public static Object getParam(String name)
    {
        return g_htParam.get(name);
    }
}
