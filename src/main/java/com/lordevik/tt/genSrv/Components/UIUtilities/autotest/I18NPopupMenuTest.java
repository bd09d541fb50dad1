/*
 * Checks that I18NPopupMenu takes its component orientation from the Swing default locale when it
 * is built, for both constructors, and that show places the menu by that orientation. Each helper
 * sets the process-wide JComponent default locale first and only then creates a menu, so the
 * locale must be in place before construction for the check to mean anything. fr_FR stands for
 * left-to-right text and ar_MA for right-to-left.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import junit.framework.Assert;
import junit.framework.TestCase;

public class I18NPopupMenuTest extends TestCase {

    /**
     * The tests expect LEFT_TO_RIGHT for this French locale and RIGHT_TO_LEFT for the Moroccan
     * Arabic one below.
     */
    private static final Locale LOCALE_LTR = new Locale("fr", "FR");
    private static final Locale LOCALE_RTL = new Locale("ar", "MA");

    public void testIsAJpopupmenu() {
        final I18NPopupMenu menu = new I18NPopupMenu();
        assertTrue(menu instanceof I18NPopupMenu);
    }

    private void assertThatComponentOrientationOfDefaultLocaleIsApplied(final ComponentOrientation expected,
                                                                        final Locale defaultLocale) {

        // The default locale is static and stays set after the helper returns, so the next call or
        // test sees whichever locale was set last.
        JComponent.setDefaultLocale(defaultLocale);

        final I18NPopupMenu menu = new I18NPopupMenu();

        assertEquals(expected, menu.getComponentOrientation());

    }

    public void testHasAConstructeurWithoutParameter() {

        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }

    private void assertThatComponentOrientationOfDefaultLocaleIsAppliedWithConstructorParameter(
                                                                                                final ComponentOrientation expected,
                                                                                                final Locale defaultLocale) {

        JComponent.setDefaultLocale(defaultLocale);

        final I18NPopupMenu menu = new I18NPopupMenu("TEST");

        assertEquals(expected, menu.getComponentOrientation());

    }

    public void testHasAConstructeurWithLabelParameter() {

        assertThatComponentOrientationOfDefaultLocaleIsAppliedWithConstructorParameter(
                                                                                       ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatComponentOrientationOfDefaultLocaleIsAppliedWithConstructorParameter(
                                                                                       ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }

    /**
     * Shows the menu at invoker-relative x and y = 234 on the event dispatch thread. When
     * checkIfDisplayAtRight is true it expects the menu's left edge at x; otherwise it expects the
     * right edge (left edge plus width) at x. For example, with x = 156 in a right-to-left locale,
     * a menu 60 pixels wide should start at 96. The assertion is only reached when the menu is
     * actually showing, so if it is not showing nothing is compared.
     */
    private void assertLocation(final int x, final Locale defaultLocale, final boolean checkIfDisplayAtRight) throws Exception {
        JComponent.setDefaultLocale(defaultLocale);
        final I18NPopupMenu menu = new I18NPopupMenu();
        final JFrame invoker = new JFrame();
        invoker.setSize(200, 200);
        final int y = 234;
        // invokeAndWait runs the block on the event dispatch thread and waits for it to finish. An
        // assertion error raised inside reaches the test wrapped in an InvocationTargetException,
        // which the throws clause lets through.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                invoker.setVisible(true);
                menu.show(invoker, x, y);
                menu.setVisible(true);
                if (menu.isShowing()) {
                    // A screen x is compared with an invoker-relative x; the two line up because a
                    // new JFrame starts at screen position (0, 0).
                    Assert.assertEquals(x, checkIfDisplayAtRight ? menu.getLocationOnScreen().x : menu.getLocationOnScreen().x
                                                                                                   + menu.getWidth());
                }
                // The frame is disposed and the menu hidden inside the same block, so the window
                // is gone before the next call shows another one.
                invoker.dispose();
                menu.setVisible(false);
            }
        });
    }

    public void testHasAShowsMethodWhichDisplaysMenuAccordingToComponentOrientation() throws Exception {

        // The same x serves both locales: the left-to-right call checks the left edge and the
        // right-to-left call checks the right edge.
        final int x = 156;
        assertLocation(x, LOCALE_LTR, true);
        assertLocation(x, LOCALE_RTL, false);

    }
}
