package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IHeaderCommand;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.HeaderAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.ItemMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.MenuAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.RightModuleAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions.SmaAbstractAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.toolBar.FocusToolBar;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/** A header panel. <br>
 * It will be composed by : <br>
 * - a header label (in the left)<br>
 * - a list of buttons (in the right), from action list (for
 * {@link RightModuleAction}) <br>
 * - a pop up of menus (in the right), from action list (for {@link ItemMenu}) <br>
 * This component must be disposed in one of the four edge of another component
 * (south for instance) <br>
 * 
 * */
public class HeaderPanel extends JPanel implements IHeaderCommand {

    private static final long serialVersionUID = -9169026500252407484L;

    /** Space width in pixel in order to create 'some space' */
    private static final Dimension SOME_SPACE = new Dimension(5, 25);

    /** Button margin */
    public static final Insets BUTTON_MARGIN = new Insets(0, 1, 0, 0);

    /** Button border */
    public static final Border BUTTON_BORDER = BorderFactory.createEmptyBorder(0, SubModuleApplet.getSpace(), SubModuleApplet.getSpace(), 0);

    // ************************
    // ATTRIBUTES
    // ************************

    /** Header label : left */
    private JLabel m_headerLabel;

    /** The panel action list */
    private List<AbstractAction> m_dataActions;

    /** The panel header tool bar : buttons (should be placed right side) */
    private FocusToolBar m_headerToolBar;
    /** The panel header tool bar : menu (should be placed right side) */
    private JToolBar m_headerToolBarMenu;
    /** The panel header menu pop up : menu (should be placed right side) */
    private I18NPopupMenu m_headerPopupMenu;

    /**
     * The panel action list related to header as button which need to be placed
     * right side
     */
    private List<AbstractAction> m_menuActions;
    /** The menu action (disposed right side) */
    private SmaAbstractAction m_menuAction;
    /** The menus given to addMenu, put back after the action entries when the popup is rebuilt */
    private List<JMenu> m_addedMenus = new LinkedList<JMenu>();

    // ************************
    // CONSTRUCTORS
    // ************************

    public HeaderPanel() {
        this(null,null,null);
    }

    /** Constructor
     * 
     * @param label
     *                   header name (null accepted) */
    public HeaderPanel(String label, Icon icon) {
        this(label,icon,null);
    }

    /** Constructor
     * 
     * @param actions
     *                   header actions */
    public HeaderPanel(List<AbstractAction> actions) {
        this(null,null,actions);
    }
    
    /** Constructor
     * 
     * @param label
     *                   header name (null accepted)
     * @param actions
     *                   header actions */
    public HeaderPanel(String label, Icon icon, List<AbstractAction> actions) {
        // The label must exist before init because initGUI adds getHeaderLabel() to the panel.
        setHeaderLabel(label, icon);
        // Data must be set up before the GUI, which reads m_dataActions and m_menuActions.
        init(actions);
        // Orientation is applied last so it also reaches the children added by init.
        I18NUtils.applyOrientationToComponent(this);
    }

    // ***************
    // Public methods
    // ***************

    /**
     * Show header popup menu : called in {@link MenuAction}.
     */
    @Override
    public void displayHeaderPopupMenu() {
        // The popup is right-aligned with the panel's right edge and opened just below the button
        // tool bar; on first show getWidth() of the popup may still be 0, so it starts at the
        // right edge.
        m_headerPopupMenu.show(this, getX() + getWidth() - m_headerPopupMenu.getWidth(), m_headerToolBar.getY() + m_headerToolBar.getHeight());
    }

    /** Add action to header.
     * 
     * @param headerAction
     *                   action to add (accepted : instance of {@link RightModuleAction} or
     *                   {@link ItemMenu}) */
    public void addAction(AbstractAction headerAction) {
        // The action goes to the end of the list, so its button appears after the existing ones;
        // duplicates are kept and give duplicate buttons.
        m_dataActions.add(headerAction);

        refreshHeaderButtons();
    }

    /** Add actions list to header.
     * 
     * @param actions
     *                   actions list to add (accepted : instance of
     *                   {@link RightModuleAction} or {@link ItemMenu}) */
    public void addAllAction(Collection<AbstractAction> actions) {
        m_dataActions.addAll(actions);

        refreshHeaderButtons();
    }

    /** Remove action to header.
     * 
     * @param headerAction
     *                   action to remove */
    public void removeAction(AbstractAction headerAction) {
        // Only the first equal occurrence is removed; a missing action leaves the list unchanged.
        m_dataActions.remove(headerAction);

        refreshHeaderButtons();
    }

