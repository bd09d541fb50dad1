package com.lordevik.tt.genSrv.Modules.Translation;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.GroupSelector.GroupIconSelector;
import com.lordevik.tt.genSrv.Components.GroupSelector.Member;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

/**
 * Representing the translation module
 *
 */
public class Translation extends ModuleApplet
{

  /**
   * The maximum access right for the 'Translation' module.
   */
  private static final int MAX_ACCESS_RIGHT = 2;

  private static final String CMD_CREATE = "CREATE";
  private static final String CMD_DELETE = "DELETE";

  /**
   * Modules list
   */
  private JTabbedPane m_tabs;

  /**
   * Selector between languages
   */
  private GroupIconSelector m_sel;

  private JButton m_btnApply;
  private JButton m_btnCancel;

  private QueryBuilder m_qBuild = new QueryBuilder(this);

  /**
   * Item menu the delete the current language
   */
  private JMenuItemEx m_mi;
  private ModuleApplet m_this;

  /**
   * Loaded translation modules
   */
  private Vector m_vTranslation;

  /**
   * The current language id
   */
  private Integer m_langId = null;

  /**
   * Init function. Sets up the selector, the menu and the translation modules.
   */
  public void init() throws SQLException
  {
    // Kept so the anonymous listeners and loaded sub modules can reach this applet through a plain
    // field.
    m_this = this;
    setLayout(new BorderLayout());
    // The selector must exist before initMenu, which attaches the language popup to it.
    initSelector();
    initMenu();
    // Built last; the buttons it creates are what fireModified and endModif toggle, so they must
    // not be called before init completes.
    initFrame();
  }

  public int getMaximunAccessRight()
  {
    return MAX_ACCESS_RIGHT;
  }

  public void fireModified()
  {
    // Any change reported by a sub module makes both Apply and Cancel available until
    // endModif(true) resets them.
    m_btnApply.setEnabled(true);
    m_btnCancel.setEnabled(true);
  }

  /**
   * Asks every translation module to create a new language from an existing one.
   * @param langId id of the source language
   * @param newLangId id of the new language
   * @param sNewCodeLang code of the new language
   */
  public void createAs(Integer langId, Integer newLangId, String sNewCodeLang) throws Exception
  {
    // Every loaded module receives the call in load order; an exception from one stops the loop,
    // leaving later modules untouched.
    for (int i = 0; i < m_vTranslation.size(); i++)
    {
      ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
      m.createAs(langId, newLangId, sNewCodeLang);
    }
  }

  private void initFrame()
  {

    m_vTranslation = new Vector();
    /**
     * Load different modules (in regards to sub modules 
     * (avoid us to add manually and recompile)
     * Each module must implement the ITranslation interface.
     */
    m_tabs = new JTabbedPane();
    String strQuery = null;
    try
    {
      // One row per translation module; the class name column drives reflective loading, so new
      // modules need only a table row.
      strQuery = m_qBuild.createEquals(null, TranslationRepository.Classes.NAME);
      getDb().executeQuery(strQuery, null, new ResultIterator()
      {
        public boolean process(int iIndex, ResultSet result, Object obj) throws Exception
        {
          String strId = TranslationRepository.Classes.TRAID.getAsString(result);
          ITranslation m = loadModule(strId, TranslationRepository.Classes.CLASSNAME
              .getAsString(result));
          // A module that failed to load is skipped without a tab, and other rows still load.
          if (m != null)
          {
            m_tabs.addTab(((ModuleApplet) m).getLabel(), (ModuleApplet) m);
            m_vTranslation.add(m);
          }
          // Returning true keeps the iterator going over every row.
          return true;
        }
      });
    }

    catch (Exception e)
    {
      ApplicationContext.handleException(e, strQuery);
    }

    add("Center", m_tabs);

    // Add menu button
    m_btnApply = translate(new JButton("btnApply"));
    m_btnCancel = translate(new JButton("btnCancel"));
    JPanel p1 = new JPanel(new BorderLayout());
    JPanel p2 = new JPanel();
    p2.add(m_btnApply);
    p2.add(m_btnCancel);
    p1.add("East", p2);
    add("South", p1);
    // Nothing is modified yet, so Apply and Cancel start disabled.
    m_btnApply.setEnabled(false);
    m_btnCancel.setEnabled(false);
    m_btnApply.addActionListener(new ApplyHandler());
    m_btnCancel.addActionListener(new CancelHandler());
    // Hidden until a language ("L" member) is selected.
    setVisible(false);
  }

