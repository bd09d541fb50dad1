/*
 * Drives NewUserProfilPanel with real key events and records, through a stub dialog, the last
 * value passed to setApplyEnable. The panel starts with the name "a" and is shown in a frame. A
 * backspace empties its name field and one typed character fills it again. Before the panel is
 * built, an empty message bundle is put into TranslatableBundle's private cache by reflection.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.dialog.ISmaDialog;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Apply follows the name as it is after each key: off once the last character is deleted, on again
 * once a character is typed into the empty field.
 */
public class NewUserProfilPanelTest {

    /**
     * Starts true, so the first assertion only passes if the panel actually turns Apply off.
     */
    private boolean m_applyEnabled = true;

    @Test
    public void applyFollowsTheNameAfterEachKey() throws Exception {
        // Keys reach only a field that is showing.
        assumeFalse(GraphicsEnvironment.isHeadless());
        seedEmptyMessages(NewUserProfilPanel.class);
        NewUserProfilPanel panel = new NewUserProfilPanel(new ISmaDialog() {
            public void performApply() {
            }

            public void performCancel() {
            }

            public void setApplyEnable(boolean enable) {
                m_applyEnabled = enable;
            }
        });
        panel.setProfilName("a");
        // The name field is taken as the panel's second component.
        JTextField field = (JTextField) panel.getComponent(1);
        // The caret is placed after the single character, so that the backspace deletes it.
        field.setCaretPosition(1);
        JFrame frame = new JFrame();
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        try {
            type(field, KeyEvent.VK_BACK_SPACE, '\b');
            assertFalse(m_applyEnabled);

            type(field, KeyEvent.VK_B, 'b');
            assertTrue(m_applyEnabled);
        } finally {
            // Disposed even when an assertion fails, so no window outlives the test.
            frame.dispose();
        }
    }

    /** The tree ships no message file for NewUserProfilPanel: an empty one is put in the bundle cache. */
    @SuppressWarnings("unchecked")
    private static void seedEmptyMessages(Class<?> c) throws Exception {
        // Private static cache, reached by reflection; the nested Bundle class is built through
        // its private constructor.
        Field field = TranslatableBundle.class.getDeclaredField("g_bundles");
        field.setAccessible(true);
        Constructor<?> bundle = Class.forName(TranslatableBundle.class.getName() + "$Bundle")
            .getDeclaredConstructor(HashMap.class, ResourceBundle.class);
        bundle.setAccessible(true);
        Map<Locale, Object> byLocale = new HashMap<Locale, Object>();
        Locale locale = Locale.getDefault();
        // The empty bundle is stored under the default locale's language and country, with the
        // variant app.
        byLocale.put(new Locale(locale.getLanguage(), locale.getCountry(), "app"), bundle.newInstance(new HashMap<Object, Object>(), new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[0][];
            }
        }));
        ((Map<String, Object>) field.get(null)).put(c.getName() + "Messages", byLocale);
    }

    /**
     * Sends the pressed, typed and released events a keyboard would, all with the same time: the
     * typed event carries the character, the other two carry the key code.
     */
    private static void type(Component field, int keyCode, char keyChar) {
        long when = System.currentTimeMillis();
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, when, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, keyChar));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, when, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }
}
