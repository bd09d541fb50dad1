/*
 * Configures a JTableView for transactions by registering cell renderers keyed on value class, for
 * the table body and separately for its footer. Body cells get colored-string, currency, duration,
 * date and status-icon renderers. The footer gets its own currency and duration renderers plus a
 * renderer for Long, all in a bold font derived from the footer's own font. A column picks up
 * these renderers through the class the GenericTableModel reports for it.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CurrencyAmountRenderer;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.DurationRenderer;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Transaction table view.
 */
public class TransactionTableView extends JTableView
{

   private static final long serialVersionUID = 30574939508792833L;

   /**
    * TransactionTableView.java Constructor.
    */
   public TransactionTableView(GenericTableModel dm, String label)
   {
      super(dm, label);
      // One bundle serves both the body and the footer currency renderers.
      final TranslatableBundle bundle = new TranslatableBundle(FinancialModuleApplet.class);
      final ColoredStringTableCellRenderer colorRenderer = new ColoredStringTableCellRenderer();
      final CurrencyAmountRenderer currencyRenderer = new CurrencyAmountRenderer(bundle);
      final DurationRenderer durationRenderer = new DurationRenderer();
      setDefaultRenderer(ColoredString.class, colorRenderer);
      setDefaultRenderer(CurrencyAmount.class, currencyRenderer);
      setDefaultRenderer(Duration.class, durationRenderer);
      // Date and PnDDate each get their own PkfDateCellRenderer instance.
      setDefaultRenderer(Date.class, new PkfDateCellRenderer());
      setDefaultRenderer(PnDDate.class, new PkfDateCellRenderer());
      setDefaultRenderer(TransactionIcon.class, new TransactionStatusRenderer());
      // Set footer's cells renderer
      // Sets look & feel of the footer's cells
      final java.awt.Font tableFooterFont = getTableFooter().getFont();
      // OR-ing BOLD into the current style keeps any italic: a plain footer font (0) becomes bold
      // (1), and an italic one (2) becomes bold italic (3).
      final java.awt.Font rendererFont = tableFooterFont.deriveFont(java.awt.Font.BOLD
         | tableFooterFont.getStyle());
      // Currency renderer used for footer
      final CurrencyAmountRenderer currencyR = new CurrencyAmountRenderer(bundle);
      // The footer uses renderer instances separate from the body, so setting the bold font here
      // does not change body cells.
      currencyR.setFont(rendererFont);
      getTableFooter().setDefaultRenderer(CurrencyAmount.class, currencyR);
      // Duration renderer used for the footer
      DurationRenderer durR = new DurationRenderer();
      durR.setFont(rendererFont);
      getTableFooter().setDefaultRenderer(Duration.class, durR);
      // Long renderer is used from subclasses
      // But it can be changed to any other object type if it is necessary
      final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
      {

         /**
          * serial id generated.
          */
         private static final long serialVersionUID = 4465816021561179701L;

         /**
          * (non-Javadoc)
          * 
          * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
          *      java.lang.Object, boolean, boolean, int, int)
          */
         public Component getTableCellRendererComponent(JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus,
                                                        int row, int column)
         {
            // The superclass fills in text and colors, resets the font to the table's font and
            // returns this renderer itself, so the bold font has to be set again on every call.
            final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                                                    row, column);
            c.setFont(rendererFont);
            // A selected cell is opaque so its selection background is painted; other cells stay
            // transparent and show what lies behind them.
            if(isSelected)
            {
               this.setOpaque(true);
            }
            else
            {
               this.setOpaque(false);
            }
            return c;
         }
      };

      // TRAILING puts Long totals on the right in a left-to-right layout and on the left in a
      // right-to-left one.
      renderer.setHorizontalAlignment(SwingConstants.TRAILING);
      getTableFooter().setDefaultRenderer(Long.class, renderer);
   }
}
