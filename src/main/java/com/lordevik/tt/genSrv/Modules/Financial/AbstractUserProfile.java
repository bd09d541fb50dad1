package com.lordevik.tt.genSrv.Modules.Financial;

import java.io.Serializable;

/**
 * A <code>AbstractUserProfile</code> object is the internal specification of a user profile selection.
 * 
 */
public abstract class AbstractUserProfile implements Serializable
{

    private static final long serialVersionUID = -3339882985947679086L;

    // flag for activity
    private boolean m_active;

    /**
     * Creates a new <code>AbstractUserProfile</code> instance. with the state {@link #m_active} = false.
     */
    public AbstractUserProfile()
    {
        // New profiles start out inactive.
        this(false);
    }

    /**
     * Create a new <code>AbstractUserProfile</code> instance.
     * 
     * @param isActive the state of the new created profile - means: whether it is active resp. in use.
     */
    public AbstractUserProfile(boolean isActive)
    {
        this.m_active = isActive;
    }

    /**
     * This method returns the state of the profile - whether active resp. used or not.
     * 
     * @return the state of the profile.
     */
    public boolean isActive()
    {

        return m_active;
    }

    /**
     * This method sets the usage of this profile to the parameter state.
     * 
     * @param active the state of the profile.
     */
    public void setActive(boolean active)
    {
        this.m_active = active;
    }

}
