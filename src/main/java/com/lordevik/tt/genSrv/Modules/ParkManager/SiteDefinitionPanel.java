/*
 * Builds a Swing form that shows, edits or creates one SITE row and assigns devices to it through
 * two lists that hold device ids. init stores the parent panel, builds the form with initFrame and
 * records the mode: 2 modifies a site and 12 creates one. fillForm loads the site row and both
 * device lists, detaching the text-field listeners while it sets the text. The add and remove
 * listeners move ids between the two list models and call beginEdit. checkData validates the form,
 * then apply runs applyModify or create, and each writes SITE before reassigning devices in
 * updateDevice. When create fails, why checks the id, then the short label, then the long label to
 * explain a duplicate.
 */
package com.lordevik.tt.genSrv.Modules.ParkManager;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupIconSelector;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Site values live twice: in the text fields, which every write reads, and in the m_str copies
 * loaded by fillForm, which cancelChange reloads from.
 */
public class SiteDefinitionPanel extends DefaultParkMngForSite
{

  /* REMARQUE:
   * S'assurer que l'écouteur du parent (DocumentListener)
   * est enlevé lors du SetText, sinon l'activation du bouton APPLY et la
   * gestion du curseur ne serait pas correct !!!! (cf fillForm)
   *
   * En cas de problème de clé unique lors d'un Insert, on regarde:
   *  - si un autre item a le même identifiant
   *  - si un autre item a le même label
   *  - si un autre item a le même nom long
   *
   */

  // Members variables
  private int m_nState;

// listes des devices concernés et non concernés
  DefaultListModel m_modelDev;
  /**
   * Ids of devices not attached to this site, or of every device when no site id was loaded; the
   * add and remove listeners move entries between this model and m_modelDev.
   */
  DefaultListModel m_modelNonDev;

  /**
   * Shows m_modelDev; its first m_devIdxMax entries are the devices that were attached when the
   * form was loaded.
   */
  JList m_lstDev;
  JList m_lstNonDev;

// champs du site
  JTextField m_txtSiteId;
  /**
   * Reset to "" by fillForm before the lookup, so it stays empty when no SITE row matches the
   * short name.
   */
  String     m_strSiteId;
  JTextField m_txtSiteShortName;
  /**
   * The name last passed to fillForm; cancelChange reloads from it, so an edited short-name field
   * is discarded on cancel.
   */
  String m_strSiteShortName;
  JTextField m_txtSiteLongName;
  String m_strSiteLongName;
  JCheckBox  m_chkInternalSite;
  /**
   * Set from the checkbox default in initFrame and from the INTERN column in fillForm; after
   * loading it decides whether Add is enabled.
   */
  boolean    m_internalSite;

// boutons
  JButton m_btnAdd;
  JButton m_btnRemove;

  /**
   * Created in init, so init must run before fillForm, apply or deleteSite build any SQL.
   */
  QueryBuilder m_qBuild;

  JDialog  m_dlgCreate;
  SitePanel m_sPanel;
  /**
   * Number of devices attached at load time. They are added to m_modelDev first, so indices below
   * this value are loaded devices that the remove listener refuses to move. Example: 3 loaded and
   * 2 added gives indices 3 and 4 as the only removable ones.
   */
  int       m_devIdxMax;

  /**
   * Holds the labelled site fields; its setEnabled is called with the internal-site checkbox to
   * lock or unlock it as devices are attached.
   */
  LabeledComponentPanel m_sitePanel;

/* exception de la dernière tentive de création de la site
 * utilisé uniquement par la méthode why(SQLException)
 */
  SQLException m_lastCreateException;

  /**
   * m_sPanel must be set before super.init and before the QueryBuilder and initFrame use it.
   * initFrame picks the header from nType, and m_nState later chooses what apply does.
   */
  public void init(SitePanel sPanel, int nType)
  {
    m_sPanel = sPanel;
    super.init(m_sPanel);
    m_qBuild = new QueryBuilder(m_sPanel);
    initFrame(nType);
    m_nState = nType;
  }

