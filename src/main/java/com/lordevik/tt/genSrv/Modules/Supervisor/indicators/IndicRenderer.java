package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedColorTableCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Component;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JTable;

/**
 * A renderer (works like toString) for IndicObject objects. Actually convert
 * the indicator value to String regarding the Indicator type.
 * 
 * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedColorTableCellRenderer
 */
public class IndicRenderer extends BorderedColorTableCellRenderer
{
  /**
   * for serialization
   */
  private static final long serialVersionUID = 1240156936236519602L;


  /**
   * used for PnD date formatting
   */
  private static DateAndTimeFormatter g_dntf4Pnd = null;
 
  /**
   * generic bundle
   */
  private TranslatableBundle m_bundle;
  
  /**
   * default constructor
   * @param bundle  generic bundle
   */
  public IndicRenderer(TranslatableBundle bundle)
  {
    super();
    
    m_bundle = bundle;
  }

  /**
   * Overridden method from BorderedColorTableCellRenderer.
   * Takes the IndicObject actual value, and represents it to
   * the user in the current locale.
   * @param table   the table
   * @param value   value of the cell
   * @param isSelected  indicates whether the cell is selected or not
   * @param hasFocus   indicates whether the cell has the keyboard focus or not
   * @param row      row index
   * @param column    column index
   * @return        the JLabel displaying the final value, colored and with the appropriated border if any.
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.BorderedColorTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    if( value != null && value instanceof IndicObject )
    {
      IndicObject<?> indic = (IndicObject)value;
      
      Object indicValue = indic.getValue();
      super.setFont( table.getFont() );

      if( indicValue instanceof CurrencyAmount )
      {
        CurrencyAmount cur = (CurrencyAmount) indicValue;
        // An amount of -1 marks an unknown value: the cell shows nothing and the indicator itself
        // is switched to UNKNOWN_VALUE, so rendering changes the model state.
        if(Long.valueOf(-1L).equals(cur.getAmount()))
        {
          indicValue = null;
          indic.setState(IndicState.UNKNOWN_VALUE);
        }

        // The tooltip asks for currency configuration only while the amount still carries the
        // default currency instance; otherwise any earlier tooltip is cleared.
        setToolTipText(cur.getCurrency().equals(PKFCurrency.getDefaultInstance()) ? m_bundle.getMessage("currencyToConfigure") : null);
      }
      else if( indicValue instanceof Date ) 
      {
        try
        {
          // PnDDate values are formatted in GMT through the shared formatter; other dates use the
          // default formatter and its time zone.
          indicValue = ( indicValue instanceof PnDDate ) ?
              getFormatterForPnD().formatDateAndTime((Date)indicValue) :
                DateAndTimeFormatter.getDefaultInstance().formatDateAndTime((Date)indicValue);
        } 
        catch (Exception ex)
        {
          // A formatting failure leaves an empty cell instead of propagating out of the paint
          // call.
          indicValue = "";
        }
      }
      else 
      {
        // An Integer -1 is the same unknown marker as for amounts; other types pass through
        // unchanged.
        if(Integer.valueOf(-1).equals(indicValue))
        {
          indicValue = null;
          indic.setState(IndicState.UNKNOWN_VALUE);
        }

        setToolTipText(null);
      }
        
      // The converted value is set before the superclass call so that call renders the text rather
      // than the IndicObject.
      super.setValue(indicValue);
    }
    
    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);
  }
  
  /**
   * @return a DateAndTimeFormatter using GMT as timezone
   */
  private static DateAndTimeFormatter getFormatterForPnD()
  {
    // Lazy init with no locking; this relies on rendering running on the single event dispatch
    // thread.
    if (g_dntf4Pnd == null)
    {
      g_dntf4Pnd = new DateAndTimeFormatter(null, Locale.getDefault());
      // Both the date and the time parts need the GMT zone, or a PnD date and its time could come
      // from different zones.
      g_dntf4Pnd.getDateFormatter().setTimeZone(TimeZone.getTimeZone("GMT+0"));
      g_dntf4Pnd.getTimeFormatter().setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }
    
    return g_dntf4Pnd;
  }
}
