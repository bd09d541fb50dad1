package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model.FilterListener;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.AdvancedRemoteService;

import java.awt.Component;

/**
 * Base view that reacts to model events and routes its debug output, prefixed with the view label.
 */
public abstract class AbstractFilterView implements IFilterView, FilterListener
{
    private static final String DEBUG_SEP = " :: ";

    /** Debug object **/
    protected IDebug m_debug = null;
    protected IFilterModel m_model;

    /** Component representing the view, it's null if the view is no graphics. */
    protected Component m_viewComponent = null;

    /**
     * Create a view for filter functionality.
     * 
     * @param model
     *            the model control by this view
     */
    public AbstractFilterView(IFilterModel model)
    {
        m_model = model;
    }

    /** GETTER/SETTER **/

    /**
     * @see IFilterView.getDebug
     */
    public IDebug getDebug()
    {
        return m_debug;
    }

    /**
     * @see IFilterView.getModel
     */
    public IFilterModel getModel()
    {
        return m_model;
    }

    /**
     * @see IFilterView.getViewComponent
     */
    public Component getViewComponent()
    {
        return m_viewComponent;
    }

    /**
     * @see FilterListener.userProfilSelected
     * 
     *      This method takes the user profil
     */
    public void userProfilSelected(FilterEvent e)
    {
        String name = e.getName();
        Object profil = m_model.getUserProfil(name);

        // An unknown or removed name gives a null profile. In that case only a warning is logged
        // and the view is left unchanged.
        if(null != name && null != profil)
        {
            updateUserProfilView(name, profil);
            refreshViewComponent();
            debug("User profil <<" + name + ">> was selected.", Log.DEBUG, this);
        }
        else
        {
            debug("Wrong value {name, profil} for update UserProfilView !", Log.WARNING, this);
        }
    }

    /**
     * @see FilterListener.userProfilAdded
     * 
     */
    public void userProfilAdded(FilterEvent e)
    {
        String name = e.getName();
        addUserProfilList(name);
        refreshViewComponent();
        debug("User profil <<" + name + ">> was added.", Log.DEBUG, this);
    }

    /**
     * @see FilterListener.userProfilRemoved
     */
    public void userProfilRemoved(FilterEvent e)
    {
        String name = e.getName();
        // The name is read from the event twice here.
        removeUserProfilList(e.getName());
        refreshViewComponent();
        debug("User profil <<" + name + ">> was removed.", Log.DEBUG, this);
    }

    /** LOCAL **/

    /**
     * Return the label view for debug message management.
     * 
     * @return the label view
     */
    protected abstract String getLabelView();

    /**
     * Update the view with the selected user profil.
     * 
     * @param name
     *            the user profil name which has been changed
     */
    protected abstract void updateUserProfilView(String name, Object profil);

    /**
     * Add the user profil name to the view.
     * 
     * @param name
     *            the user profil name at add
     */
    protected abstract void addUserProfilList(String name);

    /**
     * Remove the user profil name from the view.
     * 
     * @param name
     *            the user profil name at remove
     */
    protected abstract void removeUserProfilList(String name);

    /** INTERN **/

    /**
     * Setting the instance of user profile model for this view.
     * 
     * @param model
     *            the new instance
     */
    public void setModel(IFilterModel model)
    {
        this.m_model = model;
    }

    /**
     * Set the debug object used for logging.
     * 
     * @param debug
     *            the debug object for the logging debug
     */
    public void setDebug(IDebug debug)
    {
        this.m_debug = debug;
    }

    /**
     * Send message to debug log and adding to the component a string information about the view.
     * This method is only available for classes inherited.
     * 
     * @param message
     *            the message text
     * @param gravity
     *            the {@link LogLevel level}
     * @param caller
     *            the caller object, usually {@code this}.
     */
    protected void debug(String message, LogLevel gravity, Object caller)
    {
        StringBuffer viewMessage = new StringBuffer();
        // For example, "Combo-View :: message".
        viewMessage.append(getLabelView()).append(DEBUG_SEP).append(message);

        // Without a debug object, logging falls back to ApplicationContext and appends the
        // caller's class name.
        if(null != m_debug)
        {
            m_debug.debug(viewMessage.toString(), gravity, caller);
        }
        else
        {
            viewMessage.append(" --> ").append(caller.getClass().getName());
            ApplicationContext.debug(gravity.getMask(), viewMessage.toString());
        }
    }

    /**
     * Send exception message to debug log and adding to the component a string information about the view.
     * This method is only available for classes inherited.
     * 
     * @param e
     *            an exception
     * @param gravity
     *            the {@link LogLevel level}
     * @param caller
     *            the caller object, usually {@code this}.
     */
    protected void debug(Exception e, LogLevel gravity, Object caller)
    {
        debug(AdvancedRemoteService.getStringStackTrace(e), gravity, caller);
    }

    /** PRIVATE **/

    /**
     * Refresh the GUI view components after a modification like add, removed, setting profile user.
     */
    private void refreshViewComponent()
    {
        if(null != m_viewComponent)
        {
            // validate() only lays out the component again. It does not repaint it.
            m_viewComponent.validate();
        }
    }

}