  /**
   * Runs three queries in order: the site row by short label, the devices whose SITEID equals the
   * loaded id, then every other device. Then it sets the button and checkbox state from what was
   * found.
   */
  public void fillForm(final String strSiteName)
  {
    m_strSiteShortName = strSiteName;
    // Without this, each setText below would fire docListener and call beginEdit. The listeners
    // are added back at the end even after an exception, because the catch does not rethrow.
    removeComponentsListener();
    String strQuery = null;
    try
    {
// remplissage des champs du site
      m_strSiteId = "";
      m_strSiteLongName = "";
      strQuery = m_qBuild.createEquals("*", "SITE", GlobalRepository.SITE.SHORT_LABEL, m_strSiteShortName, false);
      getDb().executeQuery(strQuery, null, new ResultIterator()
      {
        public boolean process(int iIndex, ResultSet res, Object obj)
          throws Exception
        {
          m_strSiteId = GlobalRepository.SITE.SITEID.getAsString(res);
          m_strSiteLongName = GlobalRepository.SITE.LONG_LABEL.getAsString(res);
          m_internalSite = GlobalRepository.SITE.INTERN.getAsBoolean(res);
          return true; // une seule occurence attendue
        }
      });
      m_txtSiteId.setText(m_strSiteId);
      m_txtSiteShortName.setText(m_strSiteShortName);
      m_txtSiteLongName.setText(m_strSiteLongName);
      m_chkInternalSite.setSelected(m_internalSite);
// device concernées par la site
      m_devIdxMax = 0;
      m_modelDev.clear();
      strQuery = m_qBuild.createEquals(GlobalRepository.DEVICE.DEVICEID, "DEVICE",
                                       GlobalRepository.DEVICE.SITEID, m_strSiteId, false,
                                       GlobalRepository.DEVICE.DEVICEID);
      getDb().executeQuery(strQuery, null, new ResultIterator()
        {
          public boolean process(int iIndex, ResultSet res, Object obj)
            throws Exception
          {
            m_modelDev.addElement(GlobalRepository.DEVICE.DEVICEID.getAsString(res));
            m_devIdxMax++;
            return true;
          }
        });
      // Only devices added after loading can be removed, and there are none yet.
      m_btnRemove.setEnabled(false);
      if (m_devIdxMax > 0) /* des devices sont déjà affectés au site, on bloque son type en rendant le champ
                     * inactif.
                     * Si la site n'est pas encore associée à device, elle pourra changer de type
                     */
        m_sitePanel.setEnabled(false, m_chkInternalSite);
      else
        m_sitePanel.setEnabled(m_sPanel.checkAccessFor(2), m_chkInternalSite);
      // Add is offered only for internal sites, which matches the checkData rule that attached
      // devices require the internal box.
      if (m_internalSite)
        m_sPanel.enableWithAccess(m_btnAdd, 2);
      else
        m_btnAdd.setEnabled(false);
// remplissage de la liste des devices non concernées
      m_modelNonDev.clear();
      // With a site id, the query lists devices whose SITEID differs from it. With an empty id (no
      // row found), it lists every device.
      if (m_strSiteId.length() != 0)
        strQuery = m_qBuild.createCompare(GlobalRepository.DEVICE.DEVICEID, "DEVICE",
                                          null, null, GlobalRepository.DEVICE.SITEID,
                                          m_strSiteId, "<>", false,
                                          GlobalRepository.DEVICE.DEVICEID);
      else
        strQuery = m_qBuild.createEquals(GlobalRepository.DEVICE.DEVICEID, "DEVICE",
                                         null, null, false,
                                         GlobalRepository.DEVICE.DEVICEID);
      getDb().executeQuery(strQuery, null, new ResultIterator()
      {
        public boolean process(int iIndex, ResultSet res, Object obj)
          throws SQLException
        {
          String strDev = GlobalRepository.DEVICE.DEVICEID.getAsString(res);
          m_modelNonDev.addElement(strDev);
          return true;
        }
      });

    }
    catch (Exception e)
    {
      // The failing query text is passed along for context; execution then falls through to
      // re-attach the listeners.
      ApplicationContext.handleException(e, strQuery);
    }
    addComponentsListener();
  }

