package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.util.EventListener;

/**
 * Listener on collapse events.
 */
public interface CollapsePanelListener extends EventListener {
    /**
     * Method called when a collapse panel has been expanded.
     * @param event The event, containing the source collapse panel.
     */
    void expanded(CollapsePanelEvent event);

    /**
     * Method called when a collapse panel has been collapsed.
     * @param event The event, containing the source collapse panel.
     */
    void collapsed(CollapsePanelEvent event);
}
