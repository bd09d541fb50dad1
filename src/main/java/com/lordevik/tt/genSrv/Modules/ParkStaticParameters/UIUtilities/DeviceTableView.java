/*
 * Shows device rows in a table and picks how each cell is drawn from the class of its column
 * value: dates, plain strings, colours, supply types and payment means. The constructor builds one
 * renderer per kind and registers each by value class, so the model's column classes decide which
 * renderer draws a cell. The supply-type and payment-mean renderers turn a value into an icon
 * looked up by one of the keys held in the static fields, and draw no text. The string, date,
 * supply-type and payment-mean renderers paint their background only while a cell is selected.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedStripeColorTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.TableGraphicViewer;
import com.lordevik.tt.genSrv.Services.AttributeManager.PaymentMean;
import com.lordevik.tt.genSrv.Services.AttributeManager.SupplyType;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table view of devices, with renderers for dates, supply types and payment means.
 *
 */

public class DeviceTableView extends JTableView
{
    //~ Instance fields --------------------------------------------------------------------------------------------

    private static final long   serialVersionUID  = -8516239491960432956L;

    /**
     * The same model passed to the superclass; it is kept so the coloured-cell renderer can be
     * built from it.
     */
    private GenericTableModel   m_tableModel;

    /** supplyType image key*/
    private static final String IDINI_SUPPLY_TYPE_AC = "supply-type.ac";

    private static final String IDINI_SUPPLY_TYPE_BATTERY = "supply-type.battery";

    private static final String IDINI_SUPPLY_TYPE_CELL = "supply-type.cell";

    private static final String IDINI_SUPPLY_TYPE_SOLAR = "supply-type.solar";

    /** paymentMeans image key*/
    private static final String IDINI_PAYMENT_MEAN_COIN = "payment-mean.coin";

    private static final String IDINI_PAYMENT_MEAN_CARD = "payment-mean.card";

    private static final String IDINI_PAYMENT_MEAN_NOTE = "payment-mean.note";

    private static final String IDINI_PAYMENT_MEAN_COIN_CARD = "payment-mean.coin-card";

    private static final String IDINI_PAYMENT_MEAN_COIN_NOTE = "payment-mean.coin-note";

    private static final String IDINI_PAYMENT_MEAN_CARD_NOTE = "payment-mean.card-note";

    /**
     * Chosen only when the coin selector, card reader and note reader are all present.
     */
    private static final String IDINI_PAYMENT_MEAN_COIN_CARD_NOTE = "payment-mean.coin-card-note";

    //~ Constructors -----------------------------------------------------------------------------------------------

    /**
     * Creates a new DeviceTableView object.
     *
     * @param  dm     the table model
     * @param  label  the label of the table
     */
    public DeviceTableView(GenericTableModel dm, String label)
    {
        super(dm, label);
        m_tableModel = dm;

        // Only this renderer is given the model, so coloured cells can be drawn from model data
        // rather than from the cell value alone.
        BorderedStripeColorTableCellRenderer borderedCellRenderer = new BorderedStripeColorTableCellRenderer(m_tableModel);
        DateCellRenderer                     dateCellRenderer = new DateCellRenderer();
        DefaultCellRenderer                  defaultTableCellRenderer = new DefaultCellRenderer();
        SupplyTypeTableCellRenderer          supplyTypeTableCellRender = new SupplyTypeTableCellRenderer();
        PaymentMeanTableCellRenderer         paymentMeanTableCellRenderer = new PaymentMeanTableCellRenderer();

        //----- to set the data in the table, associate objects with renderers
        setDefaultRenderer(Date.class, dateCellRenderer);
        // PnDDate columns share the same renderer instance as plain Date columns, so both are
        // drawn the same way.
        setDefaultRenderer(PnDDate.class, dateCellRenderer);
        setDefaultRenderer(String.class, defaultTableCellRenderer);
        // Columns that report Color as their class are drawn by the bordered stripe renderer.
        setDefaultRenderer(Color.class, borderedCellRenderer);
        setDefaultRenderer(SupplyType.class, supplyTypeTableCellRender);
        setDefaultRenderer(PaymentMean.class, paymentMeanTableCellRenderer);
    }

    //~ Inner Classes ----------------------------------------------------------------------------------------------

    class DefaultCellRenderer extends DefaultTableCellRenderer
    {
        private static final long   serialVersionUID     = 1L;

        public Component getTableCellRendererComponent(JTable table,
            Object                                            value,
            boolean                                           isSelected,
            boolean                                           hasFocus,
            int                                               row,
            int                                               column)
        {
            // The superclass fills in the text and colours; only the opacity is changed
            // afterwards.
            JComponent comp = (JComponent)super.getTableCellRendererComponent(table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);

            // Opaque only when selected, so the highlight fills a selected cell while unselected
            // cells stay transparent and show what lies behind them.
            setOpaque(isSelected);

            return comp;
        }
    }

    class DateCellRenderer extends PkfDateCellRenderer
    {
        //~ Instance fields ----------------------------------------------------------------------------------------

        private static final long   serialVersionUID     = -2804160910926986463L;

        //~ Methods ------------------------------------------------------------------------------------------------