  /**
   * Checks run in order and stop at the first failure, which has already shown its dialog.
   * Example: an 11-character id fails the 10 limit before the labels are checked. Last comes the
   * device rule.
   */
  public boolean checkData()
  {
    if (!test(m_txtSiteId, "lblSiteId", 10))
      return false;
    if (!test(m_txtSiteShortName, "lblSiteShort", 20))
      return false;
    if (!test(m_txtSiteLongName, "lblSiteLong", 30))
      return false;
    else if (!m_modelDev.isEmpty() && !m_chkInternalSite.isSelected())
    {
      // Attached devices require an internal site; the user is told and the apply is refused.
      PromptDialog promptDlg = new PromptDialog(m_strLabel, this.getMessage("prmptDeviceAttach"));
      promptDlg.showRet();
      return false;
    }
    else
      return true;
  }

  /**
   * strSiteId is not read; the id comes from the text field. Any state other than 2 or 12 writes
   * nothing.
   */
  public void apply(String strSiteId) throws SQLException
  {
    switch (m_nState)
    {
      case 2:
        applyModify();
        break;
      case 12:
        create();
        break;
    }
  }

  /**
   * Reads the live field text, not the loaded copy; why uses these getters to look up the values
   * that were just inserted.
   */
  public String getSiteShortLabel()
  {
    return m_txtSiteShortName.getText();
  }

  public String getSiteLongLabel()
  {
    return m_txtSiteLongName.getText();
  }

  public String getSiteId()
  {
    return m_txtSiteId.getText();
  }

  /**
   * Deletes the ADM_GROUP_SITE rows for the id, then the SITE row; DEVICE rows keep their SITEID
   * here.
   */
  public void deleteSite(String strSiteId) throws SQLException
  {
// effacement attachement de site
    String strQuery;
    strQuery = m_qBuild.createDelete("ADM_GROUP_SITE",
                                     SkeletonRepository.ADM_USRGRPVSSITE.SITEID,
                                     strSiteId
                                     );
    getDb().doUpdate(strQuery);
// effacement de la site
    strQuery = m_qBuild.createDelete("SITE",
                                     GlobalRepository.SITE.SITEID,
                                     strSiteId
                                     );
    getDb().doUpdate(strQuery);

  }

  /**
   * Reloads everything from the database, including both device lists, so devices added since
   * loading go back to the non-attached list.
   */
  public void cancelChange()
  {
    fillForm(m_strSiteShortName);
  }

  /**
   * Each listener in this class calls this on any user change to signal the edit to the parent
   * panel.
   */
  public void beginEdit()
  {
    m_sPanel.beginEdit();
  }

// private
  private void applyModify() throws SQLException
  {
    // The update is keyed by the id field, which initFrame disables outside create mode, so it
    // still holds the loaded id; INTERN is written as 1 or 0.
    String strQuery = null;
// SITE
    strQuery = m_qBuild.createUpdate("SITE",
                                     new Object[] {GlobalRepository.SITE.SHORT_LABEL,
                                     GlobalRepository.SITE.LONG_LABEL, GlobalRepository.SITE.INTERN},
                                     new Object[] {m_txtSiteShortName.getText(), m_txtSiteLongName.getText(),
                                     Integer.valueOf(m_chkInternalSite.isSelected() ? 1 : 0)},
                                     GlobalRepository.SITE.SITEID, m_txtSiteId.getText());
    getDb().doUpdate(strQuery);
    // Rewrites SITEID for every id in m_modelDev, the already attached ones included.
    updateDevice();
  }

