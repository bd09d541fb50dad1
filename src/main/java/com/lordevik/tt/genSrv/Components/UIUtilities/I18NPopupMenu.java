package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Wrapper for JPopupMenu able to detect orientation changes.
 */
public class I18NPopupMenu extends JPopupMenu {

    private static final long serialVersionUID = -3052362237460985997L;

    /**
     * Default constructor.
     */
    public I18NPopupMenu() {
        super();
        // apply right orientation
        I18NUtils.applyOrientationToComponent(this);
    }

    /**
     * Popup menu with label constructor.
     * @param label The label to display.
     */
    public I18NPopupMenu(final String label) {
        super(label);
        // apply right orientation
        I18NUtils.applyOrientationToComponent(this);
    }

    /**
     * Override parent method in order to:
     *  - detect orientation changes and act accordingly
     *  - correct the position location for RTLs.
     * @param invoker The component invoking the pop-menu (used to select a proper screen).
     * @param x The horizontal position.
     * @param y The vertical position.
     */
    @Override
    public void show(final Component invoker, final int x, final int y) {
        // apply right orientation
        I18NUtils.applyOrientationToComponent(this);
        // show
        super.show(invoker, x, y);
        // correct position
        if (isShowing()) {
            // dimensions
            int posx = I18NUtils.isRightOrientation(this) ? (getLocationOnScreen().x - this.getWidth()) : getLocationOnScreen().x;
            int posy = getLocationOnScreen().y;
            setLocation(posx, posy);
        }
    }
}
