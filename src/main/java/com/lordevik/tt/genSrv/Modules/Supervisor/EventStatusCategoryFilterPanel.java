/*
 * Builds a titled Swing panel that pairs a status-type filter editor with an "active" check box
 * placed above it. The constructor gives the editor a new StatusTypeFDP and then calls
 * buildFilterPanel to lay out the editor and the check box. The check box listener and setActive
 * keep m_active and the box's selection in step. getStatusTypeFDP and the summary methods pass
 * through to the editor. A nested list cell renderer maps each EventState to a message key and
 * shows the display host's text and icon for that key.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.ui.impl.StatusTypeFDPComponent;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;

public class EventStatusCategoryFilterPanel extends JPanel {
	private static final long serialVersionUID = -4622263040493914221L;
	/**
	 * Message key looked up in the translatable bundle to label the check box.
	 */
	private static final String IDI18N_FILTER_ACTIVE = "filter.active"; //$NON-NLS-1$
	
	/** if category check box is active */
	private boolean m_active = false;
	private JCheckBox m_activeCheckBox;
	private TranslatableBundle m_translatableBundle;
	private IStatusAndAlarmResultDisplayHost m_displayHost;
	/**
	 * Editor that holds the status-type filter object; the get, set and summary methods all
	 * delegate to it.
	 */
	private StatusTypeFDPComponent m_eventStatusFilterPanel;
	/**
	 * constructor
	 * @param displayHost the display host
	 */
	public EventStatusCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost,String title,TranslatableBundle bundle) {
		// Delegates to the full constructor with no action listener.
		this(displayHost, title, bundle, null);
	}

	/**
	 * constructor
	 * @param al the action for handling source event
	 */
	public EventStatusCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost,
			String title, TranslatableBundle bundle, ActionListener al) {
		// Kept so the nested CategoryCellRenderer can look up message text and icons.
		m_displayHost = displayHost; 
		m_eventStatusFilterPanel = new StatusTypeFDPComponent();
		// The editor starts from a new StatusTypeFDP until setEventTypeFDP hands it another
		// filter.
		m_eventStatusFilterPanel.setObject(new StatusTypeFDP());
		setLayout(new BorderLayout());
		// The border text comes from the editor's description, not from the title argument.
		setBorder(new TitledBorder(m_eventStatusFilterPanel.getDescription()));
		// The bundle must be assigned before buildFilterPanel runs, because that method reads the
		// check box label from it.
		m_translatableBundle = bundle;
		buildFilterPanel(al);
	}
	
	/**
	 * builds the filter panel 
	 * @param al the action for handling source event
	 */
	private void buildFilterPanel(ActionListener al) {
		add(m_eventStatusFilterPanel.getContentPane(),BorderLayout.CENTER);
		String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);
		// The box starts unchecked because m_active is false until setActive is called.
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
	 * returns a status type filter data block  
	 * @return StatusTypeFDP
	 */
	public StatusTypeFDP getStatusTypeFDP() {
		// Calls applyChanges before getObject so the returned filter reflects edits made in the
		// editor.
		m_eventStatusFilterPanel.applyChanges();
		return m_eventStatusFilterPanel.getObject();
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
		// A toggle button fires an item event only when its state actually changes. When the
		// listener calls back into setActive with the same value, no new event fires, so the
		// update does not loop.
		m_activeCheckBox.setSelected(m_active);
	}	
		
	class CheckBoxListener implements ItemListener{
		@Override
		public void itemStateChanged(ItemEvent e) {
			// The cast holds because this listener is only registered on m_activeCheckBox.
			JCheckBox temp =  (JCheckBox)e.getItemSelectable();
			setActive(temp.isSelected());
		}
	}

	/**
	 * renderer the cell
	 */
	class CategoryCellRenderer extends JToggleButton implements ListCellRenderer {
		private static final long serialVersionUID = 3303348750914152076L;

		private static final String IDINI_STATE_NEW = "state.new"; //$NON-NLS-1$
		private static final String IDINI_STATE_TODO = "state.todo"; //$NON-nls-2$
		private static final String IDINI_STATE_INPROGRESS = "state.inprogess"; //$NON-nls-3$
	
		public CategoryCellRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String I18NEventState = ""; //$NON-NLS-1$ 
			if(((EventState)value).isNew()) {
				I18NEventState = I18NEventState + IDINI_STATE_NEW;
			} else if (((EventState)value).isTodo()) {
				I18NEventState = I18NEventState + IDINI_STATE_TODO;
			} else if (((EventState)value).isInProgress()) {
				I18NEventState = I18NEventState + IDINI_STATE_INPROGRESS;
			}

			// The text is looked up through the display host, and the icon through the host's
			// message bundle under the same key.
			setText(m_displayHost.getMessage(I18NEventState));
			setIcon(m_displayHost.getMessageBundle().getIcon(I18NEventState));
			setSelected(isSelected);
			setHorizontalAlignment(LEADING);
			updateUI();
			// One renderer instance is reused for every cell, so each call must reset text, icon
			// and selection.
			return this;
		}
	}

	/**
	 * sets the filter data block  
	 * @param statusTypeFilter
	 */
	public void setEventTypeFDP(StatusTypeFDP statusTypeFilter) {
		m_eventStatusFilterPanel.setStatusTypeFDP(statusTypeFilter);
	}
	
	public String getCategoryFilterSummary(){
		return m_eventStatusFilterPanel.getCategoryFilterSummary(); 	
	}
	public String getTypeFilterSummary(){
		return m_eventStatusFilterPanel.getTypeFilterSummary(); 	
	}

}
