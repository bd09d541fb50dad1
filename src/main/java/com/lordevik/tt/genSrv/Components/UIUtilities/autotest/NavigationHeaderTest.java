/*
 * Builds a NavigationHeader with three links, used both by an automated smoke test and for running
 * by hand. main passes the header to UIWrapper.wrapInFrame so it can be viewed, while
 * testInstantiation only checks that construction returns an object.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.NavigationHeader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import junit.framework.TestCase;

/**
 * Classe d'essai pour NavigationHeader.
 */
public class NavigationHeaderTest extends TestCase {

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public static void main(final String[] args) {
        final NavigationHeaderTest t = new NavigationHeaderTest();
        UIWrapper.wrapInFrame(t.instanciateTestedObject());

    }

    public NavigationHeader instanciateTestedObject() {
        NavigationHeader n;
        n = new NavigationHeader();
        // Each of the first two links changes the header's background colour when clicked; the
        // last link is added with a null listener.
        n.setBgColor(ColorUtils.SELRIRIA_AFC);

        // The listeners capture n, which compiles because n is assigned exactly once and is
        // therefore effectively final.
        n.addLink("Univers", new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                n.setBgColor(ColorUtils.SELRIRIA_BLUE);
            }
        });
        n.addLink("Administration", new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                n.setBgColor(ColorUtils.SELRIRIA_SERVICE);
            }
        });
        n.addLink("Creer un nouveau parc", null);

        return n;
    }

    public void testInstantiation() {
        assertNotNull(instanciateTestedObject());

    }
}
