/*
 * Shows a set of components either as CardLayout cards or as JTabbedPane tabs, chosen once in the
 * constructor. Components are registered by string id, and the map stores each id's insertion
 * index. setSelectedComponent selects by id and then notifies the registered ChangeListeners.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabAndCardDisplayManager extends JComponent
{
	private static final long serialVersionUID = 3992101717606514711L;

	// for ChangeListeners. 
	protected transient ChangeEvent changeEvent = null;

	// to hold the jtabbed pane
	private JTabbedPane m_tabbedPane = null;
	
	// the component Ids and JTabbedPane ids
	private Map<String, Integer> m_componentMap = null;
	
	// to hold the cardlayout
	private JPanel m_cardPane = null;
	private CardLayout m_cardLayout = null;
	/**
	 * Fixed at construction. Only the card pane or the tabbed pane is created, never both.
	 */
	private boolean isCardDisplay = true;
	/**
	 * Index set by setSelectedComponent. It stays -1 until the first selection, and
	 * getSelectedComponent then returns null in card mode.
	 */
	private Integer m_selectedComponent = -1;

	public TabAndCardDisplayManager(boolean isCard)
	{
		setLayout(new BorderLayout());
		isCardDisplay = isCard;
		m_componentMap = new HashMap<String, Integer>();

		if (isCardDisplay)
		{
			m_cardLayout = new CardLayout();
			m_cardPane = new JPanel(m_cardLayout);
			add(m_cardPane, BorderLayout.CENTER);
		}
		else
		{
			m_tabbedPane = new JTabbedPane();
			add(m_tabbedPane, BorderLayout.CENTER);
		}
	}

	public TabAndCardDisplayManager()
	{
		this(true);
	}

	public void addComponent(String compID, String title, Icon icon, Component component)
	{
		// The index is the map size before the put. Example: adding "a" then "b" gives 0 and 1.
		// Adding "a" again maps it to 2.
		m_componentMap.put(compID, m_componentMap.size());

		if (isCardDisplay)
			m_cardPane.add(component, compID);
		else
			m_tabbedPane.addTab(title, icon, component);
	}

	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * In card mode the stored index is used. In tab mode the pane is asked, so user tab clicks are
	 * reflected.
	 */
	public Component getSelectedComponent()
	{
		if (isCardDisplay)
			return (m_selectedComponent == -1 ? null : m_cardPane.getComponent(m_selectedComponent));
		else
			return m_tabbedPane.getSelectedComponent();
	}

	public void setSelectedComponent(String component)
	{
		m_selectedComponent = m_componentMap.get(component);
		if (isCardDisplay)
			m_cardLayout.show(m_cardPane, component);
		else
			m_tabbedPane.setSelectedIndex(m_selectedComponent);

		// Listeners are notified only after the view has switched.
		fireStateChanged();
	}

	/**
	 * Sends a ChangeEvent to all registered ChangeListeners.
	 */
	protected void fireStateChanged()
	{
		// Listener entries come in (class, listener) pairs and are walked from the end. One event
		// is created on first use and reused for later notifications.
		Object listeners[] = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				if (changeEvent == null)
				{
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * In card mode this is the index last set through setSelectedComponent. In tab mode it is the
	 * pane's current selection.
	 */
	public int getSelectedIndex()
	{
		if (isCardDisplay)
			return m_selectedComponent;
		else
			return m_tabbedPane.getSelectedIndex();
	}
}
