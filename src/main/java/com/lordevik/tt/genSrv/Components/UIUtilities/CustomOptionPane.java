package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Option pane offering additional static dialog methods.
 */
public class CustomOptionPane extends JOptionPane {
    private static final long serialVersionUID = 835578686621558134L;

    /**
     * Creates an OK/Cancel dialog Box with a Password Field. On creation,
     * initialisation and view of Dialog.
     * @param parentComponent parent Window providing focus behaviour.
     * @param message Object used as a diplay message in the dialog, used as a label in the JPanel.
     * @param title Title of the JDialog.
     * @param window_type Message type of the option pane.
     * @return The entered password.
     * Null in case the ActionEvent is Cancel or different than 0 (Ok).
     */
    public static String showPasswordDialog(
                                final Component parentComponent,
                                final Object message,
                                final String title,
                                final int window_type) {
        String returnString = null;
        // Declare JPassword Field
        JPasswordField jpass = new JPasswordField();
        // Create an additionnal Panel to Add above jpass.
        Box box = new Box(BoxLayout.Y_AXIS);
        // Retrieve the custom message and put it inside the new Panel
        JPanel msgPanel = new JPanel();
        // A null message throws here; the title is stored only as the panel name.
        msgPanel.add(new JLabel(message.toString()));
        msgPanel.setName(title);
        // adds the Message Panel to the new Global Panel
        box.add(msgPanel);
        box.add(Box.createVerticalStrut(4));
        box.add(jpass);
        // Create Option Pane from Box component.
        JOptionPane pane = new JOptionPane(box, window_type, JOptionPane.OK_CANCEL_OPTION, null);

        // create a dialog Box that will contain our JOptionPane.
        JDialog dialog = pane.createDialog(parentComponent, title);

        // Called before the dialog is shown, so the initial focus is set; the dialog is modal, so
        // setVisible blocks until it is closed.
        pane.selectInitialValue();
        dialog.setVisible(true);

        Object result = pane.getValue();
        // Return null unless the "Ok" button was selected.
        if (result == null) {
            return returnString;
        }
        // The value is the chosen button index boxed as an Integer, so "0" means OK. Closing the
        // window gives a null result or a non-zero index, and the method returns null.
        if (result.toString().equals("0")) {
            returnString = new String(jpass.getPassword());
        }
        return returnString;
    }
}
