/*
 * Asks the user for an image size and depth in a modal option pane, either by picking one of two
 * fixed configurations or by typing a width and height and choosing a depth of 1 or 24. showDialog
 * builds all widgets into instance fields and blocks until the dialog closes.
 * getImageConfiguration then reads those fields, so it must be called after showDialog. The
 * visible dialog comes from a separate JOptionPane built in showDialog; this instance only holds
 * the context and the bundle.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;

/**
 * Dialog for creating a new GFXPanel.
 */
public class NewPanelDialog extends JOptionPane {
    private static final long serialVersionUID = -5646295518109965330L;
    /**
     * Set once in the constructor from the context; supplies every label and option text.
     */
    private TranslatableBundle m_bundle;
    private NeoPainter m_context;

    /**
     * Recreated on each showDialog call. Both radio buttons share a ButtonGroup, so only one can
     * be selected, and getImageConfiguration branches on the predefined one.
     */
    private JRadioButton m_customSize;
    private JRadioButton m_predefinedSize;
    private JComboBox m_configurationBox;
    private JTextField m_widthField;
    private JTextField m_heightField;
    private JSpinner m_depthField;

    /**
     * Constructor.
     * 
     * @param context
     *            The reference to NeoPainter.
     */
    public NewPanelDialog(final NeoPainter context) {
        // showDialog displays a separate JOptionPane built there, not this instance's own message.
        super("");
        m_context = context;
        m_bundle = context.getTranslatableBundle();
    }

    /**
     * Shows the dialog for choosing the image configuration.
     * 
     * @return true if the user has clicked OK.
     */
    public boolean showDialog() {
        // The options are the localized strings themselves, so the pane's value after closing is
        // one of these objects and OK is detected by identity.
        final Object[] m_options = new Object[] { m_bundle.getMessage("options.ok"), m_bundle.getMessage("options.cancel") };

        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2, 16, 2, 16);

        final JPanel mainPanel = new JPanel();
        mainPanel.setLayout(gridbag);

        m_predefinedSize = new JRadioButton(m_bundle.getMessage("predefinedSize"));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        gridbag.setConstraints(m_predefinedSize, c);
        mainPanel.add(m_predefinedSize);

        // The 16-pixel strut fills column 0 of row 1, so the combo box at column 1 appears
        // indented under its radio button; the labels in rows 3 to 5 share that indent.
        final Component strut = Box.createHorizontalStrut(16);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        gridbag.setConstraints(strut, c);
        mainPanel.add(strut);

        // There are two fixed choices, 160x40 and 160x80, both at depth 1. The combo box shows
        // each item through its toString.
        final Vector<ImageConfiguration> configurations = new Vector<ImageConfiguration>();
        configurations.add(new ImageConfiguration(160, 40, 1));
        configurations.add(new ImageConfiguration(160, 80, 1));

        m_configurationBox = new JComboBox(configurations);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 2;
        gridbag.setConstraints(m_configurationBox, c);
        mainPanel.add(m_configurationBox);

        m_customSize = new JRadioButton(m_bundle.getMessage("customSize"));
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        gridbag.setConstraints(m_customSize, c);
        mainPanel.add(m_customSize);
        final JLabel widthLabel = new JLabel(m_bundle.getMessage("image.width"));
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        gridbag.setConstraints(widthLabel, c);
        mainPanel.add(widthLabel);
        m_widthField = new JTextField(6);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        gridbag.setConstraints(m_widthField, c);
        mainPanel.add(m_widthField);
        final JLabel heightLabel = new JLabel(m_bundle.getMessage("image.height"));
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        gridbag.setConstraints(heightLabel, c);
        mainPanel.add(heightLabel);
        m_heightField = new JTextField(6);
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        gridbag.setConstraints(m_heightField, c);
        mainPanel.add(m_heightField);
        final JLabel depthLabel = new JLabel(m_bundle.getMessage("image.depth"));
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        gridbag.setConstraints(depthLabel, c);
        mainPanel.add(depthLabel);
        m_depthField = new JSpinner();
        // The list model allows only 1 and 24 and starts on the first element, so depth defaults
        // to 1 and getValue always yields an Integer.
        m_depthField.setModel(new SpinnerListModel(new Integer[] { 1, 24 }));

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        gridbag.setConstraints(m_depthField, c);
        mainPanel.add(m_depthField);

        final ButtonGroup group = new ButtonGroup();
        group.add(m_predefinedSize);
        group.add(m_customSize);

        // Predefined sizes are the default mode. The custom fields stay editable but are ignored
        // unless the custom radio button is selected.
        m_predefinedSize.setSelected(true);

        // Passing m_options[1] as the initial value makes Cancel the initially selected option,
        // which selectInitialValue then focuses.
        final JOptionPane pane = new JOptionPane(mainPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, m_options, m_options[1]);
        final JDialog dialog = pane.createDialog(m_context, m_bundle.getMessage("newImageConfiguration"));

        pane.selectInitialValue();
        // createDialog returns a modal dialog, so this call blocks until a button is pressed or
        // the window is closed.
        dialog.setVisible(true);
        // Closing the window leaves a value that is not m_options[0], so it counts as not OK, the
        // same as Cancel.
        return pane.getValue() == m_options[0];
    }

    /**
     * Returns the image configuration entered by the user.
     * 
     * @return The image configuration entered by the user.
     */
    public ImageConfiguration getImageConfiguration() {
        // Reads the widgets built by showDialog; calling this before showDialog fails on null
        // fields.
        if (m_predefinedSize.isSelected()) {
            return (ImageConfiguration) m_configurationBox.getSelectedItem();
        } else {
            final String width = m_widthField.getText();
            final String height = m_heightField.getText();
            final Integer depth = (Integer) m_depthField.getValue();
            // An empty width or height becomes 1. Other text goes to Integer.parseInt, which
            // throws NumberFormatException for non-numeric input. For example, width "", height
            // "80" and depth 24 give ImageConfiguration(1, 80, 24).
            return new ImageConfiguration(((width == null) || (width.length() == 0)) ? 1 : Integer.parseInt(width), ((height == null) || (height
                                                                                                                                   .length() == 0)) ? 1
                : Integer.parseInt(height), depth);
        }
    }
}
