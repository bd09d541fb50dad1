package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.ui.impl.EventTypeFDPComponent;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * class defining a panel to filter the events based on their types
 */
 public class EventTypeCategoryFilterPanel extends JPanel {
	/**
	 * Same serialVersionUID as EventStatusCategoryFilterPanel.
	 */
	private static final long serialVersionUID = -4622263040493914221L;
	
	private static final String IDI18N_FILTER_ACTIVE = "filter.active"; //$NON-NLS-1$
	
	/** if category check box is active */
	private boolean m_active = false;
	/** the Check box */
	private JCheckBox m_activeCheckBox;
	private TranslatableBundle m_translatableBundle;
	/**
	 * Created with the field, so it exists before the constructor body runs. The displayHost and
	 * title arguments are not kept.
	 */
	private EventTypeFDPComponent m_eventTypeFilterPanel = new EventTypeFDPComponent();
	
	
	/**
	 * constructor
	 * @param displayHost the display host
	 * @param title the panel title
	 * @param bundle the bundle to access resources
	 */
	public EventTypeCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost,String title,TranslatableBundle bundle) {
		this(displayHost, title, bundle, null);
	}

	/**
	 * constructor
	 * @param bundle the bundle to access resources
	 * @param al the listener to action events
	 */
	public EventTypeCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost,
			String title, TranslatableBundle bundle, ActionListener al) {
		m_eventTypeFilterPanel.setObject(new EventTypeFDP());
		setLayout(new BorderLayout());
		setBorder(new TitledBorder(m_eventTypeFilterPanel.getDescription()));
		m_translatableBundle = bundle;
		buildFilterPanel(al);
	}
	
	/**
	 * builds the filter panel 
	 * @param al the listener to action events
	 */
	private void buildFilterPanel(ActionListener al) {
		add(m_eventTypeFilterPanel.getContentPane(),BorderLayout.CENTER);
		String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);
		// The check box starts unchecked because m_active starts false.
		m_activeCheckBox = new JCheckBox(activeText,m_active);			
		add(m_activeCheckBox,BorderLayout.NORTH); 
		CheckBoxListener myListener = new CheckBoxListener();
		m_activeCheckBox.addItemListener(myListener);
	}

	/**
	 * returns the selected object
	 * @return objects selected 
	 */	
	public Object[] getSelectedObjects() {
		return null;
	}

	/**
	 * returns an event type filter data block  
	 * @return EventTypeFDP
	 */
	public EventTypeFDP getEventTypeFDP() {
		// Pending edits are written into the component's object before the block is read.
		m_eventTypeFilterPanel.applyChanges();
		return m_eventTypeFilterPanel.getObject();
	}
			
	/**
	 * returns whether or not the filter Panel is active
	 * @return true if the filter panel is active
	 */
	public boolean isActive() {
		return this.m_active;
	}
	
	/**
	 * set the active property 
	 * @param active the active property
	 */
	public void setActive(boolean active) {
		m_active=active;
		// setSelected fires the listener, which calls setActive again with the same value; that
		// call has no further effect.
		m_activeCheckBox.setSelected(m_active);
	}	
		
	class CheckBoxListener implements ItemListener{
		@Override
		public void itemStateChanged(ItemEvent e) {
			JCheckBox temp =  (JCheckBox)e.getItemSelectable();
			setActive(temp.isSelected());
		}
	}

	/**
	 * sets the filter data block  
	 * @param eventTypeFilter
	 */
	public void setEventTypeFDP(EventTypeFDP eventTypeFilter) {
		m_eventTypeFilterPanel.setEventTypeFDP(eventTypeFilter);
	}

	public String getCategoryFilterSummary(){
		return m_eventTypeFilterPanel.getCategoryFilterSummary(); 	
	}
	
	public String getTypeFilterSummary(){
		return m_eventTypeFilterPanel.getTypeFilterSummary(); 	
	}
}