  /**
   * Init the menu
   */
  private void initMenu()
  {

    MenuHandler mnu = new MenuHandler();
    /* Add item Create language */
    JPopupMenu itemPopup = new JPopupMenu();
    // The popup and the application menu need separate item instances, since a Swing component has
    // only one parent.
    JMenuItemEx mi1 = new JMenuItemEx("popCreateLanguage");
    mi1.setActionCommand(CMD_CREATE);
    // Access level 2 equals MAX_ACCESS_RIGHT, so these actions require the highest right of this
    // module.
    enableWithAccess(mi1, 2);
    itemPopup.add(mi1);
    mi1.addActionListener(mnu);
    JMenuItemEx mi12 = new JMenuItemEx("popCreateLanguage");
    mi12.setActionCommand(CMD_CREATE);
    enableWithAccess(mi12, 2);
    addMenu("mnuTranslation", mi12);
    mi12.addActionListener(mnu);
    /* Add item Delete language */
    JMenuItemEx mi2 = new JMenuItemEx("popDeleteLanguage");
    mi2.setActionCommand(CMD_DELETE);
    enableWithAccess(mi2, 2);
    itemPopup.add(mi2);
    mi2.addActionListener(mnu);
    m_mi = new JMenuItemEx("popDeleteLanguage");
    m_mi.setActionCommand(CMD_DELETE);
    enableWithAccess(m_mi, 2);
    addMenu("mnuTranslation", m_mi);
    m_mi.addActionListener(mnu);
    // Delete from the main menu stays off until a language is selected; the popup copy is governed
    // only by access.
    m_mi.setEnabled(false);
    // The popup is attached to members whose group is "L", the prefix checked in
    // LanguageSelectionHandler.
    m_sel.setGroupPopUp("L", translate(itemPopup));
  }

  private JPanel m_selPanel = new JPanel(new BorderLayout());
  private boolean bCanDelete;

  public void initAddModule()
  {
    addModuleImpl(m_selPanel, false);
  }

  private void initSelector()
  {
    try
    {
      m_sel = new GroupIconSelector(getDbConnection(), "TRA_SELECTOR", 1, getMessageBundle());
      m_selPanel.add(m_sel);
      LanguageSelectionHandler gsh = new LanguageSelectionHandler();
      m_sel.addGroupSelectionListener(gsh);
    }
    catch (Exception e)
    {
      ApplicationContext.handleException(e, getClass().getName());
    }
  }

  private ITranslation loadModule(String strId, String strClassName)
  {
    try
    {
      // The class must have a public no-argument constructor and implement ITranslation; otherwise
      // an exception or ClassCastException lands in the catch and null is returned.
      Class loadedClass = Class.forName(strClassName);
      ITranslation m = (ITranslation) loadedClass.newInstance();
      debug(strClassName + " loaded");
      ((ModuleApplet) m).setName(strId);
      ((ModuleApplet) m).init(m_this);
      ((ModuleApplet) m).init();
      debug(strClassName + " init done");
      return m;
    }
    catch (Exception e)
    {
      ApplicationContext.handleException(e, " loading " + strClassName);
    }
    return null;
  }

