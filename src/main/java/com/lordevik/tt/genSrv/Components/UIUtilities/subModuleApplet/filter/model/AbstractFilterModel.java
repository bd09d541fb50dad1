package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

/**
 * Holds named user profiles in a map, tracks the current selection and notifies FilterListener
 * observers of changes. Subclasses supply loading and saving.
 */
public abstract class AbstractFilterModel implements IFilterModel
{

    protected PkfModuleApplet m_parent;
    protected EventListenerList m_listeners;

    protected Map<String, Object> m_userProfilMap;
    protected String m_defaultUserProfilName = null;
    protected Object m_defaultUserProfil = null;
    protected String m_currentUserProfilName = null;

    /**
     * Create the model, and load user profiles.
     * 
     * @see IFilterModel
     */
    public AbstractFilterModel(PkfModuleApplet parent)
    {
        m_parent = parent;
        m_listeners = new EventListenerList();
        m_userProfilMap = new HashMap<String, Object>();
        // Calls the abstract loadUserProfils() before any subclass constructor body has run, so
        // subclass fields are still unset at this point.
        init();
    }

    /**
     * @see IFilterModel.getUserProfilNames
     */
    public List<String> getUserProfilNames()
    {
        // Returns a fresh list, so callers can change it without touching the model. Order follows
        // the HashMap and is not stable.
        List<String> profilNameList = new LinkedList<String>();
        profilNameList.addAll(m_userProfilMap.keySet());

        return profilNameList;
    }

    /**
     * @see IFilterModel.getUserProfil
     */
    public Object getUserProfil(String name)
    {
        Object profil = null;
        // The containsKey check means both an unknown name and a name mapped to null return null.
        if(m_userProfilMap.containsKey(name))
        {
            profil = m_userProfilMap.get(name);
        }
        return profil;
    }

    /**
     * @see IFilterModel.getCurrentUserProfilName
     */
    public String getCurrentUserProfilName()
    {
        return m_currentUserProfilName;
    }

    /**
     * @see IFilterModel.getCurrentUserProfil
     */
    public Object getCurrentUserProfil()
    {
        Object profil = null;
        // Null while nothing has been selected. If the selected name is later removed, this also
        // returns null.
        if(null != m_currentUserProfilName)
        {
            profil = getUserProfil(m_currentUserProfilName);
        }
        return profil;
    }

    /**
     * @see IFilterModel.getDefaultUserProfil
     */
    public Object getDefaultUserProfil()
    {
        return m_defaultUserProfil;
    }

    /**
     * @see IFilterModel.selectUserProfil
     */
    public void selectUserProfil(String name) throws FilterException
    {
        // The selection changes and listeners are notified only for names already in the map.
        if(!m_userProfilMap.containsKey(name))
        {
            throw new FilterException("User profil not exists in model", name);
        }
        m_currentUserProfilName = name;
        fireUserProfilSelected(name);
    }

    /**
     * @see IFilterModel.addUserProfil
     */
    public void addUserProfil(String name, Object profil) throws FilterException
    {
        // Duplicate names are rejected, so an existing profile is never overwritten here.
        if(m_userProfilMap.containsKey(name))
        {
            throw new FilterException("User profil already exists in model", name);
        }

        m_userProfilMap.put(name, profil);
        // Listeners are notified before the save. If saving throws, the profile stays in memory
        // and the view has already been told about it.
        fireUserProfilAdded(name);

        // save user profil
        saveUserProfils();
    }

    /**
     * @see IFilterModel.removeUserProfil
     */
    public void removeUserProfil(String name) throws FilterException
    {
        if(!m_userProfilMap.containsKey(name))
        {
            throw new FilterException("User profil not exists in model", name);
        }

        m_userProfilMap.remove(name);
        // Removing the current profile does not clear m_currentUserProfilName.
        fireUserProfilRemoved(name);

        // save user profil
        saveUserProfils();
    }

    /**
     * @see IFilterModel.addFilterListener
     */
    public void addFilterListener(FilterListener l)
    {
        m_listeners.add(FilterListener.class, l);
    }

    /**
     * @see IFilterModel.removeFilterListener
     */
    public void removeFilterListener(FilterListener l)
    {
        m_listeners.remove(FilterListener.class, l);
    }

    /**
     * Load user profiles, should be called only at creation of the instance.
     */
    protected abstract void loadUserProfils();

    /**
     * Save user profiles, called every time when there is an added or removed profile.
     * 
     * @throws FilterException
     *             an occurred exception when saving the profile.
     */
    protected abstract void saveUserProfils() throws FilterException;

    /** GETTER/SETTER **/

    public PkfModuleApplet getParent()
    {
        return m_parent;
    }

    public void setParent(PkfModuleApplet parent)
    {
        m_parent = parent;
    }

    public String getDefaultUserProfilName()
    {
        return m_defaultUserProfilName;
    }

    public void setDefaultUserProfilName(String defaultUserProfilName)
    {
        this.m_defaultUserProfilName = defaultUserProfilName;
    }

    /**
     * Initialize the model by loading the user profiles.
     */
    public void init()
    {
        loadUserProfils();
    }

    /**
     * Fire a user profile was selected to all observers.
     * 
     * @param name
     *            the user profile name which has been changed
     */
    private void fireUserProfilSelected(String name)
    {
        FilterListener[] listeners = m_listeners.getListeners(FilterListener.class);
        FilterEvent e = null;

        e = new FilterEvent(this, name, FilterEvent.SELECTED);
        // Listeners are called in reverse order of registration, latest first.
        for(int i = listeners.length - 1; i >= 0; i--)
        {
            listeners[i].userProfilSelected(e);
        }
    }

    /**
     * Fire a user profile was added to all observers.
     * 
     * @param name
     *            the user profile name which has been changed
     */
    private void fireUserProfilAdded(String name)
    {
        FilterListener[] listeners = m_listeners.getListeners(FilterListener.class);
        FilterEvent e = null;

        e = new FilterEvent(this, name, FilterEvent.ADDED);
        for(int i = listeners.length - 1; i >= 0; i--)
        {
            listeners[i].userProfilAdded(e);
        }
    }

    /**
     * Fire a user profile was removed to all observers.
     * 
     * @param name
     *            the user profile name which has been changed
     */
    private void fireUserProfilRemoved(String name)
    {
        FilterListener[] listeners = m_listeners.getListeners(FilterListener.class);
        FilterEvent e = null;

        e = new FilterEvent(this, name, FilterEvent.REMOVED);
        for(int i = listeners.length - 1; i >= 0; i--)
        {
            listeners[i].userProfilRemoved(e);
        }
    }
}
