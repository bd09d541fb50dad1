package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Ticket Layout Selector
 */
public class TicketLayoutSelector extends JOptionPane
{
    /**
     * Brings up a modal OK/Cancel dialog showing the message and
     * a combo box with the given layouts.
     * The <code>toString</code> method of the message is called
     * to determine the displayed text.
     *
     * @return the selected layout, or null if the dialog was cancelled
     */
    public static SimpleConfig showSelectorDialog(Component parentComponent,
                                             Object message, String title,
                                             List<SimpleConfig> selectionValues)
    {
        JOptionPane pane;
        JDialog dialog;
        // The combo box lists the layouts in the given order, using each SimpleConfig's toString
        // as its label.
        JComboBox comboBox = new JComboBox(new Vector(selectionValues));
        Box box = new Box(1);
        JPanel pnlTitle = new JPanel();
        pnlTitle.add( new JLabel(message.toString()) );
        pnlTitle.setName(title);
        box.add(pnlTitle);
        box.add(Box.createVerticalStrut(4));
        box.add(comboBox);
        pane=new JOptionPane(box,
                             JOptionPane.PLAIN_MESSAGE,
                             JOptionPane.OK_CANCEL_OPTION,
                             null);
        

        dialog = pane.createDialog(parentComponent, title);
        pane.selectInitialValue();

        dialog.setVisible(true);
        // The value is null when the dialog is closed without a button.
        Object fValue = pane.getValue();

        if (fValue == null)
        {
            return null;
        }

        // "0" is the string form of JOptionPane.OK_OPTION; Cancel yields a different value and
        // returns null.
        if (fValue.toString().equals("0"))
        {
            return (SimpleConfig) comboBox.getSelectedItem();
        }

        return null;
    }
}
