/*
 * Edits one user day as an ordered list of contiguous time ranges, each of which points to a
 * tariff element chosen in a combo box. implSetObject rebuilds the ranges from the config's map of
 * end time to element id, starting at midnight, and applyChanges writes them back the same way.
 * The add button validates the begin and end times and then splices the new range into the list.
 * Each range's remove button merges its time into a neighbouring range. When tariff graphics are
 * enabled, a visualisation listens to the panel that shows the ranges.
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
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserDayPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A user day configuration editor contains a list of
 * day elements.
 */
public class TarifUserDayConfigEditor extends ConfigEditor<TarifUserDayPreparedConfig>{
    
	private boolean m_enabled = true;
    
    private JComboBox m_dayElementComboBox;
    private JShortTimeEditor m_endTime;
    private JShortTimeEditor m_beginTime;
	private LabeledComponentPanel m_tarifElementsPanel;
	/**
	 * Ranges sorted by time, where each begin equals the previous range's end. Insertion replaces
	 * the whole list, and removal changes it in place.
	 */
	private ArrayList<TarifDayElement> m_tarifElementsList;
	private JButton m_addButton; 
	
    private static final Class<TarifElementPreparedConfig> m_tarifElementClass = TarifElementPreparedConfig.class;
    /**
     * Filled by refreshConfigsMap. implSetObject only turns a stored id into a range if the id is
     * found here or passes the hidden-config check.
     */
    private Map<Integer, SimpleConfig> m_tarifElementsMap = new HashMap<Integer, SimpleConfig>(); // id of day element to config
	private ShortTimeFormatter m_shortTimeFormatter;
	
    /**
     * Stays null unless tariff graphics are enabled, so every use is guarded by the same check.
     */
    private TarifUserDayVisualisation m_visualView;

	/**
	 * Initializes user interface. 
	 */
	protected JComponent implInitUI(){
		JPanel panel = new JPanel(new BorderLayout());
		m_tarifElementsList = new ArrayList<TarifDayElement>();
		// general
		m_shortTimeFormatter = new ShortTimeFormatter();

        m_tarifElementsPanel = new LabeledComponentPanel();
        
        JScrollPane scroll = new JScrollPane(m_tarifElementsPanel);
        scroll.setPreferredSize(new Dimension(120, 120));
        panel.add(scroll, BorderLayout.CENTER);

        // Addition panel
		JPanel addPanel = new JPanel();
		
		// Label: from
		addPanel.add(new JLabel(getMessage("dateRange.from")));
		
        // Begin time input
        m_beginTime = new JShortTimeEditor();
        m_beginTime.addActionListener(this);
        addPanel.add(m_beginTime);

        // Label: to
		addPanel.add(new JLabel(getMessage("dateRange.to")));

        // End time input
        m_endTime = new JShortTimeEditor();
        m_endTime.addActionListener(this);
        addPanel.add(m_endTime);
        
        // Label: tarif element
		addPanel.add(new JLabel(getMessage("dateRange.tarifElement")));

        // Combobox
        m_dayElementComboBox = new JComboBox(); 
        m_dayElementComboBox.addActionListener(this);
        addPanel.add(m_dayElementComboBox);

        // Add button
        m_addButton = getMessageBundle().translate(new JButton("button.add"));
        addPanel.add(m_addButton);
		
        panel.add(addPanel, BorderLayout.NORTH);

		// Button listener
		m_addButton.addActionListener(new AddElementActionListener());

		if(RemoteConfigurator.isGraphicsForTariffEnabled()){
	        m_visualView = new TarifUserDayVisualisation(this);
	        panel.add(new JScrollPane(m_visualView), BorderLayout.SOUTH);
	        // The visualisation is registered as a container listener, so each removeAll and add
	        // in refreshElementsPanel also reaches it.
	        m_tarifElementsPanel.addContainerListener(m_visualView);
		}
		
		return panel;
	}
	
