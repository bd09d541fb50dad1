package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;

import javax.swing.Icon;

/**
 * Pairs an icon and tooltip with a status code, and its natural order is ascending code.
 */
public class CollectIcon implements Comparable<CollectIcon> {

    private Icon m_icon = null;
    private String m_toolTip = null;
    private TranslatableBundle m_bundle = null;

    /**
     * @return the m_code
     */
    public int getCode() {
        return m_code;
    }

    /**
     * @param code the m_code to set
     */
    public void setCode(int code) {
        this.m_code = code;
    }

    private int m_code;

    /**
     * The bundle is always built from FinancialModuleApplet, whatever screen creates the icon.
     */
    public CollectIcon() {
        m_bundle = new TranslatableBundle(FinancialModuleApplet.class);
    }

    /**
     * @return the m_icon
     */
    public Icon getIcon() {
        return m_icon;
    }

    /**
     * @param icon the m_icon to set
     */
    public void setIcon(Icon icon) {
        this.m_icon = icon;
    }

    /**
     * @return the m_toolTip
     */
    public String getToolTip() {
        return m_toolTip;
    }

    /**
     * @param tip the m_toolTip to set
     */
    public void setToolTip(String tip) {
        this.m_toolTip = tip;
    }

    @Override
    /**
     * Orders icons by their status code.
     */
    public int compareTo(CollectIcon o) {
        // Only the code is compared, so two icons with the same code rank equal even if their
        // icons differ.
        return Integer.valueOf(getCode()).compareTo(o.getCode());
    }

    @Override
    public String toString() {
        // Relies on the code being known to Collect.STATUS_CTS, and an unknown code would fail on
        // the returned status.
        StatusObject status = Collect.STATUS_CTS.getStatus(m_code);
        return m_bundle.getMessage(status.getExp_propKey());
    }

}
