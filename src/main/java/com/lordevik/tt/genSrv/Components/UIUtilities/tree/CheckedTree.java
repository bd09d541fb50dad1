package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Swing tree whose nodes carry a check state; mouse clicks on the check box and the space bar
 * toggle it, and registered TreeStateListeners hear of every toggle.
 */
public class CheckedTree<T> extends JTree
{
    private static final long serialVersionUID = -2024092974451050292L;

	private CheckRenderer           m_ckRenderer;
	private List<TreeStateListener> m_listenerList;
	
	public CheckedTree(CheckNode root)
	{
		this(root, true);
	}
	
	
	public CheckedTree(CheckNode root, final boolean isCheckedTree)
	{
		// asksAllowsChildren is false, so a node with no children is drawn as a leaf.
		super(new DefaultTreeModel(root, false));
		m_ckRenderer  = new CheckRenderer();
		setCellRenderer(m_ckRenderer);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		putClientProperty("JTree.lineStyle", "Angled");
		m_listenerList = new LinkedList<TreeStateListener>();
		if (isCheckedTree)
		{
			// The check-box listener has to run before the standard listeners so it can consume a
			// press on the box before it changes selection or expansion; removing and re-adding
			// them puts it first in line.
			MouseListener[] ml= getMouseListeners(); 
			for (MouseListener m : ml)
				removeMouseListener(m);
			addMouseListener(new NodeSelectionListener(this));
			for (MouseListener m : ml)
				addMouseListener(m);
			// The same reordering for keys lets the space handler consume the event before the
			// default key handling sees it.
			KeyListener[] kl = getKeyListeners();
			for (KeyListener k : kl)
				removeKeyListener(k);
			addKeyListener(new MyKeyListener());
			for (KeyListener k : kl)
				addKeyListener(k);
		}
		// ensure CheckNode has model - makes use of the
		// programatic notification capabilities...
		root.setModel((DefaultTreeModel)getModel());
	}
	
	/**
     * override (to allow selection of other checkable elements than the default)...
     */
    @Override
    public void setCellRenderer(TreeCellRenderer checkRenderer)
    {
       // The field is replaced only for CheckRenderer instances; with any other renderer, hit
       // testing in the mouse listener still uses the previous CheckRenderer.
       super.setCellRenderer(checkRenderer);
       if (checkRenderer instanceof CheckRenderer)
           m_ckRenderer = (CheckRenderer) checkRenderer;
    }