  private void create() throws SQLException
  {
    // Any SQLException is stored before rethrowing so that why can tell, by identity, that an
    // error came from this create.
    try
    {
      String strQuery = null;
      m_sPanel.setHelpStatusText("msgSiteCreateProcessing",
                                  m_txtSiteShortName.getText());

// SITE
      strQuery = m_qBuild.createInsert("SITE",
                                       new Object[] {GlobalRepository.SITE.SITEID,
                                       GlobalRepository.SITE.SHORT_LABEL,
                                       GlobalRepository.SITE.LONG_LABEL, GlobalRepository.SITE.INTERN},
                                       new Object[] {m_txtSiteId.getText(),
                                       m_txtSiteShortName.getText(), m_txtSiteLongName.getText(),
                                       Integer.valueOf(m_chkInternalSite.isSelected() ? 1 : 0)});
      // The SITE row is inserted before the devices are pointed at its id.
      getDb().doUpdate(strQuery);
      updateDevice();

      // Defaults to true; if the property is invalid, the error is reported and bAll keeps true.
      boolean bAll = true;
      try
      {
        bAll = ApplicationContext.getDefaultPropertyReader().getAsBoolean(
          "modules.Admin.UsrGroup.AccessDevices.All", true);
      }
      catch (InvalidPropertyException iEx)
      {
        ApplicationContext.handleException(iEx, "modules.Admin.UsrGroup.AccessDevices.All");
      }

      // INSERT ... SELECT adds one ADM_GROUP_SITE row per row of ADM_USERGROUPLST, pairing each
      // user group id with the new site id.
      if (bAll)
      {
//   enregistrement des attachements droits / site
        strQuery = "INSERT INTO ADM_GROUP_SITE";
        strQuery += " (" + SkeletonRepository.ADM_USRGRPVSSITE.USERGRPID + ",";
        strQuery += SkeletonRepository.ADM_USRGRPVSSITE.SITEID + ") ";
        // les apostrophes de l'identifiant sont doublées pour le littéral SQL
        strQuery += " SELECT " + SkeletonRepository.USERGROUPLST.USERGROUPLSTID + ",\'" +
          m_txtSiteId.getText().replace("'", "''") + "\'";
        strQuery += " FROM ADM_USERGROUPLST";

        debug(8192L, strQuery);
        getDb().doUpdate(strQuery);
      }
    }
    catch (SQLException sqlx)
    {
      m_lastCreateException = sqlx;
      throw sqlx;
    }
  }

  /**
   * Applies only to the exception from the last create. It probes SITE for the same id, then short
   * label, then long label; the first hit shows a dialog and returns without calling super. If
   * nothing matches, the original exception is rethrown.
   */
  @Override
  public void why(SQLException sqlx) throws SQLException
  {
    if (sqlx == m_lastCreateException)
    {
      // One-element arrays let the anonymous iterators set results, because captured locals must
      // be effectively final.
      final boolean[] found =
      {
        false
      };
      final String[] msg =
      {
        null, null, null
      };

      try
      {
        String strQuery = null;

       // en cas d'anomalie, on regarde si l'identifiant de la site existe
       strQuery = m_qBuild.createEquals("*", "SITE",
         new Object[]
           { GlobalRepository.SITE.SITEID }
           , new Object[]
           { getSiteId() }, false);
       getDb().executeQuery(strQuery, null, new ResultIterator()
       {
         public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
         {
           found[0] = true;
           msg[0] = "errorUniqueSiteIdTitle";
           msg[1] = "errorUniqueSiteIdMsg";
           msg[2] = getSiteId();
           return true;
         }
       });

       // A row with the same id explains the failure, so the later checks are skipped.
       if (found[0])
       {
         String title = getMessageBundle().getMessage(msg[0]);
         String message = getMessageBundle().messageFormat(msg[1], new Object[]
         { msg[2] });
         new PromptDialog(title, message, 101).show();
         return;
       }

       // en cas d'anomalie, on regarde si le label est identique à une autre site
                                                    strQuery = m_qBuild.createEquals("*", "SITE",
          new Object[]
          { GlobalRepository.SITE.SHORT_LABEL }
          , new Object[]
          { getSiteShortLabel() }, false);
        getDb().executeQuery(strQuery, null, new ResultIterator()
        {
          public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
          {
            found[0] = true;
            msg[0] = "errorUniqueSLabelTitle";
            msg[1] = "errorUniqueSLabelMsg";
            msg[2] = getSiteShortLabel();
            return true;
          }
        });

        // Reached only if no id clash was found; a row with the same short label is reported
        // instead.
        if (found[0])
        {
          String title = getMessageBundle().getMessage(msg[0]);
          String message = getMessageBundle().messageFormat(msg[1], new Object[]
          { msg[2] });
          new PromptDialog(title, message, 101).show();
          return;
        }

// en cas d'anomalie, on regarde si le nom long est identique à une autre site
                                                    strQuery = m_qBuild.createEquals("*", "SITE",
          new Object[]
          { GlobalRepository.SITE.LONG_LABEL }
          , new Object[]
          { getSiteLongLabel() }, false);
        getDb().executeQuery(strQuery, null, new ResultIterator()
        {
          public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
          {
            found[0] = true;
            msg[0] = "errorUniqueLLabelTitle";
            msg[1] = "errorUniqueLLabelMsg";
            msg[2] = getSiteLongLabel();
            return true;
          }
        });

        // Last check: a row with the same long label.
        if (found[0])
        {
          String title = getMessageBundle().getMessage(msg[0]);
          String message = getMessageBundle().messageFormat(msg[1], new Object[]
          { msg[2] });
          new PromptDialog(title, message, 101).show();
          return;
        }

        // aucune cause identifiée : l'exception d'origine est relancée
        throw sqlx;
      }
      catch (SQLException sx)
      {
        // Rethrows here, so the original exception is not swallowed by the generic catch below.
        throw sx;
      }
      catch (Exception e)
      {}

    }
    // Reached for exceptions not produced by the last create, or when a non-SQL exception stopped
    // the lookup.
    super.why(sqlx);
  }

