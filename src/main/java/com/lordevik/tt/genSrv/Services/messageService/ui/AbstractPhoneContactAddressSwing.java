package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.document.NumberDocument;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractPhoneContactAddress;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The GUI for an abstract phone contact address. Knows how to set and get a string defining a phone number.  
 */
public abstract class AbstractPhoneContactAddressSwing<T extends AbstractPhoneContactAddress> extends AbstractContactAddressGUISwing<T> {

   //I18N
   /** The standard description of the text component for the phone address. */
   private static final String I18N_GUI_PHONE_LABEL = "msgContactAddressGUIPhoneLabel";
   /** The standard error message key when the phone number is missing. */
   private static final String I18N_ERROR_PHONE = "msgErrorPhone";

   /**
    * Error for the phone number.
    */
   private InputError m_ERROR_PHONE;

   /**
    * The specific parameters Component.
    */
   protected JTextField m_phoneField = new JTextFieldEx(15);

   /**
    * The Panel with the specific parameters. 
    */
   private JPanel m_phonePanel;  

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#initThisLevelBundle()
    */
   protected TranslatableBundle initThisLevelBundle() {
      // The chain becomes phone level, then abstract level. The concrete bundle from initBundle is
      // placed on top of it.
      TranslatableBundle parentLevelBundle = super.initThisLevelBundle();
      TranslatableBundle thisLevelBundle = new TranslatableBundle(AbstractPhoneContactAddressSwing.class);
      thisLevelBundle.setParent(parentLevelBundle);
      return thisLevelBundle;
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#implInit()
    */
   protected void implInit() {
      m_phonePanel = new JPanel(new BorderLayout());
      m_phonePanel.setOpaque(false);
      Row row = new Row();
      row.addInsets(20);
      row.addRight(m_messageBundle.translate(new JLabel(I18N_GUI_PHONE_LABEL)));
      row.addInsets(10);
      row.addRight(m_phoneField);
      row.addInsets(10);
      // The label key is reused as the help title, and the same key with ".tip" is used as the
      // help text.
      row.addRight(buildHelpButton(I18N_GUI_PHONE_LABEL, I18N_GUI_PHONE_LABEL+".tip"));
      row.fillSpace();
      m_phonePanel.add(row,BorderLayout.BEFORE_LINE_BEGINS);

      //Set a number document to the phone text field.
      m_phoneField.setDocument(new NumberDocument(15));
   }
   
   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#getParametersComponent()
    */
   protected JComponent getParametersComponent() {
      return m_phonePanel;
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#setAddressImpl(com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress)
    */
   protected void setAddressImpl(T address) {
      // Setting the text goes through NumberDocument, which may reject input it does not accept.
      m_phoneField.setText(address.getPhoneNumber());
   }

   /* 
    * (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#getAddressImpl()
    */
   protected void getAddressImpl() {
      ((AbstractPhoneContactAddress)m_contactAddress).setPhoneNumber(m_phoneField.getText());
   }

   /**
    * Adds the specific component listener specific to the phone contact address.
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#addComponentListenerImpl()
    */
   protected void addComponentListenerImpl() {
      // This must run after implInit has swapped in the NumberDocument, or the listener would sit
      // on the discarded document.
      m_phoneField.getDocument().addDocumentListener(m_docListener);
   }
   
   /**
    * Checks the data inserted in the different components.
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#checkDataImpl()
    */
   protected void checkDataImpl() {
      // Only emptiness is checked here. Digits and length are left to the field's document.
      if (m_phoneField.getText() == null || m_phoneField.getText().equals("")) { //NO I18N
         addError(m_ERROR_PHONE);
      }
   }
   
   /**
    * Initialize the differents Errors. 
    * @see com.lordevik.tt.genSrv.Services.messageService.ui.AbstractContactAddressGUISwing#initErrorsImpl()
    */
   protected void initErrorsImpl() {
      // Runs from initErrors, after the bundle exists.
      m_ERROR_PHONE = new InputError(getMessage(I18N_ERROR_PHONE));
   }
}
