package com.lordevik.tt.genSrv.Modules.Supervisor.indicators.GroupingIndicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator;

import java.util.Iterator;

/**
 * Indicator content for aggregation
 */
public class AggrIndicatorContent extends AggrDefaultContent {

    /**
     * Only the default constructor path sets the initial value, so a null indic keeps the " - "
     * placeholder.
     */
    private static final long serialVersionUID = 1L;

    private int m_nbDevice = -1;

    private long m_nbIndic = 0;

    private String m_value = " - ";

    /**
     * 
     * @param s The header label
     * @param indic The initial value, expected to be a String
     */
    public AggrIndicatorContent(String s, Object indic) {
        super(s);

        // A non-null value that is not a String fails here with a ClassCastException.
        if (indic != null) {
            this.m_value = (String)indic;
        }
    }

    /**
     * Gets the indic value
     * 
     * @return the indic value
     */
    public String getValue() {
        return this.m_value;
    }

    /**
     * Gets the number of devices
     * 
     * @return the number of devices
     */
    public int getNbDevice() {
        return this.m_nbDevice;
    }

    /**
     * Gets the number of indicators
     * 
     * @return the number of indicators
     */
    public long getNbIndic() {
        return this.m_nbIndic;
    }

    /** Counts the indicators and keeps the type of the last one as value */
    public void sum(TreeNodeContainer tnc) {
        // This resets the device count to 0 on every call, but the indicator count keeps
        // accumulating across calls.
        m_nbDevice = 0;

        Iterator it = tnc.iterator();
        while (it.hasNext()) {
            GroupTreeNode gtn = (GroupTreeNode)it.next();
            AbstractIndicator ai = (AbstractIndicator)gtn.getObject();

            // Nodes without an indicator object are skipped, so they add nothing to the count and
            // leave the value unchanged.
            if (ai == null) {
                continue;
            }

            // Each indicator overwrites the value, so after the loop it holds the type of the last
            // non-null indicator in iteration order.
            m_value = ai.getIndicatorType().toString();
            ++m_nbIndic;

        }
    }

}
