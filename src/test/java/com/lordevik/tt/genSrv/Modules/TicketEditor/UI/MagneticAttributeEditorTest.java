/*
 * Drives the magnetic stripe editor in a real Swing UI. It builds a MagneticTool on a stub editor
 * context, finds the text field that shows "data" and the button next to it, and clicks the button
 * on the event thread. A second thread plays the user: it polls the open windows until a
 * TextEditDialogBox shows, records the text the dialog received, puts new text in and hides the
 * dialog as validated. The test then checks that the dialog got the field's old text and that the
 * field now holds the new one.
 */
package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The data edit button of the magnetic stripe editor edits the data field's text (needs a display).
 */
public class MagneticAttributeEditorTest {

    /** Answers every call with null, false or 0; the current ticket has no magnetic stripe. */
    private static Object stub(final Class<?> type, final Object ticket) {
        // A dynamic proxy for the given interface. getCurTicket answers with ticket, methods
        // returning boolean, int or long answer false, 0 or 0L, and every other method gets null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                Class<?> r = method.getReturnType();
                // The name is checked before the return type, so getCurTicket returns ticket
                // whatever its declared type.
                if (method.getName().equals("getCurTicket")) return ticket;
                if (r == boolean.class) return Boolean.FALSE;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                return null;
            }
        });
    }

    /**
     * Depth-first search of the component tree for the first JTextField whose text equals text, or
     * null if there is none. Each child's own subtree is searched before its later siblings.
     */
    private static JTextField findField(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField && text.equals(((JTextField) child).getText())) return (JTextField) child;
            if (child instanceof Container) {
                JTextField found = findField((Container) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test(timeout = 30000)
    public void theDataEditDialogEditsTheDataField() throws Exception {
        // Without a display the test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The dialog centres itself over the client's main frame.
        Main.g_mainFrame = MainFrame.getMainFrame();
        MagneticTool tool = new MagneticTool();
        // The context's current ticket is itself a stub, whose getCurTicket returns null.
        tool.init(null, (IEditorContext) stub(IEditorContext.class, stub(ITicket.class, null)));
        // The field is found by the text it shows before the test changes it.
        final JTextField data = findField(((MagneticAttributeEditor) tool.getAttributeEditor()).getPanel(), "data");
        // The edit button is taken as the second child of the field's parent, so this depends on
        // that layout order.
        final JButton edit = (JButton) data.getParent().getComponent(1);
        data.setText("abc");
        // A one-element array lets the user thread store a result that the test thread reads
        // afterwards.
        final String[] shown = new String[1];

        // Polls every 50 ms and stops after handling the first dialog it sees showing. If no
        // dialog ever shows, the loop is bounded only by the test's 30 s timeout.
        Thread user = new Thread() {
            public void run() {
                try {
                    for (;;) {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof TextEditDialogBox && w.isShowing()) {
                                final TextEditDialogBox dlg = (TextEditDialogBox) w;
                                // The dialog is read and changed on the event thread, as Swing
                                // components require.
                                SwingUtilities.invokeAndWait(new Runnable() {
                                    public void run() {
                                        shown[0] = dlg.getTranslatedMessages();
                                        dlg.setText(new Vector<TckObjText>(Arrays.asList(new TckObjText("xyz"))));
                                        // The validation flag is set before the dialog is hidden,
                                        // as if the user had confirmed the change.
                                        dlg.m_changesValidated = true;
                                        dlg.setVisible(false);
                                    }
                                });
                                return;
                            }
                        }
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        user.start();
        // The assertions run after invokeAndWait returns, so they rely on the click's handling
        // ending only once the dialog has been closed.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                edit.doClick();
            }
        });

        // What getTranslatedMessages returned while the dialog was open must be the text the field
        // held before the click.
        assertEquals("abc", shown[0]);
        assertEquals("xyz", data.getText());
    }
}
