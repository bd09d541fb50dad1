/*
 * Table view for historic events that colors each row by whether its event is acknowledged,
 * applying that color through inner renderers chosen by column class. The constructor registers
 * the renderers, and each of them asks getBackgroundColorForRow for the row color, which reads the
 * IExtEvent the model holds at that row. Acknowledged rows get a light blue and are painted
 * opaque. Other rows get white but stay non-opaque unless selected, so the table background shows
 * through. The event state column shows an icon per state rather than text.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedStripeColorTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.CenterTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Supervisor.Supervisor;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Specificaly designed to be used for Historic Status ; meant to be subclassed as received table model depends on the category
 * concerned (case cannot be histo so far)
 */
public class JHistoEventsTableView extends JTableView {
    private static final String IDINI_STATE_NEW = "state.new";
    private static final String IDINI_STATE_TODO ="state.todo";
    private static final String IDINI_STATE_INPROGRESS = "state.inprogess";
    private static final long serialVersionUID = -8387834856485966230L;
    /**
     * Kept as the concrete model so rows can be fetched as event objects; every row element must
     * be an IExtEvent, or the cast in getBackgroundColorForRow fails.
     */
    private GenericTableModel m_tableModel;

    /**
     * Constructor
     *
     * @param dm    data model
     * @param label user view to notify modifications
     */
    public JHistoEventsTableView(GenericTableModel dm, String label) {
        super(dm, label);
        m_tableModel = dm;
        // One instance of each renderer serves all cells of its class, so each call resets
        // background, opacity and icon rather than relying on the previous cell.
        DateEventsCellRenderer dateCellRenderer = new DateEventsCellRenderer();
        DefaultCellRenderer defaultTableCellRenderer = new DefaultCellRenderer();
        EventsCellRenderer eventsCellRenderer = new EventsCellRenderer();
        BorderedCellRenderer borderedCellRenderer = new BorderedCellRenderer(m_tableModel);
        EventStateTableCellRenderer eventStateTableCellRender = new EventStateTableCellRenderer();
        // Date and PnDDate columns share the date renderer; Object catches any column class with
        // no more specific renderer, since JTable looks up renderers along the superclass chain.
        setDefaultRenderer(Date.class, dateCellRenderer);
        setDefaultRenderer(PnDDate.class, dateCellRenderer);
        setDefaultRenderer(String.class, defaultTableCellRenderer);
        setDefaultRenderer(Number.class, eventsCellRenderer);
        setDefaultRenderer(Object.class, eventsCellRenderer);
        setDefaultRenderer(Color.class, borderedCellRenderer);
        setDefaultRenderer(EventState.class, eventStateTableCellRender);
    }

    /**
     * The opacity tests compare by identity with this field, which works because
     * getBackgroundColorForRow returns this same instance for acknowledged rows.
     */
    Color m_ackedColor = new Color(190,190,255);
    private Color getBackgroundColorForRow(int row){
         // The row index passed in by the renderer is used directly as the model row.
         IExtEvent event = (IExtEvent) m_tableModel.getElementAtRow(row);
         if(event.isAcknowledged()){
            return m_ackedColor;
        }
        return Color.white;
    }

    class DefaultCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Color col = getBackgroundColorForRow(row);
            // Set before delegating so the superclass paints this color when the cell is not
            // selected, because DefaultTableCellRenderer keeps the value given to setBackground as
            // its unselected background.
            super.setBackground(col);
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Example: an unacknowledged, unselected row is given white but left transparent, so
            // the white is not painted; an acknowledged row paints (190,190,255).
            if (isSelected || col == m_ackedColor) {
                setOpaque(true);
            } else {
                setOpaque(false);
            }

            return comp;
        }
    }

    class EventsCellRenderer extends CenterTableCellRenderer {
        private static final long serialVersionUID = -3805924117960233402L;
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Follows the same sequence as DefaultCellRenderer, for number and generic object
            // columns.
            Color col = getBackgroundColorForRow(row);
            super.setBackground(col);
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (isSelected || col == m_ackedColor) {
                setOpaque(true);
            } else {
                setOpaque(false);
            }
 
            return comp;


        }
    }

    class DateEventsCellRenderer extends PkfDateCellRenderer {

        private static final long serialVersionUID = -2804160910926986463L;
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Color col = getBackgroundColorForRow(row);
            super.setBackground(col);
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (isSelected || col == m_ackedColor) {
                setOpaque(true);
            } else {
                setOpaque(false);
            }
 
            return comp;
        }
    }

    class BorderedCellRenderer extends BorderedStripeColorTableCellRenderer{

        private static final long serialVersionUID = 916988358509708137L;

        public BorderedCellRenderer(GenericTableModel tableModel) {
            super(tableModel);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The border is rebuilt on every call so its color follows the row: 2 pixels top and
            // bottom and 5 left and right, in the row color. It replaces the inherited
            // unselectedBorder before delegating.
            unselectedBorder = BorderFactory.createMatteBorder(2, 5, 2, 5, getBackgroundColorForRow(row));
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

    }

    class EventStateTableCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 3833184731159409202L;
        private TranslatableBundle bundle;

        public EventStateTableCellRenderer() {
            // Icon keys are resolved against the Supervisor class bundle rather than this view's.
            bundle = new TranslatableBundle(Supervisor.class);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The value must be an EventState; this renderer is bound to the state column by its
            // class.
            EventState eventState = (EventState) value;
            Color col = getBackgroundColorForRow(row);
            // Unlike the other renderers, this one picks the selected color itself, because it
            // never calls the superclass rendering method.
            setBackground(isSelected ? SystemColor.textHighlight : col);
            setHorizontalAlignment(SwingConstants.CENTER);
            setHorizontalTextPosition(SwingConstants.CENTER);

            if (isSelected || col == m_ackedColor) {
                setOpaque(true);
            } else {
                setOpaque(false);
            }

            // The checks run in this order, so the first matching state wins, and a state that is
            // none of the three gets no icon; this method sets no text, so the cell shows only the
            // icon.
            if (eventState.isNew()) {
                setIcon(bundle.getIcon(IDINI_STATE_NEW));
            } else if (eventState.isTodo()) {
                setIcon(bundle.getIcon(IDINI_STATE_TODO));
            } else if (eventState.isInProgress()) {
                setIcon(bundle.getIcon(IDINI_STATE_INPROGRESS));
            } else {
                setIcon(null);
            }
            return this;
        }
    }

}
