/*
 * Builds the Swing form for one ORF type, with a spinner for each long parameter and a text field
 * for each string parameter, and converts the entries into an ApplyORFObject. The constructor
 * stores the type and calls init, which lays out a title row followed by one labelled row per long
 * id and then per string id, recording the inputs in two lists. getApplyOrfObject reads those
 * lists in the same order, so the arguments follow the id order of the type's apply element.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFApplyElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * ORF regular type editor
 */
public class ORFRegularTypeEditor extends ORFTypeEditor {

    private static final long serialVersionUID = -2424383914458006674L;
    private List<JSpinner> m_longSpinnersList;
    private List<BoundedTextField> m_stringTexFieldsList;
    private JPanel m_panel;
    private ORFType m_orfType;

    /**
     * Initialize ORF regular type graphical editor
     * @param orfType ORF Type to edit
     */
    public ORFRegularTypeEditor(ORFType orfType) {
        super();
        // Must be set before init, which reads it to size and fill the grid.
        m_orfType = orfType;
        init();
    }

    /**
     * Initialize user interface
     */
    public void init() {
        // New lists on each call, so the spinners and text fields always match the panel this call
        // builds.
        m_longSpinnersList = new ArrayList<JSpinner>();
        m_stringTexFieldsList = new ArrayList<BoundedTextField>();

        ORFApplyElement applyElement = m_orfType.getApplyElement();
        int fieldsNumber = applyElement.getLongIds().size() + applyElement.getStringIds().size();
        // One row for the title plus one per field, with a free column count: 2 long ids and 1
        // string id give a grid of 4 rows.
        m_panel = new JPanel(new GridLayout(fieldsNumber + 1, 0));
        m_panel.setOpaque(false);

        // title and parameters
        JLabel orfDescription = new JLabel(m_orfType.getTranslatedName());
        // Bold copy of this panel's current font at the same size, to set the title apart from the
        // field labels.
        orfDescription.setFont(new Font(getFont().getFontName(), Font.BOLD, getFont().getSize()));
        m_panel.add(orfDescription);

        // add long parameters
        for (String longId : applyElement.getLongIds()) {
            // create spinner
            SpinnerNumberModel model = new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
            JSpinner longSpinner = new JSpinner(model);
            m_longSpinnersList.add(longSpinner);
            addFieldPanel(applyElement.getTranslatedLongDescription(longId), longSpinner);
        }
        // add string parameters
        for (String stringId : applyElement.getStringIds()) {
            final BoundedTextField stringTextField = new BoundedTextField(20);
            m_stringTexFieldsList.add(stringTextField);
            addFieldPanel(applyElement.getTranslatedStringDescription(stringId), stringTextField);
        }

        add(m_panel);
    }

    /**
     * Add specified field to panel
     * @param label string field value
     * @param fieldComponent component to add
     */
    private void addFieldPanel(String label, Component fieldComponent) {
        JPanel panel = new JPanel(new GridLayout(0, 2));
        panel.setOpaque(false);
        panel.add(new JLabel(label));
        panel.add(fieldComponent);

        m_panel.add(panel);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ORFTypeEditor#getApplyOrfObject()
     */
    @Override
    public ApplyORFObject getApplyOrfObject() {
        ApplyORFObject applyORFObject = new ApplyORFObject(m_orfType.getOrfNumber(), null);
        ORFApplyElement applyElement = m_orfType.getApplyElement();
        // Expected return counts and the alarm id are copied from the type's apply element, not
        // taken from user input.
        applyORFObject.setLongBackSize(applyElement.getReturnLongNumber());
        applyORFObject.setStringBackSize(applyElement.getReturnStringNumber());
        applyORFObject.setAlarmID(applyElement.getAlarm());

        // fill values
        for (JSpinner longSpinner : m_longSpinnersList) {
            // Long arguments are added in the order the spinners were created in init, before any
            // string argument.
            applyORFObject.addLongArg(((Integer) longSpinner.getValue()));
        }
        for (BoundedTextField stringTextField : m_stringTexFieldsList) {
            applyORFObject.addStringArg(stringTextField.getText());
        }

        return applyORFObject;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ORFTypeEditor#getOrfType()
     */
    @Override
    public ORFType getOrfType() {
        return m_orfType;
    }

}