    /**
     * Remove all actions from header.
     */
    public void removeAllAction() {
        m_dataActions.clear();

        refreshHeaderButtons();
    }

    /** Add a menu to the header pop up menu.
     * 
     * @param menu
     *                   the menu to add */
    public void addMenu(JMenu menu) {
        // Menus added here go after the entries built from the actions and are kept when
        // refreshHeaderButtons rebuilds the popup.
        m_addedMenus.add(menu);
        m_headerPopupMenu.add(menu);
    }

    /**
     * Set the header label.
     * 
     * @param label
     *                   the title
     * @param icon
     *                   the icon */
    public void setHeaderLabel(String label, Icon icon) {
        // The label is created lazily so a later call only changes text and icon, and the
        // component already placed in the layout stays the same.
        if (null==m_headerLabel){
            m_headerLabel = new JLabel();
            m_headerLabel.setOpaque(false);
        }
        m_headerLabel.setText(label);
        m_headerLabel.setIcon(icon);
    }

    /**
     * Get header label.
     * 
     * @return the header label : left.
     */
    public JLabel getHeaderLabel() {
        return m_headerLabel;
    }

    private void init(List<AbstractAction> actions) {
        initData(actions);
        initGUI();
    }

    private void initData(List<AbstractAction> actions) {
        m_dataActions = new LinkedList<AbstractAction>();
        // A null list gives an empty header; the given list is copied, so later changes to it do
        // not affect the panel.
        if (null != actions) {
            m_dataActions.addAll(actions);
        }

        // Add in actions the menu
        m_menuAction = new MenuAction(this);

        m_menuActions = new LinkedList<AbstractAction>();
        m_menuActions.add(m_menuAction);
    }

