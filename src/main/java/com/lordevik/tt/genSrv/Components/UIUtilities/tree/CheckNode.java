package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * <B>Description</B>: This class is a special tree node where you can add a
 *				       check box to the node. You can associate an object as "user object" in order to retrieve it later.
 *					   A parent check box is automatically checked when all its children are checked. This support up to 3 states.<br>
 *					   When the state of a parent is manually changed, all his children are changed for the same state.<i> CheckNode.SELECTED</i>
 *					   becomes <i>CheckNode.UNSELECTED</i> and inversely<br>
 *					   If we do not want this behavior, you have to set UnCheckable True.
 *
 * <B>Group</B>: Tree<br>
 */
public class CheckNode extends DefaultMutableTreeNode {

	/**
	 * The three states double as indexes into the per-state counter array in updateState, so they
	 * must stay 0, 1 and 2.
	 */
	public static final int STATE_UNSELECTED = 0;
	public static final int STATE_PARTIALLY_SELECTED = 1;
	public static final int STATE_SELECTED = 2;

	/** Define the current state of the selection of this node (partial, selected or unselected). */
	protected int m_currentState;

	/** Define the new state to apply to this node according to its previous state */
	private boolean m_bStateSelectedAfterPartial = true;
	/** Define the state to apply when the node is "selected" and we select it. */
	private int m_stateAfterSelected = STATE_UNSELECTED;
	/** Define the state to apply when the node is "unselected" and we select it. */
	private int m_stateAfterUnSelected = STATE_SELECTED;

	/** Define the state to apply when the node is "partially" selected and we select it.
	 * Set <0 to use the state "m_bStateSelectedAfterPartial". */
	private int m_stateAfterPartiallySelected = -1;

	/**
	 * Only this node's own flag; isUnCheckable() also looks at ancestors and descendants.
	 */
	private boolean m_isUnCheckable;
	/** All the listener of this node, can be null */
	private List m_listenerList;
	/** The model that contains this node, can mean only the root may have a value. */
	private DefaultTreeModel m_treemodel;

	/**
	 * Builds a node without children.
	 * @param userObject the object that will be associated with the node in the tree,
	 * you can retrieve it later using getUserObject() on the node.
	 * @param selected define if the check box for this node is initially checked
	 */
	public CheckNode(Object userObject, boolean selected) {
		// Children are allowed, so add() and insert() work even before any child exists.
		super(userObject, true);
		if (selected) {
			m_currentState = STATE_SELECTED;
		} else {
			m_currentState = STATE_UNSELECTED;
		}
	}

	/**
	 * Generates a checktree from an Extree
	 * @param node
	 * @param selected
	 */
	public CheckNode(IExTreeNode node, boolean selected) {
		// Every copied node starts with the same state, so the parent/child states agree from the
		// start and no recalculation is needed.
		this(node.getMember(), selected);

		//now add ALL this node's children
		Enumeration e = node.children();
		while(e.hasMoreElements()){
			IExTreeNode child = (IExTreeNode)e.nextElement();
			add(new CheckNode(child, selected));
		}

	}

	/**
	 * Create an identical copy of a tree structure (node and its children)
	 * @param node root node of a tree
	 * @param selected check all checkboxes
	 */
	public CheckNode(DefaultMutableTreeNode node, boolean selected){
		this(node.getUserObject(), selected);
		Enumeration e = node.children();
		while(e.hasMoreElements()){
			DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
			add(new CheckNode(child, selected));
		}
	}

	/**
	 * Return the model that contains this node (only the root node should have a reference set)
	 * @return the DefaultTreeModel that contains the associated tree
	 * 	or null if the model was never set.
	 */
	protected DefaultTreeModel getModel() {
		// Only the root keeps the model; other nodes reach it by walking up to the root.
		TreeNode root = getRoot();
		if(root == this) {
			return m_treemodel;
		}
		if (root != null && root instanceof CheckNode) {
			CheckNode n = (CheckNode)root;
			return n.getModel();
		} else {
			return null;
		}
	}
 /**
  * Set the associated model to this node.
  * <br> Note: Should be used only when creating the root node of a tree.
  * @param model the DefaultTreeModel that contains the associated tree
  */
protected void setModel(DefaultTreeModel model) {
	 this.m_treemodel = model;
 }

