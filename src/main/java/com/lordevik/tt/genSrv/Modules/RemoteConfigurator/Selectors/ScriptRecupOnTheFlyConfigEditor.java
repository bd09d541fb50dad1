/*
 * Builds an editor that switches the SCRIPT_RECUP_LOG_CAD setting on or off and, when on, picks a
 * start and an end date for it. The true/false radio pair drives the two date editors through a
 * change listener, enabling them only while true is selected. getConfig always sends the activated
 * flag and adds both dates as timestamps only when true is selected, replacing an unreadable date
 * with now or now plus one day. isValid checks the same case and requires the start to be no later
 * than the end. init must run before the other methods, since it creates every widget.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ScriptRecupLogCadOnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.BooleanSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ScriptRecupOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = 1L;
	private FieldComponentPanel panel;
	private JDateAndTimeEditor m_dateStartSelector;
	private JDateAndTimeEditor m_dateEndSelector;
	private DateFormat m_dateFormat;
	private javax.swing.ButtonGroup m_checkGroup;
	private JRadioButton m_checkFalse;
	private JRadioButton m_checkTrue;
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long ONE_DAY = 86400000;
	
	

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);

		// True starts selected, so the date editors start enabled and getConfig sends dates by
		// default.
		m_checkTrue = new JRadioButton(getMessageBundle().getMessage("true"), true); 
		m_checkFalse = new JRadioButton(getMessageBundle().getMessage("false"), false);
		m_checkGroup = new ButtonGroup();
		m_checkGroup.add(m_checkFalse);
		m_checkGroup.add(m_checkTrue);
		// The button group only makes the two buttons exclusive; this plain panel is what gets
		// laid out and holds them.
		JPanel temp= new JPanel();
		temp.add(m_checkTrue);
		temp.add(m_checkFalse);
		

		m_dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Calendar cal = m_dateFormat.getCalendar();
		cal.setTimeZone(TimeZone.getDefault());
		m_dateStartSelector = new JDateAndTimeEditor(1);
		// The default range runs from now to the same time on the next day.
		m_dateStartSelector.setDate(new Date());
		m_dateEndSelector = new JDateAndTimeEditor(1);
		Date date1mois=new Date((new Date()).getTime()+ONE_DAY);//le jour suivant
		m_dateEndSelector.setDate(date1mois);
		// Only the true button is watched; selecting false deselects true through the group, which
		// fires this listener too.
		m_checkTrue.addChangeListener(new checkvalidListener());
		
		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("recup", temp);
		panel.addField("date.start", m_dateStartSelector);
		panel.addField("date.end", m_dateEndSelector);
		
		add(panel);
	}
	@Override
	public ISimpleConfig getConfig() {
		ScriptRecupLogCadOnTheFlyConfig config = new ScriptRecupLogCadOnTheFlyConfig();

	
		OnTheFlySingleValue recup_log = new OnTheFlySingleValue();
		BooleanSingleValueType activated = new BooleanSingleValueType();
		activated.setValueId(MiscConfigObject.SCRIPT_RECUP_LOG_CAD_ACTIVATED);
		recup_log.setType(activated);
		// Sent even when false, so the receiver always gets the on/off state.
		recup_log.setValue(m_checkTrue.isSelected());
		config.addSingleValue(recup_log);

		// Dates are added only when active; with false the config holds just the flag.
		if(m_checkTrue.isSelected()){
		OnTheFlySingleValue start_date = new OnTheFlySingleValue();
		TimestampSingleValueType dates = new TimestampSingleValueType();
			dates.setValueId(MiscConfigObject.SCRIPT_RECUP_LOG_CAD_START_DATE);
			start_date.setType(dates);
		try {
			start_date.setValue(new java.sql.Timestamp(m_dateStartSelector.getDate().getTime()));
		} catch (InvalidDateException e) {
			// An unreadable start date falls back to the current time instead of failing.
			start_date.setValue(new java.sql.Timestamp(((new Date()).getTime())));
		}
		config.addSingleValue(start_date);

		OnTheFlySingleValue end_date = new OnTheFlySingleValue();
		TimestampSingleValueType datee = new TimestampSingleValueType();
			datee.setValueId(MiscConfigObject.SCRIPT_RECUP_LOG_CAD_END_DATE);
			end_date.setType(datee);
		try {
			end_date.setValue(new java.sql.Timestamp((m_dateEndSelector.getDate().getTime())));
		} catch (InvalidDateException e) {
			// An unreadable end date falls back to one day after the current time.
			end_date.setValue(new java.sql.Timestamp((((new Date()).getTime())+ONE_DAY)));
		}
		config.addSingleValue(end_date);
		}
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;

	}

	@Override
	public boolean isValid(List<String> errors) {
		if(m_checkTrue.isSelected()){
			try {
				// Equal start and end times pass; only an end earlier than the start is rejected.
				if(m_dateStartSelector.getDate().getTime()<=(m_dateEndSelector.getDate().getTime())){
					return true;
				}
				else{
					errors.add(getMessageBundle().getMessage("error.date.range"));
					return false;
				}
				
			} catch (InvalidDateException e) {
				errors.add(getMessageBundle().getMessage("error.date.invalid"));
				return false;
			}
		}
		else{
			return true;
		}
		
	}
	class checkvalidListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			//si le bouton "recup" est true les selecteurs de date sont actives, sinon ils sont desactives.
			m_dateStartSelector.setEnabled(m_checkTrue.isSelected());
			m_dateEndSelector.setEnabled(m_checkTrue.isSelected());
		}
	}
}
