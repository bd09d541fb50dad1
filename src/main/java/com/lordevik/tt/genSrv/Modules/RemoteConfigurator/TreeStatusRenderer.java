/*
 * Renders remote-configurator tree nodes, taking each node's text from the global cache and its
 * leaf icon from the host's per-member status map. The constructor sets the group icons and the
 * ivory background, then fetches the shared cache. getTreeCellRendererComponent chooses the leaf
 * icon before handing off to the parent renderer, then adjusts the label's opacity and background.
 * The leaf icon is chosen again on each call, so no row keeps an icon left over from a previous
 * row.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.awt.Component;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeStatusRenderer extends CheckRenderer
{

	private static final long serialVersionUID = 3257008752384553017L;
	RemoteConfiguratorHostContext m_host;

	private GlobalCache m_globalCache;

	public TreeStatusRenderer(RemoteConfiguratorHostContext host)
	{
		m_host = host;

		// set icons
		setOpenIcon(m_host.getImage("image.group.open"));
		setClosedIcon(m_host.getImage("image.group.closed"));
		setBackgroundNonSelectionColor(ColorUtils.IVORY);

		// internal cache
		try
		{
			m_globalCache = GlobalCache.getInstance();
		}
		catch (Exception e)
		{
			// A failure here is only logged, and the renderer is still built.
			m_host.debug(1L, "Error while initializing the global cache ");
		}
	}

	/**
	 * Builds a label with a name
	 * 
	 * @param value
	 *            the node for which a label must be built
	 * @return a proper name
	 */
	@Override
	protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean _hasFocus)
	{
		String key;
		// Every node's user object must be a DefaultParkMember; any other type raises
		// ClassCastException here.
		DefaultParkMember o = (DefaultParkMember) ((DefaultMutableTreeNode) value).getUserObject();
		key = m_globalCache.getLabel(o);

		return key;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean _hasFocus)
	{

		// change the icon
		DefaultMutableTreeNode nodeValue = (DefaultMutableTreeNode) value;
		AbstractMember o = (AbstractMember) nodeValue.getUserObject();
		Integer key = Integer.valueOf(o.getId());
		Map<Integer, Icon> treeStatuses = m_host.getTreeStatuses();
		// A status icon for the member's id takes priority. Without one, devices get the horo
		// image and all other members get the open-group image.
		if (treeStatuses != null && m_host.getTreeStatuses().containsKey(key))
		{
			// status icon known for this member
			setLeafIcon(m_host.getTreeStatuses().get(key));
		}
		else
		{
			// default icons
			if (o.isA(Device.class))
			{
				setLeafIcon(m_host.getImage("image.horo"));
			}
			else
			{
				setLeafIcon(m_host.getImage("image.group.open"));
			}
		}

		// The icon is set before this call so it is already in place when the parent renderer
		// builds the cell.
		Component c = super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, _hasFocus);

		c.setBackground(ColorUtils.IVORY);
		m_label.setOpaque(true);

		// Unselected cells get an opaque label with the ivory background. Selected cells get a
		// transparent label, so whatever is painted beneath it shows through.
		if (!isSelected)
		{
			m_label.setBackground(getBackgroundNonSelectionColor());
		}
		else
		{
			m_label.setOpaque(false);
		}

		return c;
	}

}
