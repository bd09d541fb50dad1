package com.lordevik.tt.genSrv.Components.RmiUtilities.polling;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * 
 * Initialize and hold polling parameters
 * 
 */
public class PollingContext
{
    /**
     *  Regular loop in ms
     */
    private static final String IDINI_POLLING_REGULAR_PERIOD = "polling.regularLoopPeriod";

    /**
     *  Accelerated loop in ms
     */
    private static final String IDINI_POLLING_ACCELERATED_PERIOD = "polling.acceleratedLoopPeriod";

    /**
     *  Default regular loop period
     */
    private static final int POLLING_DEFAULT_REGULAR_PERIOD = 30000;

    /**
     *  Default accelerated loop period
     */
    private static final int POLLING_DEFAULT_ACCELERATED_PERIOD = 2000;

    /** Reference to the singleton. */
    private static PollingContext g_pollingContext = null;

    /** Regular loop period in ms. */
    protected int m_regularPeriod;

    /** Accelerated loop period in ms. */
    private int m_acceleratedPeriod;

    /**
     * Read the polling parameters from ini
     */
    protected PollingContext()
    {
        // Defaults are set first so the fields stay valid when no property reader exists or
        // reading throws.
        m_regularPeriod = POLLING_DEFAULT_REGULAR_PERIOD;
        m_acceleratedPeriod = POLLING_DEFAULT_ACCELERATED_PERIOD;

        final PropertyReader localPropertyReader = ApplicationContext.getDefaultPropertyReader();

        if (localPropertyReader != null)
        {
            try
            {
                m_regularPeriod = localPropertyReader.getAsInteger(IDINI_POLLING_REGULAR_PERIOD, POLLING_DEFAULT_REGULAR_PERIOD);
                m_acceleratedPeriod = localPropertyReader.getAsInteger(IDINI_POLLING_ACCELERATED_PERIOD, POLLING_DEFAULT_ACCELERATED_PERIOD);
            }
            catch (PropertyException exception)
            {
                // If the first read fails, both periods keep their defaults; if only the second
                // fails, the regular period keeps its configured value.
                log(exception.toString());
            }
        }
    }

    /**
     * Return a reference to the polling parameters singleton 
     * 
     * @return the singleton
     */
    public static synchronized PollingContext getPollingContext()
    {
        // Synchronized lazy creation, so concurrent callers share one instance and the properties
        // are read only once per VM.
        if (g_pollingContext == null)
        {
            g_pollingContext = new PollingContext();
        }

        return g_pollingContext;
    }

    /**
     * Return the accelerated polling period
     * 
     * @return the period in ms
     */
    public int getAcceleratedPeriod()
    {
        return m_acceleratedPeriod;
    }

    /**
     * Return the regular polling period
     * 
     * @return the period in ms.
     */
    public int getRegularPeriod()
    {
        return m_regularPeriod;
    }

    /**
     * Print a debug message
     * 
     * @param pStringMessage message to print
     */
    protected void log(String pStringMessage)
    {
        ApplicationContext.debug(1, pStringMessage);
    }
}
