/*
 * Lets the user pick one screen user type for the tariff screen removal setting. init adds one
 * radio button per ScreenUserType constant to a single ButtonGroup. It records each button and its
 * constant at the same index in two parallel lists. getUserType walks those lists to map the
 * selected button back to its user type. isValid and getConfig both go through getUserType, and
 * getConfig sends the result under MiscConfigObject.TARIFF_SCREEN_REMOVAL.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TariffScreenRemovalOnTheFlyEditor extends AbstractOnTheFlyEditor {

	private static final long serialVersionUID = -2772692267099525322L;
	/**
	 * Index i of this list and of m_screenUserTypesList describe the same option; init fills both
	 * together, and they must stay the same length.
	 */
	private List<JRadioButton> m_radioButtonsList;
    private List<ScreenUserType> m_screenUserTypesList;

    @Override
    public void init(RemoteConfiguratorHostContext mHost, Integer elementId) {
        super.init(mHost, elementId);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder());
        GridBagConstraints c = new GridBagConstraints();
        m_radioButtonsList = new ArrayList<>();
        m_screenUserTypesList = new ArrayList<>();

        ButtonGroup buttonGroup = new ButtonGroup();
        // The ButtonGroup allows at most one selected button, and none is selected at first.
        for (ScreenUserType screenUserType : ScreenUserType.values()) {
            JRadioButton radioButton = new JRadioButton(screenUserType.getName());
            buttonGroup.add(radioButton);
            radioButton.setOpaque(false);
            c.fill = GridBagConstraints.LINE_START;
            c.gridx = 0;
            // Each button's row is its user type, so the buttons appear in user-type order;
            // reusing c is fine because GridBagLayout copies the constraints on add.
            c.gridy = screenUserType.getUserType();
            panel.add(radioButton, c);
            m_radioButtonsList.add(radioButton);
            m_screenUserTypesList.add(screenUserType);
        }

        add(panel);
    }

    @Override
    public ISimpleConfig getConfig() {

        // getConfig does not call isValid itself; with no selection it sends 0.
        int userType = getUserType();

        OnTheFlySingleValue userTypeValue = new OnTheFlySingleValue();
        IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
        integerSingleValueType.setValueId(MiscConfigObject.TARIFF_SCREEN_REMOVAL);
        userTypeValue.setType(integerSingleValueType);
        userTypeValue.setValue(userType);

        OnTheFlyConfig config = new OnTheFlyConfig();
        config.addSingleValue(userTypeValue);
        config.setParamType(getParamType());
        config.setElementId(getElementId());

        return config;
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public boolean isValid(List<String> errors) {
        int userType = getUserType();
        // Only user types 1 to 5 pass. The 0 returned when nothing is selected adds the error
        // message and fails.
        if ((userType > 0) && (userType <= 5)) {
            return true;
        }
        else {
            errors.add(getMessage("error.no.userType.selected"));
            return false;
        }
    }

    /**
     * Get the user type corresponding to the button selected by the user.
     */
    private int getUserType() {

        for (int i = 0; i < m_radioButtonsList.size(); i++) {
            JRadioButton radioButton = m_radioButtonsList.get(i);
            if (radioButton.isSelected()) {
                return m_screenUserTypesList.get(i).getUserType();
            }
        }

        // Reached only when no button in the list is selected.
        return 0;
    }
}
