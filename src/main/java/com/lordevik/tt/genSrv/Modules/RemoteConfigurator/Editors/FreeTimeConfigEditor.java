/*
 * Builds a Swing form for one free-time remote config and moves values between the form and a
 * FreeTimePreparedConfig. implInitUI stacks four panels: payment type, per-user free-time values,
 * frequency limits and a read-only identifier. implSetObject copies the config into the controls,
 * implCheckData records input errors, and applyChanges writes the controls back into the same
 * config object. The radio buttons, the spinner, the time editor and the user text fields call
 * fireInputChanges; payment and spinner changes also call activatePanels, which enables or resets
 * dependent controls on the event thread and reads the m_enabled flag that implSetEditorMode sets.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FreeTimePreparedConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Editor for FreeTime Remote Config
 */
public class FreeTimeConfigEditor extends ConfigEditor<FreeTimePreparedConfig>
{
  /**
   * Editable state set by implSetEditorMode. activatePanels ANDs it into each decision that can
   * turn a control on, so in read-only mode those controls stay disabled whatever payment type is
   * chosen.
   */
  private boolean m_enabled = true;
  /**
   * Message keys passed to getMessage for the identifier label and the identifier panel's title.
   */
  private static String I18N_IDENTIFIANT = "identifiant";
  private static String I18N_IDENTIFIANT_TITLE = "identifiantTilte";

  // Components
  private ButtonGroupPanel m_paymentTypeGroupPanel;
  private JRadioButton     m_freeTimeInROMSelect;
  private JRadioButton     m_noFreeTimeSelect;
  private JRadioButton     m_allPaymentsSelect;
  private JRadioButton     m_payOneSelect;
  private ButtonGroupPanel m_freeTimeSettingGroupPanel;
  private JLabel           m_userNumberLabel;
  private JSpinner         m_freeTimeSettingSpinner;
  private SelectValueComponent m_user1Button;
  private SelectValueComponent m_user2Button;
  private SelectValueComponent m_user3Button;
  private SelectValueComponent m_user4Button;
  private SelectValueComponent m_user5Button;
  private JPanel           m_freqGroupPanel;
  private ButtonGroupPanel m_freqPanel;
  private JRadioButton     m_freqNoLimitSelect;
  private JRadioButton     m_freqOnceSelect;
  private JRadioButton     m_freqTwiceSelect;
  private JShortTimeEditor m_timeMarker;
  private JCheckBox        m_freqMaxAmountCheck;
  private JPanel           m_identifiantPanel;
  private JLabel           m_identifiantLabel;
  private JLabel           m_identifiant;

  /** Builds the editor user interface */
  protected JComponent implInitUI() {
    // The grid panel is wrapped in a scroll pane, and the scroll pane is what the editor returns.
    GridBagLayout      gridbag = new GridBagLayout();
    GridBagConstraints c       = new GridBagConstraints();
    JPanel             panel   = new JPanel(gridbag);
    JScrollPane        scroll  = new JScrollPane(panel);

    Border empty = BorderFactory.createEmptyBorder();

    // These calls create the panel fields that are placed below, so they must run first;
    // activatePanels runs last because it reads the radio buttons they create.
    initPaymentPanel();
    initFreeTimeValuesPanel();
    initFrequencyPanel(empty);
    initIdentifiantPanel();
    
    // One column with rows 0 to 3, filled horizontally so the panels share one width.
    // setConstraints stores a copy, so the same constraints object is reused by changing only
    // gridy.
    c.gridx = 0;
    c.gridy = 0;
    c.fill  = GridBagConstraints.HORIZONTAL;
    gridbag.setConstraints(m_paymentTypeGroupPanel, c);
    panel.add(m_paymentTypeGroupPanel);

    c.gridy = 1;
    gridbag.setConstraints(m_freeTimeSettingGroupPanel, c);
    panel.add(m_freeTimeSettingGroupPanel);

    c.gridy = 2;
    gridbag.setConstraints(m_freqGroupPanel, c);
    panel.add(m_freqGroupPanel);

    c.gridy = 3;
    gridbag.setConstraints(m_identifiantPanel, c);
    panel.add(m_identifiantPanel);

    activatePanels();

    return scroll;
  }
  