	/**
	 * Inserts <code>newChild</code> at <code>childIndex</code>. Will also remove
	 * <code>newChild</code> from its previous parent.
	 * <br>
	 * @param newChild the mutable tree node to add
	 * @param childIndex where to insert this node
	 */
	public void insert(MutableTreeNode newChild, int childIndex) {
		// Insertion goes to the parent first, so the new child is already counted when the
		// parent's state is recomputed from its children.
		super.insert(newChild, childIndex);
		if (newChild instanceof CheckNode) {
			CheckNode newnode = (CheckNode)newChild;
			// A child whose state equals this node's leaves this node untouched, because
			// updateStateByChild returns early.
			updateStateByChild(newnode.getCurrentState());
		}
	}

	/**
	 * Removes <code>childIndex</code> from its parent and sets its parent to
	 * null.
	 * <br>
	 * @param childIndex the index of the children to remove in the children list
	 */
	public void remove(int childIndex) {
		// The child is read before removal because getChildAt would no longer find it once
		// super.remove has run.
		MutableTreeNode child = (MutableTreeNode)getChildAt(childIndex);
		super.remove(childIndex);
		if (child instanceof CheckNode) {
			// As this is extremely generic, we have to recalculate the state for all parents though.
			recalculateState(true);
		}
	}
	/**
	 * Returns the current state for this node.
	 * @return the state of the node.
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public int getCurrentState() {
		return m_currentState;
	}

	/**
	 * Change the check box state of this node.<br>
	 * By default the check box state changes as : Selected -> UnSelected -> Selected ...,
	 * a partial node alternately becomes selected or unselected,
	 * and the changes are propagated to the parent and this node children (but not the other nodes of the tree !).
	 * <br>
	 * Note this changes the node state without calling the users'TreeSelectionListener
	 * added to this node.
	 * @return the new state once the change have been done.
	 */
	public int changeState() {
		// An uncheckable node, or one with an uncheckable ancestor, keeps its state and does not
		// notify anything.
		if( isUnCheckable() ) {
			return getCurrentState();
		}
		int newState;
		// State is SELECTED, change it to UNSELECTED
		if (m_currentState == STATE_SELECTED) {
			newState = m_stateAfterSelected;
			// Records which way the next partial click goes: a node that was selected goes back to
			// selected after a partial step.
			m_bStateSelectedAfterPartial = true;
		}
		else if (m_currentState == STATE_UNSELECTED) {
			// State is UNSELECTED, change it to SELECTED
			newState = m_stateAfterUnSelected;
			m_bStateSelectedAfterPartial = false;
		} else {
			// State is partially or null set the new state according to previous : the CheckNode.SELECTED <--- the CheckNode.PARTIALLY <--> CheckNode.UNSELECTED
			if( m_stateAfterPartiallySelected < 0 ) {
				// With no fixed partial target, each partial click swaps direction, so two partial
				// clicks in a row give SELECTED then UNSELECTED.
				newState = (m_bStateSelectedAfterPartial)?STATE_SELECTED:STATE_UNSELECTED;
				m_bStateSelectedAfterPartial = !m_bStateSelectedAfterPartial;
			} else {
				newState = m_stateAfterPartiallySelected;
			}
		}
		// update also the children and the parent
		updateState(newState, true, true);
		return newState;
	}

