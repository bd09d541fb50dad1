/*
 * Edits one screen-language config as up to six rows, each a checkbox plus a combo box of language
 * codes loaded from the misc service. implInitUI builds a single inner step component, and every
 * other override delegates to it. Rows form a prefix. Checking a row also checks every row above
 * it, and unchecking any row clears them all. implSetObject rebuilds the rows from the config's
 * stored code ids. applyChanges writes the checked rows' ids back and rebuilds the label from
 * their codes. The UI must be initialised before a config is set, because the inner lists are
 * created there.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.TooltipComboBoxRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.StepInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Pair;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.MiscService.LangueCode;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public class ScreenLangueConfigEditor extends ConfigEditor<ScreenLanguePreparedConfig> implements ItemListener{

	/**
	 * Number of rows built. setObject indexes the rows by position in the config's id list, so a
	 * config is expected to hold at most this many ids.
	 */
	public static final int MAX_LANGUAGES = 6;
	
	private JPanel m_screenLangue;
	
	private ScreenLangueEditor m_screenLangueEditor;
	/**
	 * Both translations are filled inside the inner editor's implInitUI, before any row is built,
	 * and read by getLanguageTranslation to label the checkboxes.
	 */
	private String m_mainLanguageTranslation;
	private String m_otherLanguagesTranslation;
	
	@Override
	protected JComponent implInitUI() {
		m_screenLangue = new JPanel(new StackLayout());
		m_screenLangue.setBorder(BorderFactory.createEmptyBorder());
		
		JScrollPane scroll = new JScrollPane(m_screenLangue);
				
        // Step number 1 matches the "step.1" title keys used by the inner editor.
        m_screenLangueEditor = new ScreenLangueEditor(1);
        m_screenLangueEditor.initUI(this);
        m_screenLangue.add(m_screenLangueEditor);
		
		return scroll;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Any item change is reported as an input change of the editor.
		fireInputChanges();
	}
	
	@Override
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);
		// Editing is enabled only when mask equals 1. The inner editor then updates its title,
		// checkboxes and combo boxes to match.
		m_screenLangueEditor.setEditorMode(mask);
		enableComboBoxes();
	}

	@Override
	protected void implSetObject(ScreenLanguePreparedConfig config) {
		setName(config.getLabel());
		m_screenLangueEditor.setObject(config);
	}

	@Override
	protected void implCheckData() {
		checkName();
		// The name check runs first, then each error and warning found by the rows is added to
		// this editor.
		addErrorsAndWarnings(m_screenLangueEditor.checkData());
	}
	
	@Override
	public void applyChanges() {
		ScreenLanguePreparedConfig config = getObject();
		// Nothing is written when no config has been set yet.
		if (config == null) {
			return;
		}
						
		m_screenLangueEditor.applyChanges(config);
		
		// set the new label
		config.setLabel("#" + m_screenLangueEditor.getLangueCodeLabel() + "#" + getName());
		
		// determines if the config label has been modified
		config.setLabelChanged(isTextModified());
	}

	/**
	 * A new instance is attached to each combo box, so a change of code in any row reports an
	 * input change.
	 */
	private final class LanguesComboBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			fireInputChanges();
		}
	}
	
	@Override
	protected void setOpaqueToAll(JComponent comp) {
		comp.setOpaque(true);
		comp.setBackground(ColorUtils.IVORY);
		m_screenLangue.setOpaque(true);
		m_screenLangue.setBackground(ColorUtils.IVORY);
	}

	private void enableComboBoxes() {
		m_screenLangueEditor.enableComboBoxes();
	}
	
	/**
	 * fst holds the errors and snd holds the warnings.
	 */
	private void addErrorsAndWarnings(Pair<List<InputError>, List<InputWarning>> errorsAndWarnings) {
		for (InputError imputError : errorsAndWarnings.fst) {
			addError(imputError);
		}
		for (InputWarning imputWarning : errorsAndWarnings.snd) {
			addWarning(imputWarning);
		}
	}

	/**The screen langue editor
	 */
	private class ScreenLangueEditor extends StepInputComponent {

		private static final long serialVersionUID = -2614252115967498401L;
		
		/** true if the edition is enabled, false it the edition is disabled */
		private boolean m_enabled = true;
		
		private JPanel m_languePanel;

		/**
		 * These are parallel lists indexed by row. Index i holds the same row's combo box, model
		 * and checkbox.
		 */
		private ArrayList<JComboBox> m_languesComboBox;
		private ArrayList<DefaultComboBoxModel> m_langueCodesModel;
		private ArrayList<JCheckBox> m_languesCheckBox;
		/**
		 * One shared code list copied into every row's model. The map looks codes up by id when a
		 * config is loaded.
		 */
		private ArrayList<LangueCode> m_langueCodes;
		private HashMap<Integer, LangueCode> m_langueCodesMap;
		
		/** connection to the MiscService*/
		private MiscServiceConnection m_miscServiceCnx;
				
		public ScreenLangueEditor(int screenStep) {
			// The initial title is the write-mode key. setTitle swaps it when the editor mode
			// changes.
			super(ScreenLangueConfigEditor.this.getMessageBundle(), "step.1.write.title", screenStep); //$NON-NLS-1$
			setOpaque(false);
		}
		
		@Override
		protected JComponent implInitUI(DocumentListener documentListener) {
			m_languePanel = new JPanel(new GridBagLayout());
			m_languePanel.setOpaque(false);
			m_languePanel.setBorder(BorderFactory.createEmptyBorder());
			
			// The code list is empty here, so each model starts empty until initLangueCodes fills
			// it.
			m_langueCodes = new ArrayList<LangueCode>();
	        m_langueCodesModel = new ArrayList<DefaultComboBoxModel>();
	        m_languesComboBox = new ArrayList<JComboBox>();
	        m_languesCheckBox = new ArrayList<JCheckBox>();
	        
	        m_mainLanguageTranslation = ScreenLangueConfigEditor.this.getMessage("langue.main"); //$NON-NLS-1$ 
	        m_otherLanguagesTranslation = ScreenLangueConfigEditor.this.getMessage("langue.x"); //$NON-NLS-1$ 
	        
			
			for (int i=0; i<MAX_LANGUAGES; i++) {
				JCheckBox langueCheckBox = new JCheckBox(getLanguageTranslation(i), false);
				
				DefaultComboBoxModel langueModel=new DefaultComboBoxModel(m_langueCodes.toArray());
				JComboBox langueComboBox=new JComboBox(langueModel);
				
				langueCheckBox.addActionListener(new LanguesCheckBoxActionListener(i));
				langueCheckBox.setOpaque(false);
				// Width is fixed at 120 pixels while the combo box keeps its preferred height.
				langueComboBox.setPreferredSize(new Dimension(120, (int)langueComboBox.getPreferredSize().getHeight()));
				langueComboBox.addItemListener(new LanguesComboBoxItemListener());
				langueComboBox.setRenderer(new TooltipComboBoxRenderer());
				// A combo box stays disabled until its row is checked and editing is on.
				langueComboBox.setEnabled(false);
				langueComboBox.setOpaque(false);
				
				Row insetsRow = new Row();
				insetsRow.addInsets(10);
				
				JPanel languePane = new JPanel(new BorderLayout());
				languePane.setBorder(new EmptyBorder(5, 5, 5, 5));
				languePane.setOpaque(false);
				languePane.add(langueCheckBox, BorderLayout.BEFORE_LINE_BEGINS);
				languePane.add(insetsRow, BorderLayout.CENTER);
				languePane.add(langueComboBox, BorderLayout.AFTER_LINE_ENDS);
				
			    m_languesCheckBox.add(langueCheckBox);
				m_languesComboBox.add(langueComboBox);
				m_langueCodesModel.add(langueModel);
				
				GridBagConstraints c = new GridBagConstraints();
				c.anchor = GridBagConstraints.CENTER;
		        c.fill = GridBagConstraints.HORIZONTAL;
		        c.gridx = 0;
		        // Each row goes on its own grid line, top to bottom in index order.
		        c.gridy = i;
		        
		        m_languePanel.add(languePane,c);
			}
			
			// Unchecks and empties every freshly built row.
			refreshComboBoxes();
			
			// init the miscService connection
			m_miscServiceCnx = new MiscServiceConnection(new ServiceConnectionAdapter() {	
			});
			
	        return m_languePanel;
		}
		
		private String getLanguageTranslation(int i) {
			// Example: index 0 gives the main-language text, and index 2 gives the other-languages
			// text followed by " 3".
			return (i == 0 ? m_mainLanguageTranslation : m_otherLanguagesTranslation + " " + (i + 1));
		}
		
		public void setEditorMode(int mask) {
			// the edition is enabled only if mask is equal to 1
			m_enabled = (mask == 1) ? true : false;
		
			// Swaps between the read and write title keys.
			setTitle(m_enabled);
			
			for (JCheckBox langueCheckBox : m_languesCheckBox) {
				langueCheckBox.setEnabled(m_enabled);
			}
			
			enableComboBoxes();
		}
	
		/**
		 * The first row must be checked. A checked row with no selected code is an error. A code
		 * chosen in two checked rows is an error, reported once however many repeats there are.
		 * More than four checked rows is only a warning. The component is marked valid only when
		 * the error list is empty.
		 */
		public Pair<List<InputError>, List<InputWarning>> checkData() {
			ArrayList<InputError> listInputError = new ArrayList<InputError>();
			ArrayList<InputWarning> listInputWarning = new ArrayList<InputWarning>();
			
			if (m_languesCheckBox.get(0).isSelected() == false) {
				listInputError.add(new InputError(ScreenLangueConfigEditor.this.getMessage("error.selectFirstLangue")));
			}
			Map<Integer, LangueCode> selectedLangueCodeMap = new HashMap<Integer, LangueCode>();
			boolean noLangueSelected = false;
			boolean langueAlreadySelected = false;
			int numberOfScreens = 0;
			
			Iterator<JCheckBox> iterCheckBox=m_languesCheckBox.iterator();
			Iterator<DefaultComboBoxModel> iterModel=m_langueCodesModel.iterator();
			while (iterCheckBox.hasNext() && iterModel.hasNext()) {
				JCheckBox langueCheckBox = iterCheckBox.next();
				DefaultComboBoxModel langueModel = iterModel.next();
				
				// A checked row whose model is empty, for example when the service returned no
				// codes, or that has no selected code, is an error.
				if (langueCheckBox.isSelected() && (langueModel.getSize()<1 || langueModel.getSelectedItem() == null)) {
					noLangueSelected |= true;
				}
				if (langueCheckBox.isSelected()) {
					LangueCode langueCode = (LangueCode)langueModel.getSelectedItem();
					if (langueCode != null) {
						// Testing containsKey before put is what catches a repeat. Example: fr,
						// en, fr sets the flag at the third row.
						langueAlreadySelected |= selectedLangueCodeMap.containsKey(langueCode.getLangueCodeId());
						selectedLangueCodeMap.put(langueCode.getLangueCodeId(), langueCode);
					}
					numberOfScreens++;
				}
			}
			
			if (noLangueSelected) {
				listInputError.add(new InputError(ScreenLangueConfigEditor.this.getMessage("error.noLangue")));
			}
			if (langueAlreadySelected) {
				listInputError.add(new InputError(ScreenLangueConfigEditor.this.getMessage("error.langueAlreadySelected")));
			}
			// Example: five checked rows produce the warning, while four produce none.
			if (numberOfScreens > 4) {
				listInputWarning.add(new InputWarning(ScreenLangueConfigEditor.this.getMessage("warning.sixScreenNotAvailableOnEveryNeopsVersions")));
			}
			
			setValidityStatus(listInputError.size() == 0);
			
			return new Pair<List<InputError>, List<InputWarning>>(listInputError, listInputWarning);
		}
				
		public void applyChanges(ScreenLanguePreparedConfig config) {
			// Old ids are dropped so the config ends up holding exactly the checked rows.
			config.getLangueCodesId().clear();
			
			Iterator<JCheckBox> iterCheckBox=m_languesCheckBox.iterator();
			Iterator<DefaultComboBoxModel> iterCodesModel=m_langueCodesModel.iterator();
			while (iterCheckBox.hasNext() && iterCodesModel.hasNext()){
				// Stops at the first unchecked row, since checked rows form a prefix. The model
				// iterator advances only for checked rows, so both iterators stay aligned.
				if (iterCheckBox.next().isSelected() == false) {
					break;
				} 
				DefaultComboBoxModel codeModel = iterCodesModel.next();
				config.addLangueCodeId(((LangueCode)codeModel.getSelectedItem()).getLangueCodeId());
			}
		}
	
		public void setObject(ScreenLanguePreparedConfig config) {
			// Clearing first means rows beyond the config's id count end up unchecked.
			refreshComboBoxes();
			
			// Codes are fetched from the service again on every load.
			initLangueCodes(config);
			
			int index = 0;
			Iterator<Integer> iter = config.getLangueCodesId().iterator();
			while (iter.hasNext()) {
				Integer langueCodeId = iter.next();
				m_languesCheckBox.get(index).setSelected(true);
				// An id missing from the loaded codes maps to null. This leaves the row checked
				// with no selection, which checkData then reports as noLangue.
				m_langueCodesModel.get(index).setSelectedItem(m_langueCodesMap.get(langueCodeId));
				index++;
			}
		}

		protected void enableComboBoxes() {
			Iterator<JCheckBox> iterCheckBox = m_languesCheckBox.iterator();
			Iterator<JComboBox> iterComboBox = m_languesComboBox.iterator();
			while (iterCheckBox.hasNext() && iterComboBox.hasNext()) {
				JCheckBox langueCheckBox = iterCheckBox.next();
				JComboBox langueComboBox = iterComboBox.next();
				
				// Example: in read mode every combo box is disabled, even in checked rows.
				langueComboBox.setEnabled(langueCheckBox.isSelected() && m_enabled);
			}	
		}
		
		protected void refreshComboBoxes() {
			Iterator<JCheckBox> iterCheckBox = m_languesCheckBox.iterator();
			Iterator<DefaultComboBoxModel> iterModel=m_langueCodesModel.iterator();
			while (iterCheckBox.hasNext() && iterModel.hasNext()) {
				JCheckBox langueCheckBox = iterCheckBox.next();
				DefaultComboBoxModel langueModel = iterModel.next();
				
				langueCheckBox.setSelected(false);
				langueModel.removeAllElements();
			}
		}
		
		/**
		 * Returns each checked row's code followed by "?", for use in the config label.
		 */
		public String getLangueCodeLabel() {
			return generateLangueCodeISO();
		}
		
		private void setTitle(boolean enabled) {
			if (true == enabled) {
				setTitleLabel("step.1.write.title"); //$NON-NLS-1$
			}
			else {
				setTitleLabel("step.1.read.title"); //$NON-NLS-1$
			}
		}
		private void initLangueCodes(ScreenLanguePreparedConfig config) {
			m_langueCodes=new ArrayList<LangueCode>();
			m_langueCodesMap=new HashMap<Integer, LangueCode>();
			
			HashMap<Integer, LangueCode> langueCodes;
			
			// get the langues codes from the miscService
			try  {
				// A missing connection and a failing call are handled the same way. Both log at
				// debug level 1 and continue with no codes, which leaves every model empty.
				if (null == m_miscServiceCnx)  {
					ApplicationContext.debug(1L, "In ScreenLangueConfigEditor : Connexion with MiscService failed.");
					langueCodes = new HashMap<Integer, LangueCode>();
				} else  {
					langueCodes = (HashMap<Integer, LangueCode>)m_miscServiceCnx.getLangueCodes();
				}
			} catch(Exception e)  {
				ApplicationContext.debug(1L, "In ScreenLangueConfigEditor : Connexion with MiscService failed.");
				langueCodes = new HashMap<Integer, LangueCode>();
			}
			
			// Codes are listed in the map's key iteration order. That order is the order shown in
			// each combo box.
			Iterator<Integer> iter=langueCodes.keySet().iterator();
			
			while(iter.hasNext()) {
				Integer langueCodeKey = iter.next();
				LangueCode langueCode = langueCodes.get(langueCodeKey);
				m_langueCodes.add(langueCode);				
				m_langueCodesMap.put(langueCodeKey, langueCode);
			}
			
			updateLangueModel();
		}
		
		private void updateLangueModel() {
			for (DefaultComboBoxModel langueModel : m_langueCodesModel) {
				langueModel.removeAllElements();
				// Adding to an empty DefaultComboBoxModel selects its first element, so each row
				// starts on the first code.
				for (LangueCode langueCode : m_langueCodes) {
					langueModel.addElement(langueCode);
				}
			}
		}	
			
		/**
		 * Example: checking the third row (index 2) checks rows 0 to 2, and unchecking any row
		 * unchecks all six.
		 */
		private void selectLanguesCheckBoxes(int langueIndex) {
			if (m_languesCheckBox.get(langueIndex).isSelected()) {
				for (int i=0; i<=langueIndex; i++) {
					m_languesCheckBox.get(i).setSelected(true);
				}
			}else {
				for (JCheckBox box : m_languesCheckBox) {
					box.setSelected(false);
				}
			}
		}
		
		private String generateLangueCodeISO() {
			// The result is built only from the checked prefix of rows. Each checked row adds its
			// code and a "?" separator, so "fr?en?" keeps a trailing separator.
			StringBuffer langueCodeISO = new StringBuffer("");
			
			Iterator<JCheckBox> iterCheckBox=m_languesCheckBox.iterator();
			Iterator<DefaultComboBoxModel> iterCodesModel=m_langueCodesModel.iterator();
			while (iterCheckBox.hasNext() && iterCodesModel.hasNext()){
				if (iterCheckBox.next().isSelected() == false) {
					break;
				} 
				DefaultComboBoxModel codeModel = iterCodesModel.next();
				langueCodeISO.append(((LangueCode)codeModel.getSelectedItem()).getLangueCode());
				langueCodeISO.append("?");
			}

			return langueCodeISO.toString();
		}
		
		/**
		 * Each instance remembers its row index. A click first fixes the checked prefix, then
		 * re-enables the combo boxes, then reports the input change, in that order.
		 */
		private final class LanguesCheckBoxActionListener implements ActionListener {
			private int m_langueNb;
			
			public LanguesCheckBoxActionListener(int langueNb) {
				m_langueNb = langueNb;
			}
			
			public void actionPerformed(ActionEvent e) {
				selectLanguesCheckBoxes(m_langueNb);
				enableComboBoxes();
				ScreenLangueConfigEditor.this.fireInputChanges();
			}
		}
	}
}
