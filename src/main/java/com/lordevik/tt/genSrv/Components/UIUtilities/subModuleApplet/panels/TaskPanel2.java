package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HeaderAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.SmaAbstractAction;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;

/**
 * This class define the task panel for the SubModuleApplet
 * 
 */
public class TaskPanel2 extends JPanel implements IHeaderCommand
{

	private static final long serialVersionUID = -976128229092791217L;

	// Constants
	public static final String I18N_LABEL = "task.label";
	/**
	 * The 25-pixel-high rigid area gives the panel a minimum height even with no buttons.
	 */
	private static final Dimension SOME_SPACE = new Dimension(5, 25);
	public static final Insets BUTTON_MARGIN = new Insets(0, 1, 0, 0);
	/**
	 * The border is computed once, when the class loads, from the spacing in effect at that time.
	 */
	public static final Border BUTTON_BORDER = BorderFactory.createEmptyBorder(0, SubModuleApplet.getSpace(),
			SubModuleApplet.getSpace(), 0);
	// Members
	private PkfModuleApplet m_parent;
	private TranslatableBundle m_bundle;
	// Datas
	private List<AbstractAction> m_dataActions;
	// Buttons/Labels
	private JLabel m_taskLabel;
	private JToolBar m_taskToolBar;
	private JToolBar m_taskToolBarMenu;
	private I18NPopupMenu m_taskPopupMenu;
	// Menus/SubMenus
	private List<AbstractAction> m_menuActions;
	private SmaAbstractAction m_menuAction;

	/**
	 * Constructor with empty actions
	 */
	public TaskPanel2(PkfModuleApplet parent, TranslatableBundle translatableBundle)
	{
		// Null actions are allowed; initData then starts with an empty list.
		this(parent, translatableBundle, null);
	}

	/**
	 * Constructor with actions.
	 * 
	 * @param parent
	 *            object which uses TaskPanel2
	 * 
	 * @param actions
	 *            action list
	 */
	public TaskPanel2(PkfModuleApplet parent, TranslatableBundle translatableBundle, List<AbstractAction> actions)
	{
		// Member initialisation
		m_parent = parent;
		m_bundle = translatableBundle;

		// Init Datas and GUI
		init(actions);

		// Change orientation if needed
		I18NUtils.applyOrientationToComponent(this);
	}

	@Override
	public void displayHeaderPopupMenu()
	{
		m_parent.debug("TaskPanel display popupMenu", Log.DEBUG_METHOD, this);

		// The popup's right edge lines up with the panel's right edge, and its bottom sits at the
		// toolbar's top, so it opens upward from the bar.
		m_taskPopupMenu.show(this, 
				this.getX()+this.getWidth()-m_taskPopupMenu.getWidth(),
				m_taskToolBar.getY()-m_taskPopupMenu.getHeight());
	}
	
	/**
	 * Add an Action
	 * 
	 * @param action
	 *            : Action to add
	 */
	public void addAction(AbstractAction action)
	{
		m_dataActions.add(action);
		// Only the toolbar is rebuilt. The popup menu is built once in initGUI, so actions added
		// or removed later do not appear in it.
		refreshToolBarButtons();
	}

	/**
	 * Add Several Actions
	 * 
	 * @param actions
	 *            : Actions to add
	 */
	public void addAllAction(Collection<AbstractAction> actions)
	{
		// A null collection throws NullPointerException here, before any refresh happens.
		m_dataActions.addAll(actions);
		refreshToolBarButtons();
	}

	/**
	 * Remove an Action
	 * 
	 * @param action
	 *            : Action to remove
	 */
	public void removeAction(AbstractAction action)
	{
		// Only the first equal occurrence is removed. An action added twice keeps one button.
		m_dataActions.remove(action);
		refreshToolBarButtons();
	}

	/**
	 * Remove All Actions
	 */
	public void removeAllAction()
	{
		m_dataActions.clear();
		refreshToolBarButtons();
	}

	/**
	 * get Host Components
	 * 
	 * @return HostComponent
	 */
	public PkfModuleApplet getHost()
	{
		return m_parent;
	}

	/**
	 * Initialize TaskPanel
	 */
	private void init(List<AbstractAction> actions)
	{
		// m_parent is used without a check, so the constructor needs a non-null parent.
		m_parent.debug("TaskPanel initialize in progress ...", Log.DEBUG_METHOD, this);
		initData(actions);
		initGUI();
	}

	/**
	 * Initialisation of the action lists
	 */
	private void initData(List<AbstractAction> actions)
	{
		// Constructor action list
		m_dataActions = new LinkedList<>();
		if (null != actions)
		{
			// The actions are copied, so later changes to the caller's list do not affect the
			// buttons.
			m_dataActions.addAll(actions);
		}

		// Action menu (menu, right menu, popup menu)
		m_menuAction = new MenuAction(this);
		m_menuActions = new LinkedList<>();
		// m_menuActions holds only the MenuAction created above, and initTaskMenuButton filters
		// this single entry.
		m_menuActions.add(m_menuAction);
	}

