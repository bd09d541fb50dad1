package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx;
import com.lordevik.tt.genSrv.Services.UserAdministrator.GenericFilterDataProvider;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Selects the renderer to use for each node of the admin tree
 */
public class NodeRendererManager implements TreeCellRenderer {

	/**
	 * Default renderer
	 */
	private AdminRenderer _rdr = new AdminRenderer();

	/**
	 * Renderer for Filter Data Provider
	 */
	private AdminRenderer _rdrFdp;

	/**
	 * Constructor
	 * @param parent
	 */
	public NodeRendererManager(final Admin3T parent) {
		super();
		// Only the default renderer receives the look-and-feel; the FDP renderer is created after
		// and does not get this call.
		Main.pushLAF(_rdr);

		_rdrFdp = new AdminRendererFdp(parent);
	}

	/**
	 * Default renderer for the admin tree nodes, using the icon and font of each node
	 *
	 */
	private static class AdminRenderer extends DefaultTreeCellRendererEx {

		/**
		 * Used for tree root
		 */
		private Font boldFont;

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx#getTextSelectionColor()
		 */
		@Override
		public Color getTextSelectionColor() {
			return Color.WHITE;
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx#getTextNonSelectionColor()
		 */
		@Override
		public Color getTextNonSelectionColor() {
			return Color.BLACK;
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx#getBackgroundNonSelectionColor()
		 */
		@Override
		public Color getBackgroundNonSelectionColor() {
			return Color.WHITE;
		}

		/* (non-Javadoc)
		 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tree.DefaultTreeCellRendererEx#getBackgroundSelectionColor()
		 */
		@Override
		public Color getBackgroundSelectionColor() {
			return ColorUtils.SELRIRIA_BLUE_LIGHT2;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// Row 0 is taken to be the root, which is not assumed to be an AdminNode, so it is
			// never cast.
			if ( row > 0 ) {
				@SuppressWarnings("unchecked")
				AdminNode<?> node = (AdminNode)value;

				Icon icon = node.getIcon();

				if ( icon != null ) {
					changeIcon(icon);
				}

				setFont(node.getFont(tree.getFont()));
			}
			// means root node
			else {
				// lazy init
				if ( boldFont == null ) {
					boldFont = tree.getFont().deriveFont(Font.BOLD);
				}

				setFont(boldFont);

				changeIcon(AdminIcons.g_iconBranch);
			}

			return this;
		}

		private void changeIcon(Icon icon) {
			setIcon(icon);
			// The same icon for the disabled state keeps disabled nodes from showing a greyed or
			// missing icon.
			setDisabledIcon(icon);
		}
	}

	/**
	 * Renderer for FDP nodes, highlighting FDPs owned by nobody
	 *
	 */
	private static class AdminRendererFdp extends AdminRenderer {

		/**
		 * Admin module used to find the FDP owner
		 */
		private Admin3T _parent;

		/**
		 * Constructor
		 * @param parent
		 */
		public AdminRendererFdp(final Admin3T parent) {
			super();
			_parent = parent;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			// Colours and font are set by the base renderer first, so the red bold styling below
			// overrides them only for ownerless FDPs.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// gets the Filter DataProvider from its node
			FDPNode node = (FDPNode)value;
			GenericFilterDataProvider fdp = node.getNodeObject();

			// overload the FDP color code if it is owned by nobody
			if (_parent.getFdpOwner(fdp.getRepositoryName()) == null) {
				setForeground(Color.RED);
				setFont(node.getFont(tree.getFont()).deriveFont(Font.BOLD));
			}

			return this;
		}
	}

	/**
	 * Delegates to the renderer of the node, the root uses the default renderer
	 * 
	 * @param tree
	 * @param value
	 * @param sel
	 * @param expanded
	 * @param leaf
	 * @param row
	 * @param hasFocus
	 * @return Component
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		TreeCellRenderer rdr = _rdr;

		// Rows above 0 let each node choose its renderer through handle, which the node calls with
		// its own type.
		if ( row > 0 ) {
			@SuppressWarnings("unchecked")
			AdminNode<?> node = (AdminNode)value;

			rdr = node.getRenderer(this);
		}

		return rdr.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	//					
	// node renderer handler
	//					
	// //////////////////////////////////////////////////////////////////////////////////////////
	public TreeCellRenderer handle(final UserBranch n) {
		return _rdr;
	}
	public TreeCellRenderer handle(final UserNode n) {
		return _rdr;
	}
	public TreeCellRenderer handle(final GroupBranch n) {
		return _rdr;
	}
	public TreeCellRenderer handle(final GroupNode n) {
		return _rdr;
	}
	public TreeCellRenderer handle(final FDPBranch n) {
		return _rdr;
	}
	public TreeCellRenderer handle(final FDPNode n) {
		return _rdrFdp;
	}
	public TreeCellRenderer handle(final ModuleFDPBranch n) {
		return _rdr;
	}
}
