package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TooltipComboBoxRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.StepInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public class ScreenConfigEditor extends ConfigEditor<ScreenPreparedConfig>
		implements ItemListener {

	private static final double DEFAULT_DISPLAY_TIME     = 2.0;

	private static final double DEFAULT_LATENCE_TIME     = 0.5;

	private static final double MAX_DISPLAY_TIME         = 30;

	private static final double MAX_LATENCE_TIME         = 5;

	private static final double STEP_DISPLAY_TIME        = 1;

	private static final double STEP_LATENCE_TIME        = 0.5;

	// panel
	private JPanel								m_panel;

	// Edition de la langue de l'ecran
	private ScreenLangueOptionEditor			m_screenLangueOptionEditor;

	// Edition du code et des temps d'affichage de l'ecran
	private ScreenTimeOptionEditor				m_screenTimeOptionEditor;

	// Edition des configurations d'ecran
	private ScreenSelectorEditor				m_screenSelectorEditor;

	// Constructor
	public ScreenConfigEditor () {
	}

	/**
	 * Initialize the panel
	 */
	@Override
	protected JComponent implInitUI() {
		// Panel
		m_panel = new JPanel(new StackLayout());
		m_panel.setBorder(BorderFactory.createEmptyBorder());

		// ScrollPane
		JScrollPane scroll = new JScrollPane(m_panel);

		// Editeur pour la configuration de la langue de l'ecran
		m_screenLangueOptionEditor = new ScreenLangueOptionEditor(1);
		// Each step builds its UI before being stacked in the panel. The panels are added in step
		// order 1, 2, 3, matching the numbers passed to the constructors.
		m_screenLangueOptionEditor.initUI(this);

		// Editeur pour la configuration du temps de latence de l'ecran
		m_screenTimeOptionEditor = new ScreenTimeOptionEditor(2);
		m_screenTimeOptionEditor.initUI(this);

		// Editeur pour la configuration des elements de l'ecran
		m_screenSelectorEditor  = new ScreenSelectorEditor(3);
		m_screenSelectorEditor.initUI(this);

		// Ajout des panels
		m_panel.add(m_screenLangueOptionEditor);
		m_panel.add(m_screenTimeOptionEditor);
		m_panel.add(m_screenSelectorEditor);

		return(scroll);
	}

	// ItemListener
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Affectation des modifications
		fireInputChanges();
	}

	/**
	 * Charge la configuration d'ecran dans l'editeur
	 */
	@Override
	protected void implSetObject(ScreenPreparedConfig config) {
		String label = config.getLabel();
		// A stored label may carry the screen code as a prefix, as "code - name"; only the name
		// part is shown for editing. With code 12 and label "12 - Intro", the field shows "Intro".
		// The cut is taken at the first " - ", so a name that itself contains " - " keeps
		// everything after that first separator.
		if ( label.startsWith(config.getCode() + " - ") ) {
			setName(label.substring( label.indexOf(" - ") + 3, label.length()));
		} else {
			// Labels without the "code - " prefix are shown unchanged, including when the code is
			// null, because the prefix is then built as "null - ".
			setName(label);
		}


		// Selection de la langue de l'ecran : le champs name change en fonction de la langue selectionnee (design creatif)
		m_screenLangueOptionEditor.setObject(config);
		// Selection des options du temps d'affichage : code + temps d'affichage + temps de latence
		m_screenTimeOptionEditor.setObject(config);
		// Selection des configuration d'ecran
		m_screenSelectorEditor.setObject(config);
	}

	@Override
	protected void implSetEditorMode(int mask) {
		super.implSetEditorMode(mask);

		m_screenLangueOptionEditor.setEditorMode(mask);
		m_screenTimeOptionEditor.setEditorMode(mask);
		m_screenSelectorEditor.setEditorMode(mask);

		// This runs after each step has taken the new mask, so the enabled state of the combos
		// follows that mask.
		enableComboBoxes();
	}

	@Override
	protected void implCheckData() {
		// The name is checked first, then each step in display order, so errors collect in that
		// order.
		checkName();
		addErrors(m_screenLangueOptionEditor.checkData());
		addErrors(m_screenTimeOptionEditor.checkData());
		addErrors(m_screenSelectorEditor.checkData());
	}


	// Permet de rendre visible le panel en passant son opacite a opaque
	@Override
	protected void setOpaqueToAll(JComponent comp) {
		comp.setOpaque(true);
		comp.setBackground(ColorUtils.IVORY);
		m_panel.setOpaque(true);
		m_panel.setBackground(ColorUtils.IVORY);
	}

	@Override
	public void applyChanges() {
		ScreenPreparedConfig config = getObject();
		// Without a loaded config there is nothing to write back.
		if (config == null) {
			return;
		}
		// Modification du label de l'ecran avec celui choisi
		config.setLabel(getName());
		// This records whether the name field was edited, alongside the new label.
		config.setLabelChanged(isTextModified());

		// Application des autres champs
		m_screenLangueOptionEditor.applyChanges(config);
		m_screenTimeOptionEditor.applyChanges(config);
		m_screenSelectorEditor.applyChanges(config);
	}

	private final class LangueComboBoxItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
			// This runs for both selection and deselection events, so the screen lists are
			// reloaded twice per language change.
			SimpleConfig config  = (SimpleConfig) e.getItem();
			// Activation des Combo Box suivant la selection de la langue
			m_screenSelectorEditor.update(config);
			fireInputChanges();
		}
	}

	private void enableComboBoxes() {
		m_screenLangueOptionEditor.enableComboBoxes();
		m_screenSelectorEditor.enableComboBoxes();
	}

	private void addErrors(List<InputError> list) {
		for (InputError error : list) {
			addError(error);
		}
	}

	/**
	 * Editeur de configuration de la langue de l'ecran
	 */
	private class ScreenLangueOptionEditor extends StepInputComponent {

		private static final long serialVersionUID = -2614252115967498401L;

		private boolean							m_enabled = true;

		// Panels

		private JPanel 							m_optionPanel;

		// Combo Box
		private JComboBox						m_langueComboBox;

		// ComboBox : Modeles

		private DefaultComboBoxModel 			m_langueModel;

		// Listes des configs
		private ArrayList<ISimpleConfig>			m_langueConfigs;

		private HashMap<Integer, ISimpleConfig>	m_langueSimpleConfigsMap;

		private Integer							m_langueConfigId;
		private SimpleConfig					m_langueConfigItem;


		public ScreenLangueOptionEditor (int screenStep) {
			super(ScreenConfigEditor.this.getMessageBundle(),
				"step.1.write.title", screenStep);
			setOpaque(false);
		}

		/**
		 * Initialise laffichage
		 */
		@Override
		protected JComponent implInitUI(DocumentListener documentListener) {
			// Panel
			m_optionPanel = new JPanel(new GridBagLayout());
			m_optionPanel.setOpaque(false);
			m_optionPanel.setBorder(BorderFactory.createEmptyBorder());

			// Label pour le choix de la langue dans laquelle le screen sera ecris
			JLabel langueLabel = new JLabel(ScreenConfigEditor.this.getMessage("step.1a.title"));

			langueLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
			langueLabel.setFont(g_fontBold);

			// Liste des configurations
			m_langueConfigs = new ArrayList<ISimpleConfig>();

			// Modele de choix dans la JComboBox List
			m_langueModel   = new DefaultComboBoxModel(m_langueConfigs.toArray());
			// Liste des configurations
			m_langueComboBox = new JComboBox(m_langueModel);
			m_langueComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());

			// Listeners
			m_langueComboBox.addItemListener(new LangueComboBoxItemListener());

			// Renderer
			m_langueComboBox.setRenderer(new TooltipComboBoxRenderer());

			// Panneau pour le container des deux elements
			Row optionRow = new Row();
			optionRow.add(langueLabel);
			optionRow.addInsets(10);
			optionRow.add(m_langueComboBox);
			optionRow.addInsets(1);


			GridBagConstraints c = new GridBagConstraints();
			c.gridx  = 0;
			c.gridy  = 0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill   = GridBagConstraints.HORIZONTAL;
			m_optionPanel.add(optionRow,c);

			return m_optionPanel;
		}

		public void setEditorMode(int mask) {
			// Only mask 1 means edit mode; any other mask makes the step read-only.
			m_enabled = mask == 1;
			// Change le titre en fonction du mode d'edition
			setTitle(m_enabled);
			enableComboBoxes();
		}

		public List<InputError> checkData() {
			ArrayList<InputError> listInputError = new ArrayList<InputError>();

			if ( null == m_langueComboBox.getModel().getSelectedItem() ) {
				listInputError.add(new InputError(ScreenConfigEditor.this.getMessage("error.noLangue")));
			}

			setValidityStatus(listInputError.size() == 0);

			return(listInputError);
		}

		public void applyChanges(ScreenPreparedConfig config) {
			// The selection must be read before the id is copied. The cast below throws if no
			// language is selected, which checkData reports as error.noLangue.
			readComboBoxes();
			// On copie les modifications
			config.setConfigLangueId   (((SimpleConfig) m_langueModel.getSelectedItem() ).getDbUniqueId());
			config.setConfigLangueItem  (m_langueConfigItem);
		}

		public void setObject(ScreenPreparedConfig config) {

			// Rafraichit les ComboBox (clear les ComboBoxes)
			refreshComboBoxes();

			// Chargement des configurations de langue
			initLangueConfigs(config);

			m_langueConfigItem = config.getConfigLangueItem();

			// State 0 locks the combo to the single stored language. Any other state except 1
			// keeps the full list and preselects the stored one. State 1 selects only when an id
			// is stored; otherwise the model's default selection is left as is.
			if ( config.getState() != 1 ) {
				if ( config.getState() == 0 ) {
					// N'affiche que la selection du HashMap
					m_langueModel.removeAllElements();
					m_langueModel.addElement(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
				} else {
					// On selectionne l'item du HashMap
					m_langueModel.setSelectedItem(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
				}
			} else {
				// Si elle est differente de 'null' on selectionne l'item
				if ( null != config.getConfigLangueId() ) {
					m_langueModel.setSelectedItem(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
				}
			}
		}

		protected void enableComboBoxes() {
			// Activation
			m_langueComboBox.setEnabled(m_enabled);
		}

		protected void refreshComboBoxes() {
			// Clear les ComboBoxes
			m_langueModel.removeAllElements();
		}

		public Integer getLangueConfigId() {
			return m_langueConfigId;
		}

		public void setLangueConfigId(Integer langueConfigId) {
			m_langueConfigId = langueConfigId;
			if ( null != m_langueConfigId ) {
				m_langueComboBox.setSelectedItem(m_langueConfigItem);
			}
		}

		private void setTitle(boolean enabled) {
			// The title switches between the write and read message keys according to the mode.
			if ( true == enabled ) {
				setTitleLabel("step.1.write.title");
			} else {
				setTitleLabel("step.1.read.title");
			}
		}

		private void readComboBoxes() {
			int nb = m_langueComboBox.getSelectedIndex();
			if ( nb >= 0 ) {
				// The item is read from the combo itself, which may hold only the stored language.
				m_langueConfigItem = (SimpleConfig) m_langueComboBox.getSelectedItem();
				m_langueConfigId   = m_langueConfigItem.getDbUniqueId();
			} else {
				// With no selection, the id falls back to 0 while the previously read item is
				// kept.
				m_langueConfigId = 0;
			}
		}

		/**
		 * Charge les configurations pour la configuration de la langue de l'ecran
		 *
		 * @param config Ecran en cours de modification
		 */
		private void initLangueConfigs(ScreenPreparedConfig config) {
			m_langueConfigs = new ArrayList<ISimpleConfig>();
			m_langueSimpleConfigsMap = new HashMap<Integer, ISimpleConfig>();

			// On charge les configs de la configuration du module
			Class<ScreenLanguePreparedConfig> screenLangueClass = ScreenLanguePreparedConfig.class;
			List<SimpleConfig> langueSimpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(),screenLangueClass);
			// Parcours des configurations
			for ( SimpleConfig langueConfig : langueSimpleConfigs ) {
				m_langueSimpleConfigsMap.put(langueConfig.getDbUniqueId(), langueConfig);
				m_langueConfigs.add(langueConfig);
			}
			// On ajoute les configurations au modele
			updateLangueModel();
		}

		private void updateLangueModel() {
			m_langueModel.removeAllElements();
			// On ajoute les configurations au modele
			for ( ISimpleConfig config : m_langueConfigs ) {
				m_langueModel.addElement(config);
			}
		}

	}


	/**
	 * Editeur de configuration du code et des temps d'affichage de l'ecran
	 */
	private class ScreenTimeOptionEditor extends StepInputComponent {

		private static final long serialVersionUID = -2614252115967498401L;

		private boolean							m_enabled = true;

		// Panels

		private JPanel 							m_optionPanel;

		// Values
		private double							m_defaultDisplayTime;

		private double							m_defaultLatenceTime;

		private double							m_maxDisplayTime;

		private double							m_maxLatenceTime;

		private double							m_stepDisplayTime;

		private double							m_stepLatenceTime;

		// Fields Box
		private BoundedNumericJTextField		m_code;

		private JSpinner						m_displayTimeSpinner;

		private JSpinner						m_latenceTimeSpinner;



		// Field Models
		private SpinnerNumberModel				m_displayTimeModel;

		private SpinnerNumberModel				m_latenceTimeModel;

		public ScreenTimeOptionEditor (int screenStep) {
			super(ScreenConfigEditor.this.getMessageBundle(),
				"step.2.write.title", screenStep);
			setOpaque(false);

			m_defaultDisplayTime = DEFAULT_DISPLAY_TIME;

			m_defaultLatenceTime = DEFAULT_LATENCE_TIME;

			m_maxDisplayTime     = MAX_DISPLAY_TIME;

			m_maxLatenceTime     = MAX_LATENCE_TIME;

			m_stepDisplayTime    = STEP_DISPLAY_TIME;

			m_stepLatenceTime    = STEP_LATENCE_TIME;
		}

		/**
		 * Initialise l'affichage
		 */
		@Override
		protected JComponent implInitUI(DocumentListener documentListener) {
			// Panel
			m_optionPanel = new JPanel(new GridBagLayout());
			m_optionPanel.setOpaque(false);
			m_optionPanel.setBorder(BorderFactory.createEmptyBorder());

			// Mise en forme des champs de temps d'affichage ecrit et latence (Field Component Panel)
			FieldComponentPanel timeFieldPanel = new FieldComponentPanel(
				ScreenConfigEditor.this.getMessageBundle());
			timeFieldPanel.setOpaque(false);


			// Display time runs from 0 to 30 s in steps of 1 and starts at 2 s. Latency runs from
			// 0 to 5 s in steps of 0.5 and starts at 0.5 s. These bounds cap what applyChanges can
			// store: 30000 and 5000 thousandths.
			m_displayTimeModel = new SpinnerNumberModel(m_defaultDisplayTime,0,m_maxDisplayTime, m_stepDisplayTime);
			m_latenceTimeModel = new SpinnerNumberModel(m_defaultLatenceTime,0,m_maxLatenceTime, m_stepLatenceTime);

			m_displayTimeSpinner = new JSpinner(m_displayTimeModel);
			m_latenceTimeSpinner = new JSpinner(m_latenceTimeModel);

			m_displayTimeSpinner.setEditor(new JSpinner.NumberEditor(m_displayTimeSpinner," 0.000 s"));
			m_latenceTimeSpinner.setEditor(new JSpinner.NumberEditor(m_latenceTimeSpinner," 0.000 s"));

			m_displayTimeSpinner.addChangeListener(new TimeOptionChangeListener());
			m_latenceTimeSpinner.addChangeListener(new TimeOptionChangeListener());

			m_code = new BoundedNumericJTextField();
			m_code.setValidityRange(0, 31999);
			m_code.setColumns(10);
			// The code is display-only here; the editor mode never makes it editable. It accepts 0
			// to 31999.
			m_code.setEnabled(false);
			m_code.setEditable(false);



			// Ajout des champs
			timeFieldPanel.addField("time.display", m_displayTimeSpinner);
			timeFieldPanel.addField("time.latence", m_latenceTimeSpinner);
			timeFieldPanel.addField("time.code",  m_code);

			// On ajoute les champs au panel
			m_optionPanel.add(timeFieldPanel);

			return m_optionPanel;
		}

		public void setEditorMode(int mask) {
			// As in the other steps, only mask 1 enables editing.
			m_enabled = mask == 1;
			// Change le titre en fonction du mode d'edition
			setTitle(m_enabled);
			// On ne peut pas modifer le code (incrementation automatique) juste lire les champs
			m_code.setEnabled(false);
			m_code.setEditable(false);

			m_displayTimeSpinner.setEnabled(m_enabled);
			m_latenceTimeSpinner.setEnabled(m_enabled);
		}

		public List<InputError> checkData() {
			ArrayList<InputError> listInputError = new ArrayList<InputError>();

			// This step raises no errors of its own, so it is always reported as valid.
			setValidityStatus(listInputError.size() == 0);

			return(listInputError);
		}

		public void applyChanges(ScreenPreparedConfig config) {
			// The spinner works in seconds, while the config stores the time as an int in
			// thousandths; setObject divides by 1000 on the way in. A stored value of 2500 is
			// shown as 2.5 s, and the fractional part is truncated by the int cast.
			config.setDisplayTime((int) RoundedConversion.DoubleTodoubleX1000((Double) m_displayTimeSpinner.getValue()));
			config.setLatenceTime((int) RoundedConversion.DoubleTodoubleX1000((Double) m_latenceTimeSpinner.getValue()));
		}

		public void setObject(ScreenPreparedConfig config) {
			if ( config.getCode() != null ) {
				m_code.setText(""+config.getCode());
			} else {
				m_code.setText("");
			}
			// Stored times are in thousandths of a second. A stored 500 becomes 0.5 in the latency
			// spinner, which matches one 0.5 step.
			m_displayTimeSpinner.setValue(config.getDisplayTime()/Double.valueOf("1000"));
			m_latenceTimeSpinner.setValue(config.getLatenceTime()/Double.valueOf("1000"));
		}

		protected void refreshComboBoxes() {
			m_displayTimeSpinner.setValue(0.0);
			m_latenceTimeSpinner.setValue(0.0);
		}

		private void setTitle(boolean enabled) {
			if ( true == enabled ) {
				setTitleLabel("step.2.write.title");
			} else {
				setTitleLabel("step.2.read.title");
			}
		}
	}

	private class TimeOptionChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {

			// The typed text is committed to the model before listeners are notified, so the value
			// read by applyChanges matches the display. A parse failure is logged and handled, but
			// the change is still fired.
			try {
				((JSpinner) e.getSource()).commitEdit();
			} catch (ParseException e1) {
				ApplicationContext.debug(Log.EXCEPTION.getMask(), new StringBuilder("Exception in ScreenConfigEditor TimeOptionChangeListener: ")
						.append(e1.getMessage()).toString());
				ApplicationContext.handleException(e1);
			}
			fireInputChanges();

		}
	}


	/**
	 * Visualisation et edition des configurations d'ecran par type
	 */
	private class ScreenSelectorEditor extends StepInputComponent {

		private static final long serialVersionUID = -2614252115967498401L;

		/**
		 * Selectors built before the first setEditorMode call start out disabled.
		 */
		private boolean						m_enabled = false;

		// Panels

		private JPanel 						m_typePanel;

		private DocumentListener			m_documentListener;

		// TypeToScreenId.keySet
		private List<Integer>				m_screenSelectorCode;

		// Onglets de types differents (obligatoire)
		private List<ScreenSelector>		m_screenSelector;


		public ScreenSelectorEditor (int screenStep) {
			super(ScreenConfigEditor.this.getMessageBundle(),
				"step.3.write.title", screenStep);
			setOpaque(false);
			m_screenSelector = new ArrayList<ScreenSelector>();
		}


		/**
		 * Initialise laffichage
		 */
		@Override
		protected JComponent implInitUI(DocumentListener documentListener) {
			m_documentListener = documentListener;

			// Panel
			m_typePanel = new JPanel(new GridBagLayout());
			m_typePanel.setOpaque(false);
			m_typePanel.setBorder(BorderFactory.createEmptyBorder());


			return m_typePanel;
		}

		public void setEditorMode(int mask) {
			m_enabled = mask == 1;
			setTitle(m_enabled);

			for (ScreenSelector screenSelector : m_screenSelector) {
				screenSelector.setEditorEnabled(m_enabled);
			}
		}

		public List<InputError> checkData() {
			ArrayList<InputError> listInputError = new ArrayList<InputError>();

			boolean bSelectOneScreen = false;
			boolean bEmptyScreen     = false;

			for (ScreenSelector screenSelector : m_screenSelector) {
				if ( screenSelector.isSelected() ) {
					// An error is raised only when no selector at all is checked.
					bSelectOneScreen |= true;
				}
				if ( null != screenSelector.getScreenItem() ) {
					// This flag becomes true when any selector has a screen selected, whether or
					// not that selector is checked.
					bEmptyScreen |= true;
				}
			}

			if ( !bSelectOneScreen ) {
				listInputError.add(new InputError(ScreenConfigEditor.this.getMessage("error.selectOneScreen")));
			}
			if ( !bEmptyScreen ) {
				listInputError.add(new InputError(ScreenConfigEditor.this.getMessage("error.emptyScreen")));
			}

			setValidityStatus(listInputError.size() == 0);

			return(listInputError);
		}

		public void applyChanges(ScreenPreparedConfig config) {

			Map<Integer,Integer > typeToConfigId   = new HashMap<Integer,Integer >();

			Map<Integer,SimpleConfig> typeToConfigItem = new HashMap<Integer,SimpleConfig>();

			int i = 0;
			for (Iterator<ScreenSelector> iter = m_screenSelector.iterator();iter.hasNext();) {
				ScreenSelector screenSelector = iter.next();
				if ( screenSelector.isSelected() ) {
					if ( null != screenSelector.getScreenItem() ) {
						// Keys are the selector's position plus one, not its screen type. The
						// first selector writes key 1, the second key 2, and so on. An unchecked
						// selector, or one with nothing selected, leaves no entry for its
						// position.
						typeToConfigId.put(i+1, screenSelector.getScreenId());
						typeToConfigItem.put(i+1, screenSelector.getScreenItem());
					}
				}
				i++;
			}

			// On copie les modifications
			config.setTypeToConfigId(typeToConfigId);
			config.setTypeToConfigItem(typeToConfigItem);
		}

		public void setObject(ScreenPreparedConfig config) {

			m_screenSelectorCode = new ArrayList<Integer>();

			List<Integer> screenSelectorCode = config.getParamType().getConfigEditorParams();

			for (Integer screenSelCode : screenSelectorCode) {
				m_screenSelectorCode.add(screenSelCode);
			}
			// Initialise l'affichage des onglets
			initUIFromParamTypes();

			// Clear les ScreenSelector
			refreshComboBoxes();

			// Chargement des ScreenSelector
			initScreensConfigs(config);

			// On selectionne les configurations enregistre, sous la cle position + 1 qu'ecrit applyChanges
			int i = 0;
			for (Iterator<ScreenSelector> iter = m_screenSelector.iterator();iter.hasNext();) {
				ScreenSelector screenSelector = iter.next();
				screenSelector.setObject(config, ++i);
			}
		}

		protected void refreshComboBoxes() {
			for (ScreenSelector screenSelector : m_screenSelector) {
				screenSelector.refreshComboBoxes();
			}
		}

		protected void enableComboBoxes() {
			for (ScreenSelector screenSelector : m_screenSelector) {
				screenSelector.enableComboBoxes();
			}
		}

		private void setTitle(boolean enabled) {
			if ( true == enabled ) {
				setTitleLabel("step.3.write.title");
			} else {
				setTitleLabel("step.3.read.title");
			}
		}

		/**
		 * Mise a jour de l'interface en fonction des types d'ecran
		 */
		private void initUIFromParamTypes() {
			// The list is created in the constructor, so this guard only matters if it is ever set
			// to null.
			if ( null == m_screenSelector ) {
				return;
			}

			GridBagConstraints c = new GridBagConstraints();

			// Remove free panel
			m_typePanel.removeAll();


			// Initialise la liste des ScreenSelector
			m_screenSelector.clear();

			// Pas de type : on ajoute le type par defaut
			if ( 0 == m_screenSelectorCode.size() ) {
				// A parameter type with no codes still gets one selector, for the default type 0.
				m_screenSelectorCode.add(0);
			}

			for(int i=0;i<m_screenSelectorCode.size();i++) {
				ScreenSelector screenSelector = new ScreenSelector(m_screenSelectorCode.get(i));
				screenSelector.initUI(m_documentListener);
				screenSelector.setEditorEnabled(m_enabled);

				c.fill   = GridBagConstraints.LINE_START;
				c.gridx  = 0;
				c.gridy  = i;

				// Place le panel
				m_typePanel.add(screenSelector,c);

				// Ajoute un panel pour le type
				m_screenSelector.add(screenSelector);
			}
		}

		protected void update(SimpleConfig config) {
			for (ScreenSelector screenSelector : m_screenSelector) {
				screenSelector.updateScreenConfigs(config);
				screenSelector.updateScreenModel();
				// A language change re-enables every selector, whatever the current editor mode.
				screenSelector.setEditorEnabled(true);
			}
		}

		/**
		 * Charge les configurations pour la selection des configurations d'ecran
		 *
		 * @param config Ecran en cours de modification
		 */
		private void initScreensConfigs(ScreenPreparedConfig config) {
			for (ScreenSelector screenSelector : m_screenSelector) {
				screenSelector.initScreenConfigs(config);
				screenSelector.updateScreenModel();
			}
		}

	}


	/**
	 * Un onglet pour un ecran d'affichage
	 */
	private class ScreenSelector extends JPanel implements ItemListener  {

		private static final long	serialVersionUID	= -2614252115967498401L;

		private final Integer		TYPE_DEFAULT_SCREEN = 0;

		private final String		IDI18N_DEFAULT_SCREEN = new String("default");

		// Type associe a l'ecran
		private Integer				m_screenType;

		private String				m_screenI18nKey;

		private boolean				m_enabled = true;



		// Editeurs
		private JCheckBox			m_screenCheckBox;


		// Combo Box

		private JComboBox			m_screenComboBox;


		// ComboBox : Modeles

		private DefaultComboBoxModel	m_screenModel;

		// Listes des configs
		private ArrayList<SimpleConfig>	m_screenConfigs;

		private HashMap<Integer, SimpleConfig>	m_screenSimpleConfigsMap;

		// Constructeurs par defaut
		public ScreenSelector() {
			super();

			m_screenType = TYPE_DEFAULT_SCREEN;
			m_screenI18nKey = IDI18N_DEFAULT_SCREEN;

			ApplicationContext.debug(
				1L,
				new StringBuilder()
				.append("Create ScreenEditor ")
				.append("for screen : ")
				.append(m_screenI18nKey).toString());
		}

		// Constructeur par type d'ecran
		public ScreenSelector(Integer type) {
			super();

			// Initialise la configuration courante selectionnee
			m_screenType = type;
			m_screenI18nKey = m_screenType.toString();

			ApplicationContext.debug(
				1L,
				new StringBuilder()
				.append("Create ScreenEditor ")
				.append("for screen : ")
				.append(m_screenI18nKey).toString());
		}


		public void initUI(DocumentListener documentListener) {
			// Contraintes d'affichage
			this.setLayout(new GridBagLayout());
			this.setBorder(BorderFactory.createEmptyBorder());
			this.setOpaque(false);

			JPanel screenPanel = new JPanel(new GridBagLayout());
			screenPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
			screenPanel.setOpaque(false);

			// Check box : ecran
			String screenChechBoxLabel = getMessage(new StringBuilder().append("screen.").append(m_screenI18nKey).append(".name").toString());
			// A screen type without its own message key falls back to the default screen label.
			if ( null == screenChechBoxLabel ) {
				screenChechBoxLabel = getMessage("screen.default.name");
			}
			m_screenCheckBox = new JCheckBox(screenChechBoxLabel, false);

			m_screenModel   = new DefaultComboBoxModel();
			m_screenComboBox = new JComboBox(m_screenModel);

			m_screenCheckBox.addActionListener(new ScreenCheckBoxActionListener());
			m_screenComboBox.addItemListener(this);
			m_screenComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());

			//Renderer
			m_screenComboBox.setRenderer(new TooltipComboBoxRenderer());

			m_screenCheckBox.setOpaque(false);


			Row screenRow = new Row();
			screenRow.add(m_screenCheckBox);
			screenRow.addInsets(10);
			screenRow.add(m_screenComboBox);

			GridBagConstraints c = new GridBagConstraints();
			c.gridx  = 0;
			c.gridy  = 0;
			c.anchor = GridBagConstraints.CENTER;
			c.fill   = GridBagConstraints.HORIZONTAL;
			screenPanel.add(screenRow,c);

			this.add(screenPanel,c);
		}

		public void setEditorEnabled(boolean enabled) {
			m_enabled = enabled;

			// Mode lecture
			m_screenCheckBox.setEnabled(m_enabled);
			enableComboBoxes();
		}

		public void setObject(ScreenPreparedConfig config, Integer screenKey) {
			// get returns null when the key is absent; in that case the value is never used,
			// because the else branch handles that key.
			Integer screenConfigId = config.getTypeToConfigId().get(screenKey);

			if ( config.getTypeToConfigId().containsKey(screenKey) ) {
				m_screenCheckBox.setSelected(true);
				if ( config.getState() != 1 ) {
					// The same state rules as the language combo apply here: 0 shows only the
					// stored screen, and other states keep the full list with the stored one
					// selected.
					if ( config.getState() == 0 ) {
						// N'affiche que la selection du HashMap
						m_screenModel.removeAllElements();
						m_screenModel.addElement(m_screenSimpleConfigsMap.get(screenConfigId));
					} else {
						// On selectionne l'item du HashMap
						m_screenModel.setSelectedItem(m_screenSimpleConfigsMap.get(screenConfigId));
					}
				} else {
					m_screenModel.setSelectedItem(m_screenSimpleConfigsMap.get(screenConfigId));
				}
			} else {
				m_screenCheckBox.setSelected(false);

				// Aucune configuration enregistree pour ce type d'ecran
				updateScreenModel();
			}
			// Active les Combo Box
			enableComboBoxes();
		}

		public boolean isSelected() {
			return m_screenCheckBox.isSelected();
		}

		public Integer getScreenId() {
			// This throws NullPointerException when nothing is selected; applyChanges calls it
			// only after getScreenItem is non-null.
			return ((SimpleConfig) m_screenModel.getSelectedItem()).getDbUniqueId();
		}

		public SimpleConfig getScreenItem() {
			return (SimpleConfig) m_screenModel.getSelectedItem();
		}

		public void refreshComboBoxes() {
			// Initialise le checkBox
			m_screenCheckBox.setSelected(false);
			// Clear
			m_screenModel.removeAllElements();
		}

		public void enableComboBoxes() {
			// Active ou desactive les composants suivant la valeur du CheckBox
			// et si on est en mode d'edition
			m_screenComboBox.setEnabled(m_screenCheckBox.isSelected() && m_enabled);
		}

		public void initScreenConfigs(ScreenPreparedConfig config) {
			m_screenConfigs = new ArrayList<SimpleConfig>();

			m_screenSimpleConfigsMap = new HashMap<Integer, SimpleConfig>();

			// On charge les configuration
			updateScreenConfigs(config.getConfigLangueItem());
		}
		public void updateScreenConfigs(SimpleConfig langueConfig) {
			if ( null != langueConfig ) {
				// On charge les configs de la configuration du module
				Class<ScreenElementPreparedConfig> screenElementClass = ScreenElementPreparedConfig.class;
				List<SimpleConfig> screenSimpleConfigs = ConfigScreen.getSimpleConfigs(langueConfig.getElementId(),screenElementClass);
				// Parcours des configurations
				m_screenSimpleConfigsMap.clear();
				m_screenConfigs.clear();
				for ( SimpleConfig screenConfig : screenSimpleConfigs ) {
					// SI L'extrastring ne correspond pas au DbUnique de l'element CONFIG_LANGUE_PREF_ELTS et n'est pas negatif, skip !
					Integer screenLangueConfigId =  Integer.parseInt(screenConfig.getExtraString());
					// Comparaison des langues
					if ( langueConfig.getDbUniqueId().equals(screenLangueConfigId) || ( 0 > screenLangueConfigId ) ) {
						m_screenSimpleConfigsMap.put(screenConfig.getDbUniqueId(), screenConfig);
						m_screenConfigs.add(screenConfig);
					}
				}
			}
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			// Affectation des modifications
			fireInputChanges();
		}

		public Integer getScreenType() {
			return m_screenType;
		}

		public void setScreenType(Integer screenType) {
			m_screenType = screenType;
		}

		private void updateScreenModel() {
			m_screenModel.removeAllElements();
			// On ajoute les configurations au modele
			for ( ISimpleConfig config : m_screenConfigs ) {
				m_screenModel.addElement(config);
			}
		}

		private final class ScreenCheckBoxActionListener implements ActionListener {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableComboBoxes();
				fireInputChanges();
			}
		}
	}

}
