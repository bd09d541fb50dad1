package com.lordevik.tt.genSrv.Components.UIUtilities;

/**
 * Event associated with the collapse panels.
 */
public class CollapsePanelEvent {
    /**
     * Source.
     */
    private CollapsePanel m_source;

    /**
     * Constructor.
     * @param source Collapse panel event source.
     */
    public CollapsePanelEvent(final CollapsePanel source) {
        // Holds only the source panel, so one instance can be reused for both kinds of
        // notification.
        m_source = source;
    }

    /**
     * Return the source panel that fired the event.
     * @return The source panel that fired the event.
     */
    public CollapsePanel getSource() {
        return m_source;
    }
}
