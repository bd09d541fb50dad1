package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.PieChartAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.SmaAbstractAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import junit.framework.TestCase;

/**
 * <code>PieChartActionTest</code> provides the service to test the <code>PieChartAction</code> class.
 */
public class PieChartActionTest extends TestCase {

    private TranslatableBundle m_bundle = null;

    private PieChartAction m_action = null;

    /**
     * Default constructor.
     *
     * @param name
     *            the name of the <code>TestCase</code>.
     */
    public PieChartActionTest(final String name) {
        super(name);
        this.m_bundle = new TranslatableBundle(PieChartAction.class);
    }

    /**
     * Initialize the context of the test case.
     *
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    public void setUp() {
        // PieChartAction is subclassed anonymously with an empty actionPerformed, so firing it in
        // a test has no effect.
        this.m_action = new PieChartAction() {
            // Anonymous Swing actions are serializable through AbstractAction, hence the explicit
            // version id.
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
            }
        };
    }

    /**
     * Clean the context of the test case.
     *
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    public void tearDown() {
        this.m_action = null;
    }

    /**
     * Ensure that the constructor without arguments is properly handled.
     */
    public void testPieChartAction() {
        // Checks the action sits in the SmaAbstractAction hierarchy, not just AbstractAction.
        assertTrue(this.m_action instanceof SmaAbstractAction);
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

    /**
     * Ensure that the constructor with the translatable bundle is properly handled.
     */
    public void testPieChartActionTranslatableBundle() {
        // The bundle constructor also needs an anonymous subclass, matching setUp.
        this.m_action = new PieChartAction(this.m_bundle) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
            }
        };
        assertTrue(this.m_action instanceof SmaAbstractAction);
        assertEquals(this.m_bundle.getMessage("sma.action.name"), this.m_action //$NON-NLS-1$
                .getValue(Action.NAME));
        assertEquals(this.m_bundle.getIcon("sma.action.icon").toString(), this.m_action //$NON-NLS-1$
                .getValue(Action.SMALL_ICON).toString());
        assertEquals(this.m_bundle.getMessage("sma.action.shortDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.SHORT_DESCRIPTION));
        assertEquals(this.m_bundle.getMessage("sma.action.longDescription"), this.m_action //$NON-NLS-1$
                .getValue(Action.LONG_DESCRIPTION));
    }

}
