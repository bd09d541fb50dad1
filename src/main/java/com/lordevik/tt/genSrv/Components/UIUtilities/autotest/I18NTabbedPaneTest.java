/*
 * Checks that I18NTabbedPane takes its component orientation from the Swing default locale, and
 * how its placement constructor treats each SwingConstants value. Absolute placements (TOP,
 * BOTTOM, LEFT, RIGHT) pass through unchanged in both locales. LEADING and TRAILING are resolved
 * to LEFT or RIGHT by the default locale at construction time. Each helper sets the static default
 * locale before building the pane.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NTabbedPane;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

public class I18NTabbedPaneTest extends TestCase {

    private static final Locale LOCALE_LTR = new Locale("fr", "FR");
    private static final Locale LOCALE_RTL = new Locale("ar", "MA");

    public void testIsAJtabbedpane() {

        final I18NTabbedPane tab = new I18NTabbedPane();

        assertTrue(tab instanceof JTabbedPane);
    }

    private void assertThatComponentOrientationIsAppliedAccordingToDefaultLocale(final ComponentOrientation expected,
                                                                                 final Locale defaultLocale) {

        JComponent.setDefaultLocale(defaultLocale);

        final I18NTabbedPane tab = new I18NTabbedPane();

        assertEquals(expected, tab.getComponentOrientation());

    }

    public void testHasAConstructorWithoutParameter() {

        assertThatComponentOrientationIsAppliedAccordingToDefaultLocale(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatComponentOrientationIsAppliedAccordingToDefaultLocale(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }

    /**
     * Sets the default locale, builds a pane with the given placement constant and compares
     * getTabPlacement with expected. The mapping is therefore already fixed when the constructor
     * returns.
     */
    private void assertThatPlacementIsAppliedAccordingToDefaultLocale(final int expected, final int parameter,
                                                                      final Locale defaultLocale) {

        JComponent.setDefaultLocale(defaultLocale);

        final I18NTabbedPane tab = new I18NTabbedPane(parameter);

        assertEquals(expected, tab.getTabPlacement());

    }

    public void testHasAConstructorWithPlacementParameter() {

        // Absolute sides ignore the locale: each is checked under both locales and must come back
        // exactly as given.
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.LEFT, SwingConstants.LEFT, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.LEFT, SwingConstants.LEFT, LOCALE_RTL);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.RIGHT, SwingConstants.RIGHT, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.RIGHT, SwingConstants.RIGHT, LOCALE_RTL);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.TOP, SwingConstants.TOP, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.TOP, SwingConstants.TOP, LOCALE_RTL);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.BOTTOM, SwingConstants.BOTTOM, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.BOTTOM, SwingConstants.BOTTOM, LOCALE_RTL);

        // LEADING follows reading direction: it becomes the left side in fr_FR and the right side
        // in ar_MA.
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.LEFT, SwingConstants.LEADING, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.RIGHT, SwingConstants.LEADING, LOCALE_RTL);

        // TRAILING mirrors LEADING: it becomes right in fr_FR and left in ar_MA.
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.RIGHT, SwingConstants.TRAILING, LOCALE_LTR);
        assertThatPlacementIsAppliedAccordingToDefaultLocale(SwingConstants.LEFT, SwingConstants.TRAILING, LOCALE_RTL);

    }
}
