package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * User profile for CollectNumber Filter Panel
 * 
 * @see AbstractUserProfile
 * @see CollectNumberRangeFilterPanel
 */
public class CollectNumRangeUserProfile extends AbstractUserProfile {

    private static final long serialVersionUID = 1122776567590675691L;

    private String m_collectNumberFilterString;

    /**
     * Constructor for the default, inactive state.
     */
    public CollectNumRangeUserProfile() {
        // The default is inactive with the filter text "1".
        this(false, "1");
    }

    /**
     * Constructor
     * 
     * @param isActive if panel is active
     * @param collectNumberFilterString filter string entered
     */
    public CollectNumRangeUserProfile(boolean isActive, String collectNumberFilterString) {
        // The filter string is kept exactly as given, with no parsing or checking here.
        super(isActive);
        m_collectNumberFilterString = collectNumberFilterString;
    }

    /**
     * Gets the filter string.
     * 
     * @return filter string
     */
    public String getFilterString() {
        return m_collectNumberFilterString;
    }
}
