package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;

import java.awt.Component;
import java.util.List;

/**
 * Implemented by the panel holding the filters; FiltersManager casts it to Component when applying
 * a profile.
 */
public interface IFiltersManager {

    /**
     * Apply the given profile.
     * 
     * @param actionHolder
     *            the component where action has been made.
     * @param profileName
     *            the profile name.
     */
    public void applyProfile(final Component actionHolder, final String profileName);

    /**
     * Create the given filter.
     * 
     * @param actionHolder
     *            the component where action has been made.
     * @param profileName
     *            the filter name.
     */

    public void createFilter(final Component actionHolder, final String profileName);

    /**
     * Save profile.
     * 
     * @param actionHolder
     *            the component where action has been made.
     * @param oldProfileName
     *            the saving action profile name to apply. This can be null.
     * @param newProfileName
     *            the new profile to set.
     * @param bNoPrompter
     *            true if profile saving dialog must not be called.
     * @throws Exception
     */

    public void saveProfile(final Component actionHolder, final String oldProfileName, final String newProfileName, final boolean bNoPrompter) throws Exception;

    /**
     * @return list of defined profiles (user filters) sorted in user preferences.
     */
    public List<String> getDefinedProfilesNames();

    /**
     * @return the default profile name.
     */
    public String getDefaultProfile();

    /**
     * @return the user pref key corresponding to the function.
     */
    public String getUserProfileKey();


    /**
     * Returns the manager that saves and tracks this holder's profiles.
     */
    public IFiltersManagerSaver getFiltersManager();

    /**
     * Set the column view used for user filters.
     */
    public void setCvUP(final ColumnViewUserProfile cvUP);

    /**
     * Register listener on the table linked to the filter panel.
     */
    public void addListnersOnTables();

	/**
	 * Receives exceptions from button actions and saves, which the managers catch instead of
	 * rethrowing.
	 */
	public void handleException(Exception ex);

}