  private void initPaymentPanel() {
    // Configure Payment panel
    m_paymentTypeGroupPanel = new ButtonGroupPanel(getMessage("paymentType"));
    // The ROM option starts selected, so a new form begins with the free-time slots and the
    // frequency controls disabled.
    m_freeTimeInROMSelect   = new JRadioButton(getMessage("paymentType.ROM")          , true);
    m_noFreeTimeSelect      = new JRadioButton(getMessage("paymentType.noFreeTime")   , false);
    m_allPaymentsSelect     = new JRadioButton(getMessage("paymentType.allTypes"  )   , false);
    m_payOneSelect          = new JRadioButton(getMessage("paymentType.payOneOnly")   , false);

    // One listener per payment button; each choice re-runs activatePanels and reports a change.
    m_freeTimeInROMSelect.addActionListener(new ActivatePanelsListener());
    m_noFreeTimeSelect.addActionListener(new ActivatePanelsListener());
    m_allPaymentsSelect.addActionListener(new ActivatePanelsListener());
    m_payOneSelect.addActionListener(new ActivatePanelsListener());

    m_paymentTypeGroupPanel.add(m_freeTimeInROMSelect);
    m_paymentTypeGroupPanel.add(m_noFreeTimeSelect);
    m_paymentTypeGroupPanel.add(m_allPaymentsSelect);
    m_paymentTypeGroupPanel.add(m_payOneSelect);
  }
  
  private void initFreeTimeValuesPanel() {
    // Six rows: the spinner row plus one row for each of the five user slots.
    GridLayout gridLayout = new GridLayout(6, 1);
    m_freeTimeSettingGroupPanel = new ButtonGroupPanel(getMessage("freeTimeDef"), gridLayout);

    JPanel           userNumber    = new JPanel();
    m_userNumberLabel = new JLabel                   (getMessage("freeTimeDef.userNumber"));
    
    // The model allows 1 to 5 in steps of 1 and sets how many user slots are active. A change
    // re-enables the slots and reports the edit.
    m_freeTimeSettingSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
    m_freeTimeSettingSpinner.addChangeListener(new ChangeListener(){
    	public void stateChanged(ChangeEvent e){
    		activatePanels();
       	    fireInputChanges();
    	}
    });
    
    userNumber.add(m_userNumberLabel);
    userNumber.add(m_freeTimeSettingSpinner);
    m_freeTimeSettingGroupPanel.add(userNumber);
    // The label and slots start disabled; activatePanels at the end of implInitUI settles their
    // final state.
    m_userNumberLabel.setEnabled(false);
    
    // Each slot starts at 0, which parses as a valid value for implCheckData.
    m_user1Button = new SelectValueComponent(getMessage("freeTimeDef.user1"), 0);
    m_user2Button = new SelectValueComponent(getMessage("freeTimeDef.user2"), 0);
    m_user3Button = new SelectValueComponent(getMessage("freeTimeDef.user3"), 0);
    m_user4Button = new SelectValueComponent(getMessage("freeTimeDef.user4"), 0);
    m_user5Button = new SelectValueComponent(getMessage("freeTimeDef.user5"), 0);
    m_user1Button.setEnabled(false);
    m_user2Button.setEnabled(false);
    m_user3Button.setEnabled(false);
    m_user4Button.setEnabled(false);
    m_user5Button.setEnabled(false);
    m_freeTimeSettingGroupPanel.add(m_user1Button);
    m_freeTimeSettingGroupPanel.add(m_user2Button);
    m_freeTimeSettingGroupPanel.add(m_user3Button);
    m_freeTimeSettingGroupPanel.add(m_user4Button);
    m_freeTimeSettingGroupPanel.add(m_user5Button);
    m_freeTimeSettingGroupPanel.setEnabled(false);
  }
  
