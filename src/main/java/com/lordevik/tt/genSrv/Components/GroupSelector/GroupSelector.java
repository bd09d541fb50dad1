/*
 * Builds a Swing tree selector from a configuration table in which each row describes one tree
 * level: an optional heading label, the source "table.column", an optional 1-n or n-n join to the
 * parent row, an extra WHERE clause, an ORDER BY clause and user data. The rows are keyed by their
 * parent group id. refresh loads the table into a parent-to-children map, creates the root from
 * the id-0 descriptor, then recursively runs one query per level and per parent row to add
 * LabelGroup, Group and Item nodes before rebuilding the JTree. Tree selection events go to item
 * listeners, chosen by member kind, and to a global listener. The selection can be read back as
 * names, members, leaf names or one combined SQL query, and subclasses customise labels, icons and
 * popups by overriding the translate, icon and popup hooks.
 */
package com.lordevik.tt.genSrv.Components.GroupSelector;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel holding a scrolled JTree whose node user objects are Member subclasses, and which
 * implements ItemSelectable so that getSelectedObjects and the item listener methods expose the
 * tree selection.
 */
public class GroupSelector extends javax.swing.JPanel
		implements java.awt.ItemSelectable
		{

	/* To Set tree selection Mode */
	public static final int	SINGLE_TREE_SELECTION		= TreeSelectionModel.SINGLE_TREE_SELECTION;
	public static final int	CONTIGUOUS_TREE_SELECTION	= TreeSelectionModel.CONTIGUOUS_TREE_SELECTION;
	public static final int	DISCONTIGUOUS_TREE_SELECTION=  TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
	
	/**
	 * Configuration value meaning "no heading label" in the label column, or "no join" in the join
	 * columns.
	 */
	private static final String BLANK					= "-";
	/**
	 * Brackets delimit substitution keys inside WHERE text, and a doubled opening bracket is
	 * copied through without being treated as a key.
	 */
	private static final String SUB_SEPARATOR_START		= "[";
	private static final String SUB_SEPARATOR_END		= "]";

	/**
	 * Values registered through putSubstitue, looked up before ApplicationContext when a WHERE
	 * clause is translated.
	 */
	private HashMap m_hmSubsitute = new HashMap();
	/**
	 * Maps a parent group id to a TreeSet of SelectorDescriptor ordered by group id; key 0 holds
	 * the top-level descriptors. It is cleared and refilled on each refresh.
	 */
	private HashMap  m_hmChildrenForParent = new HashMap();
	protected	java.sql.Connection	m_dbConnection;
	/**
	 * Set only by privPreInit when a top-level descriptor has group id 0; every other node hangs
	 * below it.
	 */
	protected 	DefaultMutableTreeNode	m_rootNode;
	protected	String					m_strTableGroup;
	protected 	javax.swing.JTree			m_tree;
	protected   ActionListener          m_actionListener = null; 
	protected   ItemListener 			m_groupSelectionListener = null;
	protected   ItemListener 			m_labelGroupSelectionListener = null;
	protected   ItemListener 			m_itemSelectionListener = null;
	protected   ItemListener 			m_globalSelectionListener = null;
	
	protected TreeSelectionListener m_treeSelectionHandler;
	/**
	 * Name of the member whose popup was last shown, kept so that popup menu actions can find the
	 * member they apply to.
	 */
	protected String				m_strLastPopupActionMember = null;
	
	/**
	 * Debug Object for this component.
	 */
	protected DebugDispatcher 			m_debugDispatcher = null;
	/**
	 * Applied to the tree's selection model in privPostInit; the constructors taking a Connection
	 * without a mode pass SINGLE_TREE_SELECTION instead of this default.
	 */
	private int 						m_ntreeSelectionModel = DISCONTIGUOUS_TREE_SELECTION;
	
	// -- public methods --
	public GroupSelector() {
		super();
	}
				
	/**
	 * Attach a debug dispatcher to the component.
	 */
	public GroupSelector(DebugDispatcher dispatcher) {
		// This constructor leaves m_tree and m_rootNode null, so init must be called before any
		// method that reads the tree.
		this();
		m_debugDispatcher = dispatcher;
	}
	
	/**
	 * Constructeur
	 */
	public GroupSelector(Connection dbConnection,
						String  strTable)
		throws SQLException {
		this(dbConnection, strTable, SINGLE_TREE_SELECTION);
	}
	
	/**
	 * Constructeur with tree selection model.
	 */
	public GroupSelector(Connection dbConnection, String strTable, int ntreeSelectionModel)
		throws SQLException {
		this(null, dbConnection, strTable, ntreeSelectionModel);
	}
	
	/**
	 * Constructeur
	 */
	public GroupSelector(DebugDispatcher dispatcher, Connection dbConnection,
						String  strTable)
	throws SQLException {
		this(dispatcher, dbConnection, strTable, SINGLE_TREE_SELECTION);
	}
	
	/**
		 * Constructeur with tree selection model.
		 */
		public GroupSelector(DebugDispatcher dispatcher, Connection dbConnection, String strTable, int ntreeSelectionModel )
			throws SQLException {
			// The mode is stored before init because privPostInit applies it while building the
			// tree; an invalid mode throws before any database access.
			m_debugDispatcher = dispatcher;
			setSelectionMode(ntreeSelectionModel);
			init(dbConnection, strTable);
		}

	
	/**
	 * Bind a debug dispatcher to the component.
	 * @param dispatcher the dispatcher.
	 */
	public void bindDebug(DebugDispatcher dispatcher) {
		m_debugDispatcher = dispatcher;
	}
	
	/**
	 * Debug.
	 */
	protected void debug(String str) {
		// Debug output is dropped when no dispatcher is bound.
		if (m_debugDispatcher != null) {
			m_debugDispatcher.println(DebugMasks.GROUP_SELECTOR, str);
		}
	}

	/**
	 * Substitutions are applied when descriptors are read, so a value only affects WHERE clauses
	 * loaded by a later init or refresh.
	 */
	public void putSubstitue(String key, Object value) {
		m_hmSubsitute.put(key,value);
	}

	/**
	 * Expands each [KEY] in a WHERE clause from m_hmSubsitute, then ApplicationContext, otherwise
	 * to the bare key text. For example, "ID=[DEPT]" with DEPT mapped to Integer 5 gives "ID='5'".
	 * "A[[B" stays "A[[B", because both brackets are copied and scanning resumes after them. An
	 * opening bracket with no closing one throws a RuntimeException.
	 */
	private String translateSubstitute(String strLabel) {
		
		StringBuffer sbResult = new StringBuffer();
		int nIdxLast = 0;
		int nIdxCurrent = 0;
		
		while ( (nIdxCurrent=strLabel.indexOf(SUB_SEPARATOR_START,nIdxLast)) >= 0 ) {
			if (strLabel.indexOf(SUB_SEPARATOR_START,nIdxCurrent+1)==nIdxCurrent+1) {
				sbResult.append(strLabel.substring(nIdxLast,nIdxCurrent+2));
				// on continue après les [[
				nIdxLast = nIdxCurrent+2;
				continue;
			} 
			sbResult.append(strLabel.substring(nIdxLast,nIdxCurrent));
			int nSeparatorEnd = strLabel.indexOf(SUB_SEPARATOR_END,nIdxCurrent+1);
			// The search starts at nIdxCurrent+1, which is at least 1, so this test only catches
			// the not-found result of -1.
			if (nSeparatorEnd <= 0) {
				throw new RuntimeException(SUB_SEPARATOR_END+" missing");
			}
	
			// Compute Field Name
			String strTrad = null;
			Object objResult = m_hmSubsitute.get(strLabel.substring(nIdxCurrent+1,nSeparatorEnd));
			if (objResult != null){
				strTrad =convert2TypeSQL(objResult);
			}else {
				objResult = ApplicationContext.get(strLabel.substring(nIdxCurrent+1,nSeparatorEnd));
				if (objResult != null){
					strTrad =convert2TypeSQL(objResult);
				}else {
					strTrad = strLabel.substring(nIdxCurrent+1,nSeparatorEnd);
				}
			}
			sbResult.append(strTrad);
			nIdxLast = nSeparatorEnd + 1;
		}
		sbResult.append(strLabel.substring(nIdxLast));
		return sbResult.toString();
	}
	
	/**
	 * Formats a substitution value as SQL text. Any java.util.Date becomes a JDBC timestamp
	 * escape, for example {ts '...'}, and an Integer 5 becomes '5' in quotes. Any other value uses
	 * its toString.
	 */
	private String convert2TypeSQL(Object value) {
		if (value instanceof java.util.Date) {
			java.sql.Timestamp ts = new java.sql.Timestamp(((java.util.Date)value).getTime());
			return "{ts '"+ts.toString()+"'}";
		}else if (value instanceof java.sql.Time) {
			return "{t '"+value.toString()+"'}";
		} else if (value instanceof java.lang.Integer) {
				return "'"+value.toString()+"'";
		}
		// To Do -> Ajouter des conversion au besoin
		return value.toString();
	}
	
	/**
	 * Initialize the component on the given group table.
	 * @param dbConnection
	 * @param strTable
	 */
	public void init(Connection dbConnection, String strTable)
		throws SQLException {
		// refresh reads both the connection and the table name, so both must be stored first.
		m_dbConnection			= dbConnection;
		debug("** GroupSelector: " + strTable + " conn = " + dbConnection);
		
		m_strTableGroup			= strTable;
		refresh();
	}
	
	/**
	 * Only stores the mode, which takes effect on the tree created by the next refresh. Any value
	 * other than the three constants throws IllegalArgumentException.
	 */
	public void setSelectionMode(int ntreeSelectionModel)
	{
		switch (ntreeSelectionModel) {
			case SINGLE_TREE_SELECTION :
			case CONTIGUOUS_TREE_SELECTION :
			case DISCONTIGUOUS_TREE_SELECTION :
				m_ntreeSelectionModel = ntreeSelectionModel;
				break;
			default :
				IllegalArgumentException exp = new IllegalArgumentException("only SINGLE_TREE_SELECTION,DISCONTIGUOUS_TREE_SELECTION,CONTIGUOUS_TREE_SELECTION available");
				throw exp;
		}
	}
	
	/**
	 * refresh
	 */
	public void refresh() {
		// Loading errors are passed to ApplicationContext.handleException rather than thrown, and
		// privPostInit still runs, so the panel is rebuilt from whatever tree was built.
		try {
			initChildrenMap();

			// When no top-level descriptor exists, m_rootNode keeps its previous value, which is
			// null on the first call.
			Collection root = (Collection) m_hmChildrenForParent.get(new Integer(0));
			if (root == null || root.isEmpty()) {
				debug("No root found in" + m_strTableGroup);
			} else {
		
				Iterator it = root.iterator();
				while (it.hasNext()){
					SelectorDescriptor desc = (SelectorDescriptor) it.next();
					// The TreeSet orders by ascending id, so with non-negative ids the id-0
					// descriptor comes first and creates the root before its siblings are
					// populated into it.
					if (desc.getGroupId() == 0) {
						privPreInit(desc.getLabelGroup(),desc.getUserData());
					} else {
						populateTree(null,desc,m_rootNode);
					}
				}
			}
			
		} catch (Exception e) {
			ApplicationContext.handleException(e);
		}
		privPostInit();
	}
	
	private void initChildrenMap()
		throws SQLException {
		// Cleared so that a repeated refresh does not keep descriptors from an earlier load.
		m_hmChildrenForParent.clear();

		String strSql = 
			"SELECT * FROM "+m_strTableGroup;
		
		Statement stmt = null;

		try {
			stmt = m_dbConnection.createStatement();
			ResultSet result = stmt.executeQuery(strSql);
			// Each row is filed under its parent id. A second row with the same group id under the
			// same parent is not added, because compareTo returns 0 for it.
			while (result.next()) {
				Integer parent = new Integer(result.getInt(	SkeletonRepository.GROUPSELECTOR
															.PARENTGROUP
															.getField()));
				SelectorDescriptor desc = new SelectorDescriptor(result);
				Collection children = (Collection) m_hmChildrenForParent.get(parent);
				if (children == null) {
					children = new TreeSet();
				} 
				children.add(desc);
				m_hmChildrenForParent.put(parent,children);
			}
		} finally {
			if (stmt != null) {
				stmt.close();
			}
		}
	}

	/**
	 * Snapshot of one configuration row, ordered and compared by group id only.
	 */
	class SelectorDescriptor implements Comparable{

		private int idThisGroup;
		private String 	strLabelGroup;
		private String 	strTableGroup; 
		private String 	strJoin_1n;
		private String 	strJoin_nn;
		private Object 	objUserData;
		private String 	strOrder;
		private String 	strWhere;

		SelectorDescriptor(ResultSet res) throws SQLException {
			// Values are read from the current row of the ResultSet, so it must already be
			// positioned by next().
			this.idThisGroup = SkeletonRepository.GROUPSELECTOR.THISGROUP.getAsInt(res);
			
			this.strLabelGroup = SkeletonRepository.GROUPSELECTOR
								.LABELGROUP.getAsString(res);

			this.strTableGroup = SkeletonRepository.GROUPSELECTOR
								.TABLEGROUP.getAsString(res);

			this.strJoin_1n = SkeletonRepository.GROUPSELECTOR
								.JOIN_1N.getAsString(res);
			this.strJoin_nn = SkeletonRepository.GROUPSELECTOR
								.JOIN_NN.getAsString(res);
			this.objUserData = SkeletonRepository.GROUPSELECTOR
								.USERDATA.getAsObject(res);
			this.strOrder = SkeletonRepository.GROUPSELECTOR
								.ORDER.getAsString(res);
			this.strWhere = SkeletonRepository.GROUPSELECTOR
								.WHERE.getAsString(res);
			// Substitution happens once, at load time, so the stored WHERE text is already final.
			if (strWhere != null) {
				this.strWhere = translateSubstitute(strWhere);
			}
		}
		int getGroupId(){
			return idThisGroup;
		}
		String getLabelGroup(){
			return strLabelGroup;
		}
		/**
		 * Returns the "table.column" text that getTable and getCol split apart.
		 */
		String getTebleGroup(){
			return strTableGroup;
		}
		String 	getJoin_1n(){
			return strJoin_1n;
		}
		String 	getJoin_nn(){
			return strJoin_nn;
		}
		Object getUserData(){
			return objUserData;
		}
		String 	getOrder(){
			return strOrder;
		}
		
		String 	getWhere(){
			return strWhere;
		}

		/**
		 * Ascending order by group id gives the TreeSet iteration order and so the order of
		 * sibling levels in the tree.
		 */
		public int compareTo(Object obj){
			SelectorDescriptor otherDesc = (SelectorDescriptor) obj;
			return this.idThisGroup - otherDesc.getGroupId();
		}
		
		public boolean equals(Object obj) {
			if (obj instanceof SelectorDescriptor) {
				SelectorDescriptor otherDesc = (SelectorDescriptor) obj;
				return otherDesc.getGroupId() == this.idThisGroup;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Adds one configuration level below parentNode: an optional LabelGroup heading, then one node
	 * per row returned by this level's query. parentResult is the row of the enclosing level, used
	 * for joins, and is null at top level. A node becomes an Item when no descriptor has this
	 * level as parent; otherwise it becomes a Group and each child descriptor is populated beneath
	 * it with this row as context.
	 */
	private void populateTree(	ResultSetEx parentResult,
								SelectorDescriptor thisDesc,
								DefaultMutableTreeNode parentNode)
	{
		String strSql = null;
		String strSqlNoOrder = null;
		try {
			Integer idThisGroup = thisDesc.getGroupId();
			String strLabelGroup = thisDesc.getLabelGroup();
			String strTableGroup = thisDesc.getTebleGroup();
			String strJoin_1n = thisDesc.getJoin_1n();
			String strJoin_nn = thisDesc.getJoin_nn();
			Object objUserData = thisDesc.getUserData();
			String strOrder = thisDesc.getOrder();
			String strWhere = thisDesc.getWhere();
			// Compute the label group node
			DefaultMutableTreeNode thisNode = null;
			
			// With a BLANK label, rows attach straight to parentNode, and the setQuery calls below
			// then store this level's query on the parent's member.
			if ( ! strLabelGroup.equals(BLANK))
			{
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(strLabelGroup);
				Member m = new LabelGroup(strLabelGroup, objUserData);
				node.setUserObject(m);
				parentNode.add(node);
				thisNode = node;				
			}else {
				thisNode = parentNode;
			}
			
			// and now declare recursively each value
			if (strJoin_1n.equals(BLANK)) {
				// no context to be joined
				strSqlNoOrder = 
					"SELECT * FROM "+getTable(strTableGroup);
				if (strWhere != null) {
					strSqlNoOrder += " WHERE "+strWhere;
				}
				strSql = strSqlNoOrder;
				if (strOrder != null){
					strSql  += " ORDER BY "+strOrder;
				}
				// The query without ORDER BY is kept on the level's member so
				// getSelectedLeafAsDbCollection can rebuild a selection query from it.
				Statement stmtTable = m_dbConnection.createStatement();
				ResultSet resultTable = stmtTable.executeQuery(strSql);
				((Member) thisNode.getUserObject()).setQuery(strSqlNoOrder);
				while (resultTable.next()) {
					// The row is copied into a ResultSetEx so nested levels can read its column
					// values, both as display text and as SQL literals.
					ResultSetEx resultTableEx = new ResultSetEx(resultTable);
					String strLabel = resultTableEx.getString(getCol(strTableGroup));
					String strQuoteLabel = resultTableEx.getCol(getCol(strTableGroup));
					DefaultMutableTreeNode node = new DefaultMutableTreeNode(strLabel);
					// Children depend only on the descriptor, so all rows of one level become
					// either Items or Groups, never a mix.
					Collection children = (Collection) m_hmChildrenForParent.get(idThisGroup);
					if (children == null || children.isEmpty()) {
						Member m = new Item(strLabel,objUserData,strQuoteLabel,getCol(strTableGroup));
						node.setUserObject(m);
						thisNode.add(node);
					} else {
						Member m = new Group(strLabel,objUserData);
						node.setUserObject(m);
						thisNode.add(node);
						Iterator it = children.iterator();
						while (it.hasNext()) {
							SelectorDescriptor desc = (SelectorDescriptor) it.next();
							populateTree(resultTableEx,desc,node);
						}
					}
				}
				stmtTable.close();
			} else {
				// context to be joined
				if (parentResult == null) {
					// A joined level needs a parent row; the exception is caught below and
					// reported.
					throw new NullPointerException("Join impossible if parent=null");
				}
				// 1-n join. Only the column part of the join is used, matched against the same
				// column in the parent row. For example, join "CITY.COUNTRY_ID" with parent
				// COUNTRY_ID 3 gives "SELECT * FROM CITY WHERE COUNTRY_ID=3". Any extra WHERE is
				// added as " AND (...)".
				if (strJoin_nn.equals(BLANK)){
					// just a simple join
					String strCol_1n =  getCol(strJoin_1n);
					// The parent value is already an SQL literal, quoted when the column is CHAR
					// or VARCHAR.
					String strValColParent = parentResult.getCol(strCol_1n);
					strSqlNoOrder = 
						"SELECT * FROM "+getTable(strTableGroup)+
						" WHERE "+getCol(strJoin_1n)+"="+strValColParent;
					if (strWhere != null) {
						strSqlNoOrder += " AND ("+strWhere+")";
					}
					strSql = strSqlNoOrder;
					if (strOrder != null) {
						strSql += " ORDER BY "+strOrder;
					}
					((Member) thisNode.getUserObject()).setQuery(strSqlNoOrder);
					Statement stmtTable = m_dbConnection.createStatement();
					ResultSet resultTable = stmtTable.executeQuery(strSql);
					
					while (resultTable.next()) {
						ResultSetEx resultTableEx = new ResultSetEx(resultTable);
						String strLabel = resultTableEx.getString(getCol(strTableGroup));
						String strQuoteLabel =  resultTableEx.getCol(getCol(strTableGroup));
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(strLabel);
						Collection children = (Collection) m_hmChildrenForParent.get(idThisGroup);
						if (children == null || children.isEmpty()) {
							Member m = new Item(strLabel,objUserData,strQuoteLabel,getCol(strTableGroup));
							node.setUserObject(m);
							thisNode.add(node);
						} else {
							Member m = new Group(strLabel,objUserData);
							node.setUserObject(m);
							thisNode.add(node);
							Iterator it = children.iterator();
							while (it.hasNext()) {
								SelectorDescriptor desc = (SelectorDescriptor) it.next();
								populateTree(resultTableEx,desc,node);
							}
						}
					}
					stmtTable.close();
				} else {
					// join n-n
					String strCol_1n =  getCol(strJoin_1n);
					String strCol_nn =  getCol(strJoin_nn);
					String strTable_nn = getTable(strJoin_nn);
					String strValColParent = parentResult.getCol(strCol_1n);

					strSqlNoOrder = 
						"SELECT * FROM "+getTable(strTableGroup)+
							" WHERE "+strCol_nn+" IN ( SELECT "+strCol_nn+" FROM "+strTable_nn+
								" WHERE "+strCol_1n+" = "+strValColParent+")";

					if (strWhere != null) {
						strSqlNoOrder += " AND ("+strWhere+")";
					}

					strSql = strSqlNoOrder;
					if (strOrder != null) {
						strSql += " ORDER BY "+strOrder;
					}
					((Member) thisNode.getUserObject()).setQuery(strSqlNoOrder);
					Statement stmtTable = m_dbConnection.createStatement();
					ResultSet resultTable = stmtTable.executeQuery(strSql);
					while (resultTable.next()) {
						ResultSetEx resultTableEx = new ResultSetEx(resultTable);
						String strLabel = resultTableEx.getString(getCol(strTableGroup));
						String strQuoteLabel =  resultTableEx.getCol(getCol(strTableGroup));
						DefaultMutableTreeNode node = new DefaultMutableTreeNode(strLabel);
						Collection children = (Collection) m_hmChildrenForParent.get(idThisGroup);
						if (children == null || children.isEmpty()) {
							Member m = new Item(strLabel,objUserData,strQuoteLabel,getCol(strTableGroup));
							node.setUserObject(m);
							thisNode.add(node);
						} else {
							Member m = new Group(strLabel,objUserData);
							node.setUserObject(m);
							thisNode.add(node);
							Iterator it = children.iterator();
							while (it.hasNext()) {
								SelectorDescriptor desc = (SelectorDescriptor) it.next();
								populateTree(resultTableEx,desc,node);
							}
						}
					}
					stmtTable.close();
				}
			}
		} catch (Exception e) {
			// Failures are reported together with the last SQL built. Each recursive call catches
			// its own errors, so sibling levels are still populated.
			ApplicationContext.handleException(e,this.getClass().getName()+"\n"+strSql);
		}
	} 

	/**
	 * "CITY.NAME" gives "CITY"; a value without a dot makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String getTable( String strTable) {
		return strTable.substring(0,strTable.indexOf("."));
	}
	
	/**
	 * "CITY.NAME" gives "NAME"; without a dot indexOf returns -1, so the whole string is returned.
	 */
	private String getCol( String strTable) {
		return strTable.substring(strTable.indexOf(".")+1);
	}
	
	
	/**
	 * Copies the current row into two maps keyed by upper-cased column name: raw text, with null
	 * stored as an empty string, and an SQL literal form. Lookups upper-case the name, so "name"
	 * and "NAME" match, and an unknown column gives null.
	 */
	class ResultSetEx {
		private Hashtable retColHT		= new Hashtable();
		private Hashtable retStringHT	= new Hashtable();

		ResultSetEx(ResultSet res){
			try {
				ResultSetMetaData rsetMeta = res.getMetaData();
	
				for (int iCol = 1; iCol <= rsetMeta.getColumnCount(); iCol++) {
					String strColName = rsetMeta.getColumnName(iCol).toUpperCase();
					String strResultCol = res.getString(iCol);
					if (strResultCol == null) {
						strResultCol = "";
					}
					// CHAR and VARCHAR literals get surrounding quotes around the
					// QueryBuilder.doubleQuote result; other types, such as an INTEGER 3, are
					// stored as "3" with no quotes.
					String strResultCol2 = QueryBuilder.doubleQuote(strResultCol);
					retStringHT.put(strColName,strResultCol);
					switch (rsetMeta.getColumnType(iCol)) {
						case Types.CHAR:
						case Types.VARCHAR:
							retColHT.put(strColName,"'"+strResultCol2+"'");
							break;
						default :
							retColHT.put(strColName,strResultCol2);
							break;
					}
				}
	
			} catch (Exception e) {
				// On error the maps hold only the columns read before the failure.
				ApplicationContext.handleException(e);
			}
		}
		
		String getCol(String strColName) {
			return (String) retColHT.get(strColName.toUpperCase());
		}

		String getString(String strColName) {
			return (String) retStringHT.get(strColName.toUpperCase());
		}
	}
	
	/**
	 * Data row that has child levels; its label passes through the translateGroupName hook with
	 * the level's user data.
	 */
	class Group extends Member {
		Group(String strName, Object objUserData) {
			super(strName);
			setUserObject(objUserData);
			m_strLabel = translateGroupName(strName, m_userObject);
			m_flgIsGroup = true;
		}
	}
	
	class LabelGroup extends Member {
	
		LabelGroup(String strName,Object objUserData) {
			super(strName);
			setUserObject(objUserData);
			if (strName.startsWith("@")) {
				m_strLabel = translateLabelGroupName(strName.substring(1), m_userObject);
			} else {
				m_strLabel = strName;
			}
			m_flgIsGroup = true;
			m_flgIsLblGroup = true;
		}
	}
	
	/**
	 * Leaf data row that keeps its column name and SQL literal for building IN lists.
	 */
	class Item extends Member {
		String m_strColumn;
		String m_strQuoteLabel;
		
		Item(String strName, Object objUserData, String strQuoteLabel,String strColumn) {
			super(strName);
			setUserObject(objUserData);
			m_strLabel = translateGroupName(strName, m_userObject);
			m_strColumn = strColumn;
			m_strQuoteLabel = strQuoteLabel;
		}
		String getColumnName(){
			return m_strColumn;
		}
		
		String toStringQuote(){
			return m_strQuoteLabel;
		}
	}

	/**
	 * Replaces the root with a labelled heading member carrying the top-level user data.
	 */
	private void privPreInit(String strRoot,Object objUserData) {
		m_rootNode = new DefaultMutableTreeNode(strRoot);
		Member m = new LabelGroup(strRoot,objUserData);
		m_rootNode.setUserObject(m);
	}
	
	/**
	 * Creates a new JTree on every refresh, reattaches listeners to it, and swaps it into the
	 * panel. removeAll drops the previous scroll pane.
	 */
	private void privPostInit(){
	
		m_tree = new javax.swing.JTree(m_rootNode);
	
		m_tree.getSelectionModel().setSelectionMode(m_ntreeSelectionModel);
	
		m_tree.addMouseListener( new MouseHandler());
		m_treeSelectionHandler = new SelectionHandler();
		m_tree.addTreeSelectionListener(m_treeSelectionHandler);
		m_tree.setCellRenderer( new Renderer());
		// A row height of -1 makes JTree ask the renderer for each row's height, so custom icons
		// can set it.
		m_tree.setRowHeight( -1);
		setLayout( new BorderLayout());
		JScrollPane treeView = new JScrollPane( m_tree);
		// A zero minimum size lets containers such as split panes shrink the tree view.
		treeView.setMinimumSize(new Dimension(0,0));
		removeAll();
		add( treeView);
		revalidate();
		repaint();
	}

	/**
	 * Add an action listener.
	 */
    public void addActionListener (ActionListener l) {
		// AWTEventMulticaster chains listeners into one, and a null l leaves the chain unchanged.
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
    }

	/**
	 * Remove an action listener.
	 */
    public void removeActionListener (ActionListener l) {
		m_actionListener = AWTEventMulticaster.remove(m_actionListener, l);
    }


	/**
	 * Add a item listener which will be called on selection.
	 */
    public void addGroupSelectionListener(ItemListener l) {
		m_groupSelectionListener = AWTEventMulticaster.add(m_groupSelectionListener, l);
    }

	/**
	 * Remove a item listener.
	 */
    public void removeGroupSelectionListener(ItemListener l) {
		m_groupSelectionListener = AWTEventMulticaster.remove(
		m_groupSelectionListener, l);
    }

	/**
	 * Add a item listener which will be called on Label group selection.
	 */
    public void addLabelGroupSelectionListener(ItemListener l) {
		m_labelGroupSelectionListener = AWTEventMulticaster.add(m_labelGroupSelectionListener, l);
    }

	/**
	 * Remove a item listener on Label Group selection.
	 */
    public void removeLabelGroupSelectionListener(ItemListener l) {
		m_labelGroupSelectionListener = AWTEventMulticaster.remove(
		m_labelGroupSelectionListener, l);
    }

	/**
	 * Add a item listener which will be called on selection.
	 */
    public void addItemListener(ItemListener l) {
		// Registering for both event kinds means ItemSelectable clients see selection changes on
		// every member type.
		addGroupSelectionListener(l);
		addLabelGroupSelectionListener(l);
    }

	/**
	 * Remove a item listener.
	 */
    public void removeItemListener(ItemListener l) {
		removeGroupSelectionListener(l);
		removeLabelGroupSelectionListener(l);
    }
	
	/**
	 * Add a global listener called when selection has changed.
	 */
    public void addGlobalSelectionListener(ItemListener l) {
		m_globalSelectionListener = AWTEventMulticaster.add(m_globalSelectionListener, l);
    }

	/**
	 * Remove a global listener.
	 */
    public void removeGlobalSelectionListener(ItemListener l) {
		m_globalSelectionListener = AWTEventMulticaster.remove(m_globalSelectionListener, l);
    }
	/**
	 * category selection changed.
	 * @param m the member.
	 * @param isSelected the state.
	 */
	protected void selectionChange(Member m, boolean isSelected) {
		
		// LabelGroup members notify the label group listeners, and all other members, Groups and
		// Items, notify the group listeners. The event item is the Member itself.
		ItemListener l = null;
		if (m.isGroup() && m.isLblGroup()) {
			l = m_labelGroupSelectionListener;
		} else {
			l = m_groupSelectionListener;
		}
		
		if (l != null) {
			ItemEvent e = new ItemEvent(this, 
			ItemEvent.ITEM_STATE_CHANGED, m,
			isSelected ? ItemEvent.SELECTED: ItemEvent.DESELECTED);
			l.itemStateChanged(e);
		}
	}
	
	private void fireGlobalSelectionChanged() {
		if (m_globalSelectionListener !=null) {
			// The event item is the panel, so global listeners must reread the selection through
			// the getters.
			ItemEvent evt = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.SELECTED);
			m_globalSelectionListener.itemStateChanged(evt);
		}
	}

	// -- ItemSelectable --
	
	/**
	 * Return the names of selected items.
	 * @return an array of objects.
	 */
	public Object[] getSelectedObjects() {
		// Returns names, or null when nothing is selected.
		return getSelectedObjects(false);
	}

	/**
		 * Return the names of selected items or the associated member.
		 * @param bObjectOrName true : Member, false : name.
		 * @return an array of objects.
		 */
		public Object[] getSelectedObjects(boolean bObjectOrName) {
				
				Collection collect = getSelectedCollection(bObjectOrName);
			if (collect==null) {
				return null;
			}
			return collect.toArray();
		}
		

	/**
	 * Return the names of selected items or the associated member as Collection of this objects.
	 * @param bObjectOrName true : Member, false : name.
	 * @return an Collection of objects.
	 */
	public Collection getSelectedCollection(boolean bObjectOrName) {		
		
		// A Vector keeps tree selection order. Nodes whose user object is not a Member are skipped
		// through the ClassCastException.
		Collection vectCollection = new Vector();
		
		TreePath[] ap = m_tree.getSelectionPaths();
		if (ap == null) {
			return null;
		}
		int j = 0;
		for (int i = 0; i < ap.length; i++) {
			
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) (ap[i].getLastPathComponent());
			try {
				Member m = (Member) node.getUserObject();
				debug("getSelectedCollection " + m.getName());
				if (bObjectOrName) {
					vectCollection.add(m);
				} else {
					vectCollection.add(m.getName());
				}
				j++;
			} catch (ClassCastException e) {
				//
			}
		}
		// Returns null rather than an empty collection when no Member was selected.
		if (j == 0) return null;
		return vectCollection;
	}
	
	
	/**
	 * Return the names of selected "leaf" items.
	 * Selected groups are replaced by the names of their descendant items.
	 * @return a collection of names.
	 */
	public Collection getSelectedLeaf() {
		// A HashSet removes duplicates. Selected names that match a group are replaced by all item
		// names below that group; other names are added as they are. For example, selecting group
		// "Europe" and its item "Paris" yields every Europe item, with Paris once.
		Collection vectCollection = new HashSet();
		
		Object[] objSelected = getSelectedObjects(); 		
		if (objSelected == null) {
			return vectCollection;
		}
		for ( int n = 0; n < objSelected.length; n ++ )  {
			if (findGroupNode((String) objSelected[n]) == null) {
				vectCollection.add(objSelected[n]);
			} else {
				vectCollection.addAll(getCollectionOfItemsForGroup((String)objSelected[n]));
			}
		}
		return vectCollection;
	}

	/**
	 * Heading text for a Group or LabelGroup, taken from its toString; null for any other member.
	 */
	private String getParentName(Member m)
	{
		if(m instanceof Group)
			return m.toString();
		else if(m instanceof LabelGroup)
			return m.toString();
		else return null;
	}
	
	/**
	 * Builds one SQL query returning the item column values covered by the selection and fills
	 * htTitleSelected with a heading mapped to the set of selected child names, used by
	 * getDescriptionForSelection. Groups and label groups contribute only when their first child
	 * is an Item. Their stored query has "*" replaced by the item column, and the pieces are
	 * joined with UNION. Returns null when nothing is selected or nothing contributes.
	 */
	public String getSelectedLeafAsDbCollection(Hashtable  htTitleSelected) 
	{
		debug("getSelectedLeafAsDbCollection() ...");
		StringBuffer  sbQuery= new StringBuffer();
		Hashtable htQueryItem = new Hashtable();
		
		Object[]  objSelected   = getSelectedObjects(true); 		
		if (objSelected == null) {
			debug("Nothing selected.");
			return null;
		}
		debug("length selected :"+objSelected.length);
		for (int n = 0; n < objSelected.length; n++)  {
			Member  m = (Member) objSelected[n];
			debug("Member : "+ m);
			if (m instanceof Group && hasChildItem(m)) {
				debug("Group Selected : "+m.toString());
				DefaultMutableTreeNode parentNode = findParentNode(m);
				if (parentNode != null)
				{
					String strParent = getParentName((Member)parentNode.getUserObject());
					
					debug("--> Parent"+strParent);
					if (htTitleSelected.get(strParent)==null) {
						HashSet hsSubTitle = new HashSet();
						hsSubTitle.add(m.toString());
						htTitleSelected.put(strParent,hsSubTitle);
					} else {
						HashSet hsSubTitle = (HashSet) htTitleSelected.get(strParent);
						hsSubTitle.add(m.toString());
					}
				}
				// The first piece is appended bare; later pieces are appended as " UNION (query )
				// ".
				if (sbQuery.length() == 0 ){
					String strColName = findChildColName(m);
					String strQy = replaceStringBy(strColName,"*",m.getQuery());
					sbQuery.append(strQy);
					debug("QUERY :"+sbQuery.toString());
				} else {
					sbQuery.append(" UNION (");
					String strColName = findChildColName(m);
					String strQy = replaceStringBy(strColName,"*",m.getQuery());
					sbQuery.append(strQy);
					sbQuery.append(" ) ");
					debug("QUERY :"+sbQuery.toString());
				}
			}
			if (m instanceof LabelGroup && hasChildItem(m)) {
				debug("LabelGroup Selected : "+m.toString());
				// A heading is registered with an empty set, so the description shows the heading
				// alone.
				if (htTitleSelected.get(m.toString())==null) {
					HashSet hsSubTitle = new HashSet();
					htTitleSelected.put(m.toString(),hsSubTitle);
				}

				if (sbQuery.length() == 0 ){
					String strColName = findChildColName(m);
					String strQy = replaceStringBy(strColName,"*",m.getQuery());
					sbQuery.append(strQy);
					debug("QUERY :"+sbQuery.toString());
				} else {
					sbQuery.append(" UNION (");
					String strColName = findChildColName(m);
					String strQy = replaceStringBy(strColName,"*",m.getQuery());
					sbQuery.append(strQy);
					sbQuery.append(" ) ");
					debug("QUERY :"+sbQuery.toString());
				}
			}
			// Items are grouped by their parent's stored query string, so items sharing a parent
			// end up in one IN list.
			if (m instanceof Item) {
				debug("Item : "+m.toString());
				DefaultMutableTreeNode parentNode = findParentNode(m);
				if (parentNode != null) {
					String strParent = getParentName((Member)parentNode.getUserObject());
					debug("--> Parent "+strParent);
					if (htTitleSelected.get(strParent)==null) {
						HashSet hsSubTitle = new HashSet();
						hsSubTitle.add(m.toString());
						htTitleSelected.put(strParent,hsSubTitle);
					} else {
						HashSet hsSubTitle = (HashSet) htTitleSelected.get(strParent);
						hsSubTitle.add(m.toString());
					}
				
					String strQryParent = ((Member)parentNode.getUserObject()).getQuery();
					debug("--> Qry Parent "+strQryParent);
					if (htQueryItem.get(strQryParent)==null) {
						HashSet hsItem = new HashSet();
						hsItem.add(m);
						htQueryItem.put(strQryParent,hsItem);
					} else {
						HashSet hsItem = (HashSet)htQueryItem.get(strQryParent);
						hsItem.add(m);
					}

				}
				
			}
		}
		
		debug("Construct qry base on selected item ...");
		// Each parent query becomes "parentQuery WHERE|AND (col IN (v1,v2))". For example, Paris
		// and Lyon under "SELECT * FROM CITY WHERE COUNTRY_ID=3" with column NAME give "SELECT
		// NAME FROM CITY WHERE COUNTRY_ID=3 AND (NAME IN ('Paris','Lyon'))". Value order follows
		// HashSet iteration.
		Enumeration e = htQueryItem.keys();
		while(e.hasMoreElements()){
			String strParentQry = (String)e.nextElement();
			HashSet hsItem = (HashSet)htQueryItem.get(strParentQry);
			Iterator it = hsItem.iterator();
			boolean  bFirst = true;
			while (it.hasNext()) {
				Item memberIt = (Item) it.next();
				if (bFirst) {
					debug("Item , Parent Qry :"+strParentQry);
					
					strParentQry = replaceStringBy(memberIt.getColumnName(),"*",strParentQry);
					if (sbQuery.length() ==0) {
						sbQuery.append(strParentQry);
					}else {
						sbQuery.append(" UNION ");
						sbQuery.append(strParentQry);
					}
					
					// An existing WHERE in the parent query decides whether the condition is
					// joined with AND or starts a WHERE.
					if (strParentQry.indexOf("WHERE")>0) sbQuery.append(" AND (");
					else sbQuery.append(" WHERE (");
					debug("Item , Column :"+memberIt.getColumnName());
					sbQuery.append(memberIt.getColumnName());
					sbQuery.append(" IN (");
					sbQuery.append(memberIt.toStringQuote());
					bFirst = false;
				} else {
					sbQuery.append(",");
					sbQuery.append(memberIt.toStringQuote());
				}
			}
			// Closes the IN list opened for the first item.
			if (!bFirst) {
				sbQuery.append(")");
			}
			// closes the " AND (" / " WHERE (" group
			sbQuery.append(")");
			debug("QUERY : "+sbQuery.toString());
		}
		if (sbQuery.length() > 0) {
			debug("QUERY : "+sbQuery.toString());
			return sbQuery.toString();
		}
	    return null;
	}
	
	/**
	 * NON generique -> dans utilities
	 * @param htTitle
	 * @param maxLen
	 * @return
	 */
	public static String getDescriptionForSelection(Hashtable htTitle, int maxLen) {
		
		// Produces "title : a, b ; title2" from the heading map, in Hashtable key order. maxLen 0
		// means no limit; otherwise names stop once the whole buffer reaches maxLen, and "..."
		// marks the skipped ones. For example, {"Cities": {Paris, Lyon}} with maxLen 10 gives
		// "Cities : Paris...", because the length is 14 after Paris.
		StringBuffer  sb= new StringBuffer();
		boolean bFirst = true;
		Enumeration e = htTitle.keys();
		
		while(e.hasMoreElements()){
			String strTitle = (String)e.nextElement();
			if (sb.length()>0) {
				sb.append(" ; ");
			}
			sb.append(strTitle);
			HashSet hsSubTitle = (HashSet) htTitle.get(strTitle);
			if (hsSubTitle != null) {
				Iterator it = hsSubTitle.iterator();
				bFirst = true;
				if (it.hasNext()) {
					// An empty set adds no " : ", so the title stands alone.
					sb.append(" : ");
				}
				while (it.hasNext() && (maxLen==0 || sb.length()<maxLen)) {
					if (bFirst) {
						bFirst = false;	
					} else {
						sb.append(", ");
					}
					sb.append((String)it.next());
				}
				// add "..." if truncated
				if (it.hasNext()) {
					sb.append("...");
				}
			}
			
		}
	    return sb.toString();
	}

	
	
	/**
	 * True only when the first child of m's node is an Item. m must be a member of the current
	 * tree, since findNode matches by identity.
	 */
	protected boolean hasChildItem(Member m) {
	
		DefaultMutableTreeNode node = findNode(m);
		Enumeration e = node.children(); 
		if (e == null) return false;
		if (e.hasMoreElements()) {
			// get the first child
			DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) e.nextElement(); 
			Member mChild = (Member) childNode.getUserObject();
			if (mChild instanceof Item) {
				debug("This Member has direct Item child");
				return true;
			} else {
				debug("This Member doesn't have direct Item child");
				return false;
			}
		} else {
			debug("This Member doesn't have any child");
			return false;
		}
	}
	
	/**
	 * Column of the first Item found in depth-first (post-order) traversal below m, or null when
	 * there is none.
	 */
	protected String  findChildColName(Member m) {
		
		DefaultMutableTreeNode node = findNode(m);
		Enumeration descendants = node.depthFirstEnumeration();
		while (descendants.hasMoreElements()) {
			DefaultMutableTreeNode nodeChild = (DefaultMutableTreeNode) descendants.nextElement();
			Member mChild = (Member) nodeChild.getUserObject();
			if (mChild instanceof Item) 
				return ((Item) mChild).getColumnName();
		}
		return null;
	}

	/**
	 * Replaces each match of strReplaced found after position 0. For example, ("NAME", "*",
	 * "SELECT * FROM CITY") gives "SELECT NAME FROM CITY".
	 */
	protected String replaceStringBy(String strReplacedby, String strReplaced,String strSource) {
		int nLast = 0;
		int nIdx = -1;
		StringBuffer sbWhere = new StringBuffer();
		while ( (nIdx=strSource.indexOf(strReplaced,nLast)) > 0 ) {
			sbWhere.append(strSource.substring(nLast,nIdx));
			sbWhere.append(strReplacedby);
			nLast = nIdx + strReplaced.length();
		}
		sbWhere.append(strSource.substring(nLast));
		return sbWhere.toString();
		
	}
	/**
	 * An unknown group gives an empty array rather than null.
	 */
	public String[] getItemsForGroup(String strGroup) {
		
		Vector colItem = (Vector) getCollectionOfItemsForGroup(strGroup);
		if(colItem!=null)
		{
			String[] retArray = new String[colItem.size()];
			colItem.copyInto(retArray);
			return retArray;
		}
		return  new String[0];
	}

	/**
		 * Return the names of the descendant items of given group as a collection<String>. 
		 * If no group found, null returned.
		 * If no item, an empty collection is returned.
		 * @param strGroup the name of the group.
		 * @return the collection of item names.
		 */
		public Collection getCollectionOfItemsForGroup(String strGroup) {
			
			// Collects every non-group descendant at any depth. Groups and label groups, including
			// the starting node, are left out.
			DefaultMutableTreeNode node = findGroupNode(strGroup);
			if(node == null) return null;
			Vector v = new Vector();
			Enumeration e = node.depthFirstEnumeration();
			while(e.hasMoreElements()) {
				DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
				Member m = (Member) n.getUserObject();
				if (!m.isGroup()) v.addElement(m.getName());
			}
			return (Collection) v;
		}

	
	// -- special actions --

	public String getLastPopupActionMember() {
		return m_strLastPopupActionMember;
	}

	
	/**
	 * Breadth-first search, so with duplicate names the node nearest the root wins; Items are
	 * skipped.
	 */
	protected DefaultMutableTreeNode findGroupNode(String strGroup) {
		
		Enumeration e = m_rootNode.breadthFirstEnumeration();
		while(e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() instanceof Member) {
				Member m = (Member) node.getUserObject();
				if (! m.isGroup() && !m.isLblGroup() ) continue;
				if (strGroup.equals(m.getName())) return node;
			}
		}
		return null;
	}
	
	/**
	 * Matches by identity, so m must be the exact instance from the current tree, for example one
	 * returned by getSelectedObjects(true). The root's parent is null.
	 */
	protected DefaultMutableTreeNode findParentNode(Member m)
	{	
		Enumeration e = m_rootNode.breadthFirstEnumeration();
		while(e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() == m){
				return (DefaultMutableTreeNode) node.getParent();	
			}
		}
		return null;
	}
	
	protected DefaultMutableTreeNode findNode(Member m)
	{	
		Enumeration e = m_rootNode.breadthFirstEnumeration();
		while(e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.getUserObject() == m){
				return node;	
			}
		}
		debug("findNode() return null");
		return null;
	}
	
	public void redraw() {
		// Only the lowest selected row is restored after the collapse and expand.
		int iSave = m_tree.getMinSelectionRow();
		// The selection listener is detached so that re-expanding and reselecting fire no
		// selection events.
		m_tree.removeTreeSelectionListener(m_treeSelectionHandler);
		m_tree.collapseRow(0);
		m_tree.expandRow(0);
		m_tree.setSelectionRow(iSave);
		m_tree.addTreeSelectionListener(m_treeSelectionHandler);
	}
	
	
	/**
	 * Set edition mode.
	 * @param flg true if enabled,
	 */
	public void	setEnabled(boolean flg) {
		// Only the tree is enabled or disabled, not the panel itself.
		m_tree.setEnabled(flg);
	}
	
	/**
	 * Return the underlying JTree component.
	 */
	public JTree getJTree() {
		return m_tree;
	}
	


	/**
	 * Default hooks return the name unchanged; subclasses override them to relabel nodes.
	 */
	protected String translateGroupName(String strName, Object userObject) {
		return strName;
	}
	protected String translateLabelGroupName(String strName, Object userObject) {
		return strName;
	}
	protected String translateItemName(String strName, Object userObject) {
		return strName;
	}

	/**
	 * A null icon makes the renderer keep the default tree icon.
	 */
	protected javax.swing.Icon getGroupIcon(String strName,
			 							 	boolean flgOpen,
									  		Object userObject	){
		return null;
	}
	protected javax.swing.Icon getLabelGroupIcon(String strName,
				 							 	boolean flgOpen,
									  		 	Object userObject	){
		return null;
	}

	/**
	 * A null menu means no popup is shown for that member.
	 */
	protected JPopupMenu getGroupPopUp(	String strName,
										Object userObject){
		return null;
	}

	protected JPopupMenu getLabelGroupPopUp( String strName, Object userObject){
		return null;
	}

	protected void popup(Member m, int x, int y) {

		JPopupMenu p = null;
		// Label groups use the label group popup, while Groups and Items both use the group popup.
		p = m.isLblGroup() ? 
				getLabelGroupPopUp(m.getName(),m.getUserObject()) :
				getGroupPopUp(m.getName(), m.getUserObject());

		if (p != null) {
			// The name is recorded only when a menu is actually shown.
			m_strLastPopupActionMember = m.getName();
			p.show(m_tree, x, y);
		}		
	}

	class MouseHandler extends MouseAdapter {
	
		public void mouseClicked( MouseEvent e) {
			// Masks keep the left and right buttons only; a click reporting both or neither
			// matches no case below.
			int button = e.getModifiers() & (InputEvent.BUTTON1_MASK	| InputEvent.BUTTON3_MASK);
	
			TreePath selPath =	m_tree.getPathForLocation(e.getX(), e.getY());
			// Clicks outside any row are ignored.
			if (selPath == null) {	return; }
		
			DefaultMutableTreeNode node =	(DefaultMutableTreeNode) selPath.getLastPathComponent();
			
			try {
				Member m = (Member) node.getUserObject();
				switch (button) {
					case InputEvent.BUTTON3_MASK:
						popup(m,e.getX(), e.getY());
						break;
					case InputEvent.BUTTON1_MASK:
						if (e.getClickCount()==2) {
							// to be implemented
						}
						break;
				}
			} catch (ClassCastException e1) {}
		}
	}

	class SelectionHandler implements TreeSelectionListener {
		 
		public void valueChanged(TreeSelectionEvent e) {
			TreePath [] ap = e.getPaths();
			// The global listener fires first, once per change. The paths then include both added
			// and removed ones, told apart by isAddedPath.
			fireGlobalSelectionChanged();
			
			for (int i=0;i<ap.length;i++) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) ap[i].getLastPathComponent();
				try {
					Member m = (Member) node.getUserObject();
					selectionChange(m,e.isAddedPath(ap[i]));
				} catch (ClassCastException e1) {}
			}
		}
	}
	class Renderer extends DefaultTreeCellRenderer {
		
		public Component getTreeCellRendererComponent(
		JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
		int row,boolean hasFocus)
		{
			// Default rendering is done first; the icon is then replaced only when a hook returns
			// one. Non-label members, Items included, use getGroupIcon.
			super.getTreeCellRendererComponent(	tree,value,sel,
												expanded,leaf,row,
												hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Icon icon = null;
			try
			{
				Member m = (Member) node.getUserObject();
				if (m.isLblGroup())
					icon = getLabelGroupIcon(m.getName(),expanded, m.getUserObject());
				else
					icon = getGroupIcon(m.getName(),expanded, m.getUserObject());
			}
			catch (ClassCastException e) {}
	
			if (icon != null){
				setIcon(icon);
			}
			return this;
		}
	}
}
