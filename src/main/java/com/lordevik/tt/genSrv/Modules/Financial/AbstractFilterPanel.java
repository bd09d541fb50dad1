package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.filter.FDPable;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import javax.swing.JPanel;

/**
 * This panel includes the visual elements to enable and define the available parameters of a filter.
 *
 * @param <T> The internal specification of a user profile containing the parameters of this filter.
 */
public abstract class AbstractFilterPanel<T extends Serializable> extends JPanel implements IUserProfileAccessible<T>, FDPable {

    private static final long serialVersionUID = -2096380055321395181L;

    /**
     * Applies the profile stored under this panel's key, if any, otherwise the current profile.
     *
     * @param profiles the profiles by key
     */
    @SuppressWarnings("unchecked")
    public void applyUserProfile(Map<String, ?> profiles) {

        // Keeps the current profile when the map has no entry for this panel's key.
        T up = getUserProfile();

        if (profiles.containsKey(getKeyForProfile())) {

            // The cast is unchecked: a value of the wrong type under this key fails only where T
            // is used later.
            up = (T) profiles.get(getKeyForProfile());
        }
        setUserProfile(up);
    }

    /**
     * @return the key under which the profile of this panel is stored
     */
    public String getKeyForProfile() {

        // The key is the runtime class name, so every instance of one subclass shares one stored
        // profile.
        return getClass().getName();
    }

    /**
     * @return whether this filter is active
     */
    public boolean isActive() {

        // Defaults: inactive, with no FDP and no summary; subclasses override these.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Components.filter.FDPable#getFdp()
     */
    @Override
    public IFdp getFdp() {

        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Components.filter.FDPable#getSummary()
     */
    @Override
    public Collection<String> getSummary() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Components.filter.FDPable#getSummaryCategory()
     */
    @Override
    public String getSummaryCategory() {

        return null;
    }

}
