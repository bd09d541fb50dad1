/*
 * Shows a collapsible panel, collapsed at start, with one filter GUI per handler side by side. It
 * keeps an AND composite whose member at index i belongs to handler i in m_lHandler, starting as
 * NullFdp placeholders. When a handler reports a change, its slot is replaced, with NullFdp
 * standing for null, and the whole composite is passed to the FdpHost. Each handler is initialised
 * with this panel as its host before its component is requested.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.NullFdp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

class FdpPanel extends JPanel implements FdpGuiHost
{

	private static final String I18N_FILTERTITLE  = "msgFilterTitle";
	private FdpHost             m_host;
	private CompositeFdp        m_fdp;
	private List                m_lHandler;
	private JPanel              m_jpContent;

	public FdpPanel(FdpHost host, PropertyReader rdr)
	{
		super(new BorderLayout());
		m_host = host;
		// One row whose column count grows with each handler added.
		m_jpContent = new JPanel(new GridLayout(1, 0));
		Border b = new EmptyBorder(0, 2, 2, 2) {
			@Override public boolean isBorderOpaque() { return true; }
		};
		m_jpContent.setBorder(b);
		m_jpContent.setOpaque(false);
		JLabel jlTitle = new JLabel(I18N_FILTERTITLE);
		jlTitle.setFont(jlTitle.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		(new TranslatableBundle(this)).translate(jlTitle);
		jlTitle.setBorder(new EmptyBorder(1, 5, 1, 0));
		CollapsePanel colPan = new CollapsePanel(jlTitle, m_jpContent);
		add(colPan, BorderLayout.CENTER);
		colPan.setBackgroundCollapsed(null);
		colPan.setBackgroundExpanded(null);
		colPan.collapse();
		m_lHandler = new LinkedList<FdpGuiHandler>();
		m_fdp = new AndFdp();
		addFdpGui(new DatePeriodFdpGui(), rdr);
		addFdpGui(new RequestStatusFdpGUI(), rdr);
	}
	private void addFdpGui(FdpGuiHandler handler, PropertyReader rdr)
	{
		// init comes before getGuiComp because handlers build their state in implInit and need
		// their host set before they can fire.
		handler.init(this, rdr);
		m_lHandler.add(handler);
		// A NullFdp placeholder keeps the composite's member indexes aligned with m_lHandler.
		m_fdp.addFdp(new NullFdp());
		m_jpContent.add(handler.getGuiComp());
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup.FdpGuiHost#notifyFdpChanged(java.lang.Object, com.lordevik.tt.genSrv.Components.filters.IFdp)
	 */
	public void notifyFdpChanged(Object fdpGuiObject, IFdp fdp)
	{
		// The notifier must be a handler added by addFdpGui so that its list index matches its
		// composite slot.
		int i = m_lHandler.indexOf(fdpGuiObject);
		if (fdp == null)
		{
			m_fdp.getMembers().set(i, new NullFdp());
		}
		else
		{
			m_fdp.getMembers().set(i, fdp);
		}
		// The same composite object is sent each time, with only the changed slot replaced.
		m_host.setFdp(m_fdp);
	}

}
