package com.lordevik.tt.genSrv.Components.UIUtilities;

import javax.swing.JTabbedPane;

/**
 * Wrapper for JTabbedPane able to detect orientation changes.
 */
public class I18NTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 2349338533917415468L;

    /**
     * Default constructor.
     */
    public I18NTabbedPane() {
        super();
        // apply right orientation
        I18NUtils.applyOrientationToComponent(this);
    }

    /**
     * Tabbed-Pane with tabbed placement given.
     * Wraps the 'leading' / 'trailing' placements by either left/right 
     * (LTR) or right/left (RTL) placements accordingly.
     * @param placement The key tab placement.
     */
    public I18NTabbedPane(final int placement) {
        this();
        // correct tab placement
        int position;
        switch (placement) {
        case JTabbedPane.LEADING:
            // LEADING and TRAILING are resolved once, using the orientation set by this(); a later
            // orientation change does not move the tabs.
            position = I18NUtils.isRightOrientation(this) ? JTabbedPane.RIGHT : JTabbedPane.LEFT;
            break;

        case JTabbedPane.TRAILING:
            position = I18NUtils.isRightOrientation(this) ? JTabbedPane.LEFT : JTabbedPane.RIGHT;
            break;

        default:
            position = placement;
            break;
        }
        setTabPlacement(position);
    }

    /**
     * Tabbed-Pane with tabbed placement and layout policy given.
     * Wraps the 'leading' / 'trailing' placements by either left/right 
     * (LTR) or right/left (RTL) placements accordingly.
     * @param placement The key tab placement.
     * @param tabLayoutPolicy The tab layout policy (scrolling or wrapping).
     */
    public I18NTabbedPane(final int placement, final int tabLayoutPolicy) {
        this(placement);
        setTabLayoutPolicy(tabLayoutPolicy);
    }
}
