package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;

/**
 * Provide common attribute and implementation to the filter data without
 * concrete implementation.
 * 
 */
public abstract class AbstractPkfFdp extends AbstractFdp implements
        GenericFilterDataProvider {

    /** Serial version UID */
    private static final long serialVersionUID = -6670930430239464861L;

    /** This repository attribute */
    private String m_repositoryName;

    /**
     * Constructor
     */
    public AbstractPkfFdp() {
        super();
        // Starts empty rather than null so that equals and hashCode can call methods on the name
        // without a null check.
        m_repositoryName = "";
    }

    /**
     * @return the repository name, to which this filter data associate
     */
    public String getRepositoryName() {
        return m_repositoryName;
    }

    /**
     * Set the name of the repository
     * @param name
     */
    public void setRepositoryName(final String name) {
        m_repositoryName = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof AbstractPkfFdp) {
            AbstractPkfFdp fdp = (AbstractPkfFdp) obj;
            return getRepositoryName().equals(fdp.getRepositoryName());
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return getRepositoryName().hashCode();
    }
}