  private void initFrequencyPanel(Border b) {
    // Configur Frequency support Layout
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c       = new GridBagConstraints();
    m_freqGroupPanel = new JPanel(gridBag);
    m_freqGroupPanel.setBorder(new TitledBorder(getMessage("frequency")));

    // Untitled and given the empty border so it sits inside the titled m_freqGroupPanel without a
    // second frame.
    m_freqPanel = new ButtonGroupPanel("");
    m_freqPanel.setBorder(b);
    // No-limit is the default frequency. Each frequency button shares ActivateAmountListener,
    // which drives the checkbox and the time editor.
    m_freqNoLimitSelect = new JRadioButton(getMessage("frequency.noLimitation"), true);
    m_freqNoLimitSelect.addActionListener(new ActivateAmountListener());
    m_freqOnceSelect    = new JRadioButton(getMessage("frequency.onceADay"), false);
    m_freqOnceSelect.addActionListener(new ActivateAmountListener());
    m_freqTwiceSelect   = new JRadioButton(getMessage("frequency.twiceADay"), false);
    m_freqTwiceSelect.addActionListener(new ActivateAmountListener());
    m_freqPanel.add(m_freqNoLimitSelect);
    m_freqPanel.add(m_freqOnceSelect);
    m_freqPanel.add(m_freqTwiceSelect);
    
    // Time editor that only twice-a-day uses; its action listener reports each edit.
    m_timeMarker = new JShortTimeEditor();
    m_timeMarker.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent e){
    		fireInputChanges();
    	}
    });
    initTimeMarkerValue();
    m_freqMaxAmountCheck = new JCheckBox(getMessage("freeTimeOnlyIfMaxDebitted"), false);
    
    m_freqPanel.setEnabled(false);
    m_timeMarker.setEnabled(false);
    m_freqMaxAmountCheck.setEnabled(false);
    
    // Layout: radio buttons at column 0 row 0, time editor beside them at column 1, checkbox below
    // at column 0 row 1.
    c.gridx = 0;
    c.gridy = 0;
    c.fill  = GridBagConstraints.HORIZONTAL;
    gridBag.setConstraints(m_freqPanel, c);
    m_freqGroupPanel.add(m_freqPanel);

    c.gridx = 1;
    gridBag.setConstraints(m_timeMarker, c);
    m_freqGroupPanel.add(m_timeMarker);
    
    c.gridy = 1;
    c.gridx = 0;
    gridBag.setConstraints(m_freqMaxAmountCheck, c);
    m_freqGroupPanel.add(m_freqMaxAmountCheck);
    m_freqGroupPanel.setEnabled(false);    
  }

  /**
   * Resets the time editor to 0. Called whenever it is disabled, so a stale time is not left on
   * screen.
   */
  private void initTimeMarkerValue(){
	  m_timeMarker.setTime(0);
  }
  
  /**
   * Attached to each user slot's text document, so typing, deleting or attribute changes all
   * report an input change.
   */
  class CheckUserValueListener implements DocumentListener {
	    public void insertUpdate(DocumentEvent e) {
	      fireInputChanges();
	    }
	    public void removeUpdate(DocumentEvent e) {
	      fireInputChanges();
	    }
	    public void changedUpdate(DocumentEvent e) {
	      fireInputChanges();
	    }
  }

  /**
   * Shared by the four payment buttons; each click updates enabling, then notifies listeners.
   */
  class ActivatePanelsListener implements ActionListener{
    public void actionPerformed(final ActionEvent e){
      activatePanels();
      fireInputChanges();
    }
  }

  /**
   * Example: choosing Once enables the max-amount checkbox, resets the time editor to 0 and
   * disables it; Twice enables both; No limit also clears the checkbox.
   */
  class ActivateAmountListener implements ActionListener{
    public void actionPerformed(final ActionEvent e){
      if(e.getSource() != m_freqNoLimitSelect){
        m_freqMaxAmountCheck.setEnabled(true);
      }
      else{
        m_freqMaxAmountCheck.setEnabled(false);
        m_freqMaxAmountCheck.setSelected(false);
      }
      
      if(e.getSource() == m_freqTwiceSelect){
        m_timeMarker.setEnabled(true);
      }
      else{
    	initTimeMarkerValue();
        m_timeMarker.setEnabled(false);
      }
      fireInputChanges();
    }
  }

  private void activatePanels(){
    // invokeLater queues the update on the event dispatch thread, so when called from
    // implSetObject or implSetEditorMode the enabling happens after those methods return.
    SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          // configure freeTimes settings components
          if(!m_allPaymentsSelect.isSelected() && !m_payOneSelect.isSelected()){
            m_freeTimeSettingSpinner.setEnabled(false);
            m_freeTimeSettingSpinner.setValue(1);
            m_userNumberLabel       .setEnabled(false);

        	m_user1Button           .setEnabled(false);
            m_user2Button           .setEnabled(false);
            m_user3Button           .setEnabled(false);
            m_user4Button           .setEnabled(false);
            m_user5Button           .setEnabled(false);
            
            m_user1Button           .setValue(0); // used for the valid test
            m_user2Button           .setValue(0); // hack to calm down the error test
            m_user3Button           .setValue(0);
            m_user4Button           .setValue(0);
            m_user5Button           .setValue(0);
          }
          else{
        	m_freeTimeSettingSpinner.setEnabled(m_enabled);
        	m_userNumberLabel.setEnabled(m_enabled);
        	
        	// Example: spinner at 3 with editing enabled enables slots 1 to 3 and disables 4 and
        	// 5; their text is kept, not cleared.
        	int userNumber = ((Number)m_freeTimeSettingSpinner.getModel().getValue()).intValue();
        	m_user1Button     .setEnabled(userNumber >= 1 && m_enabled);
        	m_user2Button     .setEnabled(userNumber >= 2 && m_enabled);
        	m_user3Button     .setEnabled(userNumber >= 3 && m_enabled);
        	m_user4Button     .setEnabled(userNumber >= 4 && m_enabled);
        	m_user5Button     .setEnabled(userNumber >= 5 && m_enabled);


            // The frequency panel is enabled here only for pay-one; the other payment types leave
            // it as it was.
            if(m_payOneSelect.isSelected()){
              m_freqPanel.setEnabled(m_enabled);
            }
          }
          
          // Same rules as ActivateAmountListener: the time editor needs Twice, the checkbox needs
          // Once or Twice.
          if(m_payOneSelect.isSelected()){
            m_freqNoLimitSelect .setEnabled(m_enabled);
            m_freqOnceSelect    .setEnabled(m_enabled);
            m_freqTwiceSelect   .setEnabled(m_enabled);
            m_timeMarker.setEnabled(m_freqTwiceSelect.isSelected() && m_enabled);
            m_freqMaxAmountCheck.setEnabled((m_freqOnceSelect.isSelected()||m_freqTwiceSelect.isSelected()) && m_enabled);
          }
          else{
            m_freqNoLimitSelect .setEnabled(false);
            m_freqOnceSelect    .setEnabled(false);
            m_freqTwiceSelect   .setEnabled(false);
            m_timeMarker.setEnabled(false);
            m_freqMaxAmountCheck.setEnabled(false);
            
            // Frequency choices reset when pay-one is not selected. No-limit is reselected only
            // when editing is enabled; in read-only mode all three end up deselected.
            m_freqNoLimitSelect .setSelected(m_enabled);
            m_freqOnceSelect    .setSelected(false);
            m_freqTwiceSelect   .setSelected(false);
            m_freqMaxAmountCheck.setSelected(false);
            initTimeMarkerValue();
          }
        } 
      });
  }
  
  private void initIdentifiantPanel() {
	    m_identifiantPanel = new JPanel(new BorderLayout());
	    m_identifiantPanel.setBorder(new TitledBorder(getMessage(I18N_IDENTIFIANT_TITLE)));
	    
	    m_identifiantLabel = new JLabel(getMessage(I18N_IDENTIFIANT));
	    // Empty until implSetObject fills it in.
	    m_identifiant      = new JLabel("");
	    
	    // The identifier value is shown in blue to set it apart from its label.
	    m_identifiant.setForeground(Color.BLUE);
	       
	    m_identifiantPanel.add(m_identifiantLabel, BorderLayout.BEFORE_LINE_BEGINS);
	    m_identifiantPanel.add(m_identifiant     , BorderLayout.BEFORE_LINE_BEGINS);
	  }

  /** Set the setting to edit for modification
   * @param config the object to edit
   */
  protected void implSetObject(FreeTimePreparedConfig config) {
    // The config's label becomes the editor name that applyChanges later reads back with getName.
    setName(config.getLabel());
    // All four buttons are cleared first, then the first true flag is selected in the order ROM,
    // no free time, all payments, pay-one. If no flag is true, this method selects none.
    m_freeTimeInROMSelect.setSelected(false);
    m_noFreeTimeSelect.setSelected(false);
    m_allPaymentsSelect.setSelected(false);
    m_payOneSelect.setSelected(false);
    if(config.isPaymentFreeTimeInRom()){
      m_freeTimeInROMSelect.setSelected(true);
    }
    else if(config.isPaymentNoFreeTimeSelect()){
      m_noFreeTimeSelect.setSelected(true);
    }
    else if(config.isPaymentAllPaymentsSelect()){
      m_allPaymentsSelect.setSelected(true);
    }
    else if(config.isPaymentPayOneSelect()){
      m_payOneSelect.setSelected(true);
    }
    
    // A stored value of -1 marks an unused slot, which is shown as 0.
    boolean user1 = config.getUser1FreeTimeValue().intValue() != -1;
    boolean user2 = config.getUser2FreeTimeValue().intValue() != -1;
    boolean user3 = config.getUser3FreeTimeValue().intValue() != -1;
    boolean user4 = config.getUser4FreeTimeValue().intValue() != -1;
    boolean user5 = config.getUser5FreeTimeValue().intValue() != -1;
    // Stored values are 60 times the shown ones. Example: 5400 shows as 90; 5430 also shows as 90
    // because integer division truncates, and applyChanges writes back 5400.
    m_user1Button.setValue(user1 ? config.getUser1FreeTimeValue().intValue()/60 : 0);
    m_user2Button.setValue(user2 ? config.getUser2FreeTimeValue().intValue()/60 : 0);
    m_user3Button.setValue(user3 ? config.getUser3FreeTimeValue().intValue()/60 : 0);
    m_user4Button.setValue(user4 ? config.getUser4FreeTimeValue().intValue()/60 : 0);
    m_user5Button.setValue(user5 ? config.getUser5FreeTimeValue().intValue()/60 : 0);
    
    m_freqNoLimitSelect .setSelected(config.isFreqNoLimitSelect());
    m_freqOnceSelect    .setSelected(config.isFreqOnceSelect());
    m_freqTwiceSelect   .setSelected(config.isFreqTwiceSelect());
    m_freqMaxAmountCheck.setSelected(config.isFreeTimeIfMaxAmount());

    // The time is copied as stored; the queued activatePanels then resets it to 0 unless pay-one
    // is selected.
    Integer timeMarker = config.getTimeMarker();
    m_timeMarker.setTime(timeMarker.intValue());
    
    // The spinner is set to the highest slot number set. If only user2 and user4 are set, the
    // spinner shows 4, and applyChanges will then write user1 to user4 and mark user5 as -1.
    // A value of 0 is below the spinner model's minimum of 1.
    int userNumber = 0;
    if(user1){
    	userNumber = 1;
    }
    if(user2){
    	userNumber = 2;
    }
    if(user3){
    	userNumber = 3;
    }
    if(user4){
    	userNumber = 4;
    }
    if(user5){
    	userNumber = 5;
    }
    m_freeTimeSettingSpinner.setValue(userNumber);
    
    // An id of -1 means none and leaves the label blank.
    int id = config.getFreeTimeId();
    m_identifiant.setText(id == -1 ? "" :Integer.toString(id));
    
    // Runs after all selections are set, so the enabling it computes matches the loaded config.
    activatePanels();
  }
  
 
  
  /** Set the EditorMode
   * @param mask the editor mode mask
   */
  protected void implSetEditorMode(int mask) {
    super.implSetEditorMode(mask);

    // Only mask 1 enables editing; any other mask makes the form read-only. The direct calls set
    // the panels at once, then activatePanels refines each control through m_enabled.
    m_enabled = (mask == 1);
    m_freeTimeSettingGroupPanel.setEnabled(m_enabled);
    m_freeTimeSettingSpinner   .setEnabled(m_enabled);
    m_freqMaxAmountCheck       .setEnabled(m_enabled);
    m_freqPanel                .setEnabled(m_enabled);
    m_paymentTypeGroupPanel    .setEnabled(m_enabled);
    m_timeMarker               .setEnabled(m_enabled);
    m_identifiantPanel.setEnabled(m_enabled);
    
    activatePanels();
  }

  /** Check all input controls data
   */
  protected void implCheckData() {
    checkName();

    // Slot text is checked only for all-payments or pay-one. All five slots are checked, including
    // those beyond the spinner count. isValueValid only tests that the text parses as an int, so
    // empty text fails.
    if(!m_paymentTypeGroupPanel.getSelected().contains(m_freeTimeInROMSelect) &&
       !m_paymentTypeGroupPanel.getSelected().contains(m_noFreeTimeSelect) &&
       (!m_user1Button.isValueValid() ||
    	  !m_user2Button.isValueValid() ||
    	  !m_user3Button.isValueValid() ||
    	  !m_user4Button.isValueValid() ||
    	  !m_user5Button.isValueValid())) {
      addError(new InputError(getMessage("error.userValueInvalid")));
    }
    
    // The result is discarded; the call only tests whether the editor holds a complete time. It
    // runs even while the time editor is disabled.
    try{
        m_timeMarker.getTimeInDay();
    }
    catch(InvalidTimeException exc){
      addError(new InputError(getMessage("error.incompleteDate")));
    }
  }


  /** apply all changes in edited object
   */
  public void applyChanges() {
    // getObject returns the edited config, which is changed in place.
    FreeTimePreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());

    config.setPaymentFreeTimeInRom  (m_freeTimeInROMSelect.isSelected());
    config.setPaymentNoFreeTimeSelect(m_noFreeTimeSelect   .isSelected());
    config.setPaymentAllPaymentsSelect(m_allPaymentsSelect.isSelected());
    config.setPaymentPayOneSelect    (m_payOneSelect       .isSelected());
    
    // Slots beyond the spinner count are written as -1; the others are multiplied by 60. Example:
    // spinner 2 with slots "15" and "0" gives 900, 0, -1, -1, -1. getValue throws
    // NumberFormatException on text that is not an integer.
    int userNumber = ((Number)(m_freeTimeSettingSpinner.getModel().getValue())).intValue();
    config.setUser1FreeTimeValue (userNumber >= 1 ? Integer.valueOf(m_user1Button.getValue()*60) : Integer.valueOf(-1));
    config.setUser2FreeTimeValue (userNumber >= 2 ? Integer.valueOf(m_user2Button.getValue()*60) : Integer.valueOf(-1));
    config.setUser3FreeTimeValue (userNumber >= 3 ? Integer.valueOf(m_user3Button.getValue()*60) : Integer.valueOf(-1));
    config.setUser4FreeTimeValue (userNumber >= 4 ? Integer.valueOf(m_user4Button.getValue()*60) : Integer.valueOf(-1));
    config.setUser5FreeTimeValue (userNumber >= 5 ? Integer.valueOf(m_user5Button.getValue()*60) : Integer.valueOf(-1));
    
    config.setFreqNoLimitSelect     (m_freqNoLimitSelect.isSelected());
    config.setFreqOnceSelect        (m_freqOnceSelect   .isSelected());
    config.setFreqTwiceSelect       (m_freqTwiceSelect  .isSelected());
    config.setFreeTimeIfMaxAmount   (m_freqMaxAmountCheck.isSelected());

    // The time is saved only while the editor is enabled, which means pay-one with Twice;
    // otherwise -1 is stored. If the time is invalid, the exception is handled and the method
    // returns, leaving every field written above in place and the old time marker unchanged.
    if(m_timeMarker.isEnabled()){
    	ShortTime timeMarker;
    	try{
    		timeMarker = m_timeMarker.getTimeInDay();
    	}
    	catch(InvalidTimeException exc){
          ApplicationContext.handleException(exc);
          return;
    	}
        config.setTimeMarker(timeMarker.getSeconds());
    }
    else{
        config.setTimeMarker(-1);
    }
  }
  
  /**
   * A label and a 4-column numeric field with a validity range of 0 to 1440; edits to the field
   * report input changes through CheckUserValueListener.
   */
  private class SelectValueComponent extends JPanel{
	private static final long serialVersionUID = 5142973902196465620L;
	private JLabel m_label;
	private BoundedNumericJTextField m_value;
	
	public SelectValueComponent(String desc, int value){
	 super();
	 m_label = new JLabel();
	 m_label.setText(desc);    
	   
	 m_value = new BoundedNumericJTextField(4);
	 m_value.setValidityRange(0, 1440);	   
	 m_value.setText(Integer.valueOf(value).toString());
  
	 m_value.getDocument().addDocumentListener(new CheckUserValueListener());
	
     this.setLayout(new FlowLayout());
  	 this.add(m_label);
  	 this.add(m_value);
	}
	
	/**
	 * The enabled state is passed to the label and the field, because JPanel.setEnabled does not
	 * change its children.
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		m_value.setEnabled(enabled);
		m_label.setEnabled(enabled);
	}
	
	/**
	 * Replacing the text fires the document listener, so setValue also reports an input change.
	 */
	public void setValue(int value){
	   m_value.setText(Integer.toString(value));
	}
	public int getValue(){
	   return Integer.parseInt(m_value.getText());
	}
	
	/**
	 * True when the text parses as an int, false otherwise, including for empty text; the range is
	 * not checked here.
	 */
	public boolean isValueValid(){
	  boolean ret = false;
	  try{
	    Integer.parseInt(m_value.getText());
	    ret = true;
	  }
	  catch(NumberFormatException excp){ 
	  }
	  return ret;
	}
	
  }

}
