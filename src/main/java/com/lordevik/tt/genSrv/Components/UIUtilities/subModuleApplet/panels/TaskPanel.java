package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.UIUtilities.ActionBar;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class defines the task panel for the SubModuleApplet
 * 
 */
public class TaskPanel extends JPanel
{

	private static final long serialVersionUID = 1L;
	private static final String WARNING_ICON = "warning.ico";
	private static final String WARNING_TEXT = "warning.text";
	private static final String WARNING_TOOLTIP = "warning.toolTip";

	private ActionBar m_actionBar;
	private I18NPopupMenu m_actionMenu;
	private JPanel m_warningPanel;

	/**
	 * Constructor with empty actions
	 */
	public TaskPanel()
	{
		// The raw list is empty, not null, so the bar still gets its leading separator before the
		// menu button.
		this(new ArrayList());
	}

	/**
	 * Constructor with actions.
	 * 
	 * @param actions
	 *            action list
	 */
	public TaskPanel(Collection<Action> actions)
	{
		// layout
		this.setLayout(new BorderLayout());

		// coloring
		this.setOpaque(false);
		this.setBackground(SubModuleApplet.getContainerColor());

		// create popup menu
		m_actionMenu = new I18NPopupMenu();

		// create action bar and modify layout
		m_actionBar = new ActionBar();
		// TRAILING keeps the buttons packed at the line-end side, next to the menu button.
		FlowLayout fl = new FlowLayout(FlowLayout.TRAILING);
		fl.setHgap(1);
		fl.setVgap(0);
		m_actionBar.setLayout(fl);
		m_actionBar.setOpaque(false);
		m_actionBar.setBorder(new EmptyBorder(3, 3, 3, 3));
		m_actionBar.setBackground(SubModuleApplet.getContainerColor());

		// init buttons
		initActions(actions);

		// add action bar to panel after the warning panel
		add(m_actionBar, BorderLayout.AFTER_LINE_ENDS);

		// init warning panel and add before bar
		TranslatableBundle bundle = new TranslatableBundle(TaskPanel.class);
		m_warningPanel = getWarningPanel(bundle.getMessage(WARNING_TEXT), bundle.getMessage(WARNING_TOOLTIP), bundle
				.getImage(WARNING_ICON));
		
		// The warning starts hidden and is shown only through setWarningVisible(true).
		setWarningVisible(false);

		// BEFORE_LINE_BEGINS and AFTER_LINE_ENDS follow component orientation, so in right-to-left
		// layouts the warning and bar swap sides.
		add(m_warningPanel, BorderLayout.BEFORE_LINE_BEGINS);
	}

	/**
	 * Initialize the action button panel. Remove all action which are in the
	 * action bar and add new actions. This method has to be called from within
	 * the Swing dispatcher thread
	 * 
	 * @param col
	 *            action collection
	 */
	public void initActions(Collection<Action> col)
	{
		// remove all data and add from new
		m_actionBar.removeAll();
		// The menu is cleared along with the bar, because both are rebuilt from the same
		// collection and must match.
		m_actionMenu.removeAll();

		// With a null collection there is no leading separator, and the menu holds only the
		// trailing separator (count 1).
		if (col != null)
		{
			m_actionBar.addStartDownSeparator();

			Iterator<Action> it = col.iterator();

			while (it.hasNext())
			{
				Action action = it.next();

				if (action != null)
				{
					// create button based on minimized action
					JButton button = m_actionBar.addMinimized(action);
					button.setOpaque(false);

					// fill popup menu
					m_actionMenu.add(new JMenuItem(action));
				}
				else
				{

					// A null entry in the collection marks a group break: it adds a separator to
					// both the bar and the popup menu, keeping the two in step.
					m_actionBar.addStartDownSeparator();

					// fill popup menu separator
					m_actionMenu.add(new JPopupMenu.Separator());
				}
			}
		}

		// add action menu button
		addActionMenue();
	}

	/**
	 * Set warning panel.
	 * 
	 * @param text
	 * @param toolTip
	 * @param addToTaskPanel
	 */
	public void setWarningPanel(String text, String toolTip, boolean addToTaskPanel)
	{
		setWarningVisible(false);
		// The old panel is removed before the field is replaced, otherwise it would stay in the
		// layout with no reference left to hide it.
		remove(m_warningPanel);
		

		// Init warning panel and add before bar
		TranslatableBundle bundle = new TranslatableBundle(TaskPanel.class);
		m_warningPanel = getWarningPanel(text, toolTip, bundle.getImage(WARNING_ICON));
		// A replacement warning always starts hidden, like the one built in the constructor.
		setWarningVisible(false);

		//Add the Panel if desired
		if (addToTaskPanel)
		{
			// When addToTaskPanel is false, the new panel is not attached. setWarningVisible then
			// toggles a detached panel, and the caller must place getWarningPanel() itself.
			add(m_warningPanel, BorderLayout.BEFORE_LINE_BEGINS);
		}
	}

	public void setWarningVisible(boolean visible)
	{
		m_warningPanel.setVisible(visible);
	}

	/**
	 * Add action menue at the end of the action bar
	 */
	private void addActionMenue()
	{
		// add separator after last button
		m_actionBar.addStartDownSeparator();

		// add separator to popup menu
		m_actionMenu.add(new JPopupMenu.Separator());

		// add transparent button which shows the action menue on click
		JButton menuButton = new JButton();
		menuButton.setOpaque(false);
		menuButton.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// show action menue only when more than one action is set
				if (m_actionMenu.getComponentCount() > 2)
				{
					m_actionMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		m_actionBar.addMenuButton(menuButton);
	}

	/**
	 * Get warning panel.
	 * 
	 * @return warning panel
	 * 
	 */
	public JPanel getWarningPanel()
	{
		return m_warningPanel;
	}


	/**
	 * Create warning panel.
	 * 
	 * @return warning panel
	 * 
	 */
	private static JPanel getWarningPanel(String text, String toolTip, Icon icon)
	{
		JPanel warning = new JPanel();

		warning.setOpaque(false);
		warning.setBackground(SubModuleApplet.getContainerColor());

		// The two spaces on each side pad the text away from the icon and from the neighbouring
		// bar.
		JLabel label = new JLabel("  " + text + "  ", icon, SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setForeground(Color.RED);
		label.setToolTipText(toolTip);
		label.setOpaque(false);
		

		warning.add(label);
		return warning;
	}





}
