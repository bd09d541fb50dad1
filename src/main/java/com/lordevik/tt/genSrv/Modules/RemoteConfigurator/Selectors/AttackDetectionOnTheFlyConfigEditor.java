/*
 * Lets the user pick an attack sensibility on a three-step slider and one of three actions with
 * radio buttons, then packs both as integer values 13 and 14 in an on-the-fly config. init must
 * run first, because getConfig reads the slider and buttons it creates. The config also carries
 * the parameter type and element id held by the base class. Labels for every control come from
 * this editor's message bundle.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;

import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;

/**
 * Configuration Editor for on-the-fly configuration of the Attack Detection module.
 */
public class AttackDetectionOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {

    private static final long serialVersionUID = -7693618857607418125L;

    private JSlider m_sensibility;

    private ButtonGroupPanel m_actionGroupPanel;

    private JRadioButton m_actionSecurityOnly;
    private JRadioButton m_actionSecurityAndDefect;
    private JRadioButton m_actionSecurityAndFailure;

    private FieldComponentPanel panel;

    @Override
    public void init(RemoteConfiguratorHostContext m_host, Integer elementId) {
        super.init(m_host, elementId);

        // Slider for attack sensibility
        this.m_sensibility = new JSlider(JSlider.HORIZONTAL, 1, 3, 2);
        // The slider runs from 1 (low) to 3 (high) and starts at 2. A tick spacing of 1 with
        // snapping keeps its value on those three integers, which is what getConfig sends.
        this.m_sensibility.setMajorTickSpacing(1);
        this.m_sensibility.setMinorTickSpacing(1);
        this.m_sensibility.setPaintTicks(true);
        this.m_sensibility.setSnapToTicks(true);
        @SuppressWarnings("boxing")
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        // Each label sits at the slider value it names, so 1, 2 and 3 show the low, medium and
        // high texts.
        labelTable.put(1, new JLabel(this.getMessage("sensibility.low")));
        labelTable.put(2, new JLabel(this.getMessage("sensibility.medium")));
        labelTable.put(3, new JLabel(this.getMessage("sensibility.high")));
        this.m_sensibility.setLabelTable(labelTable);
        this.m_sensibility.setPaintLabels(true);
        this.m_sensibility.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));

        // Radio buttons for LED color
        this.m_actionSecurityOnly = new JRadioButton(this.getMessage("action.workingOrder"), true);
        // Only the first action starts selected; the button texts come from the action.* keys.
        this.m_actionSecurityAndDefect = new JRadioButton(this.getMessage("action.greenLed"), false);
        this.m_actionSecurityAndFailure = new JRadioButton(this.getMessage("action.redLed"), false);

        // The three buttons go into one ButtonGroupPanel, which getConfig does not read; it
        // queries each button directly.
        this.m_actionGroupPanel = new ButtonGroupPanel();
        this.m_actionGroupPanel.add(this.m_actionSecurityOnly);
        this.m_actionGroupPanel.add(this.m_actionSecurityAndDefect);
        this.m_actionGroupPanel.add(this.m_actionSecurityAndFailure);
        this.m_actionGroupPanel.setEnabled(true);

        // Aggregate components in the main panel
        this.panel = new FieldComponentPanel(this.getMessageBundle());
        this.panel.addField("sensibility", this.m_sensibility);
        this.panel.addField("action", this.m_actionGroupPanel);
        this.add(this.panel);
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ISimpleConfig getConfig() {
        OnTheFlyConfig config = new OnTheFlyConfig();

        // Value id 13: attack sensibility
        OnTheFlySingleValue vA = new OnTheFlySingleValue();
        IntegerSingleValueType tA = new IntegerSingleValueType();
        tA.setValueId(13);
        vA.setType(tA);
        // Given the slider bounds, getValue is 1, 2 or 3 here.
        vA.setValue(this.m_sensibility.getValue());
        config.addSingleValue(vA);

        Integer actionSelected;
        // The action code is chosen by checking the second and third buttons in turn: the second
        // gives 2 and the third gives 3. Anything else, including the default first button, falls
        // back to 1.
        if (this.m_actionSecurityAndDefect.isSelected()) {
            actionSelected = Integer.valueOf(2);
        } else if (this.m_actionSecurityAndFailure.isSelected()) {
            actionSelected = Integer.valueOf(3);
        } else {
            actionSelected = Integer.valueOf(1);
        }
        // Value id 14: action on attack
        OnTheFlySingleValue vB = new OnTheFlySingleValue();
        IntegerSingleValueType tB = new IntegerSingleValueType();
        tB.setValueId(14);
        vB.setType(tB);
        vB.setValue(actionSelected);
        config.addSingleValue(vB);

        config.setParamType(this.getParamType());
        config.setElementId(this.getElementId());
        return config;
    }

    @Override
    public boolean isValid(List<String> errors) {
        // Both controls can only hold allowed values, so there is nothing to report and the list
        // is left untouched.
        return true;
    }
}
