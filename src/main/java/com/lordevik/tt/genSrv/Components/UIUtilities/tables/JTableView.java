/*
 * A table view that installs type-based renderers, a right-click popup menu holding a row-size
 * menu, and the row height and column widths stored in the model's column profile. The JTableSize
 * built in the constructor owns the row height: it resizes this table and marks its size menu, and
 * getRowSize and setRowSize pass straight through to it. Left clicks hand the clicked row's device
 * id to the device info dialog, and every model change tells registered listeners whether any row
 * remains.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ContainerViewListener;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * JTable with specific renderers, a contextual menu, row sizing and user profile support
 * 
 */
public class JTableView extends JTableGeneric implements IUserProfileAccessible<Serializable> {
    
    private static final long	serialVersionUID	= 2459495323859013394L;
    /**
     * Created once in the constructor and never replaced, so the row-size methods use it without a
     * null check.
     */
    private JTableSize			m_jtable;
    private I18NPopupMenu		m_popupContextual;
    private String				m_label				= "default Label";	//$NON-NLS-1$
    /**
     * Holds the ContainerViewListener entries added by addDataListener and called by
     * fireDataAvailable.
     */
    private EventListenerList	m_listeners			= new EventListenerList();
    
    /**
     * Default CONSTRUCTOR to shape the JTable Gui
     * 
     * @param dm
     * @param label
     */
    public JTableView(GenericTableModel dm, String label) {
        super(dm);
        this.m_label = label;
        // transparent background
        setOpaque(false);
        // specific rendering
        PkfDateCellRenderer dateCellRenderer = new PkfDateCellRenderer();
        BorderedColorTableCellRenderer specificColorCellRenderer = new BorderedColorTableCellRenderer();
        CenterTableCellRenderer centerTableCellRenderer = new CenterTableCellRenderer();
        MyDefaultTableCellRenderer defaultTableCellRenderer = new MyDefaultTableCellRenderer();
        // associate theses renders with classes
        setDefaultRenderer(Date.class, dateCellRenderer);
        setDefaultRenderer(Color.class, specificColorCellRenderer);
        setDefaultRenderer(TimeZone.class, new TimeZoneCellRenderer());
        // Numbers and every other class without a more specific renderer are centred; Swing looks
        // a renderer up by column class and then its superclasses, so Date, Color, TimeZone and
        // String columns keep their own.
        setDefaultRenderer(Number.class, centerTableCellRenderer);
        setDefaultRenderer(Object.class, centerTableCellRenderer);
        setDefaultRenderer(String.class, defaultTableCellRenderer);
        // Widths come first from the model and are then replaced by the profile's widths in
        // setUserProfile.
        setColumnsPreferredWidth(dm.getColumnsPreferredWidth());
        // avoid selecting column and row, select row is ok
        setColumnSelectionAllowed(false);
        // add specific mouse handler
        addMouseListener(new TableMouseHandler());
        
        // Create the contextual menu
        m_popupContextual = new I18NPopupMenu();
        
        // add module Size
        m_jtable = new JTableSize();
        // Registering this table before the setSize call below lets that call resize it.
        m_jtable.addJTableToResize(this);
        // The size menu is the first popup entry; menus from addContextualMenu are appended after
        // it.
        m_popupContextual.add(m_jtable.getMenuInstance());
        // fill profile
        ColumnViewUserProfile columnUserProfile = ((GenericTableModel) getModel()).getColumnViewUserProfile();
        int size = columnUserProfile.getRowHeight();
        // A stored height of 0 means none was saved, so the table keeps its current height.
        if (m_jtable != null && size != 0) {
            m_jtable.setSize(size);
        }
        // setUserProfile applies the same height again, and keeps the default as well for 0.
        setUserProfile(columnUserProfile);
        // enable popup column depending on expert mode
        enablePopupColumns(Main.g_login == null || ((SelririaLoginContext) Main.g_login).isExpertMode());
    }
    
    /**
     * Builds a new profile on each call, filled by updateAll from this table's current state.
     */
    public ColumnViewUserProfile getUserProfile() {
        ColumnViewUserProfile columnViewUserProfile = new ColumnViewUserProfile();
        columnViewUserProfile.updateAll(this);
        return columnViewUserProfile;
    }
    
    public void setUserProfile(Serializable userProfile) {
        // The argument must be a ColumnViewUserProfile, otherwise the cast throws
        // ClassCastException.
        ColumnViewUserProfile columnViewUserProfile = (ColumnViewUserProfile) userProfile;
        // The profile is stored in the model before being applied, so the model and the view hold
        // the same profile.
        getModelAsGeneric().setColumnViewUserProfile(columnViewUserProfile);
        // A height of 0 keeps the current row height.
        if (columnViewUserProfile.getRowHeight() != 0) {
            setRowSize(columnViewUserProfile.getRowHeight());
        }
        setColumnsPreferredWidth(columnViewUserProfile.getArrayColumnWidth());
    }
    