  /**
   * One prepared statement takes its values in the order SITEID, DEVICEID and is run once per
   * listed device. Removed devices are not reset, but the remove listener only moves devices added
   * since loading, and those were never written.
   */
  private void updateDevice() throws SQLException
  {
    String strSiteId = m_txtSiteId.getText();
    PreparedRequest pstmtUpdate;
    pstmtUpdate = m_qBuild.createPreparedUpdate("DEVICE",
                                                GlobalRepository.DEVICE.SITEID,
                                                GlobalRepository.DEVICE.DEVICEID);
    pstmtUpdate.init(getDb());
    for (Enumeration devices = m_modelDev.elements(); devices.hasMoreElements(); )
    {
      String strDevId = (String) devices.nextElement();
      pstmtUpdate.setValues(strSiteId, strDevId);
      getDb().doUpdate(pstmtUpdate);
    }
    pstmtUpdate.close();
  }

  /**
   * Empty text gives prmpStringNull; text longer than nMax gives prmpStringTooLong with the field
   * label and limit. The limits 10, 20 and 30 used by checkData equal the column widths given in
   * initFrame.
   */
  private boolean test(JTextField txtField, String strId, int nMax)
  {
    if (txtField.getText().length() == 0)
    {
      m_parent.promptDialog("prmpStringNull", getMessage(strId));
      return false;
    }
    if (txtField.getText().length() > nMax)
    {
      String strMsg = MessageFormat.format(this.getMessage("prmpStringTooLong"),
                                           getMessage(strId),
                                           Integer.valueOf(nMax));
      PromptDialog promptDlg = new PromptDialog(m_strLabel, strMsg);
      promptDlg.showRet();
      return false;
    }
    return true;
  }

