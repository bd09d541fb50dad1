/*
 * Dialog that asks where to save the current filter profile: under a newly typed name or over an
 * existing one, optionally marked as the default. The constructor builds four stacked sections
 * plus a button row, sets their initial state from how many names are stored and the caller's
 * action code, then shows itself. show(int) reloads the names and reuses the same dialog. Radio,
 * combo and text-field listeners keep the name field, the Save button and the default checkbox in
 * step. Save, Enter, Cancel and window closing all end in a result notification to the saver
 * manager and hide the dialog.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.JDialogCentered;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class FilterSaver extends JDialogCentered implements ISaverDialog {

	private static final long serialVersionUID = 3906087841032320055L;

	private JLabel                     m_lblInputFilterName            ;
    private JLabel                     m_lblChooseProfileName          ;
    private JTextField                 m_txtInputFilterName            ;
    private JRadioButton               m_radTypeNewFilterName          ;
    private JRadioButton               m_radUseExistingFilterName      ;
    private JComboBox<String>      m_cboDefinedProfilesNames       ;
    private DefaultComboBoxModel<String> m_cboDefinedFilterModel         ;
    private JCheckBox                  m_chkDefaultProfile             ;    
    private JButton                    m_btnSave                       ;
    private JButton                    m_btnCancel                     ;
    
    private static final String                IDI18N_FILTER_TITLE1                = "filter.title1";
    private static final String                IDI18N_FILTER_NEW_NAME              = "filter.radNewFilterName";
    private static final String                IDI18N_FILTER_EXISTING_NAME         = "filter.radExistingFilterName";
    private static final String                IDI18N_FILTER_TITLE2                = "filter.title2";
    private static final String                IDI18N_CHOOSE_FILTER_LABEL          = "filter.lblChooseFilterName";
    private static final String                IDI18N_FILTER_TITLE3                = "filter.title3";
    private static final String                IDI18N_TYPE_FILTER_LABEL            = "filter.lblTypeFilterName";
    private static final String                IDI18N_FILTER_TITLE4                = "filter.title4";
    private static final String                IDI18N_FILTER_DEFAULT               = "filter.chkWishDefaultProfile";
    private static final String                IDI18N_FILTER_CANCEL_BUTTON         = "filter.cancel";
    private static final String                IDI18N_FILTER_SAVE_BUTTON           = "filter.save";        
      
    /**
     * Supplies the stored profile names, performs the actual save and receives any exception
     * thrown while saving.
     */
    private IFiltersManager m_panelHolder;
    /**
     * Passed unchanged as the first argument of every saveProfile call.
     */
    private Component m_actionHolder;
    
  /**
   * Shared preferred size of 300 by 20 pixels for the radios, combo, text field and checkbox, so
   * the rows line up.
   */
  private static final Dimension DIM = new Dimension(300, 20);  
  /**
   * Provides the last modified profile name used for preselection and receives every save, cancel
   * or close result.
   */
  private IFiltersManagerSaver m_filtersManger;
  
  private TranslatableBundle m_translatableBundle;
  
  /**
   * Unique per dialog instance; Save clicks are queued under it, and a failed save pauses it.
   */
  private String m_actionId;
 
  
    /**
     * Builds and displays the dialog at once. When both modes are allowed, actionDoneOnFilter 2
     * starts in existing-name mode and any other value starts in new-name mode.
     */
    public FilterSaver(String title, IFiltersManager panelHolder,
            Component actionHolder, IFiltersManagerSaver fltManager, int actionDoneOnFilter) {
        super(title);
        
        m_actionId = WaitingActionController.getUniqueActionId();
        
        m_translatableBundle = new TranslatableBundle(getClass());
        this.m_panelHolder=panelHolder;
        this.m_filtersManger=fltManager;
        this.m_actionHolder=actionHolder;
        createGUI(actionDoneOnFilter);
        showGUI();
    }

