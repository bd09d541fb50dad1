package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.ActionBar;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.MetalPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JFooterScrollPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel used by case, event and indic grid supervisor
 */
public class JDisplayPanel extends JPanel implements TableModelListener {
    private static final long serialVersionUID = -5718624979807919549L;
    private ActionBar m_jtb;
    private JTableView m_jTableView;
    private JPanel m_rightBottomPanel;
    private JPanel m_dataPanel;
    private MetalPanel m_noDataPanel;
    private I18NPopupMenu m_actionMenu;

    /**
     * to create a JDispalyPanel without optional right bottom panel
     *
     * @param tv                    jTableView (event/indic/status/alarm)
     * @param actions               possible to have a toolbar at the bottom of the panel
     */
    public JDisplayPanel(JTableView tv, Collection<ActionHandler> actions) {
        // No right bottom panel is added.
        this(tv, actions, null);
    }

    /**
     * to create a JDispalyPanel with an optional right bottom panel
     *
     * @param tv                    jTableView (event/indic/status/alarm)
     * @param actions               possible to have a toolbar at the bottom of the panel
     * @param rightBottomPanel      if not null, a panel will be created at the right of the toolbar
     */
    public JDisplayPanel(JTableView tv, Collection<ActionHandler> actions, JPanel rightBottomPanel) {
        super();
        setLayout(new BorderLayout());
        m_jTableView = tv;

        // Both panels are built up front so updateView can switch between them without rebuilding.
        initNoDataPanel();
        m_dataPanel = new JPanel(new BorderLayout());
        m_dataPanel.add(new JFooterScrollPane(m_jTableView));

        // With null actions neither the toolbar nor rightBottomPanel is added, even when a panel
        // is given.
        if (actions != null) {
            initActions(actions, rightBottomPanel);
        } // end if actions != null

        // Registered before the first updateView so that later row changes toggle the data / no
        // data view.
        m_jTableView.getModel().addTableModelListener(this);
        updateView();
    }

    private void initActions(Collection<ActionHandler> actions, JPanel rightBottomPanel) {
        // add action buttons then
        m_jtb = null;
        m_rightBottomPanel = rightBottomPanel;
        // An empty collection gives no toolbar; rightBottomPanel is then placed alone in SOUTH.
        if (!actions.isEmpty()) {
            m_jtb = new ActionBar();
            m_actionMenu = new I18NPopupMenu();
            FlowLayout fl = new FlowLayout(FlowLayout.TRAILING);
            fl.setHgap(1);
            fl.setVgap(0);
            m_jtb.setLayout(fl);
            m_jtb.addStartDownSeparator();
            for (Iterator<ActionHandler> it = actions.iterator(); it.hasNext(); ) {
                Object ah = it.next();
                // A null entry in the collection stands for a separator, in both the toolbar and
                // the popup menu.
                if (ah != null) {
                    m_jtb.addMinimized((ActionHandler) ah);
                    m_actionMenu.add(new JMenuItem((ActionHandler) ah));
                } else {
                    // ActionHandler ah is null from there, we know it is a separator
                    JSeparator vSeparator = new JSeparator(SwingConstants.VERTICAL);
                    // Fixed size so the vertical separator is visible in a FlowLayout toolbar row.
                    vSeparator.setPreferredSize(new Dimension(2, 20));
                    m_jtb.add(vSeparator);
                    m_actionMenu.add(new JPopupMenu.Separator());
                } // end if ah==null
            } // end for elements of collection

            JButton menuButton = new JButton();
            menuButton.addMouseListener(new MouseAdapter() {
                @Override
				public void mouseClicked(MouseEvent e) {
                    // The popup repeats every toolbar action, so they stay reachable when the
                    // toolbar is too narrow.
                    m_actionMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            });
            // addMenuButton returns the button to use, which may not be the one passed in.
            menuButton = m_jtb.addMenuButton(menuButton); // enable tool bar where required
        }

        // add right bottom panel if any
        if (m_rightBottomPanel != null && m_jtb != null) {
            JPanel south = new JPanel(new BorderLayout());
            south.add(m_jtb, BorderLayout.CENTER);
            // LINE_START puts the extra panel on the left, with the toolbar taking the rest of the
            // row.
            south.add(m_rightBottomPanel, BorderLayout.LINE_START);
            add(south, BorderLayout.SOUTH);
        } else {
            if (m_jtb != null) {
                add(m_jtb, BorderLayout.SOUTH);
            } else {
                if (m_rightBottomPanel != null) {
                    add(m_rightBottomPanel, BorderLayout.SOUTH);
                } // end if m_rightBottomPanel != null
            } // end are there action buttons
        }
    }

    public void showRightBottomPanel(boolean b) {
        // No-op when the panel was built without a right bottom panel.
        if (m_rightBottomPanel != null) {
            m_rightBottomPanel.setVisible(b);
        }
    }

    private void initNoDataPanel() {
        // Looks up the "NoDataMsg" key in this class's bundle.
        TranslatableBundle bundle = new TranslatableBundle(getClass());
        JLabel label = bundle.translate(new JLabel("NoDataMsg"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(new Font("Serif", Font.BOLD, 26));
        label.setEnabled(false);
        m_noDataPanel = new MetalPanel(new BorderLayout());
        m_noDataPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        m_noDataPanel.add(label, BorderLayout.CENTER);

    }

    /**
     * @param e The event
     */
    @Override
	public void tableChanged(TableModelEvent e) {
        updateView();
    }

    public void switchToNoData() {
        // The check prevents adding it twice and repainting again when the view is already
        // showing.
        if (!isAncestorOf(m_noDataPanel)) {
            remove(m_dataPanel);
            add(m_noDataPanel, BorderLayout.CENTER);
            // revalidate so the layout changes at once, then repaint.
            revalidate();
            repaint();
        }
    }

    public void switchToData() {
        if (!isAncestorOf(m_dataPanel)) {
            remove(m_noDataPanel);
            add(m_dataPanel, BorderLayout.CENTER);
            revalidate();
            repaint();
        }
    }

    /**
     * Shows the no data panel when the table is empty, the data panel otherwise.
     */
    public void updateView() {
        // Zero rows shows the no data panel; any row shows the table.
        if (m_jTableView.getModel().getRowCount() == 0) {
            switchToNoData();
        } else {
            switchToData();
        }
    }

}
