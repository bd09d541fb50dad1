/*
 * Builds a pair of radio buttons for a boolean single value, reading the field label and the two
 * button texts from the label supplied by the base class. getSingleValue returns true when the
 * first button is selected.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;

import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Options for checkbox components with name#trueText#falseText
 */
public class BooleanSingleValueEditor extends SingleValueEditor {

    /**
     * Cannonical serial id.
     */
    private static final long serialVersionUID = 7457846205253997983L;

    private ButtonGroup m_checkGroup;
    private JRadioButton m_checkFalse;
    private JRadioButton m_checkTrue;

    public BooleanSingleValueEditor(SingleValueType m_type,
            RemoteConfiguratorHostContext host) {
        super(m_type, host);

        String label;
        String trueLabel;
        String falseLabel;

        // The label is split on '#': "door#Open#Closed" gives label "door" with buttons "Open" and
        // "Closed". Any other token count keeps only the first token and uses "true"/"false", so
        // "door#Open" loses "Open". A label with no token makes nextToken throw
        // NoSuchElementException.
        StringTokenizer strToken = new StringTokenizer(getLabel(), "#");
        if (strToken.countTokens() == 3) {
            label = strToken.nextToken();
            trueLabel = strToken.nextToken();
            falseLabel = strToken.nextToken();
        } else {
            label = strToken.nextToken();
            trueLabel = "true";
            falseLabel = "false";
        }

        // True starts selected, and the shared ButtonGroup keeps only one of the two selected at a
        // time.
        this.m_checkTrue = new JRadioButton(trueLabel, true);
        this.m_checkFalse = new JRadioButton(falseLabel, false);
        this.m_checkGroup = new ButtonGroup();
        this.m_checkGroup.add(this.m_checkFalse);
        this.m_checkGroup.add(this.m_checkTrue);

        JPanel temp = new JPanel();
        temp.add(this.m_checkTrue);
        temp.add(this.m_checkFalse);

        addDirectField(label, temp);
    }

    @Override
    public OnTheFlySingleValue getSingleValue() {
        OnTheFlySingleValue value = new OnTheFlySingleValue();
        value.setType(this.m_type);
        // The stored value is a boolean taken from the true button alone.
        value.setValue(this.m_checkTrue.isSelected());
        return value;
    }

    @Override
    public boolean isValid(List<String> errors) {
        return true;
    }

}