private void createGUI(int actionDoneOnFilter) {
    Container cp = getContentPane();

    cp.setLayout(new BorderLayout());
    JPanel panMain = new JPanel(new StackLayout());
    JPanel panItems = new JPanel(new StackLayout());
    
    final JPanel panItem1 = createPanelItem1();
    final JPanel panItem2 = createPanelItem2();
    final JPanel panItem3 = createPanelItem3();
    final JPanel panItem4 = createPanelItem4();
    final JPanel panButton = createPanelButtons();

    // Must follow every create call. Setting radio selections here fires RadioButtonState and the
    // combo listener, which touch the text field, the Save button and the checkbox, so those must
    // already exist.
    initGuiState(actionDoneOnFilter);
    
    panItems.add(panItem1);
    panItems.add(panItem2);
    panItems.add(panItem3);
    panItems.add(panItem4);

    
    panMain.add(panItems);
    panMain.add(panButton);  
             
    cp.add("Center", panMain);
                
    this.setResizable(false);
    this.addWindowListener(new DialogListener());
  }  
  

private JPanel createPanelItem1() {
  final JPanel panItem1 = new JPanel(new StackLayout());
    panItem1.setOpaque(false);
    Title titleOne = new Title(m_translatableBundle, IDI18N_FILTER_TITLE1, 1);
    
    m_radTypeNewFilterName = m_translatableBundle.translate(new JRadioButton(IDI18N_FILTER_NEW_NAME, false));
    m_radUseExistingFilterName = m_translatableBundle.translate(new JRadioButton(IDI18N_FILTER_EXISTING_NAME, false));
    
    m_radTypeNewFilterName.setPreferredSize(DIM);
    m_radUseExistingFilterName.setPreferredSize(DIM);
    
    ButtonGroup btnGroup = new ButtonGroup();
    btnGroup.add(m_radTypeNewFilterName);
    btnGroup.add(m_radUseExistingFilterName);
    
    // One listener serves both radios and branches on the event source.
    RadioButtonState radBtnSate = new RadioButtonState();
    m_radTypeNewFilterName.addItemListener(radBtnSate);
    m_radUseExistingFilterName.addItemListener(radBtnSate);
    
    
    panItem1.add(titleOne );
    panItem1.add(m_radTypeNewFilterName );
    panItem1.add(m_radUseExistingFilterName);
    
    return panItem1;
}  