        public Component getTableCellRendererComponent(JTable table,
            Object                                            value,
            boolean                                           isSelected,
            boolean                                           hasFocus,
            int                                               row,
            int                                               column)
        {
            // The date formatting is left to the superclass; only the opacity is adjusted here.
            JComponent comp = (JComponent)super.getTableCellRendererComponent(table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);

            // Same rule as the string renderer: only a selected date cell paints its own
            // background.
            setOpaque(isSelected);

            return comp;
        }
    }

    /**
     * This class creates a renderer custom DefaultTableCellRenderer used to display the icons for the device
     * supply type.
     */
    class SupplyTypeTableCellRenderer extends DefaultTableCellRenderer
    {
        //~ Instance fields ----------------------------------------------------------------------------------------

        private static final long   serialVersionUID     = -8041882013670580046L;

        /**
         * Each supply-type renderer builds its own bundle for TableGraphicViewer and reads its
         * icons by the supply-type keys.
         */
        private TranslatableBundle   bundle               = new TranslatableBundle(TableGraphicViewer.class);

        /**
         * Default Constructor
         */
        public SupplyTypeTableCellRenderer()
        {
        }

        //~ Methods ------------------------------------------------------------------------------------------------

        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
         * boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table,
            Object                                            value,
            boolean                                           isSelected,
            boolean                                           hasFocus,
            int                                               row,
            int                                               column)
        {
            // The cell value must be a non-null SupplyType, since getValue() is called on it
            // below.
            SupplyType supplyType = (SupplyType)value;

            // The background is set in both cases but is painted only when the cell is opaque,
            // which is only while it is selected.
            setBackground(isSelected ? SystemColor.textHighlight : SystemColor.text);

            // The icon is centred in the cell, and no text is set here.
            setHorizontalAlignment(CENTER);
            setHorizontalTextPosition(JLabel.CENTER);
            setOpaque(isSelected);

            // Every branch sets an icon, so a reused renderer never keeps the icon from the
            // previous cell.
            if(supplyType.getValue().equals(SupplyObject.CELL))
            {
                setIcon(bundle.getIcon(IDINI_SUPPLY_TYPE_CELL));
            }
            else if (supplyType.getValue().equals(SupplyObject.AC))
            {
                setIcon(bundle.getIcon(IDINI_SUPPLY_TYPE_AC));
            }
            else if (supplyType.getValue().equals(SupplyObject.SOLAR))
            {
                setIcon(bundle.getIcon(IDINI_SUPPLY_TYPE_SOLAR));
            }
            else
            {
                // Any value other than CELL, AC or SOLAR gets the battery icon.
                setIcon(bundle.getIcon(IDINI_SUPPLY_TYPE_BATTERY));
            }
            
            // The renderer itself is the component drawn, so its state from this call stays in
            // place until the next cell sets it again.
            return this;
        }
    }

    /**
     * This class creates a renderer custom DefaultTableCellRenderer used to display the icons for the device
     * payment means.
     */
    class PaymentMeanTableCellRenderer extends DefaultTableCellRenderer
    {
        //~ Instance fields ----------------------------------------------------------------------------------------

        private static final long   serialVersionUID     = -8041882013670580046L;

        /**
         * A separate bundle for TableGraphicViewer, used to look up the payment-mean icons.
         */
        private TranslatableBundle   bundle               = new TranslatableBundle(TableGraphicViewer.class);

        /**
         * Default Constructor
         */
        public PaymentMeanTableCellRenderer()
        {
        }

        //~ Methods ------------------------------------------------------------------------------------------------

        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object,
         * boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table,
            Object                                            value,
            boolean                                           isSelected,
            boolean                                           hasFocus,
            int                                               row,
            int                                               column)
        {
            // The cell value must be a non-null PaymentMean, since its flags are read below.
            PaymentMean paymentMean = (PaymentMean) value;
            
            setBackground(isSelected ? SystemColor.textHighlight : SystemColor.text);

            setHorizontalAlignment(CENTER);
            setHorizontalTextPosition(JLabel.CENTER);
            // Opaque only when selected, following the other renderers of this table.
            setOpaque(isSelected);

            // The checks run from three devices down to one, so the first match is the most
            // complete one. For coin and note with no card, the first two tests fail and the third
            // picks the coin-note icon.
            if (paymentMean.hasCoinSelector() && paymentMean.hasCardReader() && paymentMean.hasNoteReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_COIN_CARD_NOTE));
            }
            else if (paymentMean.hasCardReader() && paymentMean.hasNoteReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_CARD_NOTE));
            }
            else if (paymentMean.hasCoinSelector() && paymentMean.hasNoteReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_COIN_NOTE));
            }
            else if (paymentMean.hasCoinSelector() && paymentMean.hasCardReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_COIN_CARD));
            }
            else if (paymentMean.hasNoteReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_NOTE));
            }
            else if (paymentMean.hasCardReader())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_CARD));
            }
            else if (paymentMean.hasCoinSelector())
            {
                setIcon(bundle.getIcon(IDINI_PAYMENT_MEAN_COIN));
            }
            else
            {
                // With no payment device the icon is cleared, so the shared renderer does not keep
                // the icon of a previous row.
                setIcon(null);
            }

            return this;
        }
    }
}
