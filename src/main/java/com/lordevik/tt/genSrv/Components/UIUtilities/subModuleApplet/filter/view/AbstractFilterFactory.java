package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterFactory;

/**
 * Abstract Filter Factory for the GUI.
 */
public abstract class AbstractFilterFactory implements IFilterFactory
{
    /** The last user profile set to or read from the GUI. */
    private Object[] m_userProfil = null;

    /**
     * Get the empty user profile object.
     */
    public Object getEmptyUserProfil()
    {
        return implGetUserProfil();
    }

    /**
     * Initialize the GUI after the factory object has been instantiated.
     */
    public void initGui()
    {
        implInitGui();
    }

    /**
     * Display data of the specified user profil.
     * 
     * @param profil
     *            the user profil to display
     */
    public void setUserProfil(Object profil)
    {
        // A null profile is replaced by the empty profile from the GUI implementation.
        if(null == profil)
        {
            profil = getEmptyUserProfil();
        }
        // Input that is not an Object[] is ignored, and the previous m_userProfil is displayed
        // again. That value may be null.
        if(profil instanceof Object[])
        {
            Object[] userProfils = (Object[])profil;
            m_userProfil = userProfils;
        }
        implSetUserProfil(m_userProfil);
    }

    /**
     * Return the current user profil displayed in the GUI.
     * 
     * @return the current user profil
     */
    public Object getUserProfil()
    {
        // Reading also refreshes the cached profile from the GUI.
        m_userProfil = implGetUserProfil();
        return m_userProfil;
    }

    /** Local **/

    /**
     * Initialize the GUI after the factory object has been instantiated.
     */
    protected abstract void implInitGui();

    /**
     * Display data of {@code this.m_userProfil} in the GUI.
     * 
     * @param userProfil
     *            the user profil
     */
    protected abstract void implSetUserProfil(Object[] userProfil);

    /**
     * Get user profil displayed in the GUI.
     * 
     * @return the user profil as displayed in the GUI
     */
    protected abstract Object[] implGetUserProfil();
}