    /**
     * Insert the given DayElement in the set of known DayElements
     * @param insertElement
     */
    private void insertTarifDayElement(final TarifDayElement insertElement){
    	// Builds a new list in one pass: ranges before the new begin are copied, the range holding
    	// the begin is cut, the new range is added, ranges it covers are dropped, and the range
    	// holding the end keeps its tail. For example, inserting 8-12 B into [0-24 A] gives [0-8
    	// A, 8-12 B, 12-24 A].
    	ArrayList<TarifDayElement> result = new ArrayList<TarifDayElement>();
    	final ShortTime begin = insertElement.getBeginTime();
        final ShortTime end = insertElement.getEndTime();
        int ib_b;
        int b_ie;
        int ib_e;
        int e_ie;
        boolean beginFound = false;
        boolean endFound = false;
        Iterator<TarifDayElement> iter = m_tarifElementsList.iterator();
        while (iter.hasNext()) {
        	TarifDayElement iterElement = iter.next();
        	final ShortTime iterBegin = iterElement.getBeginTime();
        	final ShortTime iterEnd = iterElement.getEndTime();
        	// ib_b and ib_e compare the current range's begin with the new begin and end. b_ie and
        	// e_ie compare the new begin and end with the current range's end.
        	ib_b = iterBegin.compareTo(begin);
        	b_ie = begin.compareTo(iterEnd);
        	ib_e = iterBegin.compareTo(end);
        	e_ie = end.compareTo(iterEnd);

        	if(endFound){
        		result.add(iterElement);
        	}else if(!beginFound){
        		// When a range starts exactly at the new begin, it is not copied. The end checks
        		// below decide whether its tail survives.
        		if(ib_b == 0){
        			// begin is equal to the begin of the current element
        			// --> just add the new element
        			result.add(insertElement);
        			beginFound = true;
        		}
        		// The new begin falls strictly inside this range, so the range is cut to
        		// [iterBegin, begin) ahead of the new range. With 0-24 A and a new 8-12 range,
        		// this adds 0-8 A.
        		if(ib_b < 0 && b_ie < 0){
        			// begin of new element is in the middle of the current element
        			// --> truncate the existing one at this begin time
        			result.add(new TarifDayElement(iterBegin, begin, iterElement.getTarifElement()));
        			result.add(insertElement);
        			beginFound = true;
        		}
        		// The range ends at or before the new begin, so it is copied unchanged.
        		if(b_ie >= 0){
        			result.add(iterElement);
        		}
        		
        	}
        	// This runs in the same pass as the begin step, so a range that holds both the new
        	// begin and the new end is split into a head and a tail. Ranges fully covered by the
        	// new one match neither case and are dropped.
        	if(beginFound && !endFound){
        		if(ib_e < 0 && e_ie < 0){
        			// end of new element is in the middle of the current element
        			// --> keep the rest of the existing one after this end time
        			result.add(new TarifDayElement(end, iterEnd, iterElement.getTarifElement()));
        			endFound = true;
        		}
        		if(ib_e < 0 && e_ie == 0){
        			// end of new element is the end of the current element
        			// --> nothing left of the current element
        			endFound = true;
        		}
        	}
        }
        m_tarifElementsList = result;
        refreshElementsPanel();
        // GUI has been modified
        fireInputChanges();
    }

    /**
     * Remove the given DayElement from the set of known DayElements
     * @param removeElement
     */
    private void removeTarifDayElement(final TarifDayElement removeElement){
    	// The only range is never removed, so the day always stays covered.
    	if(m_tarifElementsList.size() == 1)
    		return;
        final int index = m_tarifElementsList.indexOf(removeElement);
        TarifDayElement targetElement;
        // The last range's time goes to the range before it. Any other range's time goes to the
        // next one, so with [0-8 A, 8-12 B, 12-24 A], removing B gives 8-24 A.
        if(index == m_tarifElementsList.size() -1){
        	targetElement = m_tarifElementsList.get(index - 1);
        	targetElement.setEndTime(removeElement.getEndTime());
        }else{
        	targetElement = m_tarifElementsList.get(index + 1);
        	targetElement.setBeginTime(removeElement.getBeginTime());
        }
        m_tarifElementsList.remove(removeElement);
        refreshElementsPanel();
        
        // GUI has been modified
        fireInputChanges();
    }

	private void refreshElementsPanel() {
		// The panel is rebuilt from the list, because the setters and insertion make new element
		// panels.
		m_tarifElementsPanel.removeAll();
		Iterator<TarifDayElement> iter = m_tarifElementsList.iterator();
        while (iter.hasNext()) {
        	TarifDayElement dayElement = iter.next();
        	m_tarifElementsPanel.add(dayElement.getTarifDayElementPanel());
        }
	}