  /**
   * Delete the current language from every module and from TRA_LANG.
   */
  private void deleteLanguage()
  {
    String strQuery = null;
    // Reset on every call so a refusal from an earlier attempt does not linger.
    bCanDelete = true;
    try
    {
      /**
       * First ask to all the modules if we can delete the selected language, if not 
       * don't do anything
       */
      for (int i = 0; i < m_vTranslation.size(); i++)
      {
        ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
        if (!m.canDeleteLanguage(m_langId))
        {
          // A single refusal aborts the whole delete before any module has changed data.
          promptDialog("prmptNoDelLang", ERROR_ACK_MESSAGE);
          bCanDelete = false;
          break;
        }
      }
      /**
       * if we can delete on each module, delete then delete on TRA_LANG
       */
      if (bCanDelete)
      {
        getDb().initTransaction();
        for (int i = 0; i < m_vTranslation.size(); i++)
        {
          ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
          m.deleteLanguage(m_langId);
        }
        // The TRA_LANG row is removed only after every module has deleted its own data, all
        // committed together.
        strQuery = m_qBuild.createDelete(TranslationRepository.TRA_LANG.NAME,
            TranslationRepository.TRA_LANG.LANGID, m_langId);
        getDb().doUpdate(strQuery);
        getDb().commit();
        m_sel.refresh();
        setVisible(false);
        m_mi.setEnabled(false);
      }
    }
    catch (Exception e)
    {
      try
      {
        getDb().rollback();
      }
      catch (Exception ex)
      {
        ApplicationContext.handleException(ex);
      }
      ApplicationContext.handleException(e, strQuery);
    }
  }

  /**
   * Update the current langue id associated to the language name in parameter.
   * @param langName The name of the current language
   */
  private void updateLangId(final String langName)
  {
    try
    {
      // With a null name m_langId keeps its previous value.
      if (langName == null)
      {
        return;
      }
      String strQuery = m_qBuild.createEquals(null, TranslationRepository.TRA_LANG.NAME,
          TranslationRepository.TRA_LANG.LANGNAME, langName, true);
      getDb().executeQuery(strQuery, null, new ResultIterator()
      {
        public boolean process(int idx, ResultSet res, Object obj) throws Exception
        {
          m_langId = TranslationRepository.TRA_LANG.LANGID.getAsInteger(res);
          // Returning false stops after the first match; if no row matches, m_langId keeps its
          // previous value.
          return false;
        }
      });

    }
    catch (Exception ex)
    {
      ApplicationContext.handleException(ex, getClass().getName());
    }
  }

  /**
   * End the translation modification, notify every activated translation module
   * of the end of the modification. Then if everything is ok, desactivate 
   * the modification tools.
   * @param isItOk atate is the modification has been done correctly or not
   */
  private void endModif(boolean isItOk)
  {
    debug("endModif");
    for (int i = 0; i < m_vTranslation.size(); i++)
    {
      ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
      // Modules are notified even on failure; only the buttons and selector depend on isItOk.
      m.endModif(isItOk);
    }
    if (isItOk)
    {
      m_btnApply.setEnabled(false);
      m_btnCancel.setEnabled(false);
      m_sel.setEnabled(true);
    }
  }

  /**
   * Notify every activated translation module to cancel current modification
   * then end the modification
   */
  private void cancel()
  {
    for (int i = 0; i < m_vTranslation.size(); i++)
    {
      ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
      m.cancelChanges();
    }
    // After a cancel the pending changes are dropped, so the tools are reset as if successful.
    endModif(true);
  }

  /**
   * Check if changes have been done by the activated translation modules, 
   * check if the user want to apply the changes, then apply changes.
   * @return true if there was no modification or the user wants to apply the modification
   * and that the update has done without any error.
   */
  private boolean update() throws Exception
  {

    if (!hasChanged())
    {
      return true;
    }
    // Returns false when the user declines saving, which callers treat as a cancel.
    if (!promptDialog("prmptSaveModif", QUESTION_MESSAGE))
    {
      return false;
    }
    boolean res = true;
    for (int i = 0; i < m_vTranslation.size(); i++)
    {
      ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
      // Every module is asked to apply even after one fails; the result is false if any failed.
      if (!m.applyChanges())
        res = false;
    }
    return res;
  }

