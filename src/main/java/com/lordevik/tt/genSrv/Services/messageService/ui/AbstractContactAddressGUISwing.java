package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.cellRenderers.LocaleListCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.ScrollablePanel;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Proposed implementation of the editing panel of an address.<br>
 * This implementation places :<br>
 * <ul>
 * <li> A panel with the technology dependent parameters of the address parameters.
 * <li> A Panel which manages the identifier (the name) of the address and its routing rules.
 * </ul>
 */
public abstract class AbstractContactAddressGUISwing<T extends AbstractContactAddress> extends AbstractInputComponent<T> implements IContactAddressGUI<T> {

   /** The Host object in the GUI structure. */
   private IContactAddressFactoryHost m_host;
   
   // I18N
   /** The standard i18n key for the error message when the identifier is missing. */
   private static final String I18N_ERROR_ID = "msgErrorID"; //NO I18N
   /** The standard i18n key for the error message when the identifier is wrong. */
   private static final String I18N_ERROR_WRONGID = "msgErrorWrongID"; //NO I18N
   /** The standard i18n key for the error message when the route is wrong. */
   private static final String I18N_ERROR_ROUTE = "msgErrorRoute"; //NO I18N
   
   /**
    * Error when the identifier of the address is missing
    */
   private InputError m_ERROR_ID;

   /**
    * Error when the identifier of the address is wrong (already exists for instance) 
    */
   private InputError m_ERROR_WRONGID;

   /**
    * Error when the route is missing
    */
   private InputError m_ERROR_ROUTE;
   
   /**
    * The i18n bundle associated with the AbstractContactAddressGUISwing component.
    */
   protected TranslatableBundle m_messageBundle;

   /**
    * Current address object.
    */
   protected T m_contactAddress;
   
   /**
    * The common document listener of all text components.
    */
   protected DocListener m_docListener = new DocListener();
   
   /**
    * Routes list
    */
   private LinkedList<String> m_routes = new LinkedList<String>();
   
   /**
    * Identifier contact address.
    */
   private JTextField m_idField = new JTextFieldEx(50,20);
   
   /**
    * Current identifier.
    */
   private String m_strCurrentId;
   
   /**
    * Routes names
    */
   private JComboBox m_routesBox;

   /**
    * List of available locales.
    */
   private JComboBox m_localBox;
   
   /**
    * CheckBox to choose or not a route.
    */
   private JCheckBox m_routesCheckBox = new JCheckBox(); 
   
   /**
    * CheckBox to define if the contact address is external.
    */
   private JCheckBox m_externalCheckBox = new JCheckBox();

   /**
    * Retrieves the i18n bundle to be used in the <code>init()</code> method.
    * It is created as a hierachy of bundles; by default the bundle in the
    * AbstractContactAddressGUISwing is bound to the bundle of the current object.
    *
    * @return the bundle of the current object upwards to the abstract level
    * @see #initBundle()
    */
   protected TranslatableBundle initBundle() {
      // The abstract-level chain is built first, so that any key missing from the concrete class
      // bundle falls back to it.
      TranslatableBundle abstractLevelBundle = initThisLevelBundle();
      TranslatableBundle thisBundle;
      try {
         thisBundle = new TranslatableBundle(this);
         thisBundle.setParent(abstractLevelBundle);
      }
      catch (MissingResourceException ex) {
         // When the concrete class has no bundle of its own, the level chain is used as is, so
         // subclasses need not ship one.
         thisBundle = abstractLevelBundle;
      }
      return thisBundle;
   }
   
   /**
    * Initialialises the bundle at this level by default AbstractContactAddressGUISwing specific.
    *
    * @return the bundle specific to this level
    * @see #initBundle()
    */
   protected TranslatableBundle initThisLevelBundle() {
      return new TranslatableBundle(AbstractContactAddressGUISwing.class);
   }
   
   /**
    * Gets the i18n bundle of this component.
    *
    * @return the bundle
    */
   protected TranslatableBundle getBundle() {
      return m_messageBundle;
   }
   
   /**
    * Gets the message from the bundle with the specified key.
    *
    * @param key the key of the message the user wants to have 
    * @return the value corresponding to the key
    */
   protected String getMessage(String key) {
      return m_messageBundle.getMessage(key);
   }
   