	/**
	 * Set the new state of the check box to apply when currently checked
	 * @param state the state to apply to the check box when it is selected
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public void setStateAfterSelected(int state) {
		// Values outside 0..2 are ignored quietly, and the previous setting stays.
		if( state < STATE_UNSELECTED || state > STATE_SELECTED ) {
			return;
		}
		m_stateAfterSelected = state;
	}

	/**
	 * Set the new state of the check box to apply when currently unchecked
	 * @param state the state to apply to the check box when it is unchecked
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public void setStateAfterUnSelected(int state) {
		if( state < STATE_UNSELECTED || state > STATE_SELECTED ) {
			return;
		}
		m_stateAfterUnSelected = state;
	}
	/**
	 * Set the new state for the checkbox to apply when he is partially selected.<br>
	 * Set "state" value to -1 to use the the state switch :
	 *    the CheckNode.SELECTED <--- the CheckNode.PARTIALLY <--> CheckNode.UNSELECTED
	 * @param state the new state to apply when checkbox is partially selected.
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public void setStateAfterPartiallySelected(int state) {
		// Any negative value is kept and chooses the alternating partial behaviour; only values
		// above SELECTED are ignored.
		if( state > CheckNode.STATE_SELECTED ) return ;
		m_stateAfterPartiallySelected = state;
	}

	/**
	 * Update this node state according to the new state of one of its children.
	 * <br>
	 * Note this changes the node state without calling the users'TreeSelectionListener
	 * added to this node.
	 * @param childState the new child state to use for the calculation
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public void updateStateByChild(int childState) {
		// Avoid updating again an already "un"-selected node,
		// to avoid infinite loop between parent/child
		// This is also very useful to avoid processing same node twice.
		if (childState == m_currentState) {
			// This early return also stops the parent/child recursion, because the node that just
			// changed its state sends that same state back.
			return;
		}
		int newState = m_currentState;
		// The new state is not relevant of his children's state (PARTIALLY), so we don't have to go deeper
		if ( childState == STATE_PARTIALLY_SELECTED ) {
			// A partial child always makes this node partial, so no sibling needs to be scanned.
			newState = STATE_PARTIALLY_SELECTED;
		} else {
			boolean found = false;
			if (childState == STATE_UNSELECTED) {
				// There are two special cases here :
				//   + all children are unselected => unselected
				//   + we found a "partially" / "selected" child => partially
				if (children != null) {
					// The scan reads the siblings' current fields directly and skips non-CheckNode
					// children.
					Enumeration childElements = children.elements();
					while (childElements.hasMoreElements()) {
						TreeNode node = (TreeNode)childElements.nextElement();
						if (node instanceof CheckNode) {
							CheckNode cnode = (CheckNode)node;
							if (cnode.m_currentState != STATE_UNSELECTED) {
								found = true;
								break;
							}
						}
					}
				}

				if( found ) { // we found a partially / selected child, so propagate the partial state
					newState = STATE_PARTIALLY_SELECTED;
				} else { // all the children are unselected, so unselect this node
					newState = STATE_UNSELECTED;
				}

			} else if (childState == STATE_SELECTED) {
				// There are two special cases here :
				//   + all children are selected => selected
				//   + we found a "partially" or "unselected" child => partial
				if (children != null) {
					Enumeration childElements = children.elements();
					while (childElements.hasMoreElements()) {
						TreeNode node = (TreeNode)childElements.nextElement();
						if (node instanceof CheckNode) {
							CheckNode cnode = (CheckNode)node;
							if (cnode.m_currentState != STATE_SELECTED) {
								found = true;
								break;
							}
						}
					}
				}
				if (found) { // we found a "partially" or "unselected" child, so propagate the partial state
					newState = STATE_PARTIALLY_SELECTED;
				} else { // all the children are selected, so select this node
					newState = STATE_SELECTED;
				}
			} else {
				// Only the three defined states are accepted; anything else is a programming
				// error.
				throw new IllegalArgumentException("Not a valid child state.");
			}
		}

		// Don't need to update children (they pushed their state to us)
		// but we need to update the parent state only if the state of
		// this node change.
		updateState(newState, true, false);

	}

	/**
	 * Update this node state and all his children to match the parent state.
	 * The partial state is the only state which is not propagated to the children :
	 * the children keep their initial state.
	 * <br>
	 * Note this changes the node state without calling the users'TreeSelectionListener
	 * added to this node.
	 * @param parentState the new parent state the nodes have to be updated with
	 * @see #STATE_SELECTED
	 * @see #STATE_UNSELECTED
	 * @see #STATE_PARTIALLY_SELECTED
	 */
	public void updateStateByParent(int parentState) {
		// The new state is relevant of his parent's / his childs'states (PARTIALLY), so we don't update itself.
		if ( parentState == m_currentState || parentState == STATE_PARTIALLY_SELECTED ) {
			return;
		}
		// Update also itself and the children.
		updateState(parentState, false, true);
	}

