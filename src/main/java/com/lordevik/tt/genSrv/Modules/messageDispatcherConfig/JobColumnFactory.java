package com.lordevik.tt.genSrv.Modules.messageDispatcherConfig;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFactory;
import com.lordevik.tt.genSrv.Services.filterService.Job;

/**
 * Exposes a Job as table row values; getColumnMethods names the getters read for each column, so
 * renaming a getter breaks its column.
 */
public class JobColumnFactory
        implements IColumnFactory
{

    /** An object representing the job's recipient name. */
    public class RecipientName
    {
        /**
         * The recipient name value.
         */
        private String _str;

        /**
         * Create a new <code>RecipientName</code> instance for
         * the specified string value.
         */
        public RecipientName(String value)
        {
            _str = value;
        }

        public String getValue()
        {
            return _str;
        }

        public String toString()
        {
            return _str;
        }
    }

    /** An object representing the job's recipient address ID. */
    public class RecipientAddrId
    {
        /**
         * The recipient address value.
         */
        private String _str;

        /**
         * Create a new <code>RecipientAddrId</code>
         * instance for the specified string value.
         */
        public RecipientAddrId(String value)
        {
            _str = value;
        }

        public String getValue()
        {
            return _str;
        }

        public String toString()
        {
            return _str;
        }
    }

    /**
     * An object representing the job's activation
     * state (active or inactive).
     */
    public static class ActivateState
    {
        /**
         * Shared instances returned by getInstance; every non-zero flag maps to the true instance.
         */
        private static ActivateState g_aTrue = new ActivateState(1);
        private static ActivateState g_aFalse = new ActivateState(0);

        /**
         * The state value.
         */
        private boolean active;

        /**
         * Create a new <code>ActivationState</code> instance
         * for the specified activation state flag value.
         */
        public ActivateState(int value)
        {
            // Any non-zero value counts as active, e.g. -1 or 5.
            active = (value != 0);
        }

        public boolean getActivate()
        {
            return active;
        }

        public String toString()
        {
            return Boolean.toString(active);
        }

        /**
         * Return an instance of <code>ActivateState</code>
         * for the specified state flag.
         */
        public static ActivateState getInstance(int value)
        {
            return (value != 0)
                   ? g_aTrue
                   : g_aFalse;
        }
    }

    /** The job ingredient instance. */
    private Job m_job = null;
    /** The job input checker. */
    private JobInputComponent m_inputChecker = new JobInputComponent();

    /**
     * Creates a new <code>JobColumnFactory</code> instance.
     */
    public JobColumnFactory()
    {
        super();
    }

    /** {@inheritDoc}  **/
    public void setIngredient(Object obj)
            throws ClassCastException
    {
        // Must be called before any getter, which all dereference m_job; a non-Job argument throws
        // ClassCastException.
        m_job = (Job) obj;
        m_inputChecker.setObject(m_job);
    }

    /**
     * Returns the list of methods of this factory used to
     * specify the columns in the job configuration table.
     */
    public String[] getColumnMethods()
    {
        // Column order follows this array, and each name must match a public no-argument getter
        // here.
        return new String[] {
                "getActivate",         // Activated ?
                "getName",             // Name
                "getFdp",      // Class
                "getError"            // Input error
        };
    }

    /**
     * Returns the first input error if found.
     */
    public InputError getError()
    {
        // A null return means the data passed the check; otherwise only the first error is shown.
        if (m_inputChecker.checkData()) {
            return null;
        }
        return (InputError) m_inputChecker.getErrors().get(0);
    }

    /**
     * Return the job name.
     */
    public String getName()
    {
        return m_job.getName();
    }

    /**
     * Return the display name of the job Fdp object.
     */
    public String getFdp()
    {
        return m_job.getFdp().getDisplayName();
    }

    /**
     * Return the Recipient Name.
     */
    public RecipientName getRecipientName()
    {
        // A new wrapper is made on each call; the distinct type presumably lets the table choose a
        // renderer or editor for it.
        return new RecipientName(m_job.getRecipientName());
    }

    /**
     * Return the Recipient Address Id.
     */
    public RecipientAddrId getRecipientAddrId()
    {
        return new RecipientAddrId(m_job.getRecipientAddrId());
    }

    /**
     * Return the job Nb Retry Max.
     */
    public Integer getNbRetryMax()
    {
        return m_job.getNbRetryMax();
    }

    /**
     * Return the job activation state.
     */
    public ActivateState getActivate()
    {
        return ActivateState.getInstance(m_job.getActivate());
    }

    /**
     * Return the job's expiration timout.
     */
    public Integer getExpirTimeout()
    {
        return m_job.getExpirTimeout();
    }
}
