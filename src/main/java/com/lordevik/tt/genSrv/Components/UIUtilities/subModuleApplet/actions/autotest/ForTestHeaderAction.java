package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HeaderAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/**
 * Header action doing nothing, used by the tests.
 */
public class ForTestHeaderAction extends HeaderAction {
    /** Unique class identifier for serialization / de-serialization purpose. */
    private static final long serialVersionUID = -4550628368656170113L;

    /**
     * Constructs an action.
     * 
     * @param parent Parent for this action.
     */
    public ForTestHeaderAction(IHeaderCommand parent) {
        // Uses ForTestRightModuleAction's bundle, not one of its own, so header and right-module
        // tests read the same strings.
        this(parent, new TranslatableBundle(ForTestRightModuleAction.class));
    // End ForTestHeaderAction()
    }

    /**
     * Constructs an action.
     * 
     * @param parent Parent for this action.
     * @param bundle Contains displayed strings.
     */
    public ForTestHeaderAction(IHeaderCommand parent, TranslatableBundle bundle) {
        // All construction goes through this constructor.
        super(parent, bundle);
    // End ForTestHeaderAction()
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
    // End actionPerformed()
    }

// End ForTestHeaderAction
}