private JPanel createPanelItem2()
{
  final JPanel panItem2 = new JPanel(new StackLayout());
      panItem2.setOpaque(false);
      Title titleTwo = new Title(m_translatableBundle, IDI18N_FILTER_TITLE2, 2);      

      m_lblChooseProfileName = m_translatableBundle.translate(new JLabel(IDI18N_CHOOSE_FILTER_LABEL));
        
        // The name DefaultProfile is never offered and the rest are sorted; a null list leaves the
        // combo empty.
        List<String> lstDefinedFiltersNames=m_panelHolder.getDefinedProfilesNames();
        Vector<String> comboModel=new Vector<String>();
        if(lstDefinedFiltersNames!=null)
        {
            lstDefinedFiltersNames.remove("DefaultProfile");
            Collections.sort(lstDefinedFiltersNames);
            comboModel=new Vector<String>(lstDefinedFiltersNames);
        }
        
        m_cboDefinedFilterModel = new DefaultComboBoxModel<String>(comboModel);
        
        m_cboDefinedProfilesNames = new JComboBox<String>(m_cboDefinedFilterModel);
        m_cboDefinedProfilesNames.setPreferredSize(DIM);
        // Enter anywhere in the focused window saves directly, skipping the
        // WaitingActionController queue that the Save button uses, but only while Save is
        // enabled.
        m_cboDefinedProfilesNames.registerKeyboardAction(new ActionListener() {

          @Override
          public void actionPerformed(final ActionEvent actionEvent)
          {
            if (m_btnSave.isEnabled())
            {
              saveTheFilter();
            }
          }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);        
        // Picking an existing name copies it into the name field, so the save passes it as both
        // the old and the new name unless the user edits the field, which renames it.
        m_cboDefinedProfilesNames.addItemListener(new ItemListener(){
        
            public void itemStateChanged(ItemEvent e){
                m_txtInputFilterName.setText((String)m_cboDefinedProfilesNames.getSelectedItem());
            }
        });
        
                             
        Row rpItem2 = new Row();
        rpItem2.setBorder(new EmptyBorder(5, 5, 5, 5));
        
        rpItem2.add(m_lblChooseProfileName);
        rpItem2.addInsets(3);
        rpItem2.add(m_cboDefinedProfilesNames, "Wide");
        rpItem2.addInsets(5);
        
        panItem2.add(titleTwo);
        panItem2.add(rpItem2);
        
        return panItem2;
        
}  

private JPanel createPanelItem3()
{
  final JPanel panItem3 = new JPanel(new StackLayout());       
    panItem3.setOpaque(false);
    Title titleThree = new Title(m_translatableBundle, IDI18N_FILTER_TITLE3, 3);
          
                               
    Row rpItem3 = new Row();    
      
      m_lblInputFilterName = m_translatableBundle.translate(new JLabel(IDI18N_TYPE_FILTER_LABEL));
        
        m_txtInputFilterName = new JTextField();
        m_txtInputFilterName.setPreferredSize(DIM);
        m_txtInputFilterName.setVisible(true);
        // Same Enter binding as on the combo: it saves directly, but only while Save is enabled.
        m_txtInputFilterName.registerKeyboardAction(new ActionListener() {

          @Override
          public void actionPerformed(final ActionEvent actionEvent)
          {
            if (m_btnSave.isEnabled())
            {
              saveTheFilter();
            }
          }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Save and the default checkbox are enabled only while the trimmed name is non-empty, so a
        // name of only spaces counts as empty. The caret listener below applies the same rule, so
        // edits that move the caret are rechecked too.
        m_txtInputFilterName.addKeyListener(new KeyAdapter()
        {
          
          @Override
          public void keyTyped(final KeyEvent e)
          {
            m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals("")); 
            setPanItem4ContainState(!m_txtInputFilterName.getText().trim().equals(""));
          }
          
        });
        
        m_txtInputFilterName.addCaretListener(new CaretListener() {
            
            @Override
            public void caretUpdate(final CaretEvent e)
            {
                m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals(""));
                setPanItem4ContainState(!m_txtInputFilterName.getText().trim().equals(""));
            }
        });
        
                            
        rpItem3.setBorder(new EmptyBorder(5, 5, 5, 5)); 

        rpItem3.add(m_lblInputFilterName);
        rpItem3.addInsets(3);
        rpItem3.add(m_txtInputFilterName, "Wide");
        
        panItem3.add(titleThree);
        panItem3.add(rpItem3);
        
        return panItem3;  
}  

private JPanel createPanelItem4()
{
  final JPanel panItem4 = new JPanel(new StackLayout());
  panItem4.setOpaque(false);
    Title titleFour= new Title(m_translatableBundle, IDI18N_FILTER_TITLE4, 4);
    m_chkDefaultProfile = m_translatableBundle.translate(new JCheckBox(IDI18N_FILTER_DEFAULT));
        
    m_chkDefaultProfile.setPreferredSize(DIM);
    
    panItem4.add(titleFour);
    panItem4.add(m_chkDefaultProfile);
    
    return panItem4;
}   

private JPanel createPanelButtons()
{
  final JPanel panButton = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
    m_btnCancel = m_translatableBundle.translate(new JButton(IDI18N_FILTER_CANCEL_BUTTON));
    m_btnSave = m_translatableBundle.translate(new JButton(IDI18N_FILTER_SAVE_BUTTON));
        
    // Starts disabled; the name-field and radio listeners enable it once a name is present.
    m_btnSave.setEnabled(false); 
    
    ClickListener clickedEvent = new ClickListener();
    m_btnCancel.addActionListener(clickedEvent);
    m_btnSave.addActionListener(clickedEvent);
    
    panButton.add(m_btnSave);
    panButton.add(m_btnCancel);
    return panButton;
}

private void initGuiState(int actionDoneOnFilter)
{
     // Preselect the last modified profile only if it is still among the offered names.
     String sLastModifiedFilter=m_filtersManger.getLastModifiedProfileName();
     if(m_cboDefinedFilterModel.getIndexOf(sLastModifiedFilter)!=-1)
     {
         m_cboDefinedProfilesNames.setSelectedItem(sLastModifiedFilter);   
     }
     // Sizes count the names left after DefaultProfile was removed; the cap is reached only at
     // exactly 10 names.
     boolean bFiltersAlreadyDefined=(m_cboDefinedFilterModel.getSize()>=1);
     boolean bMaxNumberOfProfileReached = (m_cboDefinedFilterModel.getSize() == 10);
     // No stored names: only a new name can be typed, and the existing-name radio and combo are
     // disabled.
     if(!bFiltersAlreadyDefined)
     {
       m_radTypeNewFilterName.setEnabled(true);
       m_radTypeNewFilterName.setSelected(true);
       m_radUseExistingFilterName.setEnabled(false);
       m_radUseExistingFilterName.setSelected(false);
       setPanItem2ContainState(false);
       m_txtInputFilterName.setText("");
     }
     else 
     {
       // Ten names: no new name is allowed, so the existing-name radio is forced on and the field
       // starts with the selected name.
       if(bMaxNumberOfProfileReached)
       {
         m_radTypeNewFilterName.setEnabled(false);
         m_radTypeNewFilterName.setSelected(false);
         m_radUseExistingFilterName.setEnabled(true);
         m_radUseExistingFilterName.setSelected(true);
         setPanItem2ContainState(true);
         m_txtInputFilterName.setText((String)m_cboDefinedProfilesNames.getSelectedItem());
       }
       else 
       {
          m_radTypeNewFilterName.setEnabled(true);
          m_radUseExistingFilterName.setEnabled(true);
          
          // Both modes allowed: action code 2 starts in existing-name mode with the field filled
          // from the combo; any other code starts in new-name mode with an empty field.
          if (actionDoneOnFilter==2)
          {
            m_radTypeNewFilterName.setSelected(false);
            m_radUseExistingFilterName.setSelected(true);
            setPanItem2ContainState(true);
            m_txtInputFilterName.setText((String)m_cboDefinedProfilesNames.getSelectedItem());
          }
          else 
          {
            m_radTypeNewFilterName.setSelected(true);
            m_radUseExistingFilterName.setSelected(false);
            setPanItem2ContainState(false);
            m_txtInputFilterName.setText("");
          }
          
        m_txtInputFilterName.requestFocusInWindow();
       }
     }
}

/**
 * pack sizes the dialog to the panels' preferred sizes before it is shown, and focus is requested
 * for the name field.
 */
private void showGUI() {  
    pack();
    m_txtInputFilterName.requestFocusInWindow();
    show();
}

/**
 * Save is deferred through WaitingActionController under this dialog's action id. Cancel reports a
 * failed result with no names and hides the dialog.
 */
private class ClickListener implements ActionListener {
  public ClickListener() {
      
  }
   
  public void actionPerformed(final ActionEvent event) {
      Object objEvent=event.getSource();
      
      if(objEvent==m_btnSave)
      {
        WaitingActionController.invokeLater(m_actionId, new Runnable(){

          @Override
          public void run()
          {
            saveTheFilter();            
          }
          
        }, "WAC_saveFilter");
      }
      else if(objEvent==m_btnCancel)
      {
        m_filtersManger.notifyProfileSavingResult(null, null, false);
        closeMe();
      }
    }
}


  /**
   * In new-name mode the old name stays null. In existing-name mode the combo choice is the old
   * name and the field text is the new one: with A selected and B typed, the save gets old A and
   * new B. The field text is passed untrimmed. On an exception the action id is paused, the error
   * goes to the panel holder and a failure is reported; the finally block hides the dialog in both
   * cases.
   */
  private void saveTheFilter()
  {
          try { 
              String sOldFilterName=null;
              String sNewFilterName=null;
              if(m_radTypeNewFilterName.isSelected())
              {
                sNewFilterName=m_txtInputFilterName.getText();
              }     
              else
              {
                sOldFilterName=(String)m_cboDefinedProfilesNames.getSelectedItem();
                sNewFilterName=m_txtInputFilterName.getText();
              }        
            
              saveFilter(sOldFilterName, sNewFilterName);
              m_filtersManger.notifyProfileSavingResult(sOldFilterName, sNewFilterName, true);    
        
          } catch (Exception e) { 
            WaitingActionController.pause(m_actionId);
            m_panelHolder.handleException(e);
            m_filtersManger.notifyProfileSavingResult(null, null, false);        
          } finally {
            closeMe();
          }
  }
  
  private void saveFilter(String oldFilterName, String newFilterName) throws Exception
  {
    // The checkbox state at save time decides whether the profile is marked as the default.
    m_panelHolder.saveProfile(m_actionHolder, oldFilterName, newFilterName, m_chkDefaultProfile.isSelected());
  }
  
  private class DialogListener extends WindowAdapter {
    public DialogListener() {
      super();
    }
    
    /**
     * Closing the window through its frame is treated like Cancel: a failure is reported and the
     * dialog is hidden.
     */
    public void windowClosing(final WindowEvent event) {
      m_filtersManger.notifyProfileSavingResult(null, null, false);
      closeMe();
    }
   
  }
  
  /**
   * Only hides the dialog, so the same instance can be shown again through show(int).
   */
  private void closeMe()
  {
      setVisible(false);
  }

/**
 * Reloads the names each time. As at construction, DefaultProfile is dropped and the rest are
 * sorted, then the state is recomputed before the dialog is shown again.
 */
public void show(int actionDoneOnFilter)
{
    List<String> lstDefinedFiltersNames=m_panelHolder.getDefinedProfilesNames();
    Vector<String> comboModel=new Vector<String>();
    if(lstDefinedFiltersNames!=null && lstDefinedFiltersNames.size()>=1)
    {
      lstDefinedFiltersNames.remove("DefaultProfile");
      Collections.sort(lstDefinedFiltersNames);
      comboModel=new Vector<String>(lstDefinedFiltersNames);
    }
    // The old model is emptied and a fresh one installed on the combo; initGuiState reads that
    // model, so it must run after setModel.
    m_cboDefinedFilterModel.removeAllElements();
    m_cboDefinedFilterModel = null;
    m_cboDefinedFilterModel = new DefaultComboBoxModel<String>(comboModel);
    
    m_cboDefinedProfilesNames.setModel(m_cboDefinedFilterModel);
    
    initGuiState(actionDoneOnFilter);

    setVisible(true);
}

/**
 * Reacts to selection and deselection alike and branches only on the source, so a mode switch runs
 * both branches, one for each button's event.
 */
private class RadioButtonState  implements ItemListener
{
      
    public void itemStateChanged(ItemEvent evt)
    { 
        
        Object evtSource=evt.getSource();
        
        // New-name branch: clearing the field leaves Save and the checkbox disabled until a name
        // is typed.
        if(evtSource==m_radTypeNewFilterName)
        {
          setPanItem2ContainState(false);
          m_txtInputFilterName.setText("");
          m_btnSave.setEnabled(!m_txtInputFilterName.getText().trim().equals("")); 
          setPanItem4ContainState(!m_txtInputFilterName.getText().trim().equals(""));

        }
        else 
        {
          // Existing-name branch: reselects the last modified profile and copies the selection
          // into the field. Save and the checkbox are enabled only if at least one name exists.
          setPanItem2ContainState(true);
          m_cboDefinedProfilesNames.setSelectedItem(m_filtersManger.getLastModifiedProfileName());
          m_txtInputFilterName.setText((String)m_cboDefinedProfilesNames.getSelectedItem());
          m_btnSave.setEnabled(m_cboDefinedFilterModel.getSize()>=1); 
          setPanItem4ContainState(m_cboDefinedFilterModel.getSize()>=1);
          
        }
    }
}


/**
 * Enables or disables the existing-name label and combo together.
 */
private void setPanItem2ContainState(boolean bEnableIt)
{
  m_lblChooseProfileName.setEnabled(bEnableIt);
  m_cboDefinedProfilesNames.setEnabled(bEnableIt);
}

/**
 * Every call unchecks the default checkbox whatever the flag, so any name edit or mode change
 * clears an earlier choice.
 */
private void setPanItem4ContainState(boolean bEnableIt)
{
        m_chkDefaultProfile.setSelected(false);
        m_chkDefaultProfile.setEnabled(bEnableIt);
}
 
}
