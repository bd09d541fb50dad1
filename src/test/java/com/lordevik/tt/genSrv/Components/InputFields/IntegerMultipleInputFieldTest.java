/*
 * Tests IntegerMultipleInputField against a host that does nothing and a real FieldComponentPanel,
 * reaching the row's text field by scanning the panel's components. Each test adds a row through
 * setValue, then calls resetChanged or setEditable and checks change tracking or editability. The
 * row key is given as a String in two tests and as an Integer in one.
 */
package com.lordevik.tt.genSrv.Components.InputFields;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.NullTranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * A row's value edited after resetChanged is reported as a change; rows may be keyed by numbers;
 * setEditable reaches the rows already shown.
 */
public class IntegerMultipleInputFieldTest {

    /**
     * Stub host: binds and debug output are ignored, and messages come from a
     * NullTranslatableBundle, so the field can be built without a module around it.
     */
    private static final IMultipleInputHost HOST = new IMultipleInputHost() {
        public void multipleBind(IMultipleInputField child, String strDBid) {
        }

        public void bind(IInputField cntrl, String strCtrlId) {
        }

        public String getLabel() {
            return "host";
        }

        public TranslatableBundle getMessageBundle() {
            return new NullTranslatableBundle();
        }

        public void debug(String strText) {
        }
    };

    @Test
    public void editedRowIsChanged() {
        FieldComponentPanel panel = new FieldComponentPanel();
        IntegerMultipleInputField field = new IntegerMultipleInputField(HOST, panel, "lbl", "VALUE");
        // The second argument is the row key, here the String "1".
        field.setValue(Integer.valueOf(5), "1");
        field.resetChanged();

        // Every text field in the panel gets the new text, since the row's field is not reachable
        // by name.
        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                ((JTextField) c).setText("7");
            }
        }

        // 7 parses as an integer, so the change is checked on input that the field accepts.
        assertTrue(field.isValid());
        assertTrue(field.hasChanged());
    }

    @Test
    public void numberKeyedRowIsUnchangedAfterReset() {
        IntegerMultipleInputField field = new IntegerMultipleInputField(HOST, new FieldComponentPanel(), "lbl", "VALUE");
        // Same row as above, but keyed by the Integer 1 instead of the String "1".
        field.setValue(Integer.valueOf(5), Integer.valueOf(1));
        field.resetChanged();

        assertFalse(field.hasChanged());
    }

    @Test
    public void shownRowFollowsSetEditable() {
        FieldComponentPanel panel = new FieldComponentPanel();
        IntegerMultipleInputField field = new IntegerMultipleInputField(HOST, panel, "lbl", "VALUE");
        // The field is already editable when the row is added, so the later setEditable(false)
        // must reach a row that already exists.
        field.setEditable(true);
        field.setValue(Integer.valueOf(5), "1");
        field.setEditable(false);

        for (Component c : panel.getComponents()) {
            if (c instanceof JTextField) {
                assertFalse(((JTextField) c).isEditable());
            }
        }
    }
}
