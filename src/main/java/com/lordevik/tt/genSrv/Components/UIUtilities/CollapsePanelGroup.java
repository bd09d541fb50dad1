package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.io.Serializable;

/**
 * Collapse group manager.
 * This class inforces the fact that only one panel is expanded; collapsing all the
 * others when one is expanded.
 */
public class CollapsePanelGroup implements Serializable {
    /**
     * Current (or more exactly last) expanded panel.
     */
    private CollapsePanel m_lastExpanded;

    /**
     * Listener on the collapse panels.
     */
    private CollapsePanelListener m_listener = new CollapsePanelListener() {
        /**
         * {@inheritDoc}
         * If this was the expanded panel, the reference is cleared.
         */
        @Override
        public void collapsed(final CollapsePanelEvent event) {
            // The reference is cleared only when the collapsing panel is the tracked one;
            // collapsing other panels leaves it as it is.
            if(event.getSource().equals(m_lastExpanded)) {
                m_lastExpanded = null;
            }
        }

        /**
         * {@inheritDoc}
         * Notify a panel has been expanded.
         */
        @Override
        public void expanded(final CollapsePanelEvent event) {
            setLastExpanded(event.getSource());
        }
    };

    /**
     * Notify the panel group that this panel is expanded.
     * The previously expanded panel is collapsed.
     * @param panel The panel that has expanded.
     */
    private void setLastExpanded(final CollapsePanel panel) {
        // The reference is updated before collapse(), because collapse() fires the collapsed event
        // back into this group and must not clear the new panel.
        CollapsePanel last = m_lastExpanded;
        m_lastExpanded = panel;
        if(last != null) {
            last.collapse();
        }
    }
    
    /**
     * Add a collapse panel to the group.
     * @param panel The panel to add to the group.
     */
    public void addToGroup(final CollapsePanel panel) {
        panel.addPanelListener(m_listener);
        if(panel.isExpanded()) {
            // Adding an expanded panel collapses whichever group panel was expanded before it.
            setLastExpanded(panel);
        }
    }

    /**
     * Remove a collapse panel from the group.
     * @param panel The panel to remove from the group.
     */
    public void removeFromGroup(final CollapsePanel panel) {
        // m_lastExpanded may still point to the removed panel, and that panel will be collapsed
        // when another group panel expands.
        panel.removePanelListener(m_listener);
    }
}
