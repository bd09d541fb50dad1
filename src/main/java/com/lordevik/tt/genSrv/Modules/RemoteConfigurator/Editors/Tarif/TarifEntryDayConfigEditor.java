/*
 * Edits one day as a run of contiguous time ranges, each flagged open or closed. implInitUI builds
 * an input row (begin, end, state, add button) above a scrolling list of elements, and it must run
 * before implSetObject, which fills that list. implSetObject turns the config's end-time map into
 * elements starting at 0h. Adding splices a new range into the list, and removing merges a range
 * into a neighbour; both rebuild the list panel and fire input changes. applyChanges writes each
 * end time and state back into the config.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Provides an editor for TarifEntry day tarif configuration. Day is split into
 * several parts, according to user configuration.
 * 
 */
public class TarifEntryDayConfigEditor extends ConfigEditor<TarifEntryDayPreparedConfig>
{
	/**
	 * Editor enabled.
	 */
	private boolean m_enabled = true;
	/**
	 * Open state combo.
	 */
	private JComboBox m_dayElementComboBox;
	/**
	 * End time of tarif element.
	 */
	private JShortTimeEditor m_endTime;
	/**
	 * Begin time of tarif element.
	 */
	private JShortTimeEditor m_beginTime;
	/**
	 * Panel containing tarif elements.
	 */
	private LabeledComponentPanel m_tarifElementsPanel;
	/**
	 * List of elements.
	 */
	private List<TarifDayElement> m_tarifElementsList;
	/**
	 * Add button.
	 */
	private JButton m_addButton;
	/**
	 * Configs map, keyed by database unique id.
	 */
	private Map<Integer, SimpleConfig> m_tarifElementsMap;

	/**
	 * Created in implInitUI and used by TarifDayElement.toString to print begin and end times.
	 */
	private ShortTimeFormatter m_shortTimeFormatter;

	/**
	 * Instantiates editor.
	 * 
	 */
	public TarifEntryDayConfigEditor()
	{
		// Only the map is created here; the element list and widgets are created in implInitUI.
		m_tarifElementsMap=new HashMap<Integer, SimpleConfig>();
	}

	@Override
	protected JComponent implInitUI()
	{
		JPanel panel = new JPanel(new BorderLayout());

		m_tarifElementsList = new ArrayList<TarifDayElement>();
		m_shortTimeFormatter = new ShortTimeFormatter();

		m_tarifElementsPanel = new LabeledComponentPanel();
		JScrollPane scroll = new JScrollPane(m_tarifElementsPanel);
		scroll.setPreferredSize(new Dimension(120, 120));
		panel.add(scroll, BorderLayout.CENTER);

		JPanel addPanel = new JPanel();
		addPanel.add(new JLabel(getMessage("dateRange.from")));
		m_beginTime = new JShortTimeEditor();
		m_beginTime.addActionListener(this);
		addPanel.add(m_beginTime);
		addPanel.add(new JLabel(getMessage("dateRange.to")));
		m_endTime = new JShortTimeEditor();
		m_endTime.addActionListener(this);
		addPanel.add(m_endTime);
		addPanel.add(new JLabel(getMessage("dateRange.isOpened")));

		m_dayElementComboBox = new JComboBox();
		// Index 0 is closed and index 1 is open, and OpenStateRenderer shows them as localized
		// text.
		m_dayElementComboBox.addItem(Boolean.FALSE);
		m_dayElementComboBox.addItem(Boolean.TRUE);		
		m_dayElementComboBox.setRenderer(new OpenStateRenderer());
		m_dayElementComboBox.addActionListener(this);
		addPanel.add(m_dayElementComboBox);

		m_addButton = getMessageBundle().translate(new JButton("button.add"));
		addPanel.add(m_addButton);
		panel.add(addPanel, BorderLayout.NORTH);

		m_addButton.addActionListener(new AddElementActionListener());

		return panel;
	}

	/**
	 * Private class that handles actions on "add" button. It add a new element
	 * to tarif element list.
	 */
	private final class AddElementActionListener implements ActionListener
	{