    /**
     * inserts node into target tree...
     * @param newChild  -- child to insert
     * @param parent    -- parent node
     * @param index     -- index of insertion
     */
    public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index)
    {
        ((DefaultTreeModel)getModel()).insertNodeInto(newChild, parent, index);
    }
    
    /**
     * add a treeStateLister to interested parties.
     * @param listener the state listener...
     */
    public void addTreeStateListener(TreeStateListener listener)
    {
    	synchronized(m_listenerList)
        {
    		m_listenerList.add(listener);
        }
    }
    
    /**
     * remove a treeStateListener from interested parties
     * @param listener  --  the state listener
     */
    public void removeTreeStateListener(TreeStateListener listener)
    {
    	synchronized(m_listenerList)
        {
    		m_listenerList.remove(listener);
        }
    }
    
    /**
     * notify all interested parties that the tree state has changed
     */
    private void notifyStateChanged()
    {
    	// Listeners run while the lock is held, so one that adds or removes a listener from inside
    	// treeStateChanged gets a ConcurrentModificationException from the LinkedList.
    	synchronized(m_listenerList)
        {
    		for (TreeStateListener l : m_listenerList)
    			l.treeStateChanged();
        }
    }
    
    /**
     * This is actually a global key listener on the tree scope (rather than at node level)
     * It assume that it can use the last checked node to activate the space bar on it
     * While it assumes there is only one.
     * this is not really a bad assumption as it always only process on selected node
     */
    private class MyKeyListener extends KeyAdapter
    {
        /**
         * Remembers the last node toggled by space so space with no selection toggles it again;
         * cleared when the selection is uncheckable or not a CheckNode.
         */
        private CheckNode _lastNode = null;
        
        public void keyPressed(KeyEvent e)
        {
        	if (e.getKeyCode()==KeyEvent.VK_SPACE)
            {
                TreePath path        = getSelectionPath();
                // deal with actual selection first
                if (path!=null)
                {
                    Object nodeObj   = path.getLastPathComponent(); 
                    
                    if (nodeObj instanceof CheckNode)
                    {
                        CheckNode node   = (CheckNode) nodeObj; 
                        // Uncheckable nodes are never toggled, even while the tree is enabled.
                        if (node.isUnCheckable())
                            _lastNode = null;
                        else if (m_isEnabled)
                        {
                            changeStateForNode(node);
                            _lastNode = node;
                        }
                    }
                    else
                        _lastNode = null;
                }               
                // deal with any 'assumptions'
                else if (m_isEnabled && (_lastNode!=null))
                    changeStateForNode(_lastNode);
                // consume the space character
                e.consume();
            }
        }
        
    }
          
    private void changeStateForNode(CheckNode node)
    {
		node.changeState();
		notifyStateChanged();
    }
    
    /**
    * A listener that listens to mouse clicks in the tree over the check box to actually check 
    */
    private class NodeSelectionListener extends MouseAdapter
    {
        private JTree _tree;
        /**
         * Set on press and read on release, so the release that ends a press on the check box is
         * also consumed.
         */
        private boolean _bWasInCheckBoxOnPress;
        
        /**
         * @param tree  -- the tree to listen to mouse clicks on...
         */
        NodeSelectionListener(JTree tree)
        {
            _tree = tree;
        }
        
        /**
         * @param e the mouse event
         */
        public void mouseReleased(MouseEvent e)
        {
        	if (_bWasInCheckBoxOnPress)
        	{
        		e.consume();
        		return;
        	}
        }
        
        /**
         * @param e the mouse event
         */
        public void mousePressed(MouseEvent e)
        {
          int x = e.getX();
          int y = e.getY();
          TreePath path = _tree.getPathForLocation(x, y);
          if (path != null)
          {
            TreeNode node = (TreeNode) path.getLastPathComponent();
            if(node instanceof CheckNode)
            {
                // Reset only when the press lands on a CheckNode; a press over empty space or
                // another node type keeps the previous value.
                _bWasInCheckBoxOnPress = false;
                Rectangle rect = _tree.getPathBounds(path);
            	// The point is made relative to the row bounds, e.g. a click at x=130 on a row
            	// starting at x=120 is tested at x=10.
            	if (m_ckRenderer.isPointInCheckBox(node, x-rect.x, y-rect.y, rect.width))
            	{
            	    if (m_isEnabled && (!(((CheckNode)node).isUnCheckable())))
            	    {
            			changeStateForNode((CheckNode) node);
            	    }
            	    // The press is consumed even when disabled or uncheckable, so a click on the
            	    // box never selects the row.
            	    _bWasInCheckBoxOnPress = true;
            	    e.consume();
            	}
            }
          }
        }
    }
    
    /**
     * Returns a list nodes representing seleccted elements of the given class
     * @param elementClass the class to filter on 
     * @return the list of corresponding nodes (obviously beware of casting exceptions...)
     */
    public List<?> getCheckedElements(Class<T> elementClass)
    {
        List<?> result = new ArrayList<Object>();
        ((CheckNode) getModel().getRoot()).getCheckedElements(result, elementClass);
        return result;
    }
    
    /**
     * Returns a list nodes representing the first selected element on each branch of the given class 
     * contains a node of the listed class, then only the top one is reported and the search does not 
     * continue on this branch.
     * @param elementClass the class to filter on 
     * @return the list of corresponding nodes (obviously beware of casting exceptions...)
     */
    public List<Object> getFirstCheckedElements(Class<T> elementClass)
    {
        List<Object> result = new ArrayList<Object>();
        ((CheckNode) getModel().getRoot()).getFirstCheckedElements(result, elementClass);
        return result;
    }

    /**
     * method returning the first 'CheckNode' object whose underlying user object equals the 
     * parameter value.
     * @param objectToFind  -- the object to find
     * @return  the first check node (if one) with the matching user object
     */
    public CheckNode findNodeWithObject(Object objectToFind)
    {
        CheckNode nodeInModel = null;
        Enumeration e = ((CheckNode) getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            CheckNode node = (CheckNode) e.nextElement();
            // Breadth-first order, so the match closest to the root wins; returns null when
            // nothing matches. Every node must be a CheckNode or the cast throws.
            if (node.getUserObject()!=null && node.getUserObject().equals(objectToFind))
            {
                nodeInModel = node;
                break;
            }
        }
        return nodeInModel;
    }
    
    /* Toggle to disable changing node states by mouse or keyboard */
    private boolean m_isEnabled = true;
    
    /**
     * overriden to prevent further editing of any form
     */
	@Override
	public void setEnabled(boolean enabled)
	{
	    // Only blocks toggling by mouse and keyboard; super.setEnabled is never called, so the
	    // tree still takes selection and expansion.
	    m_isEnabled = enabled;
	}

}
