package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterController;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterView;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;

public class FilterController implements IFilterController
{
    /**
     * Default cap on profiles. Nothing in this class enforces it.
     */
    private static final int d_MaxUserProfil = 10;

    private IFilterModel m_model;
    private IFilterView m_view;
    /** Debug object **/
    private IDebug m_debug = null;

    private int m_maxUserProfil = d_MaxUserProfil;

    /**
     * Create a controller for filter operation.
     * 
     * @param model
     *            the model to control
     */
    public FilterController(IFilterModel model)
    {
        // With no view, only the model is driven.
        this(model, null);
    }

    /**
     * Create a controller for filter operation.
     * 
     * @param model
     *            the model to control
     * @param view
     *            the view to control
     */
    public FilterController(IFilterModel model, IFilterView view)
    {
        m_model = model;
        m_view = view;
        init();
    }

    /**
     * @see IFilterController.createUserProfil
     */
    @Override
    public void createUserProfil(String name)
    {
        // New profiles start with the same object as the default profile. Nothing here copies it,
        // so they may share one instance.
        Object profil = m_model.getDefaultUserProfil();
        addUserProfil(name, profil);
    }

    /**
     * @see IFilterController.addUserProfil
     */
    @Override
    public void addUserProfil(String name, Object profil)
    {
        // Model errors are logged and swallowed, so callers never see a failure from add, remove
        // or select.
        try
        {
            m_model.addUserProfil(name, profil);
        }
        catch(FilterException pfe)
        {
            // If m_debug is null, the failure is dropped without any log.
            debug(pfe, Log.EXCEPTION, this);
        }
    }

    /**
     * @see IFilterController.removeUserProfil
     */
    @Override
    public void removeUserProfil(String name)
    {
        try
        {
            m_model.removeUserProfil(name);
        }
        catch(FilterException pfe)
        {
            debug(pfe, Log.EXCEPTION, this);
        }
    }

    /**
     * @see IFilterController.selectUserProfil
     */
    @Override
    public void selectUserProfil(String name)
    {
        try
        {
            m_model.selectUserProfil(name);
        }
        catch(FilterException pfe)
        {
            debug(pfe, Log.EXCEPTION, this);
        }
    }

    /**
     * @see IFilterController.setCurrentUserProfil
     */
    @Override
    public void setCurrentUserProfil(String name) {}

    /**
     * @see IFilterController.restoreDefaultUserProfil
     */
    @Override
    public void restoreDefaultUserProfil(String name) {}

    /** GETTER/SETTER **/

    /**
     * Return the attached instance of view of user profile.
     * 
     * @return the current instance practised, or null if not instantiate.
     */
    public IFilterView getView()
    {
        return m_view;
    }

    /**
     * Setting the instance of user profile view for this controller.
     * 
     * @param view
     *            the new instance
     */
    public void setView(IFilterView view)
    {
        this.m_view = view;
    }

    /**
     * Return the maximum number of user profiles.
     */
    public int getMaxUserProfil()
    {
        return m_maxUserProfil;
    }

    /**
     * Set the maximum number of user profiles.
     */
    public void setMaxUserProfil(int maxUserProfil)
    {
        this.m_maxUserProfil = maxUserProfil;
    }

    /**
     * Return the attached instance of user profile model.
     * 
     * @return the current instance practised, or null if not instantiate.
     */
    public IFilterModel getModel()
    {
        return m_model;
    }

    /**
     * Setting the instance of user profile model for this controller.
     * 
     * @param model
     *            the new instance
     */
    public void setModel(IFilterModel model)
    {
        this.m_model = model;
    }

    /**
     * Set defaults values for the attributes of FilterController.
     */
    private void init()
    {
        // init debug if debug object is not define and model is an AbstractFilterModel type
        if(null == m_debug && null != m_model && m_model instanceof AbstractFilterModel)
        {
            // Only AbstractFilterModel exposes a parent applet to use as the debug sink. Other
            // models leave logging disabled.
            m_debug = ((AbstractFilterModel)m_model).getParent();
        }
    }

    /**
     * Send message to debug log.
     * 
     * @param message
     *            the message text
     * @param gravity
     *            the {@link LogLevel level}
     * @param caller
     *            the caller object.
     */
    private void debug(String message, LogLevel gravity, Object caller)
    {
        if(null != m_debug)
        {
            m_debug.debug(message, gravity, caller);
        }
    }

    /**
     * Send exception message to debug log.
     * 
     * @param e
     *            an exception
     * @param gravity
     *            the {@link LogLevel level}
     * @param caller
     *            the caller object.
     */
    private void debug(Exception e, LogLevel gravity, Object caller)
    {
        // The full stack trace is logged as the message text.
        debug(AdvancedRemoteService.getStringStackTrace(e), gravity, caller);
    }
}
