package com.lordevik.tt.genSrv.Components.GroupSelector;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeSelectionModel;

/**
 * Group selector taking its icons, labels and popup menus from a message bundle and registered maps.
 */
public class GroupIconSelector extends GroupSelector {

  /**
   * Source of icons and label translations; it must be non-null before any lookup, because no
   * lookup checks for null.
   */
  private TranslatableBundle m_messageBundle;

  /**
   * Cache of group icons by key.
   */
  private HashMap m_hsIcon = new HashMap();
  
  /**
   * Cache of label group icons by key.
   */
  private HashMap m_hsIconTag = new HashMap();
  
  /**
   * HashMap to store POP UP.
   */
  private HashMap m_hmGroupPopup = new HashMap();
  
  /**
   * HashMap to store POP UP for terminal level.
   */
  private HashMap m_hmlblGroupPopup = new HashMap();
  
  /**
   * Key prefix for a group icon in the message bundle.
   */
  final static String ID_ICON_PROPERTY = "imgSelector."; //$NON-NLS-1$
  
  /**
   * Key prefix for a label group icon in the message bundle.
   */
  final static String ID_ICON_TAG_PROPERTY = ID_ICON_PROPERTY + "tag."; //$NON-NLS-1$

  /**
   * Creates a group icon selector
   * @param msgBumble - the provider for message bundles
   */
  public GroupIconSelector(TranslatableBundle msgBumble) {
    super();
    m_messageBundle = msgBumble;
  }

  /**
   * Creates a group icon selector.
   * @param dispatcher - object to dispatch debug messages
   * @param msgBumble - the provider for message bundles
   */
  public GroupIconSelector(DebugDispatcher dispatcher, TranslatableBundle msgBumble) {
    super(dispatcher);
    m_messageBundle = msgBumble;
  }
  
  /**
   * Creates a group icon selector reflecting all levels related to the one given.
   * @param dbConnection (<CODE>Connection</CODE>) connection to the data storage.
   * @param strTable (<CODE>String</CODE>) current group/curve table name.
   * @param msgBumble - the provider for message bundles
   * @throws SQLException
   */
  public GroupIconSelector(Connection dbConnection, String strTable, TranslatableBundle msgBumble) throws SQLException {
    // Uses no debug dispatcher and the default discontiguous selection mode.
    this(null, dbConnection, strTable, msgBumble);
  }
  
  /**
   * Creates a group icon selector reflecting all levels related to the one given.
   * @param dbConnection (<CODE>Connection</CODE>) connection to the data storage.
   * @param strTable (<CODE>String</CODE>) current group/curve table name.
   * @param ntreeSelectionModel selection model.
   * @param msgBumble - the provider for message bundles
   * @throws SQLException
   */
  public GroupIconSelector(Connection dbConnection, String strTable, int ntreeSelectionModel, TranslatableBundle msgBumble) throws SQLException {
    this(null, dbConnection, strTable, ntreeSelectionModel, msgBumble);
  }

  /**
   * Creates a group icon selector reflecting all levels related to the one given.
   * @param dispatcher - object to dispatch debug messages
   * @param dbConnection (<CODE>Connection</CODE>) connection to the data storage.
   * @param strTable (<CODE>String</CODE>) current group/curve table name.
   * @param msgBumble - the provider for message bundles
   * @throws SQLException
   */
  public GroupIconSelector(DebugDispatcher dispatcher, Connection dbConnection, String strTable, TranslatableBundle msgBumble) throws SQLException {
    this(dispatcher, dbConnection, strTable, TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, msgBumble);
  }

  /**
   * Creates a group icon selector reflecting all levels related to the one given.
   * @param dispatcher - object to dispatch debug messages
   * @param dbConnection (<CODE>Connection</CODE>) connection to the data storage.
   * @param strTable (<CODE>String</CODE>) current group/curve table name.
   * @param ntreeSelectionModel selection model.
   * @param msgBumble - the provider for message bundles
   * @throws SQLException
   */
  public GroupIconSelector(DebugDispatcher dispatcher, Connection dbConnection, String strTable, int ntreeSelectionModel, TranslatableBundle msgBumble) throws SQLException {
    super(dispatcher);
    m_messageBundle = msgBumble;
    
    // The selection mode is set before init loads the tree from the database.
    setSelectionMode(ntreeSelectionModel);
    init(dbConnection, strTable);
  }
  