    public ColumnViewUserProfile getDefaultUserProfile() {
        // Requires the model's column factory to be a PkfsColumnFactory; the default profile is
        // built from its preferred column methods.
        PkfsColumnFactory pkfsColumnFactory = (PkfsColumnFactory) getModelAsGeneric().getColumnFactory();
        return new ColumnViewUserProfile(pkfsColumnFactory.getPreferredColumnMethods());
    }
    
    public String getLabel() {
        return m_label;
    }
    
    /**
     * Allows selected render to have full background (since selectedRender has transparency same background)
     */
    public class MyDefaultTableCellRenderer extends DefaultTableCellRenderer {
        
        private static final long	serialVersionUID	= 3906084542598427440L;
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // One renderer instance paints every string cell, so opacity is set on each call:
            // unselected cells stay transparent over the non-opaque table, while selected ones
            // paint the full selection background.
            setOpaque(isSelected);
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        
    }
    
    /**
     * A specific mouse handler
     * 
     */
    private class TableMouseHandler extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            // if right click, show the contextual menu
            if (SwingUtilities.isRightMouseButton(e))
            {
                // rowAtPoint returns -1 outside any row; a right click below the last row keeps
                // the selection as it is.
                int row = rowAtPoint(e.getPoint());
                // A click on an unselected row selects only that row; a click on a row already
                // selected keeps a multi-row selection for the popup.
                if (row >= 0 && !isRowSelected(row))
                    setRowSelectionInterval(row, row);
                m_popupContextual.show(e.getComponent(), e.getX(), e.getY());
            } else
            {
                getTableHeader().repaint();
                int row = rowAtPoint(e.getPoint());
                // retrieve the table model
                TableModel tableModel = getModel();
                // if table Model is a pkfs table, invoke special methods
                if (tableModel instanceof GenericTableModel)
                {
                    // The instanceof checks below are independent, so the last matching type wins;
                    // an element of none of these types leaves uniqueId null, and null is passed
                    // to the dialog.
                    Object object = ((GenericTableModel) tableModel).getElementAtRow(row);
                    // declare integer containing unique device id
                    Integer uniqueId = null;
                    // get unique device id
                    if (object instanceof Integer)
                    {
                        uniqueId = (Integer) object;
                    }
                    if (object instanceof IExtEvent)
                    {
                        uniqueId = ((IExtEvent) object).getUniqueDeviceId();
                    }
                    if (object instanceof IExtStatus)
                    {
                        uniqueId = ((IExtStatus) object).getUniqueDeviceId();
                    }
                    if (object instanceof IndicatorsSet)
                    {
                        uniqueId = ((IndicatorsSet) object).getUniqueDeviceId();
                    }
                    if (object instanceof ConfigStatus)
                    {
                        uniqueId = ((ConfigStatus) object).getUniqueDeviceId();
                    }
                    // set selected device in the info display dialog
                    MasterPane.setDeviceForInfoDisplayDialog(uniqueId);
                }
                
            }
        }
    }
    
    // --------------------------------------------
    // public
    
    // ---------------------------------------------------------------
    // getter and setter for contextual menu
    
    public void addContextualMenu(JMenu menu) {
        m_popupContextual.add(menu);
    }
    
    // ---------------------------------------------------------------
    
    public void addContextualMenuItem(JMenuItem menuItem) {
        m_popupContextual.add(menuItem);
    }
    
    // ---------------------------------------------------------------
    
    public I18NPopupMenu getContextualMenu() {
        return m_popupContextual;
    }
    
    // ---------------------------------------------------------------
    // getter & setter for row size
    
    public int getRowSize() {
        // Returns the size JTableSize stored, which for the smallest size is 12 while rows are 15
        // pixels high.
        return m_jtable.getSize();
    }
    
    // ---------------------------------------------------------------
    
    public void setRowSize(int iRowSize) {
        // Besides resizing this table, this moves the menu's selection icon and notifies
        // JTableSize's cell-resizing listeners.
        m_jtable.setSize(iRowSize);
    }
    
    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        // Runs on every model event, not only when the table turns empty or non-empty, so
        // listeners may get the same value repeatedly.
        fireDataAvailable((getModel().getRowCount() != 0));
    }
    
    private void fireDataAvailable(boolean data) {
        // With no listener registered there is nothing to notify.
        if (m_listeners == null || m_listeners.getListenerCount() == 0) {
            return;
        }
        Object[] listeners = m_listeners.getListeners(ContainerViewListener.class);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 1; i >= 0; i--) {
            ((ContainerViewListener) listeners[i]).dataAvailable(data);
        }
    }
    
    public void addDataListener(ContainerViewListener l) {
        m_listeners.add(ContainerViewListener.class, l);
    }
    
    public void removeDataListener(ContainerViewListener l) {
        m_listeners.remove(ContainerViewListener.class, l);
    }
    
    /**
     * Gives callers the shared row-size state, for example to register cell-resizing listeners.
     */
    public JTableSize getJtableSize() {
        return m_jtable;
    }
}
