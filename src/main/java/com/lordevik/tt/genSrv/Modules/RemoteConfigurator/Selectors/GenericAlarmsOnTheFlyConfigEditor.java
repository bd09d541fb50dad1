/*
 * Builds a form for alarm and trace settings and turns it into an OnTheFlyConfig holding up to
 * four integer single values. Each setting is a CheckBoxGroupPanel: a main box that switches the
 * setting on, and a row of son boxes whose selections are packed into a bit mask. init must run
 * before getConfig or isValid, because it creates the panels that both of them read. getConfig
 * adds a value only for settings whose main box is checked, and isValid rejects the form when no
 * main box is checked.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GenericAlarmsOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = -6730035409626177212L;
	private JCheckBox m_checkImmediateTraces;
	private CheckBoxGroupPanel myAlarmLevelPanel;
	private CheckBoxGroupPanel myAlarmSendPanel;
	private CheckBoxGroupPanel myTraceLevelPanel;
	private CheckBoxGroupPanel myTraceSendPanel;
	
	/**
	 * Defines a panel with a main check-box which controls the behaviour of an array of son check-boxes.
	 */
	private class CheckBoxGroupPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * The outer editor reads this box directly to decide whether the group's value is sent at
		 * all.
		 */
		private JCheckBox m_mainCheckBox;
		/**
		 * The son box at index i stands for bit i of the value from getByteFromCheckBoxes. This
		 * array is null for a group that has only a main box.
		 */
		private JCheckBox[] m_sonCheckBoxes;
		
		public CheckBoxGroupPanel(JCheckBox mainCheckBox, JCheckBox [] checkBoxes){
			super(new FlowLayout(FlowLayout.LEADING));
			m_mainCheckBox = mainCheckBox;
			m_sonCheckBoxes = checkBoxes;
			
			JPanel controlPanel = new JPanel();
			final JPanel checkBoxesPanel = new JPanel();
			// With right-to-left order the first son box (bit 0) sits at the right end, like the
			// low bit of a written binary number.
			checkBoxesPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			// The son boxes stay hidden until the main box is checked. Hiding them does not clear
			// their selections, but getConfig ignores them while the main box is off.
			checkBoxesPanel.setVisible(false);
			m_mainCheckBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					if(m_mainCheckBox.isSelected()){
						checkBoxesPanel.setVisible(true);
					} else {
						checkBoxesPanel.setVisible(false);
					}
				}
			});
			controlPanel.add(m_mainCheckBox);
			
			// A null array leaves the right-hand panel empty. This is how the lone
			// immediate-traces box is built.
			if (m_sonCheckBoxes != null){
				for (int i = 0; i < m_sonCheckBoxes.length; i++) {
					checkBoxesPanel.add(m_sonCheckBoxes[i]);
				}
			}
			super.add(controlPanel);
			// Adds a fixed 15-pixel gap between the main box and its son boxes.
			super.add(Box.createRigidArea(new Dimension(15, 0)));
			super.add(checkBoxesPanel);
		}
		
		/**
		 * @return The Integer value represented by the check-boxes values.   
		 */
		public Integer getByteFromCheckBoxes(){
			// Sums 2^i for each selected son box. For example, boxes 0 and 2 checked give 1 + 4 =
			// 5, and all eight checked give 255. The array must not be null here.
			int ret = 0;
			for (int i = 0; i < m_sonCheckBoxes.length; i++) {
				ret += (1<<i) * (m_sonCheckBoxes[i].isSelected() ? 1 : 0);
			}
			return (Integer)ret;
		}
		
	}

	
	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);

		JCheckBox mainCBAlarmLevel = new JCheckBox();
		// Eight level boxes map to bits 0 to 7, so the level mask ranges from 0 to 255. The last
		// four boxes carry bits 4 to 7.
		JCheckBox[] sonCBAlarmLevel = new JCheckBox[8];
		sonCBAlarmLevel[0] = new JCheckBox(getMessage("Information"));
		sonCBAlarmLevel[1] = new JCheckBox(getMessage("Minor"));
		sonCBAlarmLevel[2] = new JCheckBox(getMessage("Major"));
		sonCBAlarmLevel[3] = new JCheckBox(getMessage("Critic"));
		sonCBAlarmLevel[4] = new JCheckBox(getMessage("ReservedForFuturUse") + "1");
		sonCBAlarmLevel[5] = new JCheckBox(getMessage("ReservedForFuturUse") + "2");
		sonCBAlarmLevel[6] = new JCheckBox(getMessage("ReservedForFuturUse") + "3");
		sonCBAlarmLevel[7] = new JCheckBox(getMessage("ReservedForFuturUse") + "4");
		
		myAlarmLevelPanel = new CheckBoxGroupPanel(mainCBAlarmLevel, sonCBAlarmLevel);
		
		JCheckBox mainCBAlarmSend = new JCheckBox();
		// Two send boxes give a mask from 0 to 3: NextCall is bit 0 and Immediate is bit 1.
		JCheckBox[] sonCBAlarmSend = new JCheckBox[2];
		sonCBAlarmSend[0] = new JCheckBox(getMessage("NextCall"));
		sonCBAlarmSend[1] = new JCheckBox(getMessage("Immediate"));
		
		myAlarmSendPanel = new CheckBoxGroupPanel(mainCBAlarmSend, sonCBAlarmSend);
		
		JCheckBox mainCBTraceLevel = new JCheckBox();
		JCheckBox[] sonCBTraceLevel = new JCheckBox[8];
		sonCBTraceLevel[0] = new JCheckBox(getMessage("Information"));
		sonCBTraceLevel[1] = new JCheckBox(getMessage("Minor"));
		sonCBTraceLevel[2] = new JCheckBox(getMessage("Major"));
		sonCBTraceLevel[3] = new JCheckBox(getMessage("Critic"));
		sonCBTraceLevel[4] = new JCheckBox(getMessage("ReservedForFuturUse") + "1");
		sonCBTraceLevel[5] = new JCheckBox(getMessage("ReservedForFuturUse") + "2");
		sonCBTraceLevel[6] = new JCheckBox(getMessage("ReservedForFuturUse") + "3");
		sonCBTraceLevel[7] = new JCheckBox(getMessage("ReservedForFuturUse") + "4");

		myTraceLevelPanel = new CheckBoxGroupPanel(mainCBTraceLevel, sonCBTraceLevel);
		
		JCheckBox mainCBTraceSend = new JCheckBox();
		// A single box gives 0 or 1. getConfig may then add 2 for the separate immediate-traces
		// box.
		JCheckBox[] sonCBTraceSend = new JCheckBox[1];
		sonCBTraceSend[0] = new JCheckBox(getMessage("NextAliveCall"));
		
		myTraceSendPanel = new CheckBoxGroupPanel(mainCBTraceSend, sonCBTraceSend);
		
		// This box has no son boxes and does not feed any group mask. getConfig reads it on its
		// own to adjust the trace-send value.
		m_checkImmediateTraces = new JCheckBox();
		
		// Each FieldComponentPanel takes field keys that are looked up in the message bundle. The
		// alarm and trace sections are nested in one global panel with a separator.
		FieldComponentPanel alarmsPanel = new FieldComponentPanel(getMessageBundle());
		alarmsPanel.addField("alarmsFilter", myAlarmLevelPanel);
		alarmsPanel.addField("alarmsUpload", myAlarmSendPanel);
		
		FieldComponentPanel tracesPanel = new FieldComponentPanel(getMessageBundle());
		tracesPanel.addField("tracesFilter", myTraceLevelPanel);
		tracesPanel.addField("tracesUpload", myTraceSendPanel);
		tracesPanel.addField("tracesUploadImmediate", new CheckBoxGroupPanel(m_checkImmediateTraces, null));
		
		
		FieldComponentPanel globalPanel = new FieldComponentPanel(getMessageBundle());
		
		globalPanel.addField("alarms", alarmsPanel);
		globalPanel.addField("traces", tracesPanel);
		globalPanel.useSeparator(true);
		
		super.add(globalPanel);
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();
		// Each setting is added only when its main box is checked. The integer value id (44 to 47)
		// identifies which parameter the mask is for.
		if (myAlarmLevelPanel.m_mainCheckBox.isSelected()){
			IntegerSingleValueType paramTypeAlarmLevel = new IntegerSingleValueType();
			paramTypeAlarmLevel.setValueId(44);
	
			OnTheFlySingleValue valueAlarmLevelFilter = new OnTheFlySingleValue();
			valueAlarmLevelFilter.setType(paramTypeAlarmLevel);
			valueAlarmLevelFilter.setValue(myAlarmLevelPanel.getByteFromCheckBoxes());
			config.addSingleValue(valueAlarmLevelFilter);
		}
		
		if (myAlarmSendPanel.m_mainCheckBox.isSelected()){
			IntegerSingleValueType paramTypeAlarmSend = new IntegerSingleValueType();
			paramTypeAlarmSend.setValueId(45);
			OnTheFlySingleValue valueAlarmSend = new OnTheFlySingleValue();
			valueAlarmSend.setType(paramTypeAlarmSend);
			valueAlarmSend.setValue(myAlarmSendPanel.getByteFromCheckBoxes());
			config.addSingleValue(valueAlarmSend);
		}


		if (myTraceLevelPanel.m_mainCheckBox.isSelected()){
			IntegerSingleValueType paramTypeTraceLevel = new IntegerSingleValueType();
			paramTypeTraceLevel.setValueId(46);
			OnTheFlySingleValue valueTraceLevelFilter = new OnTheFlySingleValue();
			valueTraceLevelFilter.setType(paramTypeTraceLevel);
			
			valueTraceLevelFilter.setValue(myTraceLevelPanel.getByteFromCheckBoxes());
			config.addSingleValue(valueTraceLevelFilter);
		}

		// Trace send has three outcomes. With its main box on, the value is the son mask plus 2
		// when immediate is checked, so it is 0, 1, 2 or 3. With its main box off but immediate
		// checked, the value is 0xFF. With both off, no value is added.
		IntegerSingleValueType paramTypeTraceSend = new IntegerSingleValueType();
		paramTypeTraceSend.setValueId(47);
		OnTheFlySingleValue valueTraceSend = new OnTheFlySingleValue();
		valueTraceSend.setType(paramTypeTraceSend);
		if (myTraceSendPanel.m_mainCheckBox.isSelected()){
			Integer val = myTraceSendPanel.getByteFromCheckBoxes();
			if (m_checkImmediateTraces.isSelected()){
				val+=2;
			}
			valueTraceSend.setValue(val);
			config.addSingleValue(valueTraceSend);
		} else {
			if (m_checkImmediateTraces.isSelected()) {
				valueTraceSend.setValue(0xFF);
				config.addSingleValue(valueTraceSend);			
			}
		}
		// Stamps the config with the editor's parameter type and element id, both set by init.
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		
		return config;
	}

	@Override
	public boolean isValid(List<String> errors) {
		boolean result = true;
		
		// The immediate-traces box counts as a selection, so checking only that box passes
		// validation and yields the 0xFF trace-send value.
		if (!myAlarmLevelPanel.m_mainCheckBox.isSelected() 
			&& !myAlarmSendPanel.m_mainCheckBox.isSelected()
			&& !myTraceLevelPanel.m_mainCheckBox.isSelected()
			&& !myTraceSendPanel.m_mainCheckBox.isSelected()
			&& !m_checkImmediateTraces.isSelected() 
		   ){
			errors.add(getMessage("errors.no_selection"));
			result = false;
		}
			
		return result;
	}
	


	/**
	 * Shows the editor in a standalone 900x300 frame, calling init with a null host and a null
	 * element id.
	 */
	public static void main(String[] args) {
		GenericAlarmsOnTheFlyConfigEditor me = new GenericAlarmsOnTheFlyConfigEditor();
		me.init(null, null);
		JFrame frame = new JFrame("TEST");
		frame.getContentPane().add(me.getPanel());
		frame.setSize(900, 300);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
	}

}
