/*
 * Serializable holder of the user's list filters: a date-emitted range and download, verification
 * and ORF status filters, each paired with a flag saying whether it is active. All flags start
 * false and the status arrays start null. The setters store values without checks, so an inactive
 * filter may still carry values. The fields are package-private, so code in the same package can
 * read them without the accessors.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import java.io.Serializable;
import java.util.Date;

/* Classe permettant de stocker les Filtres positionnés par l'utilisateur
* */
public class RemoteConfiguratorUserProfile implements Serializable
{
    /**
     * Changing this value makes profiles serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3257005462523424818L;

    // Filtre sur les Date Emitted
    boolean m_dateEmittedFilterIsActive = false;

    /**
     * Either bound may be null, and nothing here checks that the start precedes the end.
     */
    Date m_dateEmittedFilterFrom;

    Date m_dateEmittedFilterTo;

    // Filtre sur les Statuts de Download
    boolean m_downloadStatusesFilterIsActive	= false;

    /**
     * Setters keep the caller's array itself, not a copy, so later changes to that array show up
     * here. Its elements must be Serializable for the profile to serialize.
     */
    Object[] m_downloadStatusesFilter	= null;

    // Filtre sur les Statuts de Verification
    boolean m_verificationStatusesFilterIsActive	= false;

    Object[] m_verificationStatusesFilter	= null;

    // Filtre sur les Statuts ORF
    boolean m_orfStatusesFilterIsActive	= false;

    Object[] m_orfStatusesFilter	= null;

    public void setDateEmittedFilterIsActive(boolean dateEmittedFilterIsActive)
    {
        m_dateEmittedFilterIsActive = dateEmittedFilterIsActive;
    }

    public boolean getDateEmittedFilterIsActive()
    {
        return m_dateEmittedFilterIsActive;
    }

    public void setDateEmittedFilterFrom(Date dateEmittedFilterFrom)
    {
        m_dateEmittedFilterFrom = dateEmittedFilterFrom;
    }

    public Date getDateEmittedFilterFrom()
    {
        return m_dateEmittedFilterFrom;
    }

    public void setDateEmittedFilterTo(Date dateEmittedFilterTo)
    {
        m_dateEmittedFilterTo = dateEmittedFilterTo;
    }

    public Date getDateEmittedFilterTo()
    {
        return m_dateEmittedFilterTo;
    }

    public void setDownloadStatusesFilterIsActive(boolean downloadStatusesFilterIsActive)
    {
        m_downloadStatusesFilterIsActive = downloadStatusesFilterIsActive;
    }

    public boolean getDownloadStatusesFilterIsActive()
    {
        return m_downloadStatusesFilterIsActive;
    }

    public void setDownloadStatusesFilter(Object[] downloadStatusesFilter)
    {
        m_downloadStatusesFilter = downloadStatusesFilter;
    }

    public Object[] getDownloadStatusesFilter()
    {
        return m_downloadStatusesFilter;
    }

    public void setVerificationStatusesFilterIsActive(boolean verificationStatusesFilterIsActive)
    {
        m_verificationStatusesFilterIsActive = verificationStatusesFilterIsActive;
    }

    public boolean getVerificationStatusesFilterIsActive()
    {
        return m_verificationStatusesFilterIsActive;
    }

    public void setVerificationStatusesFilter(Object[] verificationStatusesFilter)
    {
        m_verificationStatusesFilter = verificationStatusesFilter;
    }

    public Object[] getVerificationStatusesFilter()
    {
        return m_verificationStatusesFilter;
    }

    public void setOrfStatusesFilterIsActive(boolean orfStatusesFilterIsActive)
    {
        m_orfStatusesFilterIsActive = orfStatusesFilterIsActive;
    }

    public boolean getOrfStatusesFilterIsActive()
    {
        return m_orfStatusesFilterIsActive;
    }

    public void setOrfStatusesFilter(Object[] orfStatusesFilter)
    {
        m_orfStatusesFilter = orfStatusesFilter;
    }

    public Object[] getOrfStatusesFilter()
    {
        return m_orfStatusesFilter;
    }

}
