/*
 * Abstract modal dialog that gathers date, user, payment and null-value filter panels into one
 * form. On apply it passes them to the owning sub-screen, and it saves or restores them as named
 * profiles in that screen's user preferences. The constructor builds the GUI and calls the
 * subclass hooks implInitFilterPanel and getFilterPanels. showMe refreshes the panel data and
 * loads a profile before showing the dialog. A focus listener snapshots each panel's active flag
 * so that cancel can roll back changes.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.FDPable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class FinancialFilterDialog<T extends FinancialModuleAppletSubScreen<?>> extends JDialog {
   private static final long serialVersionUID = 5350307318736276799L;

   /** the message IdI18n for the title of the dialog*/
   private static final String IDI18N_DIALOG_TITLE = "filter.dialog.title";

   /** the message IdI18n for the title of the filter panel*/
   private static final String IDI18N_PANEL_TITLE = "filter.panel.title";

   /** the message IdI18n for the apply button of the filter dialog*/
   private static final String IDI18N_BUTTON_APPLY = "filter.button.apply";

   /** the message IdI18n for the cancel button of the filter dialog*/
   private static final String IDI18N_BUTTON_CANCEL = "filter.button.cancel";

   private TranslatableBundle m_translatableBundle;
   private T m_financialModuleAppletSubScreen;
   private JButton m_applyButton;
   private JButton m_cancelButton;

   protected LabeledComponentPanel m_filterPanel;
   private UserTypeFilterPanel m_userFilterPanel;
   private PaymentTypeFilterPanel m_paymentFilterPanel;
   private DateFullFilterPanel m_dateFullFilterPanel;
   private NullValuesFilterPanel m_nullValuesFilterPanel;

   private boolean m_dateActiveState;
   private boolean m_userActiveState;
   private boolean m_paymentActiveState;

   /**
    * The modal dialog is owned by the applet's application frame. initGui runs inside this
    * constructor, so subclass implementations of implInitFilterPanel and getFilterPanels execute
    * before the subclass's own field initializers have run.
    */
   public FinancialFilterDialog(T financialModuleAppletSubScreen) {
      super(financialModuleAppletSubScreen.getPkfModuleApplet().getApplicationFrame(), true);
      m_translatableBundle = financialModuleAppletSubScreen.getTranslatableBundle();
      m_financialModuleAppletSubScreen = financialModuleAppletSubScreen;
      initGui();
      initListener();
      I18NUtils.applyOrientationToComponent(this);
   }

   /**
    * Initialize specific GUI.
    */
   protected abstract void implInit();

   /**
    * Initialize filter GUI.
    */
   protected abstract void implInitFilterPanel();

   /**
    * Action to do on cancel.
    */
   protected abstract void implCancelPerformAction();

   /**
    * Set actives filter panels.
    */
   protected abstract void implSetActive();

   /**
    * Get list of filter panels.
    * 
    * @return list of filter panels
    */
   protected abstract List<AbstractFilterPanel<? extends Serializable>> getFilterPanels();

   /**
    * Display the GUI.
    * @param sProfileName the profile name
    */
   public void showMe(String sProfileName) {
      // Reloads the card and user lists each time the dialog opens, so the choices reflect current
      // data rather than what existed when the dialog was built.
      m_paymentFilterPanel.reloadCards();
      m_userFilterPanel.reloadUsers();
      implInit();
      setAllGuiMembers(sProfileName);
      if (null != sProfileName) {
         repaint();
      }
      // The dialog is modal, so this call blocks until apply or cancel hides it.
      setVisible(true);
   }

   /**
    * Called on exit to close nicely specifics parts.
    */
   public void exit() {
   }

   /**
    * On selection of the saved profile, then change the value of current bean.
    * @param sProfileName the profile name
    */
   public void applyProfile(final String sProfileName) {
      // The listener is built and fired at once with a null event, so the profile is loaded
      // through the same wrapper the apply button uses. The sub-screen is then notified with both
      // the panels and the extra notification panels.
      new WaitingActionListener("WAC_applyProfile") {
         @Override
         public void actionPerformedWithStyle(ActionEvent e) {
            setAllGuiMembers(sProfileName);
            getFinancialModuleAppletSubScreen().notifyFilterModified(getFilterPanels(), getFilterPanelsForNotification());
         }
      }.actionPerformed(null);
   }

   /**
    * Save a profile in the applet profiles.
    * @param sOldProfileName the old profile
    * @param sNewProfileName the new profile
    * @param bIsDefaultProfile is the default profile
    */
   public void saveProfile(String sOldProfileName, String sNewProfileName, boolean bIsDefaultProfile) {
      // The stored map holds profile name to panel-state map, plus a "DefaultProfile" entry whose
      // value is a profile name string. An empty map is used when nothing is stored yet.
      Map<String, Object> profilesMap = (Map<String, Object>) getFinancialModuleAppletSubScreen().getUP("FilterUserProfile",
            new HashMap<String, Object>());

      // Scrap the old profile
      if (sOldProfileName != null) {
         // Removing the old name before putting the new one turns a save under a new name into a
         // rename. Passing null or the same name simply overwrites.
         profilesMap.remove(sOldProfileName);
      }

      Map<String, Serializable> userProfiles = getUserProfiles();

      // Add specific part to take into account userProfiles
      userProfiles.putAll(getFinancialModuleAppletSubScreen().getViewUserProfiles());

      // Put new profile
      profilesMap.put(sNewProfileName, userProfiles);

      if (bIsDefaultProfile) {
         profilesMap.put("DefaultProfile", sNewProfileName);
      }

      // The map is read under the literal "FilterUserProfile" key and written back under
      // getUserProfileKey().
      getFinancialModuleAppletSubScreen().putUP(getFinancialModuleAppletSubScreen().getUserProfileKey(), profilesMap);

      getFinancialModuleAppletSubScreen().notifyFilterModified(getFilterPanels(), getFilterPanelsForNotification());
   }

   /**
    * Get filters.
    * @return list of FDPable filters
    */
   public List<FDPable> getFilters() {
      // Returns a new list on each call; every filter panel is also an FDPable.
      List<FDPable> filters = new ArrayList<FDPable>();
      for (FDPable filter : getFilterPanels()) {
         filters.add(filter);
      }
      return filters;
   }

   /**
    * Override for specific part to add in profile.
    * @return a map of profile
    */
   protected Map<String, Serializable> getUserProfiles() {
      // Keyed by the panel's class name, so if two panels share a class, only the later one's
      // state is kept.
      Map<String, Serializable> userProfiles = new HashMap<String, Serializable>();
      for (AbstractFilterPanel<? extends Serializable> userProfileAccessor : getFilterPanels()) {
         userProfiles.put(userProfileAccessor.getClass().getName(), userProfileAccessor.getUserProfile());
      }
      return userProfiles;
   }
   
   /**
    * Returns an empty array by default; subclasses override it to name extra panels that
    * applyProfile and saveProfile pass along.
    */
   protected AbstractFilterPanel<? extends Serializable>[] getFilterPanelsForNotification() {
      return new NullFilterPanel[0];
   }

   public T getFinancialModuleAppletSubScreen() {
      return m_financialModuleAppletSubScreen;
   }

   public void setFinancialModuleAppletSubScreen(T financialModuleAppletSubScreen) {
      m_financialModuleAppletSubScreen = financialModuleAppletSubScreen;
   }

   public TranslatableBundle getTranslatableBundle() {
      return m_translatableBundle;
   }

   public void setTranslatableBundle(TranslatableBundle translatableBundle) {
      m_translatableBundle = translatableBundle;
   }

   public DateFullFilterPanel getDateFullFilterPanel() {
      return m_dateFullFilterPanel;
   }

   public NullValuesFilterPanel getNullValuesFilterPanel() {
      return m_nullValuesFilterPanel;
   }

   public PaymentTypeFilterPanel getPaymentFilterPanel() {
      return m_paymentFilterPanel;
   }

   public UserTypeFilterPanel getUserFilterPanel() {
      return m_userFilterPanel;
   }

   public void setDateFullFilterPanel(DateFullFilterPanel dateFullFilterPanel) {
      m_dateFullFilterPanel = dateFullFilterPanel;
   }

   public void setPaymentFilterPanel(PaymentTypeFilterPanel paymentFilterPanel) {
      m_paymentFilterPanel = paymentFilterPanel;
   }

   public void setUserFilterPanel(UserTypeFilterPanel userFilterPanel) {
      m_userFilterPanel = userFilterPanel;
   }

   private void initGui() {

      // Must run first, because m_filterPanel is created there and is used immediately below.
      initFilterPanel();

      JPanel all = new JPanel();
      all.setLayout(new BorderLayout());
      all.add(m_filterPanel, BorderLayout.CENTER);
      all.add(initButtonPanel(), BorderLayout.SOUTH);

      setTitle(m_translatableBundle.getMessage(IDI18N_DIALOG_TITLE));
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      getContentPane().add(all);
      setResizable(false);
      pack();

      // Passing null centres the packed dialog on the screen rather than over the owner frame.
      setLocationRelativeTo(null);
   }

   private JPanel initButtonPanel() {
      JPanel buttonPanel = new JPanel();
      m_applyButton = m_translatableBundle.translate(new JButton(IDI18N_BUTTON_APPLY));
      m_applyButton.addActionListener(new WaitingActionListener("WAC_applyFilter") {
         @Override
         public void actionPerformedWithStyle(ActionEvent e) {
            try {
               // From and to dates are fetched only to validate them: either getter can throw
               // InvalidDateException, which skips the notification, and the returned values are
               // discarded.
               if (m_dateFullFilterPanel.isActive()) {
                  m_dateFullFilterPanel.getFromDate();
                  m_dateFullFilterPanel.getToDate();
               }
               m_financialModuleAppletSubScreen.notifyFilterModified(getFilterPanels());
            } catch (InvalidDateException ide) {
               pause();
               // An invalid period resets the date panel before the error message appears, so the
               // bad dates are not kept.
               m_dateFullFilterPanel.reinitAll();
               JOptionPane.showMessageDialog(null, getTranslatableBundle().getMessage("filter.period.error"),
                     getTranslatableBundle().getMessage("filter.error.title"), JOptionPane.ERROR_MESSAGE);
            }
            // Runs on both success and error, so the dialog always closes after apply, even when
            // no filter was sent.
            setVisible(false);
         }
      });
      buttonPanel.add(m_applyButton);
      m_cancelButton = m_translatableBundle.translate(new JButton(IDI18N_BUTTON_CANCEL));
      m_cancelButton.addActionListener(new ActionListener() {

         @Override
         public void actionPerformed(final ActionEvent ae) {
            // Restores active flags to the last focus snapshot. Closing the window with its close
            // button disposes it without this rollback.
            cancelPerformAction();
            setVisible(false);
         }
      });
      buttonPanel.add(m_cancelButton);

      return buttonPanel;
   }

   private void initFilterPanel() {
      m_filterPanel = new LabeledComponentPanel(m_translatableBundle, IDI18N_PANEL_TITLE);
      m_filterPanel.useSeparator(true);
      m_filterPanel.setLayout(new BoxLayout(m_filterPanel, BoxLayout.Y_AXIS));

      m_dateFullFilterPanel = new DateFullFilterPanel();
      // All four standard panels are always created. Which of them are shown depends on what
      // getFilterPanels returns after implInitFilterPanel.
      m_userFilterPanel = new UserTypeFilterPanel(getTranslatableBundle(), getFinancialModuleAppletSubScreen().getUser());
      m_paymentFilterPanel = new PaymentTypeFilterPanel(getTranslatableBundle(), getFinancialModuleAppletSubScreen().getUser());
      m_nullValuesFilterPanel = new NullValuesFilterPanel(getTranslatableBundle());
      // The date filter starts active, so a fresh dialog filters by period until the user turns it
      // off.
      m_dateFullFilterPanel.setActive(true);

      implInitFilterPanel();

      // The panels are stacked vertically in the order getFilterPanels returns them.
      for (AbstractFilterPanel<? extends Serializable> filterPanel : getFilterPanels()) {
         m_filterPanel.add(filterPanel);
      }

      //always send in end-date part
      this.m_dateFullFilterPanel.setToDateType(2);

      // The sub-screen's summary is built from the initial panel state while the dialog is still
      // being built.
      getFinancialModuleAppletSubScreen().updateSummary(getFilterPanels());
   }

   /**
    * Listener so when focus gained, active states are updated.
    */
   private void initListener() {
      // Focus is regained each time the dialog is shown, so the snapshot taken here marks the
      // state that cancel returns to. Example: date is active when focus arrives, the user
      // switches it off, then cancel calls setActive(true) on it again.
      addWindowFocusListener(new WindowAdapter() {

         @Override
         public void windowGainedFocus(WindowEvent e) {
            setActive();
         }

      });
   }

   /**
    * Put back the last states.
    */
   private void cancelPerformAction() {
      m_dateFullFilterPanel.setActive(m_dateActiveState);
      m_userFilterPanel.setActive(m_userActiveState);
      m_paymentFilterPanel.setActive(m_paymentActiveState);
      // The base panels are restored before the subclass hook runs.
      implCancelPerformAction();
   }

   /**
    * Update the last states.
    */
   private void setActive() {
      m_dateActiveState = m_dateFullFilterPanel.isActive();
      m_userActiveState = m_userFilterPanel.isActive();
      m_paymentActiveState = m_paymentFilterPanel.isActive();
      // Runs after the base snapshot so that subclasses can record their own panels' states.
      implSetActive();
   }

   private void setAllGuiMembers(String sProfileName) {
      Map<String, Serializable> userProfiles = getAllUserProfilesOf(sProfileName);
      // An unknown profile name leaves every panel as it is instead of clearing it.
      if (userProfiles != null) {
         initializeFilterFramesWith(userProfiles);
      }
   }

   private Map<String, Serializable> getAllUserProfilesOf(String sProfileName) {
      Map<String, Map<String, Serializable>> profilesMap = (Map<String, Map<String, Serializable>>) getFinancialModuleAppletSubScreen().getUP("FilterUserProfile", new HashMap());
      // Returns null when no profile is stored under this name.
      return profilesMap.get(sProfileName);
   }

   private void initializeFilterFramesWith(Map<String, ? extends Serializable> userProfiles) {
      for (AbstractFilterPanel<? extends Serializable> filterPanel : getFilterPanels()) {
         // Every panel receives the whole profile map, not only its own entry.
         filterPanel.applyUserProfile(userProfiles);
      }
   }
}
