/*
 * Builds the Swing form for one ORF type whose parameters are long and string values, and turns
 * the entries back into an ApplyORFObject. The constructor stores the type and calls init, which
 * reads the type's apply element and adds one labelled row per long id, then one per string id,
 * keeping the input components in two lists in that order. getApplyOrfObject walks those lists in
 * the same order, so the argument order in the result follows the id order of the apply element. A
 * long parameter described as date_application gets a date editor and is sent as seconds instead
 * of a plain number.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFApplyElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ApplyORFObject;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * ORF Cancel type editor
 * edit the operation to cancel
 */
public class ORFCancelTypeEditor extends ORFTypeEditor {

    private static final long serialVersionUID = 7288921586458046748L;
    /**
     * Holds one component per long id, in id order; each is either a JDateAndTimeEditor or a
     * JSpinner, and getApplyOrfObject tells them apart with instanceof.
     */
    private List<JComponent> m_longSetterList;
    private List<BoundedTextField> m_stringTexFieldsList;
    /**
     * Points to the date editor created in init; if several long ids carry the date description,
     * only the last one is kept here, while all of them stay in m_longSetterList.
     */
    private JDateAndTimeEditor m_applicationDate;
    private JPanel m_panel;
    private ORFType m_orfType;

    /**
     * Initialize ORF Cancel type graphical editor
     * @param orfType ORF Type to edit
     */
    public ORFCancelTypeEditor(ORFType orfType) {
        super();
        // The type must be stored before init runs, because init reads it to build the fields.
        m_orfType = orfType;
        init();
    }

    /**
     * Initialize user interface
     */
    public void init() {
        // New lists on each call, so the components gathered always match the panel built by this
        // call.
        m_longSetterList = new ArrayList<JComponent>();
        m_stringTexFieldsList = new ArrayList<BoundedTextField>();

        ORFApplyElement applyElement = m_orfType.getApplyElement();

        // layout
        m_panel = new JPanel();
        m_panel.setLayout(new BoxLayout(m_panel, BoxLayout.Y_AXIS));
        m_panel.setOpaque(false);

        // title and parameters
        JLabel orfDescription = new JLabel(m_orfType.getTranslatedName());
        // Bold copy of this panel's current font at the same size.
        orfDescription.setFont(new Font(getFont().getFontName(), Font.BOLD, getFont().getSize()));
        m_panel.add(orfDescription);

        // add long parameters
        for (String longId : applyElement.getLongIds()) {
            // create field
            JComponent fieldComponent = null;
            // special case for application date
            if (applyElement.getLongDescription(longId).equalsIgnoreCase("date_application")) {
                m_applicationDate = new JDateAndTimeEditor(1);
                m_applicationDate.setOpaque(false);
                fieldComponent = m_applicationDate;
            } else {
                // Starts at 0, steps by 1 and accepts any int value.
                SpinnerNumberModel model = new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
                JSpinner longSpinner = new JSpinner(model);
                fieldComponent = longSpinner;
            }
            m_longSetterList.add(fieldComponent);
            addFieldPanel(applyElement.getTranslatedLongDescription(longId), fieldComponent);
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
        // Header values come from the ORF type rather than the user: its number, how many long and
        // string values are expected back, and the alarm id.
        ApplyORFObject applyORFObject = new ApplyORFObject(m_orfType.getOrfNumber(), null);
        ORFApplyElement applyElement = m_orfType.getApplyElement();
        applyORFObject.setLongBackSize(applyElement.getReturnLongNumber());
        applyORFObject.setStringBackSize(applyElement.getReturnStringNumber());
        applyORFObject.setAlarmID(applyElement.getAlarm());

        // fill values
        for (JComponent component : m_longSetterList) {
            Integer intValue = null;
            // date require a special conversion
            if (component instanceof JDateAndTimeEditor) {
                try {
                    // Milliseconds since the epoch divided by 1000 and cast to int: a date of
                    // 1,700,000,000,000 ms is sent as 1,700,000,000.
                    intValue = (int) (((JDateAndTimeEditor) component).getDate().getTime() / 1000);
                } catch (InvalidDateException e) {
                    // A date the editor rejects is logged and passed to the application handler;
                    // intValue is then still null when handed to addLongArg, and the loop goes on
                    // with the next field.
                    ApplicationContext.debug(Log.EXCEPTION.getMask(), "invalid ORF date for ORF to cancel...");
                    ApplicationContext.handleException(e);
                }
            } else {
                // The spinner model was built from Integer values, so the cast matches what it
                // returns.
                intValue = ((Integer) ((JSpinner) component).getValue());
            }
            applyORFObject.addLongArg(intValue);
        }
        for (BoundedTextField stringTextField : m_stringTexFieldsList) {
            // String arguments follow the long arguments, in the order their fields were created.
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