	/**
	 * Set the mode of the editor
	 * @param mask
	 */
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		m_enabled = (mask == 1);
		this.activateButtons(this.m_enabled);
		m_addButton.setEnabled(this.m_enabled);
		m_beginTime.setEnabled(this.m_enabled);
		m_endTime.setEnabled(this.m_enabled);
		m_dayElementComboBox.setEnabled(this.m_enabled);
	}
	
	/** 
	 * Transfer data from configuration object to GUI.
	 * @param config Configuration object
	 */
	protected void implSetObject(TarifUserDayPreparedConfig config) {
		this.setName(config.getLabel());
		
		this.refreshConfigsMap(config);
		
		m_tarifElementsList.clear();
		Map<ShortTime, Integer> dayElements = config.getDayElementIds();
        // The first range starts at midnight, and each accepted end time becomes the begin of the
        // next, following the map's key order.
        ShortTime begin = TimeInDay.TIME_0H;
        Iterator<ShortTime> iter = dayElements.keySet().iterator();
        
        while (iter.hasNext()) {
            ShortTime endTime = iter.next();
            Integer dayElementId = dayElements.get(endTime);
        	SimpleConfig dayElement = m_tarifElementsMap.get(dayElementId);
        	boolean dayElementIsHiddendOrAlreadyFound = dayElement != null;
        	
            // In state 0, an id not found among the offered elements is still used if its saved
            // config is hidden. Otherwise the entry is skipped, and the next range starts where
            // the last accepted one ended.
            if (!dayElementIsHiddendOrAlreadyFound && (config.getState() == 0)) {
            	dayElement = ConfigScreen.getSavedSimpleConfig(dayElementId);
            	dayElementIsHiddendOrAlreadyFound = dayElement != null && dayElement.isHidden();
            }
            if (dayElementIsHiddendOrAlreadyFound) {
                TarifDayElement tarifDayElement = new TarifDayElement(begin, endTime, dayElement);
                m_tarifElementsList.add(tarifDayElement);
                begin = endTime;
            }
        }
        
        // With graphics enabled and a single range loaded, the visualisation is reset.
        if(RemoteConfigurator.isGraphicsForTariffEnabled() && m_tarifElementsList.size() == 1){
        	m_visualView.reset();
        }
        
        this.activateButtons(m_enabled);
		refreshElementsPanel();
	}
	
	private void refreshConfigsMap(TarifUserDayPreparedConfig config) {
		m_tarifElementsMap.clear();
        // Add tarif elements which should be shown
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), m_tarifElementClass);
        m_dayElementComboBox.removeAllItems();
        Iterator<SimpleConfig> iter = simpleConfigs.iterator();
        while (iter.hasNext()) {
        	SimpleConfig element = iter.next();
        	m_dayElementComboBox.addItem(element);
        	m_tarifElementsMap.put(element.getDbUniqueId(), element);
        }
        // Add hidden tarif element of this instance
        if (config.getState() != 1 && config.isHidden()) {
        	m_dayElementComboBox.addItem(config);
        	m_tarifElementsMap.put(config.getDbUniqueId(), config);
        }
		
	}

	private void activateButtons(final boolean activate) {
        Iterator<TarifDayElement> iter = m_tarifElementsList.iterator();
        while (iter.hasNext()) {
        	TarifDayElement element = iter.next();
        	element.activateButton(activate);
        }
        m_addButton.setEnabled(activate);
	}

	/**
	 * Check data before applying.<br>
	 * If an error is found, use addError(InputError) for signaling failings.<br>
	 * Note: DO NOT CALL applyChanges() in this method !
	 */
	protected void implCheckData() {
		checkName();
	}

	/** 
	 * Transfer data from GUI to configuration.
	 */
	public void applyChanges() {
		TarifUserDayPreparedConfig config = getObject();
		
		config.setLabel(getName());
		config.setLabelChanged(isTextModified());

		// Only end times and element ids are stored. On load, the begins are rebuilt from midnight
		// and the previous end.
		config.resetDayElementIds();
		for (TarifDayElement element : m_tarifElementsList) {
			config.addTarifElement(element.getEndTime(), element.getTarifElement().getDbUniqueId());
		}
	}

	public List<TarifDayElement> getTarifElementsList(){
		// Returns the field itself, not a copy. After an insertion the editor holds a new list, so
		// a list fetched earlier becomes stale.
		return m_tarifElementsList;
	}
	
	private final class AddElementActionListener implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			try {
				// The checks run in order: equal times, then end before begin, then no element
				// selected. Only the first failing check is reported, and an unparsable time in
				// either editor shows "error.dateIsNotValid".
				if(m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) == 0){
					displayErrorMessage("error.dateAreEquals");
				} else if (m_beginTime.getTimeInDay().compareTo(m_endTime.getTimeInDay()) > 0) {
					displayErrorMessage("error.endBeforeBegin");
				} else if (m_dayElementComboBox.getSelectedIndex() == -1) {
					displayErrorMessage("error.noTarifElementSelected");
				} else {
					TarifDayElement tarifDayElement = new TarifDayElement(m_beginTime.getTimeInDay(), m_endTime.getTimeInDay(), (SimpleConfig) m_dayElementComboBox.getSelectedItem());
					insertTarifDayElement(tarifDayElement);
				}
			} catch (final InvalidTimeException e1) {
				displayErrorMessage("error.dateIsNotValid");
			}
		}

	}
	
	/**
	 * One range of the day with its tariff element. It owns a panel that holds a text label and a
	 * remove button.
	 */
	protected class TarifDayElement{
		
        private ShortTime _beginTime;
        private ShortTime _endTime;
        private SimpleConfig m_tarifElement;
        private JPanel m_tarifDayElementPanel;
		private JButton m_removeButton;
        
        public TarifDayElement(ShortTime beginTime, ShortTime endTime, SimpleConfig tarifElement) {
            this._beginTime = beginTime;
            this._endTime = endTime;
            this.m_tarifElement = tarifElement;
            // The panel's label text is fixed when the panel is built, so the setters call
            // createPanel again to show the new times.
            this.createPanel();
            I18NUtils.applyOrientationToComponent(m_tarifDayElementPanel, getContentPane().getLocale());
        }
        
        public void activateButton(final boolean activate){
        	m_removeButton.setEnabled(activate);
        }
        
        private void createPanel(){
        	m_tarifDayElementPanel = new JPanel();
        	m_tarifDayElementPanel.setOpaque(false);
        	m_tarifDayElementPanel.add(new JLabel(toString()));
        	m_removeButton = getMessageBundle().translate(new JButton("button.remove"));
        	m_removeButton.addActionListener(new RemoveButtonListener());
        	m_tarifDayElementPanel.add(m_removeButton);
        	
        }
        
        public String toString() {
            StringBuffer buff = new StringBuffer();
            buff.append(getMessage("dateRange.from") + " ");
            buff.append(m_shortTimeFormatter.valueToString(_beginTime));
            buff.append(" " + getMessage("dateRange.to") + " ");
            // A range that ends at TIME_24H is shown with the "midnight" message instead of a
            // formatted time.
            if(TimeInDay.TIME_24H.equals(_endTime)){
            	buff.append(getMessage("dateRange.midnight"));
            }else{
            	buff.append(m_shortTimeFormatter.valueToString(_endTime));
            }
            buff.append(" -> ");
            buff.append(m_tarifElement.getGuiDescription());
            return buff.toString();
        }
        
    	public JPanel getTarifDayElementPanel(){
        	return m_tarifDayElementPanel;
        }
    	
		private class RemoveButtonListener implements ActionListener{
			public void actionPerformed(ActionEvent e) {
				// Passes the enclosing element itself, because removeTarifDayElement finds it in
				// the list by indexOf.
				removeTarifDayElement(TarifDayElement.this);
			}
		}

		/**
		 * @return the _beginTime
		 */
		public ShortTime getBeginTime() {
			return _beginTime;
		}

		/**
		 * @return the _endTime
		 */
		public ShortTime getEndTime() {
			return _endTime;
		}

		/**
		 * @return the m_tarifElement
		 */
		public SimpleConfig getTarifElement() {
			return m_tarifElement;
		}

		/**
		 * @param time the _beginTime to set
		 */
		public void setBeginTime(ShortTime time) {
			this._beginTime = time;
			this.createPanel();
		}

		/**
		 * @param time the _endTime to set
		 */
		public void setEndTime(ShortTime time) {
			this._endTime = time;
			this.createPanel();
		}
        
		
		
	}	
	
	private void displayErrorMessage(String messageKey) {
		// Opens an error box whose title comes from "error.boxTitle" and whose text is the
		// translated messageKey.
		PromptDialog promptDlg = new PromptDialog(getMessage("error.boxTitle"), getMessage(messageKey), 0);
        promptDlg.show();
	}

	/**
	 * @return the m_enabled
	 */
	public boolean isEnabled() {
		// True only while the last editor mode set was mask 1.
		return m_enabled;
	}

}
