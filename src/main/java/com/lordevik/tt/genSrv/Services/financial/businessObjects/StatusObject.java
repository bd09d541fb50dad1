/*
 * Describes one collect status: a numeric code plus resource-bundle property keys for its icon, a
 * collection tooltip, a statement tooltip and an export label, and an action name. getIcon turns
 * these keys into a CollectIcon on first use and caches it, choosing the tooltip by the
 * CollectType given on that first call. The cache is transient, so a deserialized instance
 * rebuilds its icon on the next request.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CollectIcon;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.io.Serializable;

public class StatusObject implements Serializable {

    private static final long serialVersionUID = 879441025784512706L;

    /**
     * Selects which tooltip key getIcon resolves: COLLECTION uses the collection key and STATEMENT
     * the periodic key.
     */
    public static enum CollectType {
        COLLECTION,
        STATEMENT
    }

    /**
     * Cached result of getIcon; being transient, it is null again after deserialization.
     */
    private transient CollectIcon m_Icon = null; // here we can have Icon+color+tooltip
    /**
     * Action key used when the five-argument constructor is called.
     */
    private static final String ACTION_NONE = "collectStatus.action.none";
    private int m_statusValue;

    private String m_icon_propKey;
    private String m_toolTipCollection_propKey;
    private String m_toolTipPeriodic_propKey;
    private String m_exp_propKey;
    private String m_actionName;

    public StatusObject(int value, String icon, String toolTipCollection, String toolTipPeriodic, String export) {
        this(value, icon, toolTipCollection, toolTipPeriodic, export, ACTION_NONE);
    }

    public StatusObject(int value,
                        String icon,
                        String toolTipCollection,
                        String toolTipPeriodic,
                        String export,
                        String action) {
        m_statusValue = value;
        m_icon_propKey = icon;
        m_toolTipCollection_propKey = toolTipCollection;
        m_toolTipPeriodic_propKey = toolTipPeriodic;
        m_exp_propKey = export;
        m_actionName = action;
    }

    /**
     * When nothing is cached and no bundle is given, this returns null without caching anything,
     * so a later call with a bundle still builds the icon. Once the icon is cached it is returned
     * as is, whatever bundle or type later calls pass.
     */
    public CollectIcon getIcon(TranslatableBundle collectStatusBundle, CollectType collectType) {

        if (m_Icon == null) {
            // the icon is built lazily on first request
            if (collectStatusBundle == null) {
                return null;
            }
            m_Icon = new CollectIcon();
            // The image comes from a bundle tied to FinancialModuleApplet, not from
            // collectStatusBundle, which supplies only the tooltip text.
            m_Icon.setIcon(new TranslatableBundle(FinancialModuleApplet.class).getImage(getIconWarning_propKey()));
            switch (collectType) {
            case COLLECTION:
                m_Icon.setToolTip(collectStatusBundle.getMessage(getToolTipCollection_propKey()));
                break;
            case STATEMENT:
                m_Icon.setToolTip(collectStatusBundle.getMessage(getToolTipPeriodic_propKey()));
                break;
            default:
            }

            // The code is copied when the icon is built, so a later setStatusValue or key setter
            // does not change the cached icon.
            m_Icon.setCode(getStatusValue());
        }
        return m_Icon;
    }

    public String getIconWarning_propKey() {
        return m_icon_propKey;
    }

    public void setIconWarning_propKey(String iconWarning_propKey) {
        m_icon_propKey = iconWarning_propKey;
    }

    public int getStatusValue() {
        return m_statusValue;
    }

    public void setStatusValue(int statusValue) {
        m_statusValue = statusValue;
    }

    public String getToolTipCollection_propKey() {
        return m_toolTipCollection_propKey;
    }

    public void setToolTipCollection_propKey(String toolTipCollection_propKey) {
        m_toolTipCollection_propKey = toolTipCollection_propKey;
    }

    public String getToolTipPeriodic_propKey() {
        return m_toolTipPeriodic_propKey;
    }

    public void setToolTipPeriodic_propKey(String toolTipPeriodic_propKey) {
        m_toolTipPeriodic_propKey = toolTipPeriodic_propKey;
    }

    public String getExp_propKey() {
        return m_exp_propKey;
    }

    public void setExp_propKey(String exp_propKey) {
        m_exp_propKey = exp_propKey;
    }

    public String getActionName() {
        return m_actionName;
    }

    public void setActionName(String action) {
        m_actionName = action;
    }
}