	/**
	 * Sets the state for this node and new state to all the children according to the new state, or not, and the new state
	 * of the parent.<br>
	 * The state switch to the childs has limitation : if the new state is "partially", so the children
	 * keep their previous state.<br>
	 */
	public void updateState(int state, boolean bNotifyParent, boolean bNotifyChilds) {

		// This is also very useful to avoid processing same node twice.
		if (state == m_currentState) {
			// This equality test stops re-entry: nodes that already hold the state are neither
			// revisited nor notified.
			return;
		}

		m_currentState = state;

		// A partial state is never pushed down, so children keep their own states.
		if (bNotifyChilds && state != STATE_PARTIALLY_SELECTED && children != null && children.size() > 0) {
			// We have childs and we are not partially selected, so the childs state
			// follow ourself state (unless they are disabled (no change at all for disabled node))
			int[] childrenStates = new int[3];
			Enumeration childElements = children.elements();
			while (childElements.hasMoreElements()) {
				TreeNode node = (TreeNode)childElements.nextElement();
				if (node instanceof CheckNode) {
					CheckNode cnode = (CheckNode)node;
					// Don't notify the new state to childs as they did with us !
					// Put the calculated state back to us if we are the one who change it
					if( ! cnode.isUnCheckable() ) {
						// Uncheckable children keep their state, but they are still counted below,
						// so they can leave this node partial.
						cnode.updateStateByParent(state);
					}
					childrenStates[cnode.getCurrentState()]++;
				}
			}

			// For example 2 selected and 1 uncheckable unselected child make this node
			// PARTIALLY_SELECTED, not the state it was asked to take.
			if ( childrenStates[STATE_PARTIALLY_SELECTED] > 0 ||
			   ( childrenStates[STATE_SELECTED] > 0 && childrenStates[STATE_UNSELECTED] > 0 ) ) {
				m_currentState = STATE_PARTIALLY_SELECTED;
			}
		}

		if (bNotifyParent) {
			TreeNode node = getParent();
			if (node instanceof CheckNode) {
				CheckNode parent = (CheckNode)node;
				if (parent != null) {
					// The parent receives the corrected state, not the requested one, in case the
					// child counts turned this node partial.
					parent.updateStateByChild(m_currentState);
				}
			}
		}
	   // Listeners hear about the change only after children and parent have been updated.
	   notifyStateChanged();

	}

	/**
	 * Used to notify changes of the state of this node to the CheckValueObserver
	 */
	protected void notifyStateChanged() {
	   // notify to root
	   TreeNode root = getRoot();
	   if (root instanceof CheckNode) {
		((CheckNode)root).notifyStateChanged(this, m_currentState);
	   }
	   // notify to the model
	   DefaultTreeModel model = getModel();
	   if(model != null){
		model.nodeChanged(this);
	   }
	}

	/**
	 * Update this node and the tree according to its children.<br>
	 * It recalculates the state of all the children first, then the state of this node
	 * to match the children's state.
	 * @param notifyParent true if the parent have to be notified by the change.<br>
	 *             Or you can use this method on a top level node and use FALSE for all lower nodes.
	 * <br>
	 * You should not use this to update all the tree of a top level node, it may take a while !
	 */
	public void recalculateState(boolean notifyParent) {
		// Leaves keep their own state, since there are no children to derive it from.
		if (getChildCount() == 0) {
			return;
		}

		int state = m_currentState;
		// First, recalculate own children stats so we can calculate our own sate according to their was
		int newState = -1;
		int selectedChildren = 0;

		int nbChildren = getChildCount();
		Iterator it = children.iterator();

		while(it.hasNext()) {
			TreeNode child = (TreeNode) it.next();
			if (child instanceof CheckNode) {
				CheckNode cnode = (CheckNode)child;
				// Go down to the leaf the up if we need it.
				cnode.recalculateState(false);

				// Once a partial child is found, no more selected children are counted; the loop
				// keeps going only to recalculate the remaining children.
				if( newState < 0 && cnode.getCurrentState()==STATE_PARTIALLY_SELECTED ) {
					// as soon as we get one children partial, our's as well
					newState = STATE_PARTIALLY_SELECTED;
				} else if (cnode.getCurrentState() == STATE_SELECTED) {
					selectedChildren++;
				}
			} else {
				// Non-CheckNode children are left out of the total, so they neither select nor
				// unselect this node.
				nbChildren--;
			}
		}

		if (nbChildren > 0) {
			// only check & set the own state if we have child nodes.
			if(newState == STATE_PARTIALLY_SELECTED) {
				m_currentState = newState;
			} else if (selectedChildren == nbChildren) {
				m_currentState = STATE_SELECTED;
			} else if (selectedChildren == 0)	{
				m_currentState = STATE_UNSELECTED;
			} else {
				// A mix of selected and unselected children with no partial child makes this node
				// PARTIALLY_SELECTED; for example 1 of 3 selected.
				m_currentState = STATE_PARTIALLY_SELECTED;
			}

			if( notifyParent ) {
				TreeNode node = getParent();
				if (node instanceof CheckNode) {
					CheckNode parent = (CheckNode)node;
					if (parent != null) {
						parent.updateStateByChild(m_currentState);
					}
				}
			}

			// Listeners and the model are notified only when this node's own state really changed.
			if( state != m_currentState ) {
				notifyStateChanged();
			}

		}
	}