  /**
   * Get the icon of a given group type.
   * @param obj (Object)Mkey
   * @return the Icon related.
   */
  public Icon getGroupIcon(Object obj) {
   return getGroupIcon(null, false, obj);
  } 

  /**
   * Gets the icon related to the group, looked up from the message bundle
   * by the given object and cached.
   * @param strName (<CODE>String</CODE>) node name (translated).
   * @param flgOpen (<CODE>boolean</CODE>) true if node expanded.
   * @param obj (Object) object to retrieve icon
   * @return icon associated.
   */
  protected Icon getGroupIcon (String strName, boolean flgOpen, Object obj) {
    // The key is the prefix plus obj's toString; for example obj 12 gives "imgSelector.12". A null
    // obj gives "imgSelector.null".
    String strKey = ID_ICON_PROPERTY + obj;
   
    // A null image is stored but fails this test, so a missing icon is looked up in the bundle
    // again on every call.
    if (m_hsIcon.get(strKey) != null) {
       return (Icon)m_hsIcon.get(strKey);
    }
    Icon ico = m_messageBundle.getImage(strKey);
    m_hsIcon.put(strKey, ico);
    return ico;    
  }
  
  /**
   * Get the icon for the parent level always based on the object provided.
   * @param strName (<CODE>String</CODE>) node name (translated).
   * @param flgOpen (<CODE>boolean</CODE>) true if node expanded.
   * @param obj for which the icon need to be retreieve.
   * @return icon.
   */
  protected Icon getLabelGroupIcon(String strName, boolean flgOpen, Object obj){
    // Tag icons use a separate key space, so obj 12 gives "imgSelector.tag.12" and never collides
    // with the group icon cache.
    String strKey = ID_ICON_TAG_PROPERTY + obj;
    if (m_hsIconTag.get(strKey) != null) {
       return (Icon)m_hsIconTag.get(strKey);
    }
    Icon ico = m_messageBundle.getImage(strKey);
    m_hsIconTag.put(strKey, ico);
    return ico;
  }

  /**
   * Get the translation of a group name from the message bundle.
   * @param strName (<CODE>String</CODE>) node name to translate
   * @param userObject - the user object of the tree node
   * @return the translated label.
   */
  protected String translateLabelGroupName(String strName, Object userObject) {
    // The user object is not used; the translation depends on the name alone.
    return m_messageBundle.getMessage(strName);
  }
  
  /**
   * Associates a popup menu with a group user object.
   * @param userObject (Object) representing the key under which to store the pop up.
   * @param menu (JPopupMenu) menu that shall be retrieve under this user object.
   */
  public void setGroupPopUp(Object userObject, JPopupMenu menu) {
    // Registering a menu again for the same user object replaces the earlier one; the lookup
    // relies on the key's equals and hashCode.
    m_hmGroupPopup.put(userObject, menu);
  }
  
  /**
   * Return a pop up for a group.
   * @param strName (String) name.
   * @param userObject userObject used to key the pop up hash map.
   * @return the registered popup menu, or null if none.
   */
  protected JPopupMenu getGroupPopUp(String strName, Object userObject) {
   return (JPopupMenu)m_hmGroupPopup.get(userObject);    
  }

  /**
   * Utility method to associate a popup menu with the Field Level.
   * @param userObject (Object) representing the mKey number associated to a field
   * (e.g. Caliper).
   * @param menu (JPopupMenu) Menu that shall be retrieve from this user object.
   */
  public void setLabelGroupPopUp(Object userObject, JPopupMenu menu) {
    m_hmlblGroupPopup.put(userObject, menu);
  }
  
  /**
   * Return a pop up menu based on the object in parameter.
   * @param strName (String) Name.
   * @param userObject associated object used to key the pop up hash map.
   * @return a popup menu.
   */
  protected JPopupMenu getLabelGroupPopUp(String strName, Object userObject) {
    // Returns null when no menu was registered for this user object.
    return (JPopupMenu)m_hmlblGroupPopup.get(userObject);    
  }
}
