package com.lordevik.tt.genSrv.Modules.Admin3T;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * The very UserAdmin tree abstraction.
 * @param <T> node object type (user, group, etc...)
 */
public abstract class AdminNode<T> extends DefaultMutableTreeNode {
  /**
   * Class local values.
   */
  private Icon m_icon = null;
  private T m_node = null;
  private AdminTree m_parent;  // parent tree reference
  private Font m_derivedFont; // derived font s considerede as ROOT

  /**
   * Construct a empty node without icon.
   * @param object the node class provided
   * @param parent parent tree
   */
  public AdminNode(final T object, final AdminTree parent) {
    super(object);

    m_node = object;
    m_parent = parent;
  }

  /**
   * Construct a node with icon.
   * @param object the node class provided
   * @param anIcon wrapped icon
   * @param parent parent tree
   */
  public AdminNode(final T object, final Icon anIcon, final AdminTree parent) {
    super(object);

    m_icon = anIcon;
    m_node = object;
    m_parent = parent;
  }

  /**
   * Return parent tree.
   * @return result
   */
  public AdminTree getParentTree() {
    return m_parent;
  }

  /**
   * Get node icon.
   * @return result
   */
  public final  Icon getIcon() {
    return m_icon;
  }

  /**
   * Get node font, built once from the tree font.
   * @param treeFont current tree font
   * @return result
   */
  public final Font getFont(final Font treeFont) {
    // The font is built from the first tree font passed in and cached; later calls return it even
    // if a different font is passed.
    if (m_derivedFont == null) {
      m_derivedFont = buildDerivedFont(treeFont);
    }
    return m_derivedFont;
  }

  /**
   * Construct font for root.
   * @param treeFont current tree font
   * @return constructed font
   */
  protected Font buildDerivedFont(final Font treeFont) {
    return treeFont;
  }

  /**
   * Get cell render.
   * @param nodeRender function table
   * @return render
   */
  public abstract TreeCellRenderer getRenderer(final NodeRendererManager nodeRender);

  /**
   * Construct local popup menu.
   * @param aManager function table
   * @return menu
   */
  public JPopupMenu doPopup(final PopupManager aManager) {
    // By default a node has no popup menu; subclasses override this to provide one.
    return null;
  }

  
  /**
   * Process some kind of action.
   * @param actionManager action
   * @throws Exception in case of any trouble
   */
  public void doAction(final ActionManager actionManager) throws Exception {
    // To be overriden by NODE implementation objects
    // Please as it is empty has been done by purpouse !
  }

  /**
   * Construct a user readable string.
   * @return string of the node object
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // The label comes from the node object and fails if that object is null.
    return m_node.toString();
  }

  /**
   * Translate with test in case of missed configuration.
   * @param label to be translated
   * @return translated
   */
  public String translate(final String label) {
    // Translation goes through the parent tree, so a node created with a null tree cannot
    // translate.
    return m_parent.translate(label);
  }
  
  /**
   * Deletion handler.
   * @throws Throwable in case of any trouble
   */
  @Override
  public void finalize() throws Throwable {
  }

  /**
   * Provide user object.
   * @return node object
   */
  public T getNodeObject() {
    return m_node;
  }
}
