package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;
import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.IStatusAndAlarmResultDisplayHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * A panel to filter events...
 *
 */
public class EventCategoryFilterPanel extends JPanel {

	/**
	 * Category filter panel: a multi-select list of the host's categories plus an "active" check
	 * box. Selections only count while the box is checked.
	 */
	private static final long serialVersionUID = -4622263040493914221L;
	private static final String IDI18N_FILTER_ACTIVE = "filter.active";

	private boolean m_active = false;

	private JCheckBox m_activeCheckBox;

	private TranslatableBundle m_translatableBundle;

	private JScrollPane m_filterSelectionPane;

	private JList m_eventCategoriesList;

	private IStatusAndAlarmResultDisplayHost m_displayHost;

	/**
	 * This panel creates the filter panel with optional list of objects. Allow to make a selection of objects Provide
	 * internationalized text as well as option panel
	 * 
	 * @param displayHost
	 * @param title
	 * @param bundle
	 * 
	 */
	public EventCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost, String title,
			TranslatableBundle bundle) {
		this(displayHost, title, bundle, null);
	}

	/**
	 * This panel creates the filter panel with optional list of objects. Allow to make a selection of objects Provide
	 * internationalized text as well as option panel
	 * 
	 * @param displayHost
	 * @param title
	 * @param bundle
	 * @param al
	 * 
	 */
	public EventCategoryFilterPanel(IStatusAndAlarmResultDisplayHost displayHost, String title,
			TranslatableBundle bundle, ActionListener al) {

		m_displayHost = displayHost;
		setLayout(new BorderLayout());
		setBorder(new TitledBorder(title));

		m_translatableBundle = bundle;

		// create selection panel
		m_eventCategoriesList = new JList(m_displayHost.getCategories().toArray());
		m_eventCategoriesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_eventCategoriesList.setCellRenderer(new CategoryCellRenderer());

		buildFilterPanel(al);

	}

	private void buildFilterPanel(ActionListener al) {
		m_filterSelectionPane = new JScrollPane(m_eventCategoriesList);
		add(m_filterSelectionPane, BorderLayout.CENTER);

		String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);

		m_activeCheckBox = new JCheckBox(activeText, m_active);
		add(m_activeCheckBox, BorderLayout.NORTH);

		CheckBoxListener myListener = new CheckBoxListener();
		m_activeCheckBox.addItemListener(myListener);

	}

	/**
	 * @return the selected objects in this filter panel
	 */
	public Object[] getSelectedObjects() {
		// Returns the selection even when the filter is inactive, so callers should check isActive
		// first.
		return m_eventCategoriesList.getSelectedValues();
	}

	/**
	 * @return the list of all objects in this filter panel
	 */
	public Object[] getAllObjects() {
		ListModel dm = m_eventCategoriesList.getModel();
		Object[] res = new Object[dm.getSize()];
		for (int i = 0; i < dm.getSize(); i++) {
			// Copies the model's entries into a new array, so callers can change it without
			// touching the list.
			res[i] = m_eventCategoriesList.getModel().getElementAt(i);
		}
		return res;
	}

	/**
	 * 
	 * @return the true if the filter is active, false otherwise.
	 */
	public boolean isActive() {
		return m_active;
	}

	/**
	 * Set the category filter to active
	 * 
	 * @param active
	 */
	private void setActive(boolean active) {
		m_active = active;
	}

	/*
	 * A listener to follow the state of the active check box
	 */
	class CheckBoxListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			JCheckBox temp = (JCheckBox) e.getItemSelectable();
			setActive(temp.isSelected());

			// pre-select first element if none selected
			if (temp.isSelected()) {
				// When the filter is turned on with nothing selected, the first category is
				// selected so the filter never starts out empty. On an empty list, index 0 selects
				// nothing.
				if (Arrays.asList(m_eventCategoriesList.getSelectedValues()).isEmpty()) {
					m_eventCategoriesList.setSelectedIndex(0);
				}
			}
		}
	}

	/**
	 * One shared toggle button draws every cell; the look of a row comes from its selected state
	 * and an icon chosen by color.
	 */
	class CategoryCellRenderer extends JToggleButton implements ListCellRenderer {

		private static final long serialVersionUID = 3303348750914152076L;
		private static final String IDI18N_SPOT_IMAGE = "spotImage";
		private static final String IDI18N_ACK_IMAGE = "ACK";
		private Category m_category;

		public CategoryCellRenderer() {
			setOpaque(true);
		}

		/*
		 * This method finds the image and text corresponding to the selected value and returns this button, set up to
		 * display the text and image.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// Get the selected index. (The index param isn't
			// always valid, so just use the value.)
			m_category = (Category) value;

			// If the host has no translation for the id, the text is null.
			setText(m_displayHost.getCategoriesTranslations().get(m_category.getCategoryId()));
			setSelected(isSelected);
			setHorizontalAlignment(SwingConstants.LEADING);

			// Icon key is "spotImage." plus the upper-cased color, with "ACK" added for cancel
			// categories.
			String tag = IDI18N_SPOT_IMAGE + "." + m_category.getRGBColor().toUpperCase();
			if (m_category.isCancelCategory()) {
				tag += IDI18N_ACK_IMAGE;
			}

			Icon icon = m_displayHost.getHost().getImage(tag);
			setIcon(icon);

			// Resets the UI delegate each time a cell is drawn.
			updateUI();
			return this;
		}
	}

}