    private void initGUI() {

        // Components disposition
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(SubModuleApplet.getContainerColor());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(SubModuleApplet.getSpace(), SubModuleApplet.getSpace(),
                                                                                     SubModuleApplet.getSpace(), SubModuleApplet.getSpace()),
                                                     BorderFactory.createMatteBorder(0, 0, 1, 0, SubModuleApplet.getBorderColor())));
        // A 5 by 25 rigid area keeps a left gap and a minimum header height of 25 pixels even
        // without a label.
        add(Box.createRigidArea(SOME_SPACE));
        add(getHeaderLabel());

        // Some space
        add(Box.createHorizontalGlue());

        // Put actions button in the header (right) along with menu button
        add(initHeaderButtons());

        // Put actions menu into header pop up (with menu button : right)
        add(initHeaderMenuButton());

        // Built from the actions present at construction; later addAction or removeAction calls
        // rebuild it in refreshHeaderButtons.
        m_headerPopupMenu = initHeaderMenu();

        // for hiding header popup menu if we click outside of this composite
        // (use in FocusToolBar)
        addMouseListener(m_headerToolBar);

        repaint();
        revalidate();
    }

    private JToolBar initHeaderButtons() {

        m_headerToolBar = new FocusToolBar();
        m_headerToolBar.setOpaque(false);
        m_headerToolBar.setFloatable(false);
        m_headerToolBar.setBorder(new EmptyBorder(0, 0, 0, 0));

        m_headerToolBar.setRollover(true);
        // Trailing alignment keeps the buttons on the end side for right-to-left locales too.
        m_headerToolBar.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

        // Transfer instance of class 'RightModuleAction' to header
        // RightModuleAction instances will be disposed in list order on x
        // position X_AXIS (left to right)
        for (AbstractAction action : m_dataActions) {

            if (action instanceof RightModuleAction) {
                // Add in tool bar
                addAction(m_headerToolBar, action);
            }
        }

        // FocusToolBar display value starts at 0 for a new tool bar.
        m_headerToolBar.setDisplayValue(0);

        return m_headerToolBar;
    }

    /**
     * Refresh header button (for graphic component header redisposition) and
     * header pop up menu.
     */
    private void refreshHeaderButtons() {
        // Clears and refills the tool bar from m_dataActions so the buttons always follow list
        // order; an added ItemMenu gets no button here, only its popup entry.
        m_headerToolBar.removeAll();

        // Transfer instance of class 'RightModuleAction' to header
        // RightModuleAction instances will be disposed in list order on x
        // position X_AXIS (left to right)
        for (AbstractAction action : m_dataActions) {

            if (action instanceof RightModuleAction) {
                // Add in tool bar
                addAction(m_headerToolBar, action);
            }
        }
        m_headerPopupMenu = initHeaderMenu();
        for (JMenu menu : m_addedMenus) {
            m_headerPopupMenu.add(menu);
        }

        // Revalidate so a change in button count updates the layout, then repaint.
        revalidate();
        repaint();
    }

    /** Add an action in a tool bar.
     * 
     * @param toolbar
     *                   tool bar where to place action
     * @param action
     *                   action to place */
    private void addAction(JToolBar toolbar, AbstractAction action) {
        // The button takes its icon and handler from the action; the text is cleared last so only
        // the icon shows.
        JButton button = toolbar.add(action);
        button.setBorder(HeaderPanel.BUTTON_BORDER);
        button.setMargin(HeaderPanel.BUTTON_MARGIN);
        button.setDefaultCapable(false);
        button.setBorderPainted(true);
        button.setContentAreaFilled(false);
        button.setFocusPainted(false);
        button.setOpaque(false);
        button.setText("");
    }

    /**
     * Initialize header menu button.
     * 
     * @return the option button with pop up.
     */
    private JToolBar initHeaderMenuButton() {

        m_headerToolBarMenu = new JToolBar();
        m_headerToolBarMenu.setOpaque(false);
        m_headerToolBarMenu.setFloatable(false);
        m_headerToolBarMenu.setRollover(true);
        m_headerToolBarMenu.setBorder(new EmptyBorder(0, 0, 0, 0));

        m_headerToolBarMenu.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

        // Add each icon menu in action list
        for (AbstractAction action : m_menuActions) {

            // m_menuActions holds only the MenuAction, so this tool bar carries a single menu
            // button, and only if MenuAction is a RightModuleAction or HeaderAction.
            if (action instanceof RightModuleAction || action instanceof HeaderAction) {
                // Add in tool bar (menu)
                addAction(m_headerToolBarMenu, action);
            }
        }

        return m_headerToolBarMenu;
    }

    /**
     * Initialize header pop up menu from data action list.
     * 
     * @return the option menu.
     */
    private I18NPopupMenu initHeaderMenu() {
        // Pop Up (menu) in header from menu action of the list
        // Prepare pop up menu
        I18NPopupMenu result = new I18NPopupMenu();
        result.setOpaque(false);
        result.setAlignmentX(I18NUtils.returnComponentTrailingAlignment(this));

        for (AbstractAction headerAction : m_dataActions) {

            // A RightModuleAction appears both as a tool bar button and as a popup entry, so both
            // stay reachable.
            if (headerAction instanceof RightModuleAction) {
                // Add in pop up menu
                JMenuItem pmi = result.add(headerAction);
                pmi.setFocusPainted(false);
                pmi.setOpaque(false);
            }
            // This is a separate if, not else-if, so an action that is both types is added twice:
            // once as a plain item and once as a submenu.
            if (headerAction instanceof ItemMenu) {
                // Add in pop up menu
                JMenu theMenu = new JMenu(headerAction);
                result.add(theMenu);
                theMenu.setFocusPainted(false);
                theMenu.setOpaque(false);

                addHeaderPopupMenuItem(theMenu, (ItemMenu) headerAction);
            }
        }
        return result;
    }

    /**
     * Initialize header pop up menu item according to header group membership.
     * 
     * @param poUpMenu
     *                   the pop up menu
     * @param itemMenu
     *                   the item associated (to access action list)
     */
    private void addHeaderPopupMenuItem(JMenu poUpMenu, ItemMenu itemMenu) {
        // Recurses once per nested ItemMenu; an ItemMenu that contains itself, directly or through
        // other menus, never ends.
        for (AbstractAction itemAction : itemMenu.getItemList()) {
            if (itemAction instanceof RightModuleAction) {
                // Add into pop up menu
                JMenuItem pmi = poUpMenu.add(itemAction);
                pmi.setFocusPainted(false);
                pmi.setOpaque(false);
            }
            if (itemAction instanceof ItemMenu) {
                // Add into pop up menu
                JMenu subPoUpMenu = new JMenu(itemAction);
                poUpMenu.add(subPoUpMenu);
                subPoUpMenu.setFocusPainted(false);
                subPoUpMenu.setOpaque(false);

                // Add further menu items (recursive)
                addHeaderPopupMenuItem(subPoUpMenu, (ItemMenu) itemAction);
            }
        }
    }

    /**
     * Stand-alone demo showing an empty header in a 400 by 400 frame.
     */
    public static void main(String[] args) {

        HeaderPanel header = new HeaderPanel();

        JFrame frame = new JFrame("Test");
        frame.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        frame.getContentPane().add(header);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(new Dimension(400, 400));
        frame.setVisible(true);
    }
}
