package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IRightModuleCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.RightModuleCommandAdapter;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.autotest.ForTestRightModulePanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

/**
 * Right module action doing nothing, used by the tests.
 */
public class ForTestRightModuleAction extends RightModuleAction {
    /** Unique class identifier for serialization / de-serialization purpose. */
    private static final long serialVersionUID = -6219035941983438176L;

    /**
     * Constructs an action.
     */
    public ForTestRightModuleAction() {
        // Plain adapter parent, whose callbacks are not overridden here.
        this(new RightModuleCommandAdapter(), new TranslatableBundle(ForTestRightModuleAction.class));
    // End ForTestRightModuleAction()
    }

    /**
     * Constructs an action.
     * 
     * @param parent Parent for this action.
     */
    public ForTestRightModuleAction(IRightModuleCommand parent) {
        // Default bundle, shared with ForTestHeaderAction.
        this(parent, new TranslatableBundle(ForTestRightModuleAction.class));
    // End ForTestRightModuleAction()
    }

    /**
     * Constructs an action.
     * 
     * @param bundle Contains displayed strings.
     */
    public ForTestRightModuleAction(TranslatableBundle bundle) {
        // Default parent is the panels test helper rather than the plain adapter.
        this(new ForTestRightModulePanel(), bundle);
    // End ForTestRightModuleAction()
    }

    /**
     * Constructs an action.
     * 
     * @param parent Parent for this action.
     * @param bundle Contains displayed strings.
     */
    public ForTestRightModuleAction(IRightModuleCommand parent, TranslatableBundle bundle) {
        // All constructors end here.
        super(parent, bundle);
    // End ForTestRightModuleAction()
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
    // End actionPerformed()
    }

// End ForTestRightModuleAction
}