	/**
	 * Initialisation of TaskPanel GUI
	 */
	private void initGUI()
	{
		// Layout
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// Coloring
		this.setBackground(SubModuleApplet.getContainerColor());

		// Border Size and Color
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(SubModuleApplet.getSpace(), SubModuleApplet.getSpace(),
						SubModuleApplet.getSpace(), SubModuleApplet.getSpace()),
				BorderFactory.createMatteBorder(0, 0, 1, 0, SubModuleApplet.getBorderColor())));

		// Add Task Label
		this.add(Box.createRigidArea(SOME_SPACE));
		this.add(initTaskLabel());

		// Add Action Buttons
		this.add(Box.createHorizontalGlue());
		this.add(initToolBarButtons());

		// Add Action Button Menu
		this.add(initTaskMenuButton());

		// Add Action Menu
		m_taskPopupMenu = initTaskMenu();

		// revalidate is needed because children were added after construction; repaint alone would
		// not lay them out.
		repaint();
		revalidate();
	}

	/**
	 * Initialization of the Task Label
	 */
	private JLabel initTaskLabel()
	{
		m_taskLabel = new JLabel();
		// Config Label
		m_taskLabel.setOpaque(false);
		m_taskLabel.setText(m_bundle.getMessage(I18N_LABEL));
		// Icon using TranslatableBundle
		m_taskLabel.setIcon(m_bundle.getIcon(I18N_LABEL));
		// End of initialisation
		return m_taskLabel;
	}

	/**
	 * Initialization of Buttons
	 */
	private JToolBar initToolBarButtons()
	{
		m_taskToolBar = new JToolBar();
		m_taskToolBar.setOpaque(false);
		m_taskToolBar.setFloatable(false);
		m_taskToolBar.setRollover(true);
		m_taskToolBar.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

		// Buttons appear in list order, and refreshToolBarButtons repeats the same order.
		for (AbstractAction action : m_dataActions)
		{
			addAction(m_taskToolBar, action);
		}

		return m_taskToolBar;
	}

	/**
	 * Refresh Toolbar Buttons
	 */
	private void refreshToolBarButtons()
	{
		// Clean Toolbar and Update
		m_taskToolBar.removeAll();
		for (AbstractAction action : m_dataActions)
		{
			addAction(m_taskToolBar, action);
		}
		// Action list updated
		revalidate();
		repaint();
	}

	/**
	 * Add a button for the action to the toolbar and configure its aspect
	 */
	private void addAction(JToolBar toolbar, AbstractAction action)
	{
		// Create and Add a Button From Action...
		JButton button = toolbar.add(action);
		// ... and configure its aspect
		button.setBorder(BUTTON_BORDER);
		button.setMargin(BUTTON_MARGIN);
		button.setDefaultCapable(false);
		button.setBorderPainted(true);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setOpaque(false);
		// The button shows only the icon; the action keeps its name, which Swing can use for the
		// tooltip.
		button.setText("");
	}

	/**
	 * Create the toolbar holding the menu actions
	 */
	private JToolBar initTaskMenuButton()
	{
		// Create ToolBar And factor configuration
		m_taskToolBarMenu = new JToolBar();
		m_taskToolBarMenu.setOpaque(false);
		m_taskToolBarMenu.setFloatable(false);
		m_taskToolBarMenu.setRollover(true);
		m_taskToolBarMenu.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

		// Add Action button
		for (AbstractAction action : m_menuActions)
		{
			// Only RightModuleAction or HeaderAction instances get a button. Any other menu action
			// is silently skipped.
			if ((action instanceof RightModuleAction) || (action instanceof HeaderAction))
			{
				addAction(m_taskToolBarMenu, action);
			}
		}
		// End of Initialization
		return m_taskToolBarMenu;
	}

	/**
	 * Create the popup menu from the data actions
	 */
	private I18NPopupMenu initTaskMenu()
	{
		I18NPopupMenu taskPopupMenu = new I18NPopupMenu();
		taskPopupMenu.setOpaque(false);
		taskPopupMenu.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

		// Add Action menu
		for (AbstractAction action : m_dataActions)
		{
			// An action that is neither RightModuleAction nor ItemMenu stays off the popup. One
			// that is both gets a menu item and a sub menu.
			if (action instanceof RightModuleAction)
			{
				JMenuItem item = taskPopupMenu.add(action);
				item.setFocusPainted(false);
				item.setOpaque(false);
			}
			// ItemMenu becomes a sub menu
			if (action instanceof ItemMenu)
			{
				JMenu menu = new JMenu(action);
				taskPopupMenu.add(menu);
				menu.setFocusPainted(false);
				menu.setOpaque(false);
				// The recursion has no depth guard, so an ItemMenu must not contain itself
				// directly or through nested item lists.
				addTaskPopupMenuItem(menu, (ItemMenu) action);
			}
		}
		// End of Initialization
		return taskPopupMenu;
	}

	/**
	 * Add Menu Action For Menu Button
	 * 
	 * @param menu
	 *            : menu for Actions
	 */
	private void addTaskPopupMenuItem(JMenu menu, ItemMenu itemAction)
	{
		// Add Action in Corresponding Menu Content
		for (AbstractAction action : itemAction.getItemList())
		{
			if (action instanceof RightModuleAction)
			{
				JMenuItem item = menu.add(action);
				item.setFocusPainted(false);
				item.setOpaque(false);
			}
			// For Recursivity...
			// ItemMenu becomes a sub menu
			if (action instanceof ItemMenu)
			{
				JMenu subMenu = new JMenu(action);
				menu.add(subMenu);
				subMenu.setFocusPainted(false);
				subMenu.setOpaque(false);
				addTaskPopupMenuItem(subMenu, (ItemMenu) action);
			}
		}
	}
}