   /**
    * Gets the host object in the GUI structure.
    *
    * @return the host
    */
   protected IContactAddressFactoryHost getHost() {
      return m_host;
   }
   
   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressGUI#init(com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressFactoryHost)
    */
   public final void init(IContactAddressFactoryHost host) {
      // The order matters here. The bundle must exist before initErrors reads messages, and both
      // must exist before the UI is built.
      m_host = host;
      m_messageBundle = initBundle();
      initErrors();
      initUI_();
   }
   
   /**
    * Initialize the UI (Calls the different user defined methods). 
    */
   private final void initUI_() {
      // Subclass components are created first, because getParametersComponent is placed further
      // down.
      implInit();
      
      JPanel jpID = new JPanel(new BorderLayout());
      jpID.setOpaque(false);
      Row row = new Row();
      jpID.add(row,BorderLayout.BEFORE_LINE_BEGINS);
      row.addInsets(20);
      row.add(m_messageBundle.translate(new JLabel("msgContactAddressGUIID"))); //NO I18N
      row.addInsets(10);
      row.addRight(m_idField);
      row.addInsets(10);
      row.addRight(buildHelpButton("msgNameHelpTitle", "msgNameHelp")); //NO I18N

      //Create the combox box for the user to select the locale
      if (!m_host.isUserLocaleUsed())
	  {
		  // The combo box is only built when the host does not impose the user locale. Code that
		  // reads m_localBox is guarded by the same test.
		  Locale[] locales = m_host.getAvailableLocales().toArray(new Locale[0]);
		  m_localBox = new JComboBox(new DefaultComboBoxModel(locales));
		  m_localBox.setRenderer(new LocaleListCellRenderer());
		  // France is the initial choice. If it is not in the host list, the combo box keeps its
		  // own default selection.
		  m_localBox.setSelectedItem(Locale.FRANCE);
		  m_localBox.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent evt) {
				  fireInputChanges();
			  }
		  });
		  row.addInsets(20);
		  row.add(m_messageBundle.translate(new JLabel("msgContactAddressGUILocale")));
		  row.addInsets(10);
		  row.addRight(m_localBox);
	  }

      if (m_host.isRoutingDisplayed()) {
         m_routesBox = new JComboBox();
         m_routesBox.setEnabled(false);
         m_routesBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               fireInputChanges();
            }
         });
         m_routesCheckBox.setOpaque(false);
         m_routesCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               m_routesBox.setEnabled(m_routesCheckBox.isSelected());
               fireInputChanges();
            }
         });
         row.addInsets(20);
         row.addRight(m_routesCheckBox);
         row.addInsets(10);
         row.addRight(m_routesBox);
      }

      Row externalPanel = null;
      // The external checkbox is always read in getAddress, even when it is never shown here. In
      // that case it stays unselected.
      if (m_host.isExternalDisplay()) {
         //Creation of the external row
         m_externalCheckBox.setOpaque(false);
         m_externalCheckBox.setText(getMessage("msgContactAddressGUIExternal"));
         m_externalCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
               fireInputChanges();
            }
         });
         externalPanel = new Row();
         externalPanel.setOpaque(false);
         externalPanel.addInsets(20);
         externalPanel.addRight(m_externalCheckBox);
         externalPanel.addInsets(20);
         externalPanel.addRight(buildHelpButton("msgHelpMessage", "msgHelpText")); //NO I18N
      }

      //Creation of global panel
      JPanel jpBack = new JPanel();
      ScrollablePanel jpGlobal = new ScrollablePanel(new BorderLayout());
      jpGlobal.setOpaque(false);
      jpGlobal.add(jpBack,BorderLayout.NORTH);
      jpBack.setOpaque(false);
      
      jpBack.setLayout(new StackLayout());

      // Section titles are numbered 1 and 2 in order. The advanced section uses 0 with its index
      // hidden.
      int idx = 1;
      jpBack.add(new Title(getBundle(),"msgAddressParametres",idx++)); //NO I18N
      jpBack.add(getParametersComponent());
      jpBack.add(Box.createRigidArea(new Dimension(1,15)));
      jpBack.add(new Title(getBundle(),"msgAddressID",idx++)); //NO I18N
      jpBack.add(jpID);
      jpBack.add(Box.createRigidArea(new Dimension(1,15)));
      
      if (externalPanel != null) {
         Title t = new Title(getBundle(),"msgAdvanced",0); //NO I18N
         t.setTitleIndexVisible(false);
         CollapsePanel cp = new CollapsePanel(t, externalPanel, false);
         // The advanced options start collapsed and are placed below the numbered sections.
         cp.collapse();
         cp.setIconVisible(true);
         cp.setOpaque(false);
         cp.setBorderCollapsed(null);
         cp.setBorderExpanded(null);

         Row rowCp = new Row();
         rowCp.addInsets(10);
         rowCp.add(cp);
         
         jpGlobal.add(rowCp,BorderLayout.SOUTH);
      }

      JScrollPane jsp = new JScrollPane(jpGlobal);
      jsp.getViewport().setOpaque(false);
      jsp.setOpaque(false);

      //Macro panel
      getContentPane().setLayout(new BorderLayout());
      getContentPane().setOpaque(false);
      getContentPane().add(jsp,BorderLayout.CENTER);

      // Listeners are attached last, so that the setup above fires no input changes.
      addComponentsListener();
   }
   
   /**
    * Builds a clickable help icon. Its tooltip and its dialog both show the same text key, and the
    * dialog title uses the title key.
    */
   protected JComponent buildHelpButton(final String titleI18NKey, final String textI18NKey) {
      Icon helpIcon = m_messageBundle.getIcon("imgContactAddressGUIHelp");   //NO I18N
      JLabel buttonHelp = new JLabel(helpIcon);
      buttonHelp.setToolTipText(getMessage(textI18NKey));
      buttonHelp.setOpaque(false);
      buttonHelp.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      buttonHelp.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent e) {
            JOptionPane.showMessageDialog(getContentPane().getParent(), getMessage(textI18NKey), getMessage(titleI18NKey), JOptionPane.INFORMATION_MESSAGE);
         }
      });
      return buttonHelp;
   }

   /**
    * Initialize the differents InputError of the generic part of the panel
    */
   protected final void initErrors() {
      // Messages are resolved once, at init time, using the bundle chain built just before.
      m_ERROR_ID = new InputError(getMessage(I18N_ERROR_ID));
      m_ERROR_WRONGID = new InputError(getMessage(I18N_ERROR_WRONGID));
      m_ERROR_ROUTE = new InputError(getMessage(I18N_ERROR_ROUTE));

      // Calls an user defined method.
      initErrorsImpl();
   }
   
   /**
    * User defined error initializer called by <code>initErrors()</code>
    */
   protected abstract void initErrorsImpl();
   
   /**
    * Gets the identifier define in the related text field
    * 
    * @return the contact address identifier.
    */
   public String getIdent() {
      return m_idField.getText();
   }

   /**
    * Adds the document and the components listeners of the panel.
    */
   private void addComponentsListener() {
      m_idField.getDocument().addDocumentListener(m_docListener);

      // Call an user defined method.
      addComponentListenerImpl();
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressGUI#setRoutesAvailable(java.util.Collection<java.lang.String>)
    */
   public final void setRoutesAvailable(Collection<String> routes) {
      // This does nothing when routing is hidden or routes is null. The list is copied, so later
      // changes by the caller do not reach the combo box.
      if (m_host.isRoutingDisplayed() && routes != null) {
         m_routes = new LinkedList<String>(routes);
         m_routesCheckBox.setEnabled(true);
         m_routesBox.setModel(new DefaultComboBoxModel<String>(m_routes.toArray(new String[0])));
      }
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressGUI#getAddress()
    */
   public T getAddress() {

      //We set the value of the ID
      String ident = m_idField.getText();
      
      // Recording the saved ident makes later checks accept this same name as its own, not as a
      // duplicate.
      m_contactAddress.setIdent(ident);
      m_strCurrentId = ident;
      
      // The route is written only when the box is checked. Unchecking it does not clear a route
      // already stored on the address.
      if (m_host.isRoutingDisplayed() && m_routesCheckBox.isSelected()) {
         m_contactAddress.setRouteUsed((String)m_routesBox.getSelectedItem());
      }
     
      // The checkbox is stored as the opposite of the external flag. Checked means not external,
      // matching what implSetObject shows.
      if (m_externalCheckBox.isSelected()) {
         m_contactAddress.setExternal(false);
      }
      else {
         m_contactAddress.setExternal(true);
      }
     
      if (!m_host.isUserLocaleUsed()) {
         m_contactAddress.setLocale((Locale)m_localBox.getSelectedItem());
      }
      
      // Subclass fields are copied last, into the same object.
      getAddressImpl();
      
      return m_contactAddress;
   }

   /*
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.IContactAddressGUI#addValueChangedListener(IValueChangedListener)
    */
   public void addValueChangedListener(IValueChangedListener listener) {
      // Value changed listeners are not registered.
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implSetObject(java.lang.Object)
    */
   protected void implSetObject(T obj) {
      // The form edits this object in place. getAddress writes back into it and returns the same
      // instance.
      m_contactAddress = obj;
      //Update item
      m_idField.setText(m_contactAddress.getIdent());
      // This remembers the loaded ident, so keeping the same name is not reported as taken.
      m_strCurrentId = m_contactAddress.getIdent();

      if (m_host.isRoutingDisplayed()) {
         if (m_contactAddress.getRouteUsed() != null) {
            m_routesCheckBox.setSelected(true);
            m_routesBox.setEnabled(true);
            m_routesBox.setSelectedItem(m_contactAddress.getRouteUsed());
         }
         else {
            m_routesCheckBox.setSelected(false);
            m_routesBox.setEnabled(false);
         }
      }
      
      // The checkbox shows the opposite of isExternal, matching the write in getAddress.
      m_externalCheckBox.setSelected(!m_contactAddress.isExternal());
      
      if (!m_host.isUserLocaleUsed()) {
         //Get the locale
         m_localBox.setSelectedItem(m_contactAddress.getLocale());
      }

      setAddressImpl(m_contactAddress);
   }

   /*
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implCheckData()
    */
   protected final void implCheckData() {
      String ident = m_idField.getText();
      // A missing ident hides the duplicate check. Only one of the two ident errors is ever added.
      if (ident == null || ident.equals("")) { //NO I18N
         addError(m_ERROR_ID);
      }
      else if (!ident.equals(m_strCurrentId) && !m_host.isIdentAvailable(ident)) {
         addError(m_ERROR_WRONGID);
      }
      // A checked route box with nothing selected is an error, for example when no routes were
      // ever supplied.
      if (m_host.isRoutingDisplayed() && m_routesCheckBox.isSelected()) {
         if (m_routesBox.getSelectedItem() == null) {
            addError(m_ERROR_ROUTE);
         }
      }
      // Generic checks run first, then the subclass adds its own errors.
      checkDataImpl();
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.IInputComponent#getDescription()
    */
   public String getDescription() {
      return getMessage("msgContactAddressGUIHead"); //NO I18N
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.IInputComponent#applyChanges()
    */
   public void applyChanges() {
     // Commits all field values into the current address object.
     getAddress();
   }
   
   /**
    * Method which sets the values of the differentes components of the address
    * GUI component.
    * @param address the contact address to set.
    */
   protected abstract void setAddressImpl(T address);
   
   /**
    * The implementation of the contact address GUI component.
    */
   protected abstract void getAddressImpl();
   
   /**
    * Component with the technology dependent parameters.
    * 
    * @return the component to configure the parameters
    */
   protected abstract JComponent getParametersComponent();

   /**
    * User defined initialiser called by <code>initUI_</code>.
    */
   protected abstract void implInit();
   
   /**
    * User defined initialiser; to add addtional component listeners.
    */
   protected void addComponentListenerImpl() {
      //Default behaviour - empty method hook.
   }
   
   /**
    * User defined data checker used by <code>implCheckData</code>.
    */
   protected abstract void checkDataImpl();
   
   /**
    * The common document listener which catches the updates: it signals
    * an input change at the given component.
    */
   protected class DocListener implements DocumentListener {

      /**
       * Every kind of document edit is reported the same way, as one input change.
       */
      public void changedUpdate(DocumentEvent e) {
         fireInputChanges();
      }

      public void removeUpdate(DocumentEvent e) {
         fireInputChanges();
      }

      public void insertUpdate(DocumentEvent e) {
         fireInputChanges();
      }
   }
}
