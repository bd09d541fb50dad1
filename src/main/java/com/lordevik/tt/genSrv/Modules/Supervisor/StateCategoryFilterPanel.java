/*
 * Titled panel with an "active" checkbox at the top and a multi-select list of three event states
 * below it, each row drawn as a toggle button showing a translated label and icon. The checkbox
 * drives the m_active flag; when it is checked with nothing selected, the first row is selected so
 * an active filter always has at least one state. getSelectedObjects and setSelectedObjects read
 * and restore the selection as EventState objects. State labels come from the display host's UI
 * message bundle, while the checkbox label comes from the bundle given to the constructor.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class StateCategoryFilterPanel extends JPanel {

	private static final long serialVersionUID = -4622263040493914221L;

	// i18n :
	private static final String IDI18N_FILTER_ACTIVE = "filter.active";
	private static final String IDINI_STATE_NEW = "state.new";
	private static final String IDINI_STATE_TODO = "state.todo";
	private static final String IDINI_STATE_INPROGRESS = "state.inprogess";

	// State category filter - Elements :
	private boolean 										m_active = false;
	private JCheckBox 										m_activeCheckBox;
	private TranslatableBundle 								m_translatableBundle;
	private JScrollPane 									m_filterSelectionPane;
	private JList 											m_eventCategoriesList;
	private IStatusAndAlarmResultDisplayHost 				m_displayHost;


	/**
	 * Event State category filter panel constructor.
	 * 
	 * @param displayHost							The display host providing the UI message bundle
	 * @param title									The panel title
	 * @param bundle						        The UI bundle
	 */
	public StateCategoryFilterPanel(
			IStatusAndAlarmResultDisplayHost displayHost, 
			String title,
			TranslatableBundle bundle) {		
		// Delegates with a null action listener.
		this(displayHost, title, bundle, null);
	}
	
	/**
	 * Event category filter panel constructor.
	 * 
	 * @param displayHost							The display host providing the UI message bundle
	 * @param title									The panel title
	 * @param bundle								The UI bundle
	 */
	public StateCategoryFilterPanel(
			IStatusAndAlarmResultDisplayHost displayHost,
			String title,
			TranslatableBundle bundle,
			ActionListener al) {
		
		this.m_displayHost = displayHost;
		setLayout(new java.awt.BorderLayout());
		setBorder(new TitledBorder(title));
		m_translatableBundle = bundle;

		// Each add(0, ...) inserts at the front, so the final list order is EventState(4),
		// EventState(3), EventState(0). Row 0 is therefore EventState(4).
		ArrayList<EventState> states = new ArrayList<EventState>();
		states.add(0,new EventState(0));
		states.add(0,new EventState(3));
		states.add(0,new EventState(4));
		
		m_eventCategoriesList = new JList(states.toArray());
		m_eventCategoriesList.setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A single renderer instance draws every row.
		m_eventCategoriesList.setCellRenderer(new CategoryCellRenderer());
		buildFilterPanel(al);
	
	}


	private void buildFilterPanel(ActionListener al) {
		// Set up the scrollable category filter selection list
		m_filterSelectionPane = new JScrollPane(m_eventCategoriesList);

		add(m_filterSelectionPane, BorderLayout.CENTER);

		// Set up the "active" button
		String activeText = this.m_translatableBundle
				.getMessage(IDI18N_FILTER_ACTIVE);
		// m_active is still false here, so the panel starts inactive.
		m_activeCheckBox = new JCheckBox(activeText, m_active);
		add(m_activeCheckBox, BorderLayout.NORTH);
		CheckBoxListener myListener = new CheckBoxListener();
		m_activeCheckBox.addItemListener(myListener);
	}

	public Object[] getSelectedObjects() {
		return m_eventCategoriesList.getSelectedValues();
	}

	public boolean isActive() {
		return m_active;
	}

	/**
	 * setSelected fires an item event only when the checkbox state changes, so the listener's call
	 * back into setActive does not recurse. This must not be called before buildFilterPanel has
	 * created the checkbox.
	 */
	public void setActive(boolean active) {
		m_active = active;
		m_activeCheckBox.setSelected(m_active);
	}

	class CheckBoxListener implements ItemListener {

		/**
		 * The listener runs on user clicks and on setActive calls that change the checkbox state.
		 */
		public void itemStateChanged(ItemEvent e) {

			JCheckBox temp = (JCheckBox) e.getItemSelectable();
			setActive(temp.isSelected());
			// Always one item selected in the list
			if (temp.isSelected()) {
				// The empty-selection check runs only when the box becomes checked; unchecking
				// leaves the selection as it is.
				if (Arrays.asList(m_eventCategoriesList.getSelectedValues())
						.isEmpty()) {
					m_eventCategoriesList.setSelectedIndex(0);
				}
			}
		}
	}

	class CategoryCellRenderer extends JToggleButton implements
	ListCellRenderer {

		private static final long serialVersionUID = 3303348750914152076L;

		public CategoryCellRenderer() {
			setOpaque(true);
		}

		/**
		 * The same JToggleButton is reconfigured on each call, so text, icon and selected state
		 * must be set every time to avoid showing values left from the previous row.
		 */
		public Component getListCellRendererComponent(
				JList list, 
				Object value, 
				int index,
				boolean isSelected, 
				boolean cellHasFocus) {

			String I18NEventState = "";
			if (((EventState)value).isNew()) {
				I18NEventState += IDINI_STATE_NEW;
			} else if (((EventState)value).isTodo()) {
				I18NEventState += IDINI_STATE_TODO;
			} else if (((EventState)value).isInProgress()) {
				I18NEventState += IDINI_STATE_INPROGRESS;
			}

			// Decorate the component...
			setText(m_displayHost.getHost().getUIMessageBundle().getMessage(I18NEventState));
			setIcon(m_displayHost.getHost().getUIMessageBundle().getIcon(I18NEventState));
			setSelected(isSelected);
			setHorizontalAlignment(SwingConstants.LEADING);
			updateUI();
			return this;
		}

	}

	/**
	 * Picks the message key the same way the renderer does, but returns only the translated text.
	 */
	public String getEventStateTranslation(EventState eventState){
		String I18NEventState = "";
		if (eventState.isNew()) {
			I18NEventState += IDINI_STATE_NEW;
		} else if (eventState.isTodo()){
			I18NEventState += IDINI_STATE_TODO;
		} else if (eventState.isInProgress()){
			I18NEventState += IDINI_STATE_INPROGRESS;
		}
		return this.m_displayHost.getHost().getUIMessageBundle().getMessage(I18NEventState);
	}

	/**
	 * For each list row, this finds the first filter entry equal to it and stores that row's index
	 * at the entry's position. For example, a filter of [EventState(0)] matches row 2 and gives a
	 * selection of [2]. An entry that equals no row keeps its slot at 0, which selects row 0.
	 * Matching depends on EventState.equals.
	 */
	public void setSelectedObjects(Object[] stateFilter) {
		int[] selection = new int[stateFilter.length];
		// The old selection is cleared first, so the result reflects only stateFilter.
		m_eventCategoriesList.clearSelection();

		for (int i = 0; i < m_eventCategoriesList.getModel().getSize(); i++) {

			for (int j = 0; j < stateFilter.length; j++) {

				EventState eventState = ((EventState)m_eventCategoriesList.getModel().getElementAt(i));
				EventState eventStateFilter = ((EventState)stateFilter[j]);

				if (eventState.equals(eventStateFilter)) {
					selection[j] = i;
					break;
				}

			}

		}

		// This replaces the whole selection with the collected indices, including any duplicate
		// indices.
		m_eventCategoriesList.setSelectedIndices(selection);

	}
}