  private void initFrame(int nSiteMode)
  {

    setLayout(new BorderLayout());
//////////////////////////////////////////////////////////////////////////////
// Header
//////////////////////////////////////////////////////////////////////////////
    if (nSiteMode == 2)
    {
      Icon img = getImage("imgSite");
      HeaderComponentPanel headPanel = new HeaderComponentPanel(img);
      headPanel.add(translate(new JLabel("lblTitleSite")));
      add("North", headPanel);
    }
    if (nSiteMode == 12)
    {
      Icon img = getImage("imgSiteCreate");
      HeaderComponentPanel headPanel = new HeaderComponentPanel(img);
      headPanel.add(translate(new JLabel("lblTitleSiteCreate")));
      add("North", headPanel);
    }
//////////////////////////////////////////////////////////////////////////////
// centre de la fenetre
//////////////////////////////////////////////////////////////////////////////
    JPanel panSite = new JPanel(new BorderLayout());
// attributs de la site
    m_sitePanel = new LabeledComponentPanel(this, "lblTitle");
// champ type de site
    m_chkInternalSite = new JCheckBox();
    // Create mode starts as an internal site, so devices can be attached right away.
    if (nSiteMode == 12)
      m_chkInternalSite.setSelected(true);
    m_internalSite = m_chkInternalSite.isSelected();
    m_chkInternalSite.addActionListener(m_CheckInternalSite);
    m_sPanel.enableWithAccess(m_chkInternalSite, 2);
    m_sitePanel.addField("lblInternalSite", m_chkInternalSite);
// champ identifiant de site
    m_txtSiteId = new JTextField(10);
    // The id is the key of the UPDATE in modify mode, so it is editable only when creating.
    m_txtSiteId.setEnabled(nSiteMode == 12);
    m_sitePanel.addField("lblSiteId", m_txtSiteId);
// champ label de site
    m_txtSiteShortName = new JTextField(20);
    m_sPanel.enableWithAccess(m_txtSiteShortName, 2);
    m_sitePanel.addField("lblSiteShort", m_txtSiteShortName);
// champ description de site
    m_txtSiteLongName = new JTextField(30);
    m_sPanel.enableWithAccess(m_txtSiteLongName, 2);

    m_sitePanel.addField("lblSiteLong", m_txtSiteLongName);

    JPanel panTextField = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panTextField.add(m_sitePanel);
    // Ajout des attributs au nord
    panSite.add("North", panTextField);

// Ajout de la liste concernée et non concernée
    JPanel panContentGroup = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panContentGroup.setBorder(BorderFactory.createTitledBorder( (Border) null,
                                                               getMessage("lblAffect")));

    // One bevel border instance is shared by both scroll panes.
    Border bv = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
// panneau de gauche
    JPanel panDev = new JPanel(new BorderLayout());
// label du panneau de gauche
    JLabel lblDev = new JLabel(getMessage("lblDevInclude"));
// liste des devices concernés
    m_modelDev = new DefaultListModel<String>();
    m_lstDev = new JList(m_modelDev);
    m_lstDev.setCellRenderer(new DeviceListCellRenderer(m_lstDev));

    JScrollPane scrollPaneDev = new JScrollPane(m_lstDev);
    scrollPaneDev.setPreferredSize(new Dimension(125, 150));
    scrollPaneDev.setBorder(bv);
// ajout des composants du panneau de gauche
    panDev.add("North", lblDev);
    panDev.add("Center", scrollPaneDev);
// ajout du panneau des devices inclus au panneau d'affectation
    panContentGroup.add(panDev);
// panneau des boutons
    JPanel panButton = new JPanel(new GridLayout(0, 1));
// bouton d'ajout
    m_btnAdd = translate(new JButton("btnAdd"));
    m_btnAdd.addActionListener(m_AddListener);
    m_sPanel.enableWithAccess(m_btnAdd, 2);

// bouton de retrait
    m_btnRemove = translate(new JButton("btnRemove"));
    m_btnRemove.setHorizontalTextPosition(SwingConstants.LEFT);
    m_btnRemove.addActionListener(m_RemoveListener);
    m_sPanel.enableWithAccess(m_btnRemove, 2);
    // Both buttons are enabled here whatever enableWithAccess decided; fillForm sets their real
    // state when it runs.
    m_btnAdd.setEnabled(true);
    m_btnRemove.setEnabled(true);
// ajout des boutons dans le panneau des boutons
    panButton.add(m_btnAdd);
    panButton.add(m_btnRemove);
// ajout du panneau des boutons au panneau d'affectation
    panContentGroup.add(panButton);
// panneau de droite
    JPanel panNonDev = new JPanel(new BorderLayout());
// label du panneau de droite
    JLabel lblNonDev = new JLabel(getMessage("lblNotDevInclude"));
// liste des devices non concernés
    m_modelNonDev = new DefaultListModel<String>();
    m_lstNonDev = new JList(m_modelNonDev);
    m_lstNonDev.setCellRenderer(new DeviceListCellRenderer(m_lstNonDev));
    JScrollPane scrollPaneNonMember = new JScrollPane(m_lstNonDev);
    scrollPaneNonMember.setPreferredSize(new Dimension(125, 150));
    scrollPaneNonMember.setBorder(bv);
// ajout des composants du panneau de droite
    panNonDev.add("North", lblNonDev);
    panNonDev.add("Center", scrollPaneNonMember);
// ajout du panneau des devices non inclus au panneau d'affectation
    panContentGroup.add(panNonDev);

    JPanel panContentFlow = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panContentFlow.add(panContentGroup);
// ajout du panneau d'affectation au centre
    panSite.add("Center", panContentFlow);
    add("Center", panSite);
    // Attached once the fields exist; fillForm detaches and re-attaches them around its setText
    // calls.
    addComponentsListener();
  }

  /**
   * The same docListener instance must be used here and in removeComponentsListener, since removal
   * matches the listener it is given.
   */
  private void addComponentsListener()
  {
    m_txtSiteId.getDocument().addDocumentListener(docListener);
    m_txtSiteShortName.getDocument().addDocumentListener(docListener);
    m_txtSiteLongName.getDocument().addDocumentListener(docListener);
  }