	/**
	 * Called on the root only; listeners run in registration order while the lock is held.
	 */
	private synchronized void notifyStateChanged(CheckNode node, int newState){
		if(m_listenerList != null){
			Iterator iter = m_listenerList.iterator();
			while(iter.hasNext()){
				NodeStateListener l = (NodeStateListener) iter.next();
				l.nodeStateChanged(node, newState);
			}
		}
	}

	/**
	 * Specify that this node is not checkable (checkbox always not checked and its
	 * children should be the same).
	 * Note : its parent can still be checked.
	 * @param isUnCheckable kust pass this node as not check able or not.
	 */
	public void setUnCheckable(boolean isUnCheckable) {
		m_isUnCheckable = isUnCheckable;
	}

	/**
	 * Specify that this node is not checkable if anyone of his parents is not checkable
	 * or if all of his check node children are not checkable
	 * @return true if this node is uncheckable, false if this node can be checked.
	 */
	public boolean isUnCheckable() {
		// An uncheckable node reports itself uncheckable when its own flag, any ancestor flag, or
		// the flags of all its CheckNode descendants say so.
		if( m_isUnCheckable ) {
			return true;
		}
		return isUncheckableCheckParent() || isUncheckableCheckChildren();
	}

	private boolean isUncheckableCheckParent() {
		TreeNode parent = getParent();
		while(parent != null) {
			if (parent instanceof CheckNode) {
				CheckNode node = (CheckNode)parent;
				if (node.m_isUnCheckable) return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	private boolean isUncheckableCheckChildren() {
		if( m_isUnCheckable ) {
			return true;
		}
		// all the children must be UnCheckable.
		if( children == null || children.size()<=0 ) {
			return false;
		}
		Object child;
		int nbCN = 0;
		for(Iterator it = children.iterator(); it.hasNext();) {
			child = it.next();
			if (child instanceof CheckNode) {
				nbCN++;
				CheckNode cchild = (CheckNode)child;
				// A single checkable descendant branch is enough to make this node checkable.
				if (!cchild.isUncheckableCheckChildren()) {
					return false;
				}
			}
		}
		// Zero CheckNode children means the node counts as checkable, not as uncheckable.
		return nbCN>0;
	}

	/**
	 * The list is created on first use; the same listener added twice is called twice.
	 */
	public synchronized void addNodeStateListener(NodeStateListener listener){
		if(m_listenerList == null){
			m_listenerList = new LinkedList();
		}
		m_listenerList.add(listener);
	}
	public synchronized void removeNodeStateListener(NodeStateListener listener){
		if(m_listenerList != null){
			m_listenerList.remove(listener);
		}
	}

	/**
	 * Accessor for the possibly filled checked elements
	 * @param result List to fill with all checked elements in the tree.
	 * @param elementClass the element class to be added to the list.
	 */
	public void getCheckedElements(List result, Class elementClass) {
		// Visits this node and then its descendants depth-first, so parents come before their
		// children in the result.
		checkUserObjectAndAdd(result, this, elementClass);
		if( children != null ) {
			Enumeration childElements = children.elements();
			while (childElements.hasMoreElements()) {
				TreeNode node = (TreeNode)childElements.nextElement();
				if (node instanceof CheckNode) {
					CheckNode cnode = (CheckNode)node;
					cnode.getCheckedElements(result, elementClass);
				}
			}
		}
	}


	/**
	 * Accessor for the possibly filled checked elements, limited to this node and its direct children
	 * @param result List to fill with this node and its direct children when checked.
	 * @param subTreeClass the expected class (as defined by the subtree root object)
	 */
	public void getFirstCheckedElements(List result, Class subTreeClass) {


		checkUserObjectAndAdd(result, this, subTreeClass);
		if( children != null ) {
			Enumeration childElements = children.elements();

			while (childElements.hasMoreElements()) {
				TreeNode node = (TreeNode) childElements.nextElement();
				if (node instanceof CheckNode) {
					checkUserObjectAndAdd(result, (CheckNode) node, subTreeClass);
				}
			}
		}


	}




	private boolean checkUserObjectAndAdd(List result, CheckNode node, Class classType) {
		// Needs a non-null user object on every visited node, otherwise a NullPointerException is
		// thrown; partial nodes are never added.
		if (classType.isAssignableFrom(node.getUserObject().getClass()) && node.getCurrentState() == CheckNode.STATE_SELECTED) {
			result.add(node.getUserObject());
			return true;
		}
		return false;
	}


}
