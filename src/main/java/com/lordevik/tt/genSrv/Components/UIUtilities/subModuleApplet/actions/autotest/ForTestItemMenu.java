package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/**
 * Menu item doing nothing, used by the tests.
 */
public class ForTestItemMenu extends ItemMenu {
    /** Unique class identifier for serialization / de-serialization purpose. */
    private static final long serialVersionUID = 7836533094644277297L;

    /**
     * Constructs an action.
     * 
     * @param bundle Contains displayed strings.
     */
    public ForTestItemMenu(TranslatableBundle bundle) {
        // Only passes the bundle on; the item has no parent.
        super(bundle);
    // End ForTestItemMenu()
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    // End actionPerformed()
    }

// End ForTestItemMenu
}