  private void removeComponentsListener()
  {
    m_txtSiteId.getDocument().removeDocumentListener(docListener);
    m_txtSiteShortName.getDocument().removeDocumentListener(docListener);
    m_txtSiteLongName.getDocument().removeDocumentListener(docListener);
  }

  /**
   * Draws each device id as text; the GroupIconSelector is created on the first paint from the
   * parent panel's message bundle, and the constructor argument is not kept.
   */
  class DeviceListCellRenderer extends DefaultListCellRenderer
  {

    GroupIconSelector icoSel;

    //NOTE: Ignored ListBox
    DeviceListCellRenderer(JList listBox)
    {
    }

    @Override
	public Component getListCellRendererComponent(JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus)
    {
      if (icoSel == null)
        icoSel = new GroupIconSelector(m_sPanel.getMessageBundle());

      String s = value.toString();
      setText(s);
      setIcon( (icoSel.getGroupIcon("T")));
      return super.getListCellRendererComponent(list, s, index, isSelected,
                                                cellHasFocus);
    }

  }

  /**
   * Copies the selected ids in ascending order, then removes them from the highest index down so
   * earlier removals don't shift indices still to be removed. Example: selection [1,3] removes 3,
   * then 1.
   */
  ActionListener m_AddListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      String strItem;
      int[] tabSel = m_lstNonDev.getSelectedIndices();
      if (tabSel.length == 0)
        return;
      for (int i = 0; i < tabSel.length; i++)
      {
        strItem = (String) m_modelNonDev.getElementAt(tabSel[i]);
        m_modelDev.addElement(strItem);
      }
      // Une fois les éléments déplacés, on les enlève de la liste des devices non concernés
      for (int i = tabSel.length - 1; i >= 0; i--)
        m_modelNonDev.removeElementAt(tabSel[i]);

      beginEdit();
      m_btnRemove.setEnabled(true);
      // Once devices are attached, the internal-site checkbox is locked.
      m_sitePanel.setEnabled(false, m_chkInternalSite);
    }
  };
  /**
   * Skips indices below m_devIdxMax in both loops. Example: with m_devIdxMax 2 and list [a,b,c,d],
   * selecting 1 and 3 moves only d back.
   */
  ActionListener m_RemoveListener = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      String strItem;
// seuls les devices ajoutés depuis le chargement peuvent être retirés
      int[] tabSel = m_lstDev.getSelectedIndices();
      if (tabSel.length == 0)
        return;
      for (int i = 0; i < tabSel.length; i++)
      {
        if (tabSel[i] >= m_devIdxMax)
        {
          strItem = (String) m_modelDev.getElementAt(tabSel[i]);
          m_modelNonDev.addElement(strItem);
        }
      }
// Une fois les devices déplacés, on les enlève de la liste des devices concernés
      for (int i = tabSel.length - 1; i >= 0; i--)
      {
        if (tabSel[i] >= m_devIdxMax)
          m_modelDev.removeElementAt(tabSel[i]);
      }
      beginEdit();
      // When only loaded devices remain, nothing is removable, so Remove is disabled.
      if (m_modelDev.getSize() == m_devIdxMax)
        m_btnRemove.setEnabled(false);
      // The checkbox becomes editable again only when no device is attached at all.
      m_sitePanel.setEnabled(m_modelDev.getSize() == 0, m_chkInternalSite);
    }
  };
  /**
   * Any insert, removal or attribute change in a site text field counts as an edit.
   */
  DocumentListener docListener = new DocumentListener()
  {
    public void changedUpdate(DocumentEvent e)
    {
      beginEdit();
    }

    public void removeUpdate(DocumentEvent e)
    {
      beginEdit();
    }

    public void insertUpdate(DocumentEvent e)
    {
      beginEdit();
    }
  };
  /**
   * Unchecking disables Add and Remove, so devices can be attached only to an internal site;
   * checking enables both.
   */
  ActionListener m_CheckInternalSite = new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      boolean enableBtns = m_chkInternalSite.isSelected();
      m_btnAdd.setEnabled(enableBtns);
      m_btnRemove.setEnabled(enableBtns);
      beginEdit();
    }
  };

}