		@Override
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// The begin time must be strictly before the end time, so a range cannot wrap past
				// midnight; for example, 18:00 to 08:00 is rejected.
				if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) == 0)
				{
					displayErrorMessage("error.dateAreEquals");
					return;
				}
				if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) > 0)
				{
					displayErrorMessage("error.endBeforeBegin");
					return;
				}
				if (m_dayElementComboBox.getSelectedIndex() == -1)
				{
					displayErrorMessage("error.noTarifElementSelected");
					return;
				}

				// Any InvalidTimeException from reading the editors is caught below and shown as
				// an error dialog.
				TarifDayElement tarifDayElement = new TarifDayElement(m_beginTime.getTimeInDay(), m_endTime
						.getTimeInDay(), (Boolean) m_dayElementComboBox.getSelectedItem());
				insertTarifDayElement(tarifDayElement);
			}
			catch (InvalidTimeException e1)
			{
				displayErrorMessage("error.dateIsNotValid");
			}
		}

	}

	/**
	 * Insert element in tarif element. Element is added to panel instantly.
	 * 
	 * @param insertElement
	 */
	private void insertTarifDayElement(TarifDayElement insertElement)
	{
		// Rebuilds the list in order and replaces the ranges covered by insertElement. Example:
		// with [0-8 closed, 8-18 open, 18-24 closed], inserting 10-20 closed gives [0-8 closed,
		// 8-10 open, 10-20 closed, 20-24 closed]. The element holding the begin time is cut at 10,
		// elements fully covered are dropped, and the element holding the end time keeps only
		// 20-24. If the list is empty, nothing is added.
		List<TarifDayElement> result = new ArrayList<TarifDayElement>();

		ShortTime begin = insertElement.getBeginTime();
		ShortTime end = insertElement.getEndTime();

		boolean beginFound = false;
		boolean endFound = false;

		for (TarifDayElement tarifDayElement : m_tarifElementsList)
		{
			ShortTime iterBegin = tarifDayElement.getBeginTime();
			ShortTime iterEnd = tarifDayElement.getEndTime();

			int iterBeginVsBegin = iterBegin.compareTo(begin);
			int beginVsIterEnd = begin.compareTo(iterEnd);
			int iterBeginVsEnd = iterBegin.compareTo(end);
			int endVsIterEnd = end.compareTo(iterEnd);

			if (endFound)
			{
				// Every element after the one that held the new range's end is copied unchanged.
				result.add(tarifDayElement);
			}
			if (!beginFound)
			{
				// The new range starts exactly where this element starts, so this element is not
				// kept before it.
				if (iterBeginVsBegin == 0)
				{
					result.add(insertElement);
					beginFound = true;
				}
				// We reached the element containing insertElement beginning
				if (iterBeginVsBegin < 0 && beginVsIterEnd < 0)
				{
					result.add(new TarifDayElement(iterBegin, begin, tarifDayElement.getOpenState()));
					result.add(insertElement);
					beginFound = true;
				}
				// This element ends at or before the new begin time, so it is kept whole.
				if (beginVsIterEnd >= 0)
				{
					result.add(tarifDayElement);
				}
			}
			if (beginFound && !endFound)
			{
				// Simple case, end inside element
				if (iterBeginVsEnd < 0 && endVsIterEnd < 0)
				{
					result.add(new TarifDayElement(end, iterEnd, tarifDayElement.getOpenState()));
					endFound = true;
				}
				// We have removed all inserted elements borders
				if (iterBeginVsEnd < 0 && endVsIterEnd == 0)
				{
					// The new range ends exactly on this element's end, so this element is dropped
					// entirely and nothing is split off.
					endFound = true;
				}
			}
		}

		// Result is calculated, display it
		m_tarifElementsList = result;
		refreshElementsPanel();
		fireInputChanges();
	}

	/**
	 * Removes TarifDayElement from config.
	 * 
	 * @param removeElement
	 */
	private void removeTarifDayElement(TarifDayElement removeElement)
	{
		// If there is only one element, we cannot remove
		if (m_tarifElementsList.size() == 1)
		{
			// Keeping at least one element ensures the day always stays covered.
			return;
		}
		int index = m_tarifElementsList.indexOf(removeElement);
		// The last element's range goes to the previous element; any other element's range goes to
		// the next one. Example: from [0-8, 8-18, 18-24], removing 8-18 gives [0-8, 8-24], and
		// removing 18-24 gives [0-8, 8-24].
		if (index == m_tarifElementsList.size() - 1)
		{
			TarifDayElement previousElement = m_tarifElementsList.get(index - 1);
			previousElement.setEndTime(removeElement.getEndTime());
		}
		else
		{
			TarifDayElement nextElement = m_tarifElementsList.get(index + 1);
			nextElement.setBeginTime(removeElement.getBeginTime());
		}
		m_tarifElementsList.remove(removeElement);
		refreshElementsPanel();
		fireInputChanges();
	}

	/**
	 * Rebuilds the panel.
	 */
	private void refreshElementsPanel()
	{
		// The setters replace an element's panel, so re-adding every element's current panel is
		// what makes changed labels appear.
		m_tarifElementsPanel.removeAll();
		for (TarifDayElement tarifDayElement : m_tarifElementsList)
		{
			m_tarifElementsPanel.add(tarifDayElement.getTarifDayElementPanel());
		}
	}

	@Override
	protected void implSetEditorMode(int mask)
	{
		super.implSetEditorMode(mask);
		// Only mask 1 allows editing; any other value makes the editor read-only.
		m_enabled = (mask == 1);
		activateButtons(m_enabled);
		m_addButton.setEnabled(m_enabled);
		m_beginTime.setEnabled(m_enabled);
		m_endTime.setEnabled(m_enabled);
		m_dayElementComboBox.setEnabled(m_enabled);
	}

	@Override
	protected void implSetObject(TarifEntryDayPreparedConfig config)
	{
		setName(config.getLabel());

		refreshConfigsMap(config);

		m_tarifElementsList.clear();
		// Each key is an end time. Each element begins where the previous one ended, so the list
		// is contiguous only if keys iterate in ascending order.
		Map<ShortTime, Boolean> openStates = config.getOpenStates();
		ShortTime begin = TimeInDay.TIME_0H;
		Iterator<ShortTime> iter = openStates.keySet().iterator();
		while (iter.hasNext())
		{
			ShortTime endTime = iter.next();
			Boolean isOpened =  openStates.get(endTime);
			TarifDayElement tarifDayElement = new TarifDayElement(begin, endTime, isOpened);
			m_tarifElementsList.add(tarifDayElement);
			begin = endTime;
		}

		// Newly created elements get their remove buttons set to the current editor mode.
		activateButtons(m_enabled);
		refreshElementsPanel();
	}

	/**
	 * Refreshes configs map. 
	 * 
	 * @param config
	 */
	private void refreshConfigsMap(TarifEntryDayPreparedConfig config)
	{
		m_tarifElementsMap.clear();

		List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(),
				TarifEntryDayPreparedConfig.class);
		for (SimpleConfig simpleConfig : simpleConfigs)
		{
			m_tarifElementsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
		}

		// A config that is hidden and whose state is not 1 is also stored under its own unique id.
		if (config.getState() != 1 && config.isHidden())
		{
			m_tarifElementsMap.put(config.getDbUniqueId(), config);
		}		
	}

	/**
	 * Enables or disables buttons.
	 * 
	 * @param activate
	 */
	private void activateButtons(boolean activate)
	{
		for (TarifDayElement tarifDayElement : m_tarifElementsList)
		{
			tarifDayElement.activateButton(activate);
		}
		m_addButton.setEnabled(activate);

	}

	@Override
	protected void implCheckData()
	{
		checkName();
	}

	private String getOpenStateDesc(Boolean isOpened)
	{
		String text;
		// Auto-unboxing means a null state would throw here.
		if (isOpened)
		{
			text = getMessage("state.opened");
		}
		else
		{
			text = getMessage("state.closed");
		}
		return text;
	}

	@Override
	public void applyChanges()
	{
		TarifEntryDayPreparedConfig config = getObject();
		config.setLabel(getName());
		config.setLabelChanged(isTextModified());
		// Only end times are stored; implSetObject rebuilds the begin times by starting at 0h and
		// chaining each end time.
		config.resetOpenStateMap();

		for (TarifDayElement tarifDayElement : m_tarifElementsList)
		{
			config.addTarifElement(tarifDayElement.getEndTime(), tarifDayElement.getOpenState());
		}
	}

	private void displayErrorMessage(String messageKey)
	{
		PromptDialog promptDlg = new PromptDialog( getMessage("error.boxTitle"),
			getMessage( messageKey), JOptionPane.ERROR_MESSAGE);
		promptDlg.show();
	}

	/**
	 * Renderer for the combo box which displays the open state.
	 *
	 */
	private final class OpenStateRenderer extends BasicComboBoxRenderer
	{
		/**
		 *  UID
		 */
		private static final long serialVersionUID = -3461356801968010030L;

		/**
		 * Constructor
		 */
		public OpenStateRenderer()
		{
		}

		/**
		 * redefinition of the method of the class DefaultListCellRenderer.
		 *
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 *  java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent( JList list, Object	value, int index,
				boolean isSelected, boolean cellHasFocus)
		{
			super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
			// The superclass call sets the selection colours, and the text is then replaced with
			// the localized open or closed label.
			setText( getOpenStateDesc((Boolean)value));
			return this;
		}
	};

	
	/**
	 * Private class that represents a element in tarif entry. Contains a JPanel, beginTime, endTime.
	 * Displays a label of the form "from beginTime to endTime -> state", and a "Remove" button.
	 */
	private class TarifDayElement
	{
		private ShortTime _beginTime;
		private ShortTime _endTime;
		private Boolean m_isOpened;
		private JPanel m_tarifDayElementPanel;
		private JButton m_removeButton;

		/**
		 * Constructor.
		 * 
		 * @param beginTime
		 * @param endTime
		 */
		public TarifDayElement(ShortTime beginTime, ShortTime endTime, Boolean isOpened)
		{
			_beginTime = beginTime;
			_endTime = endTime;
			m_isOpened = isOpened;
			createPanel();

			// Orientation follows the editor content pane's locale.
			I18NUtils.applyOrientationToComponent( m_tarifDayElementPanel, getContentPane().getLocale());
		}

		/**
		 * Activate or desactivate button.
		 * 
		 * @param activate
		 */
		public void activateButton(boolean activate)
		{
			m_removeButton.setEnabled(activate);

		}

		/**
		 * Create panel containing label and button.
		 * 
		 */
		private void createPanel()
		{
			m_tarifDayElementPanel = new JPanel();
			m_tarifDayElementPanel.setOpaque(false);
			// The label captures toString at creation time, which is why each setter calls
			// createPanel again.
			m_tarifDayElementPanel.add(new JLabel(toString()));
			m_removeButton = getMessageBundle().translate(new JButton("button.remove"));
			m_removeButton.addActionListener(new RemoveButtonListener());
			m_tarifDayElementPanel.add(m_removeButton);
		}

		/**
		 * Get label of tarif element.
		 * 
		 * @return
		 */
		@Override
		public String toString()
		{
			StringBuffer buff = new StringBuffer();
			buff.append(getMessage("dateRange.from") + " ");
			buff.append(m_shortTimeFormatter.valueToString(_beginTime));
			buff.append(" " + getMessage("dateRange.to") + " ");
			// A range ending at 24h reads as "midnight" instead of a clock time.
			if ( TimeInDay.TIME_24H.equals(_endTime))
			{
				buff.append(getMessage("dateRange.midnight"));
			}
			else
			{
				buff.append(m_shortTimeFormatter.valueToString(_endTime));
			}
			buff.append(" -> ");			
			buff.append(getOpenStateDesc(m_isOpened));
			return buff.toString();
		}

		/**
		 * Get the JPanel.
		 * 
		 * @return
		 */
		public JPanel getTarifDayElementPanel()
		{
			return m_tarifDayElementPanel;
		}

		/**
		 * Private class that handles action on "remove" button.
		 */
		private class RemoveButtonListener implements ActionListener
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Passes the owning element so the editor can merge its range into a neighbour.
				removeTarifDayElement(TarifDayElement.this);
			}

		}

		public ShortTime getBeginTime()
		{
			return _beginTime;
		}

		public ShortTime getEndTime()
		{
			return _endTime;
		}
		
		public Boolean getOpenState()
		{
			return m_isOpened;
		}

		public void setBeginTime(ShortTime time)
		{
			_beginTime = time;
			createPanel();
		}

		public void setEndTime(ShortTime time)
		{
			_endTime = time;
			createPanel();
		}

	}

}
