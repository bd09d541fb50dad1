/*
 * Gives tests a minimal concrete AbstractSmaDialog with a fixed title.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.autotest.ForTestPkfModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.AbstractSmaDialog;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * Dummy implementation of <code>AbstractSmaDialog</code> for unit tests.
 *
 */
public class ForTestSmaDialog extends AbstractSmaDialog
{
    private static final long serialVersionUID = -3666668636360158760L;

    /** Dialog title. */
    public static final String DIALOG_TITLE = "SubModuleApplet-Dialog";

    /**
     * Default constructor.
     */
    public ForTestSmaDialog()
    {
        // Each instance gets its own new applet and its own bundle keyed to this class.
        // DialogTaskPanelTest builds its bundle the same way, so the message texts match.
        super(new ForTestPkfModuleApplet(), new TranslatableBundle(ForTestSmaDialog.class), DIALOG_TITLE);
    }

}
