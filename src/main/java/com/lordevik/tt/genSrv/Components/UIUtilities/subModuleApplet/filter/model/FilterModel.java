package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.model;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filter.IFiltersManager;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.util.HashMap;
import java.util.Map;

public class FilterModel extends AbstractFilterModel
{
    private String m_userProfilKey;

    /**
     * FilterModel implementation with default behavior of loading/saving user profiles into the {@link PkfModuleApplet}
     * .
     * 
     * @see IFilterModel
     */
    public FilterModel(PkfModuleApplet parent, IFiltersManager filtersManager)
    {
        // The super constructor already ran loadUserProfils() with m_userProfilKey still null.
        // The super.init() call below reloads once the key is set.
        super(parent);
        init(filtersManager);
        super.init();
    }

    /**
     * {@inheritDoc}
     * 
     * Load user profiles from the {@link PkfModuleApplet}.
     */
    protected void loadUserProfils()
    {
        m_parent.debug("Loading user profil from <<" + m_userProfilKey + ">>", Log.DEBUG, this);
        // Replaces the whole map with the stored one, using an empty HashMap as the fallback when
        // nothing is stored under the key.
        m_userProfilMap = (Map<String, Object>)m_parent.getUP(m_userProfilKey, new HashMap<String, Object>());
    }

    /**
     * {@inheritDoc}
     * 
     * Save user profiles to the {@link PkfModuleApplet}.
     */
    protected void saveUserProfils() throws FilterException
    {
        m_parent.debug("Saving user profil to <<" + m_userProfilKey + ">>", Log.DEBUG, this);
        // The returned map is compared by equals with the in-memory map. Any difference counts as
        // a failed save.
        Map<String, Object> profilMap = (Map<String, Object>)m_parent.putUP(m_userProfilKey, m_userProfilMap);
        if(profilMap.equals(m_userProfilMap))
        {
            m_parent.debug("Saving user profil OK", Log.DEBUG, this);
        }
        else
        {
            m_parent.debug("Saving user profil FAILED", Log.WARNING, this);
            throw new FilterException("Saving user profil into PkfModuleApplet failed");
        }
    }

    /** GETTER/SETTER **/

    public String getUserProfilKey()
    {
        return m_userProfilKey;
    }

    public void setUserProfilKey(String userProfilKey)
    {
        this.m_userProfilKey = userProfilKey;
    }

    /**
     * Init tools data needed by the implementation of the model.
     * 
     * @param filter
     *            the filters manager giving the user profile key and the default profile
     */
    private void init(IFiltersManager filter)
    {
        m_userProfilKey = filter.getUserProfileKey();
        m_defaultUserProfilName = filter.getDefaultProfile();
        if(null != m_defaultUserProfilName)
        {
            // Runs before super.init() reloads, so the lookup sees the map loaded under the null
            // key.
            m_defaultUserProfil = getUserProfil(m_defaultUserProfilName);
        }
    }
}
