/*
 * Checks the two static helpers of I18NUtils on a plain JTextField. isRightOrientation is expected
 * to be true only for RIGHT_TO_LEFT, with both LEFT_TO_RIGHT and UNKNOWN giving false.
 * applyOrientationToComponent is checked in two forms: the one-argument form must follow the
 * static Swing default locale, and the two-argument form must follow the locale passed to it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;

import java.awt.ComponentOrientation;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JTextField;

import junit.framework.TestCase;

public class I18NUtilsTest extends TestCase {

    private static final Locale LOCALE_LTR = new Locale("fr", "FR");
    private static final Locale LOCALE_RTL = new Locale("ar", "MA");

    private void assertThatMethodIsrightorientationReturnsExpectedValueForComponentOrientation(final boolean expected,
                                                                                               final ComponentOrientation parameter) {

        final JTextField component = new JTextField();
        // The orientation is set directly on the field, so the answer depends only on the
        // orientation passed in and not on any locale.
        component.setComponentOrientation(parameter);
        assertEquals(expected, I18NUtils.isRightOrientation(component));
    }

    public void testHasIsrightorientationMethod() {

        assertThatMethodIsrightorientationReturnsExpectedValueForComponentOrientation(false,
                                                                                      ComponentOrientation.LEFT_TO_RIGHT);
        assertThatMethodIsrightorientationReturnsExpectedValueForComponentOrientation(true, ComponentOrientation.RIGHT_TO_LEFT);
        // UNKNOWN counts as not right-oriented.
        assertThatMethodIsrightorientationReturnsExpectedValueForComponentOrientation(false, ComponentOrientation.UNKNOWN);
    }

    private void assertThatApplyorientationtocomponentWorksWithDefaultLocale(final ComponentOrientation expected,
                                                                             final Locale defaultlocale) {

        // The default locale is set before the text field is created and before the call, and it
        // stays set for later tests.
        JComponent.setDefaultLocale(defaultlocale);

        final JTextField component = new JTextField();

        I18NUtils.applyOrientationToComponent(component);

        assertEquals(expected, component.getComponentOrientation());
    }

    public void testHasAnApplyorientationtocomponentMethodWithComponentParameterOnly() {

        assertThatApplyorientationtocomponentWorksWithDefaultLocale(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatApplyorientationtocomponentWorksWithDefaultLocale(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }

    /**
     * Unlike the one-argument helper, this one leaves the default locale untouched, so the
     * expected orientation has to come from the parameter alone.
     */
    private void assertThatApplyorientationtocomponentWorksWithLocaleAsParameter(final ComponentOrientation expected,
                                                                                 final Locale parameter) {

        final JTextField component = new JTextField();

        I18NUtils.applyOrientationToComponent(component, parameter);

        assertEquals(expected, component.getComponentOrientation());
    }

    public void testHasAnApplyorientationtocomponentMethodWithComponentAndLocaleParameters() {

        assertThatApplyorientationtocomponentWorksWithLocaleAsParameter(ComponentOrientation.LEFT_TO_RIGHT, LOCALE_LTR);
        assertThatApplyorientationtocomponentWorksWithLocaleAsParameter(ComponentOrientation.RIGHT_TO_LEFT, LOCALE_RTL);

    }
}
