/*
 * Holds the saved state of the collect status filter: the active flag, passed on to
 * AbstractUserProfile, and one flag each for ok, warning, cashed and manual, with getters only in
 * this class.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

public class CollectStatusUserProfile extends AbstractUserProfile {
    private static final long serialVersionUID = -5647337135226694804L;
    private boolean m_ok;
    private boolean m_warning;
    private boolean m_cashed;
    private boolean m_manual;

    /**
     * Default profile: inactive, with all four status flags false.
     */
    public CollectStatusUserProfile() {
        this(false, false, false, false, false);
    }

    public CollectStatusUserProfile(boolean isActive, boolean iOk,
            boolean iWarning, boolean iCashed, boolean iManual) {
        super(isActive);
        m_ok = iOk;
        m_warning = iWarning;
        m_cashed = iCashed;
        m_manual = iManual;
    }

    public boolean isWarning() {
        return m_warning;
    }

    public boolean isOk() {
        return m_ok;
    }

    public boolean isManual() {
        return m_manual;
    }

    public boolean isCashed() {
        return m_cashed;
    }

}
