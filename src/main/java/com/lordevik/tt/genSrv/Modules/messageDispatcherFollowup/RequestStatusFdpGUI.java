/*
 * Builds the status part of the filter panel in implInit: a bold checkbox in a titled border over
 * one checkbox and coloured label per configured status. Each status has a RequestStatusFdp held
 * in one shared OrFdp; toggling a status adds or removes its descriptor and fires the OR again.
 * Turning the filter on fires the OrFdp, turning it off fires null, and the status boxes are
 * enabled only while it is on.
 */
package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.UIUtilities.border.CompTitledPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.icons.SquareIcon;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Define the GUI related to the Status filter descriptor.
 */
public class RequestStatusFdpGUI extends FdpGuiHandler
{
	private static final String I18N_STATUSLABEL = "msgStatusLabel";
	/* members */
	private JPanel              m_jpMain;
	/**
	 * The OR of the descriptors for the checked statuses; one instance is shared and re-fired
	 * after each change.
	 */
	private OrFdp               m_orFdp          = new OrFdp();
	private IconCheckBox[]      m_cb;

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup.FdpGuiHandler#implInit(FdpGuiHost, PropertyReader)
	 */
	protected void implInit(FdpGuiHost host, PropertyReader rdr)
	{
		// The panel is built here, so getGuiComp returns the same panel on every call.
		init(MessageDispatcherFollowup.STATUS_COLORS);
	}
	private void init(MessageDispatcherFollowup.StatusColor[] sc)
	{
		m_jpMain = new JPanel(new BorderLayout());
		// Three rows; with more than six statuses GridLayout adds columns.
		JPanel jpBoxes = new JPanel(new GridLayout(3, 2));
		m_cb = new IconCheckBox[sc.length];
		for (int i = 0; i < sc.length; i++)
		{
			JComponent box = buildCheckBoxForStatus(sc[i], i);
			jpBoxes.add(box);
		}
		JCheckBox check = getBundle().translate(new JCheckBox(I18N_STATUSLABEL));
		check.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				changeFdpUsage(evt.getStateChange() == ItemEvent.SELECTED);
			}
		});
		check.setFont(check.getFont().deriveFont(Font.BOLD));
		CompTitledPane titledPane = new CompTitledPane(check);
		titledPane.getContentPane().setLayout(new BorderLayout());
		titledPane.getContentPane().add(jpBoxes, BorderLayout.CENTER);
		m_jpMain.add(titledPane, BorderLayout.CENTER);
	}
	private void changeFdpUsage(boolean isUsed)
	{
		if (isUsed)
		{
			fireFdpChanged(m_orFdp);
		}
		else
		{
			fireFdpChanged(null);
		}
		// While disabled, the labels also ignore clicks, so no status can be toggled.
		for (int i = 0; i < m_cb.length; i++)
		{
			m_cb[i].setEnabled(isUsed);
		}
	}
	private class IconCheckBox
	{
		private JCheckBox _box;
		private JLabel    _lbl;
		private JPanel    _jp;
		private RequestStatusFdp       _fdp;
		public IconCheckBox(MessageDispatcherFollowup.StatusColor stColor)
		{
			_jp = new JPanel(new BorderLayout());
			_box = new JCheckBox();
			// Every status starts checked and its descriptor is added below, so first enabling the
			// filter matches all listed statuses.
			_box.setSelected(true);
			_box.setHorizontalAlignment(SwingConstants.RIGHT);
			_fdp =  new RequestStatusFdp(stColor.getStatus()); 
			m_orFdp.addFdp(_fdp);
			Icon ico = SquareIcon.getIconForColor(stColor.getColor(), true);
			Icon icoDis = SquareIcon.getIconForColor(stColor.getColor(), false);
			_lbl = new JLabel(stColor.getStatus().getI8nDesc(), ico, SwingConstants.LEFT);
			_lbl.setDisabledIcon(icoDis);
			_lbl.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent evt)
				{
					if (_lbl.isEnabled())
					{
						// Toggling the box fires its item listener, so a label click and a box
						// click take the same path.
						_box.setSelected(!_box.isSelected());
					}
				}
			});
			_box.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent evt)
				{
					changeFdp(_fdp, evt.getStateChange()==ItemEvent.SELECTED);
				}
			});
			_jp.add(_box, BorderLayout.WEST);
			_jp.add(_lbl, BorderLayout.CENTER);
		}
		/**
		 * @param b
		 */
		public void setEnabled(boolean b)
		{
			_box.setEnabled(b);
			_lbl.setEnabled(b);
		}
		/**
		 * @param fdp
		 * @param isAdded
		 */
		private void changeFdp(RequestStatusFdp fdp, boolean isAdded)
		{
			if (isAdded)
			{
				// The descriptor was built once in the constructor, so the same object is added
				// and removed each time.
				m_orFdp.addFdp(fdp);
			}
			else
			{
				m_orFdp.removeFdp(fdp);
			}
			// Boxes and labels are disabled unless the filter is on, so user toggles reach here
			// only while the OR filter is in use.
			fireFdpChanged(m_orFdp);
		}
		public JComponent getGui()
		{
			return _jp;
		}

	}
	/**
	 * @param stColor
	 * @param i
	 * @return
	 */
	private JComponent buildCheckBoxForStatus(MessageDispatcherFollowup.StatusColor stColor, int i)
	{
		m_cb[i] = new IconCheckBox(stColor);
		// Starts disabled to match the unchecked filter checkbox.
		m_cb[i].setEnabled(false);
		return m_cb[i].getGui();
	}
	public JComponent getGuiComp()
	{
		return m_jpMain;
	}
}
