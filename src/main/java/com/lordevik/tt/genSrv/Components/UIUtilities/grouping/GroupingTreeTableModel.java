package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.AbstractTreeTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.JTreeTable;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.table.TreeTableModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

/** A <code> TreeTableModel </code> for grouping table. */

public class GroupingTreeTableModel extends AbstractTreeTableModel {

  /**
   * All available column names: name can be set by outsider for a super set of possible columns
   * which user will be able to select and set the order manually
   */
  private String __cNames[];

  /**
   * All available column types: class for each column which can display the node information in
   * different wanted mode, such as numbers, pie...
   */
  private Class<?> __cTypes[];

  /** Current column names and types: the selected order and the order shown on the view table */
  protected String cNames[];
  protected Class<?> cTypes[];

  /** Host table: the host table where this model is used as table model */
  private JTreeTable m_host = null;

  /**
   * Constructor.
   * 
   * @param obj
   *          The root element, should contains all the children.
   * @param allNames
   *          All possible column names
   * @param currentNames
   *          The selected column name and the order
   */
  public GroupingTreeTableModel(Object obj, String allNames[], List<Integer> currentNames) {
    super(obj);
    this.__cNames = allNames;
    // The tree column's type is TreeTableModel. Every other column uses the root object's class,
    // because getValueAt returns the node itself.
    this.__cTypes = new Class[this.__cNames.length];

    // the first columns being tree nodes
    this.__cTypes[0] = TreeTableModel.class;

    for (int i = 1; i < this.__cNames.length; i++) {
      this.__cTypes[i] = obj.getClass();
    }

    // Clones so that reordering the current arrays never changes the full column set.
    this.cNames = this.__cNames.clone();
    this.cTypes = this.__cTypes.clone();

    if (currentNames != null) {
      setColumnsAndOrder(currentNames);
    }
  }

  /**
   * Get current host table, could be null
   * 
   * @return the m_host.
   */
  public JTreeTable getHost() {
    return m_host;
  }

  /**
   * Set current host table of current model.
   * 
   * @param host
   *          The m_host to set.
   */
  public void setHost(JTreeTable host) {
    this.m_host = host;
  }

  /**
   * Get all possible column names.
   * 
   * @return A list of all column names.
   */
  public List<String> getAllColumnNames() {
    List<String> list = new ArrayList<String>(this.__cNames.length);

    for (int i = 0; i < this.__cNames.length; i++) {
      list.add(this.__cNames[i]);
    }

    return list;
  }

  /**
   * Get currently selected column names
   * 
   * @return A list of currently selected column names.
   */
  public List<String> getCurrentColumnNames() {
    List<String> list = new ArrayList<String>(this.cNames.length);

    for (int i = 0; i < this.cNames.length; i++) {
      list.add(this.cNames[i]);
    }

    return list;
  }

  /**
   * Set new column name and new order.
   * 
   * @param list
   *          The column number array, each element represents the corresponding column number of
   *          __cNames/__cTypes
   */
  public void setColumnsAndOrder(List<Integer> list) {
    int i = 0;

    this.cNames = new String[list.size()];
    this.cTypes = new Class[list.size()];

    // The index mapping is rebuilt in step with cNames. Each shown position i maps to the full-set
    // index id.
    super.clearColumnIndex();

    try {
      for (Integer id : list) {
        this.cNames[i] = this.__cNames[id.intValue()];
        this.cTypes[i] = this.__cTypes[id.intValue()];
        super.addColumnIndex(i, id);
        i++;
      }
    } catch (Exception ex) {
      this.cNames = this.__cNames.clone();
      this.cTypes = this.__cTypes.clone();
    }

    // keep the current column widths across the structure change
    Map<String, Integer> map = null;
    if (m_host != null) {
      map = new HashMap<String, Integer>();

      Enumeration<TableColumn> enu = m_host.getColumnModel().getColumns();

      while (enu.hasMoreElements()) {
        TableColumn column = enu.nextElement();
        map.put(column.getHeaderValue().toString(), column.getPreferredWidth());
      }
    }

    super.fireTableStructureChanged();

    if (map != null) {
      Enumeration<TableColumn> enu = m_host.getColumnModel().getColumns();

      while (enu.hasMoreElements()) {
        TableColumn column = enu.nextElement();
        String name = column.getHeaderValue().toString();
        Integer size = map.get(name);

        if (size != null) {
          column.setPreferredWidth(size.intValue());
        }
      }
    }
  }

  /**
   * Gets the number of currently shown columns.
   * 
   * @return Current column number of <code>this</code> object
   */
  @Override
  public int getColumnCount() {
    return this.cNames.length;
  }

  /**
   * Gets the name of certain column.
   * 
   * @param column
   *          The column number to retrieve the column name
   * @return Gets the column name of the specified column
   */
  @Override
  public String getColumnName(int column) {
    String str = null;
    if (0 <= column && this.cNames.length > column) {
      str = this.cNames[column];
    }
    return str;
  }

  /**
   * Gets the column type of certain column.
   * 
   * @param column
   *          The column number to retrieve the column type
   * @return Gets the column type of the specified column. Class type can be set when created.
   */
  @Override
  public Class<?> getColumnClass(int column) {
    return this.cTypes[column];
  }

  /**
   * Gets the corresponding column value with <code>node</code> object and <code> column </code>
   * number provided. <code>node</code> object itself should contain all the information so that the
   * column <code>column</code> can display the corresponding value
   * 
   * @param node
   *          Node object
   * @param column
   *          Column number
   * @return <code>Node</code> object itself TODO: provides the capacity for user to use different
   *         column object. Currently only return the node itself.
   */
  @Override
  public Object getValueAt(Object node, int column) {
    return node; // Return node itself and it is up to column to parse
  }

  /**
   * get the position of the column by column name
   * 
   * @param columnName
   *          The target column name
   * @return Column number
   */
  public int getColumnIndex(String columnName) {
    // An unknown name returns 0, the tree column, and cannot be told apart from a real match on
    // column 0.
    int index = 0;

    for (int i = 0; i < this.__cNames.length; i++) {
      if (this.__cNames[i].equals(columnName)) {
        index = i;
        break;
      }
    }

    return index;
  }

  /**
   * get the current position of the column by column id
   * 
   * @param columnId
   *          The target column id (index in all columns)
   * @return Current column position, -1 if not shown
   */
  public int getColumnPosition(Integer columnId) {
    int index = -1;

    if (null != columnId) {
      for (int i = 0; i < this.cNames.length; i++) {
        // Compares by name, not by index. A columnId outside the full set throws
        // ArrayIndexOutOfBoundsException.
        if (this.cNames[i].equals(this.__cNames[columnId.intValue()])) {
          index = i;
          break;
        }
      }
    }

    return index;
  }

  @Override
  public int getChildCount(Object parent) {
    Object[] children = getChildren(parent);
    return (children == null) ? 0 : children.length;
  }

  @Override
  public Object getChild(Object parent, int index) {
    return getChildren(parent)[index];
  }

  protected Object[] getChildren(Object node) {
    // Assumes every node in the tree is an AggrDefaultContent. Children are copied in the order
    // they are stored.
    AggrDefaultContent myNode = (AggrDefaultContent) node;
    AggrDefaultContent[] res = new AggrDefaultContent[myNode.getChildCount()];
    // iterates thru children
    Enumeration en = myNode.children();
    int i = 0;
    while (en.hasMoreElements()) {
      AggrDefaultContent element = (AggrDefaultContent) en.nextElement();
      res[i] = element;
      i++;
    }
    return res;
  }
}
