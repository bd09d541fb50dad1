/*
 * Checks JSplitPaneI18N, a JSplitPane whose component orientation comes from the Swing default
 * locale, through three constructors and add. The locale-dependent part is where the children
 * land. With a right-to-left locale and a horizontal split, the first component ends up on the
 * right and the second on the left. A vertical split keeps the first component on top in both
 * locales. Every case reuses the same two static components, and each helper sets the static
 * default locale before building the pane.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSplitPaneI18N;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import junit.framework.TestCase;

public class JSplitPaneI18NTest extends TestCase {

    private static final Locale LOCALE_LTR = new Locale("fr", "FR");
    private static final Locale LOCALE_RTL = new Locale("ar", "MA");

    /**
     * These two components are shared by all tests and cases. Swing gives a component only one
     * parent at a time, so adding them to a new split pane takes them out of the previous one, and
     * only the most recent pane holds them.
     */
    private static final JLabel COMPONENT1 = new JLabel("TEST");
    private static final JPanel COMPONENT2 = new JPanel();

    public void testIsAJsplitpane() {

        final JSplitPaneI18N split = new JSplitPaneI18N();
        assertTrue(split instanceof JSplitPane);

    }

    /**
     * Checks the no-argument constructor, which leaves both slots empty; only the component
     * orientation is compared.
     */
    private void assertThatComponentOrientationOfDefaultLocaleIsApplied(final ComponentOrientation expected,
                                                                        final Locale defaultLocale) {

        JComponent.setDefaultLocale(defaultLocale);

        final JSplitPaneI18N split = new JSplitPaneI18N();

        assertEquals(expected, split.getComponentOrientation());

    }

    public void testHasAConstructeurWithoutParameter() {

        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }

    /**
     * This overload also passes a split orientation. The component orientation must follow the
     * locale whether the split is horizontal or vertical.
     */
    private void assertThatComponentOrientationOfDefaultLocaleIsApplied(final ComponentOrientation expected,
                                                                        final Locale defaultLocale,
                                                                        final int orientationParameter) {

        JComponent.setDefaultLocale(defaultLocale);

        final JSplitPaneI18N split = new JSplitPaneI18N(orientationParameter);

        assertEquals(expected, split.getComponentOrientation());

    }

    public void testHasAConstructeurWithOrientationParameter() {

        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR,
                                                               JSplitPane.HORIZONTAL_SPLIT);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL,
                                                               JSplitPane.HORIZONTAL_SPLIT);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR,
                                                               JSplitPane.VERTICAL_SPLIT);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL,
                                                               JSplitPane.VERTICAL_SPLIT);

    }

    /**
     * Builds the pane with both children passed to the constructor, then checks the slots.
     * JSplitPane has one first slot, reachable as left or top, and one second slot, reachable as
     * right or bottom. Each pair of asserts therefore reads the same slot twice and holds for
     * either split direction.
     */
    private void assertThatComponentOrientationOfDefaultLocaleIsApplied(final ComponentOrientation expected,
                                                                        final JComponent expectedComponent1,
                                                                        final JComponent expectedComponent2,
                                                                        final Locale defaultLocale,
                                                                        final int orientationParameter) {

        JComponent.setDefaultLocale(defaultLocale);

        // COMPONENT1 and COMPONENT2 are passed in this fixed order. The expected arguments say
        // which slot each one should end up in.
        final JSplitPaneI18N split = new JSplitPaneI18N(orientationParameter, COMPONENT1, COMPONENT2);

        assertEquals(expected, split.getComponentOrientation());

        assertEquals(expectedComponent1, split.getLeftComponent());
        assertEquals(expectedComponent1, split.getTopComponent());
        assertEquals(expectedComponent2, split.getRightComponent());
        assertEquals(expectedComponent2, split.getBottomComponent());

    }

    public void testHasAConstructeurWithOrientationAndComponentsParameters() {

        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, COMPONENT1, COMPONENT2,
                                                               LOCALE_LTR, JSplitPane.HORIZONTAL_SPLIT);
        // Horizontal with right-to-left is the only swapping case: COMPONENT1, although passed
        // first, is expected in the right/bottom slot.
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, COMPONENT2, COMPONENT1,
                                                               LOCALE_RTL, JSplitPane.HORIZONTAL_SPLIT);
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.LEFT_TO_RIGHT, COMPONENT1, COMPONENT2,
                                                               LOCALE_LTR, JSplitPane.VERTICAL_SPLIT);
        // A vertical split keeps the constructor's order even in the right-to-left locale, because
        // top and bottom are not mirrored.
        assertThatComponentOrientationOfDefaultLocaleIsApplied(ComponentOrientation.RIGHT_TO_LEFT, COMPONENT1, COMPONENT2,
                                                               LOCALE_RTL, JSplitPane.VERTICAL_SPLIT);

    }

    /**
     * Builds an empty pane, adds COMPONENT1 with placementParameter1 and COMPONENT2 with
     * placementParameter2 through add, then checks which slot each reached. The constraint strings
     * are the JSplitPane names "left", "right", "top" and "bottom".
     */
    private void assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(final JComponent expectedComponent1,
                                                                                     final JComponent expectedComponent2,
                                                                                     final Locale defaultLocale,
                                                                                     final int orientationParameter,
                                                                                     final String placementParameter1,
                                                                                     final String placementParameter2) {

        JComponent.setDefaultLocale(defaultLocale);

        final JSplitPaneI18N split = new JSplitPaneI18N(orientationParameter);
        // If both constraints resolved to the same slot, JSplitPane would have the second add
        // replace the first, so both slots must come out filled for the asserts to pass.
        split.add(COMPONENT1, placementParameter1);
        split.add(COMPONENT2, placementParameter2);

        assertEquals(expectedComponent1, split.getLeftComponent());
        assertEquals(expectedComponent1, split.getTopComponent());
        assertEquals(expectedComponent2, split.getRightComponent());
        assertEquals(expectedComponent2, split.getBottomComponent());
    }

    public void testHasAnAddMethod() {

        // "left" and "top" name the same first slot, as do "right" and "bottom", so each locale
        // and split is tried with both spellings.
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_LTR,
                                                                            JSplitPane.HORIZONTAL_SPLIT, "left", "right");
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_LTR,
                                                                            JSplitPane.HORIZONTAL_SPLIT, "top", "bottom");
        // In a horizontal right-to-left pane, a component added as "left" or "top" is expected in
        // the second slot, and the reverse holds for the other. For example, COMPONENT1 added as
        // "left" reads back from getRightComponent.
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT2, COMPONENT1, JSplitPaneI18NTest.LOCALE_RTL,
                                                                            JSplitPane.HORIZONTAL_SPLIT, "left", "right");
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT2, COMPONENT1, JSplitPaneI18NTest.LOCALE_RTL,
                                                                            JSplitPane.HORIZONTAL_SPLIT, "top", "bottom");
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_LTR,
                                                                            JSplitPane.VERTICAL_SPLIT, "left", "right");
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_LTR,
                                                                            JSplitPane.VERTICAL_SPLIT, "top", "bottom");
        // Vertical splits are not mirrored, so the constraint is taken as given under the
        // right-to-left locale too.
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_RTL,
                                                                            JSplitPane.VERTICAL_SPLIT, "left", "right");
        assertThatComponentsArePlacedAccordingToDefaultLocaleAndOrientation(COMPONENT1, COMPONENT2, JSplitPaneI18NTest.LOCALE_RTL,
                                                                            JSplitPane.VERTICAL_SPLIT, "top", "bottom");
    }
}
