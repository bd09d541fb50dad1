package com.lordevik.tt.genSrv.Services.EpsumConnector;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Gives the MoneoTool (Epsum) connector: the class named by the key epsumConnector.class of the
 * MoneoTool settings, built through its public no-argument constructor.
 */
public class EpsumConnectorProvider
{
    public static final String IDINI_CONNECTOR_CLASS = "epsumConnector.class";

    /**
     * Builds a new connector on every call; init is not called here.
     */
    public static IEpsumConnector getConnectorInstance(PropertyReader pr)
    {
        try
        {
            return (IEpsumConnector) pr.getAsClass(IDINI_CONNECTOR_CLASS).newInstance();
        }
        catch (Exception e)
        {
            // A missing key, an unloadable class, a class that is not an IEpsumConnector or has no
            // public no-argument constructor all end here as an unchecked exception.
            throw new IllegalStateException("No MoneoTool connector (" + IDINI_CONNECTOR_CLASS + "): " + e, e);
        }
    }
}