  /**
   * Check if at least one activated modificaion
   * has been done.
   * @return true is there where modification, false otherwise
   */
  private boolean hasChanged()
  {
    for (int i = 0; i < m_vTranslation.size(); i++)
    {
      ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
      if (m.isModified())
        return true;
    }
    return false;
  }

  /*
   * Translations with the menu
   */
  class MenuHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Pending edits are saved or discarded before the dialog, so the new language is not created
      // over unsaved changes.
      if (e.getActionCommand().compareTo(CMD_CREATE) == 0)
      {
        try
        {
          // If there is some modification, we save them
          // if the user cancels or error ==> exit
          // otherwise continue
          boolean updated = update();
          if (updated)
          {
            endModif(updated);
          }
          else
          {
            cancel();
          }
        }
        catch (Exception ex)
        {
          endModif(false);
          ApplicationContext.handleException(ex, m_this.getClass().getName());
        }
        debug("create a new language or as a new one ...");
        DialogLanguage dlgCreate = new DialogLanguage((Translation) m_this);
        dlgCreate.setLocationRelativeTo(null);
        // Modal dialog; the selector refresh below picks up a language it may have created.
        dlgCreate.show();
        m_sel.refresh();
        setVisible(false);
      }

      if (e.getActionCommand().compareTo(CMD_DELETE) == 0)
      {
        debug("delete a language");
        // The popup member, not the current selection, names the language to delete.
        updateLangId(m_sel.getLastPopupActionMember());
        if (promptDialogWithMessageType("prmptDelLanguage", QUESTION_MESSAGE, m_sel.getLastPopupActionMember()))
        {
          deleteLanguage();
        }
      }
    }
  }

  /**
   * Update the translations
   */
  class ApplyHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // All modules apply inside one transaction, so one failure rolls back every module's
        // changes.
        getDb().initTransaction();
        boolean valid = true;
        for (int i = 0; i < m_vTranslation.size(); i++)
        {
          ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
          if (!m.applyChanges())
          {
            valid = false;
          }
        }
        if (valid)
        {
          getDb().commit();
        }
        else
        {
          getDb().rollback();
        }
        endModif(valid);
      }
      catch (Exception ex1)
      {
        try
        {
          getDb().rollback();
          // After a rollback the changes stay pending, so Apply and Cancel remain available.
          endModif(false);
        }
        catch (Exception ex2)
        {
          ApplicationContext.handleException(ex2);
        }
        ApplicationContext.handleException(ex1);
      }
    }
  }

  class LanguageSelectionHandler implements ItemListener
  {
    public void itemStateChanged(ItemEvent e)
    {
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        Member item = (Member) e.getItem();
        // Only members whose user object starts with "L" are languages; any other selection hides
        // the editor.
        if (((String) item.getUserObject()).startsWith("L"))
        {
          try
          {
            boolean updated = update();
            updateLangId(item.toString());
            for (int i = 0; i < m_vTranslation.size(); i++)
            {
              ITranslation m = (ITranslation) m_vTranslation.elementAt(i);
              // Modules receive the new id after update(), so pending changes are applied under
              // the previously selected language id.
              m.setLangId(m_langId);
            }
            if (updated)
            {
              endModif(updated);
              setVisible(true);
              m_mi.setEnabled(true);
            }
            else
            {
              cancel();
            }
          }
          catch (Exception ex)
          {
            endModif(false);
            ApplicationContext.handleException(ex, m_this.getClass().getName());
          }
        }
        else
        {
          setVisible(false);
          m_mi.setEnabled(false);
        }
      }
    }
  }

  class CancelHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      cancel();
    }
  }

}
