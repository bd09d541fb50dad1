/*
 * Base for the request status types: by default a status is not final and accepts only Sending as
 * the next status. Two statuses are equal when their class names match, and toString gives the
 * translated description.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher.status;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;

public abstract class AbstractStatus implements IReqStatus
{
    /**
     * Internationalization properties.
     */
    private final String IDI18N_DESC = "desc";
    /**
     * Transient, so it is null after deserialization; getI8nDesc rebuilds it on first use.
     */
    private transient TranslatableBundle m_bundle = new TranslatableBundle(this);

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#isFinal()
     */
    public boolean isFinal()
    {
        return false;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#isANextStatus(IReqStatus)
     */
    public boolean isANextStatus(IReqStatus next)
    {
        return next instanceof SendingStatus;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus#getI8nDesc()
     */
    public String getI8nDesc()
    {
        if (m_bundle == null)
        {
            m_bundle = new TranslatableBundle(this);
        }
        return m_bundle.getMessage(IDI18N_DESC);
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Equality ignores any state and compares class names only, so two separate AbortedStatus
        // objects are equal while Aborted and Failed are not.
        return this.getClass().getName().equals(obj.getClass().getName());
    }

    public String toString()
    {
        return getI8nDesc();
    }

}
