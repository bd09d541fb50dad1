/*
 * Swing admin tab for the general details of one ADM_USERTABLE row: user name, detail name,
 * description, language, password and a change-password flag. The three-argument init builds the
 * form and fills the language combo from ADM_INTERNATIONAL, keeping two maps between international
 * ids and combo positions. fillForm loads the selected user with listeners detached, checkData
 * validates the entries, and update writes them. Style 1 issues an UPDATE on an existing user,
 * while styles 2 and 3 INSERT a new row, style 3 starting from another user's description and
 * language. Every edit after loading calls setValuesChange on the frame panel.
 */
package com.lordevik.tt.genSrv.Components.Login;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TabGeneral extends Box implements ITabAdmin {

  /**
   * Shown in both password fields in style 1; update writes a new hash only when the field no
   * longer holds this text, so leaving the fields untouched keeps the stored password.
   */
  private static final String         NO_PASSWORD             = "********";

  ModuleApplet  m_moduleAdmin               = null;

  IFramePanel   m_framePanel                = null;

  TranslatableBundle  m_messageBundle;

  /**
   * Name selected in the admin list; style 1 uses it as the WHERE key of the update, not the text
   * field.
   */
  String        m_strUser                   = null;

  /**
   * Chosen by the caller: 1 edits an existing user, 2 creates a blank one, 3 creates one prefilled
   * from the selected user.
   */
  int           m_iStyle                    = 0;
  /**
   * The iterator index is 1-based, so rows with idx 1, 2, 3 become combo positions 0, 1, 2; if row
   * 2 has id 7, this maps 7 to 1 and the next map maps 1 to 7.
   */
  Hashtable     m_htLangIdVsIndex           = new Hashtable();
  Hashtable     m_htIndexVsLangId           = new Hashtable();

  // JTextFields and JPasswordFields
  JPasswordField  m_txtPassWord             = null;
  JPasswordField  m_txtConfirmPassWord      = null;
  JTextField      m_txtUser                 = null;
  JTextField      m_txtDetailName           = null;
  JTextField      m_txtDescription          = null;
  JComboBox       m_cmbLanguage             = null;

  JCheckBox     m_chkNewLogin               = null;
  /**
   * A field rather than a local, because the anonymous iterator in update has to write it.
   */
  int           iMaxUserID;

  /**
   * Stacks the description panel, the authentication panel and the trailing glue vertically.
   */
  public TabGeneral() {
    super(BoxLayout.Y_AXIS);
  }

  //
  // Implementation of IModule
  //

  @Override
  public void init(ModuleApplet moduleAdmin) {

    // Only stores the applet; no components are built, so fillForm, checkData and update need the
    // three-argument init.
    m_moduleAdmin   = moduleAdmin;

  }


  @Override
  public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle) {

    m_moduleAdmin   = moduleAdmin;
    m_framePanel    = framePanel;
    m_iStyle        = iStyle;

    // Messages are looked up in this package's bundle, which is chained to the applet's bundle.
    m_messageBundle = new TranslatableBundle(new JPackage(this));
    m_messageBundle.setParent(moduleAdmin.getMessageBundle());

    LabeledComponentPanel   panDescription      = null;

    LabeledComponentPanel   panAuthentification = null;

    JPanel                  panDesFlow          = new JPanel(new FlowLayout(FlowLayout.LEFT));

    panDescription = new LabeledComponentPanel(m_messageBundle, "msgGeneral");

    m_txtUser = new JTextField(20);
    panDescription.addField("msgUser", m_txtUser);

    // In style 1 the user name is the row key and cannot be edited; styles 2 and 3 need a new name
    // typed in.
    switch(m_iStyle) {
      case 1:
        m_txtUser.setEnabled(false);
        break;

      case 2:
      case 3:
        m_txtUser.setEnabled(true);
        break;

      default:
        break;
    }

    m_txtDetailName = new JTextField(20);
    panDescription.addField("msgDetailName", m_txtDetailName);
    m_moduleAdmin.enableWithAccess(m_txtDetailName, 2);

    m_txtDescription = new JTextField(20);
    panDescription.addField("msgDescription", m_txtDescription);
    m_moduleAdmin.enableWithAccess(m_txtDescription, 2);

    m_cmbLanguage = new JComboBox();
    panDescription.addField("msgLanguage", m_cmbLanguage);
    m_moduleAdmin.enableWithAccess(m_cmbLanguage, 2);

    String    strQuery = null;
    try {
      QueryBuilder  qbuild = new QueryBuilder(m_moduleAdmin);

      strQuery          = qbuild.createEquals("*", "ADM_INTERNATIONAL");

      // Each ADM_INTERNATIONAL row adds one combo item keyed "lbl" + language + "_" + region, for
      // example "lblen_US"; translate then replaces the keys with message text.
      m_moduleAdmin.getDb().executeQuery(strQuery, null, new ResultIterator() {
                                                       @Override
                                                       public boolean process(int idx, ResultSet res, Object obj)
                                                       throws Exception {
                                                         String    strLang         = GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(res);
                                                         String    strRegion       = GlobalRepository.INTERNATIONAL.REGION.getAsString(res);

                                                         Integer   iLangId         = GlobalRepository.INTERNATIONAL.INTERNATIONALID.getAsInteger(res);

                                                         m_htLangIdVsIndex.put(iLangId, idx-1);

                                                         m_htIndexVsLangId.put(idx-1, iLangId);

                                                         m_cmbLanguage.addItem("lbl" + strLang.trim() + "_" + strRegion.trim());

                                                         return(true);
                                                       }
                                                     });
      m_messageBundle.translate(m_cmbLanguage);

    } catch (Exception e) {
      // On failure the error is reported and the form is still built, with an empty language
      // combo.
      ApplicationContext.handleException(e, strQuery) ;
    }

    panDesFlow.add(panDescription);
    add(panDesFlow);

    panAuthentification = new LabeledComponentPanel(m_messageBundle, "msgAuthenticate");
    JPanel                   panAuthFlow               = new JPanel(new FlowLayout(FlowLayout.LEFT));

    m_txtPassWord = new JPasswordField(20);
    panAuthentification.addField("msgPassWord", m_txtPassWord);
    m_moduleAdmin.enableWithAccess(m_txtPassWord, 2);

    m_txtConfirmPassWord = new JPasswordField(20);
    panAuthentification.addField("msgConfirmPassWord", m_txtConfirmPassWord);
    m_moduleAdmin.enableWithAccess(m_txtConfirmPassWord, 2);

    m_chkNewLogin = new JCheckBox(getMessage("chkNewLogin"));
    m_moduleAdmin.enableWithAccess(m_chkNewLogin, 2);

    panAuthentification.add(BorderLayout.SOUTH, m_chkNewLogin);

    panAuthFlow.add(panAuthentification);
    add(panAuthFlow);

    // Listeners are attached only after the combo is filled, so building the form does not mark it
    // as changed.
    addComponentsListener();

    // Glue takes the spare height and keeps both panels at the top.
    add(Box.createGlue());

  }

  String getMessage(String strMsg) {
    return(m_messageBundle.getMessage(strMsg));
  }

  /**
   * The same two listener instances are added here and removed in removeComponentsListener; both
   * methods must cover the same components, or a fill would leave listeners attached twice or not
   * at all.
   */
  void addComponentsListener() {

    m_txtUser.getDocument().addDocumentListener(docListener);

    m_txtDetailName.getDocument().addDocumentListener(docListener);

    m_txtDescription.getDocument().addDocumentListener(docListener);

    m_txtPassWord.getDocument().addDocumentListener(docListener);

    m_txtConfirmPassWord.getDocument().addDocumentListener(docListener);

    m_cmbLanguage.addActionListener(actionListner);

    m_chkNewLogin.addActionListener(actionListner);

  }


  void removeComponentsListener() {

    m_txtUser.getDocument().removeDocumentListener(docListener);

    m_txtDetailName.getDocument().removeDocumentListener(docListener);

    m_txtDescription.getDocument().removeDocumentListener(docListener);

    m_txtPassWord.getDocument().removeDocumentListener(docListener);

    m_txtConfirmPassWord.getDocument().removeDocumentListener(docListener);

    m_cmbLanguage.removeActionListener(actionListner);

    m_chkNewLogin.removeActionListener(actionListner);

  }


  @Override
  public void fillForm(String strSelectedName, String strSelectedObject)
  {
    m_strUser = strSelectedName;

    // Detached so that the setText and setSelectedIndex calls below do not report user changes to
    // the frame panel.
    removeComponentsListener();

    // Style 1 shows the placeholder so that unchanged fields keep the old password; new users
    // start with empty fields.
    switch(m_iStyle)
    {
      case 1:

            m_txtPassWord.setText(NO_PASSWORD);
            m_txtConfirmPassWord.setText(NO_PASSWORD);
            break;

      case 2:
      case 3:
            m_txtPassWord.setText("");
            m_txtConfirmPassWord.setText("");
            break;
    }


    // Both styles read the selected user; style 3 copies only the description and language into
    // the new user's form, while style 1 also loads name, detail name and the change-password
    // flag.
    switch(m_iStyle)
    {
      case 1:
      case 3:

          String          strQuery = null;

          try {
            QueryBuilder    qbuild = new QueryBuilder(m_moduleAdmin);
            strQuery        = qbuild.createEquals("*", "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME, m_strUser, false);
            m_moduleAdmin.getDb().executeQuery(strQuery, null, new ResultIterator() {
                                                             @Override
                                                             public boolean process(int idx, ResultSet res, Object obj)
                                                             throws Exception {

                                                               if (m_iStyle == 1) {
                                                                 m_txtUser.setText(SkeletonRepository.USERTABLE.USERNAME.getAsString(res));
                                                                 m_txtDetailName.setText(SkeletonRepository.USERTABLE.DETAILNAME.getAsString(res));
                                                                 m_chkNewLogin.setSelected(SkeletonRepository.USERTABLE.CHANGE_PASSWORD.getAsInt(res) == 1);
                                                               }

                                                               m_txtDescription.setText(SkeletonRepository.USERTABLE.DESCRIPTION.getAsString(res));

                                                               Integer    iLangId = SkeletonRepository.USERTABLE.INTERNATIONALID.getAsInteger(res);

                                                               // Maps the stored international id to the combo
                                                               // position recorded during init.
                                                               int idxCmb = ((Integer)m_htLangIdVsIndex.get(iLangId)).intValue();

                                                               m_cmbLanguage.setSelectedIndex(idxCmb);

                                                               return(true);
                                                             }
                                                           });
          } catch (Exception e) {ApplicationContext.handleException(e, strQuery) ;}

          break;
    }
    // Reattached once loading ends, so only later edits flag changes.
    addComponentsListener();
    validate();
    repaint();
  }

  @Override
  public boolean checkData() {

    // A name that is empty or only whitespace is rejected.
    if (m_txtUser.getText().trim().length() == 0) {
      new PromptDialog(m_moduleAdmin.getLabel(), m_messageBundle.getMessage("prmptBadUserName"), 101).show();
      return(false);
    }

    // Only new users (styles 2 and 3) are checked for a name that already exists.
    if (m_iStyle != 1) {
      QueryBuilder queryBuilder = new QueryBuilder(m_moduleAdmin);

      String strQuery = queryBuilder.createEquals(SkeletonRepository.USERTABLE.USERNAME, "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME, m_txtUser.getText(), false);

      // A one-element array, because the anonymous iterator can only capture a final local and
      // still needs to set the flag.
      final boolean[] yetExists = new boolean[1];
      yetExists[0] = false;

      try {
        // Any row means the name is taken; the iterator returns false after the first row, since
        // only presence matters.
        m_moduleAdmin.getDb().executeQuery(strQuery, null, new ResultIterator() {
                                                              @Override
                                                              public boolean process(int idx, ResultSet res, Object obj) throws Exception { yetExists[0] = true; return(false); }});
      } catch (Exception e) {ApplicationContext.handleException(e, strQuery) ;};

      if (yetExists[0]) {
        new PromptDialog(m_moduleAdmin.getLabel(), m_messageBundle.getMessage("prmptUserNameYetExists"), 101).show();
        return(false);
      }

    }

    // In style 1 both fields start with the placeholder, so they match unless only one of them is
    // edited.
    String          strPass         = new String(m_txtPassWord.getPassword());
    String          strConfirmPass  = new String(m_txtConfirmPassWord.getPassword());
    if (strPass.compareTo(strConfirmPass) != 0) {
      new PromptDialog(m_moduleAdmin.getLabel(), m_messageBundle.getMessage("prmptBadNewPassWord"), 101).show();
      return(false);
    }

    // New users must have a password, while style 1 accepts empty matching fields.
    if ((m_iStyle == 2) || (m_iStyle == 3)) {
      if (m_txtPassWord.getPassword().length == 0) {
        new PromptDialog(m_moduleAdmin.getLabel(), m_messageBundle.getMessage("prmptBadNewPassWord"), 101).show();
        return(false);
      }
    }
    return(true);
  }

  @Override
  public void deleteUserGroup(Integer iUserID)
  throws Exception {
    // Nothing to do
  }

  @Override
  public void deleteUser(Integer iUserID)
  throws Exception {
    QueryBuilder qBuild  = new QueryBuilder(m_moduleAdmin);
    String       strQuery= qBuild.createDelete("ADM_USERTABLE", SkeletonRepository.USERTABLE.USERID, iUserID);


    m_moduleAdmin.getDb().executeNextUpdate(strQuery);

  }

  @Override
  public String update(String strName)
  throws Exception {

    String      strQuery = null;

    // Index into the combo, mapped back to an international id through the index-to-id map.
    Integer     idxCmb = m_cmbLanguage.getSelectedIndex();
    switch(m_iStyle) {
      case 1:
        // The SET list is built by hand: text values go through doubleQuote, each entry ends with
        // a comma, and the change-password entry closes the list.
        strQuery = " UPDATE ADM_USERTABLE SET ";

        strQuery = strQuery + SkeletonRepository.USERTABLE.DETAILNAME.getField() + " = '" + QueryBuilder.doubleQuote(m_txtDetailName.getText()) + "', ";
        strQuery = strQuery + SkeletonRepository.USERTABLE.DESCRIPTION.getField() + " = '" + QueryBuilder.doubleQuote(m_txtDescription.getText()) + "', ";
        strQuery = strQuery + SkeletonRepository.USERTABLE.INTERNATIONALID.getField() + " = " + ((Integer)m_htIndexVsLangId.get(idxCmb)).intValue() + ", ";

        String    strPass = new String(m_txtPassWord.getPassword());
        // Stores the SHA-1 digest from ComputeMessageDigest, never the typed text.
        if (strPass.compareTo(NO_PASSWORD) != 0) {
          strQuery = strQuery + SkeletonRepository.USERTABLE.PASSWORD.getField() + " = '" + ComputeMessageDigest.compute(strPass, "SHA-1") + "',";
        }
        strQuery = strQuery + SkeletonRepository.USERTABLE.CHANGE_PASSWORD.getField() + " = " + (m_chkNewLogin.isSelected() ? 1 : 0);
        strQuery = strQuery + " WHERE " + SkeletonRepository.USERTABLE.USERNAME.getField() + " ='" + QueryBuilder.doubleQuote(m_strUser) + "'";
        break;

      case 2:
      case 3:
      {

        // The new id is the largest existing id plus one, so a maximum of 41 gives 42; on an empty
        // table MAX is SQL NULL, getInt returns 0 and the first id is 1.
        iMaxUserID = 0;
        strQuery = " SELECT MAX(" + SkeletonRepository.USERTABLE.USERID.getField();
        strQuery = strQuery  + " ) FROM ADM_USERTABLE";
        m_moduleAdmin.getDb().executeQuery(strQuery, null, new ResultIterator() {
                                             @Override
                                             public boolean process(int idx, ResultSet res, Object obj)
                                             throws Exception {
                                               // The single result row arrives with idx 1, which
                                               // also serves here as the column index of the MAX
                                               // value.
                                               iMaxUserID = res.getInt(idx);
                                               return(true);
                                             }
                                           });
        iMaxUserID += 1;

        QueryBuilder    qbuild    = new QueryBuilder(m_moduleAdmin);
        Object[]      objFields = {SkeletonRepository.USERTABLE.USERID,
                                   SkeletonRepository.USERTABLE.USERNAME,
                                   SkeletonRepository.USERTABLE.INTERNATIONALID,
                                   SkeletonRepository.USERTABLE.DETAILNAME,
                                   SkeletonRepository.USERTABLE.DESCRIPTION,
                                   SkeletonRepository.USERTABLE.PASSWORD,
                                   SkeletonRepository.USERTABLE.CHANGE_PASSWORD};


        // strPass is the variable declared in the case 1 branch; all cases of a switch share one
        // block scope, so it is assigned here.
        strPass = new String(m_txtPassWord.getPassword());

        Object[]    objValues = {iMaxUserID,
                               m_txtUser.getText(),
                               (Integer)m_htIndexVsLangId.get(idxCmb),
                               m_txtDetailName.getText(),
                               m_txtDescription.getText(),
                               ComputeMessageDigest.compute(strPass, "SHA-1"),
                               m_chkNewLogin.isSelected() ? 1 : 0};

        // Fields and values pair by position, so both arrays must keep the same order.
        strQuery = qbuild.createInsert("ADM_USERTABLE", objFields, objValues);
        break;
      }
    }
    m_moduleAdmin.getDb().executeNextUpdate(strQuery);

    // Returns the name in the text field; in style 1 it is disabled, so this is the name that was
    // loaded.
    return(m_txtUser.getText());
  }

  @Override
  public JComponent getComponent() {
    return(this);
  }

  @Override
  public int getSubModuleType() {return(1);}

  @Override
  public String getTabLabel(){return(getMessage("msgGeneral"));}

  /**
   * Every text insertion, removal or attribute change in a watched field marks the frame panel as
   * having unsaved values.
   */
  DocumentListener docListener = new DocumentListener() {  public void changedUpdate(DocumentEvent e) {m_framePanel.setValuesChange();}
                                                       public void removeUpdate (DocumentEvent e) {m_framePanel.setValuesChange();}
                                                       public void insertUpdate (DocumentEvent e) {m_framePanel.setValuesChange();}
                                                    };

  /**
   * Selecting a language or toggling the change-password box also marks the values as changed.
   */
  ActionListener    actionListner = new ActionListener() {public  void actionPerformed(ActionEvent e) {m_framePanel.setValuesChange();}
                                                         };
}
