package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;

/**
 * Accessor layer between get method and column in GenericTableModel
 *
 */
public abstract class AbstractFooterFactory
implements IColumnFooterFactory
{
/**
 * Takes the list of getters for each columns
 */
  public abstract String[] getColumnFooterMethods();


  // =====================================================
  // HERE ADD ALL YOUR CALC METHOD YOU WISH
  // =====================================================


    /**
     * Sums the durations of the column.
     * @param model
     * @param index
     * @return
     */
    public Duration calcDurationTotal(GenericTableModel model, Integer index)
    {
        // Seconds are summed in an int, so a very large column total can overflow.
        int seconds = 0;
        for(int i=0; i<(model.getRowCount());i++)
        {
            // The cast assumes every non-null cell in this column is a Duration; any other type
            // throws ClassCastException.
            Duration duration = (Duration)model.getValueAt(i,index);
            // Null cells are skipped, so an empty or all-null column gives a zero Duration.
            if(duration != null)
            {
              seconds += duration.getSeconds();
            }
        }
        return new Duration(seconds);
    }
    /**
     * Average of the column over all rows, 0 when there is no row.
     * @param model
     * @param index
     * @return
     */
    public Double calcDoubleAverage(GenericTableModel model, Integer index)
    {
        double result = 0.;
        for(int i=0; i<(model.getRowCount());i++)
        {
            Double value = (Double)model.getValueAt(i,index);
            if(value != null)
                result += value.doubleValue();
        }
        // The divisor is the full row count, null cells included, so they pull the average down:
        // values 2 and 4 plus one null give 6 / 3 = 2, not 3.
        if(model.getRowCount() != 0)
            return Double.valueOf(result / (double)model.getRowCount());
        else
            return Double.valueOf(0);
    }
    /**
     * Sums the double values of the column.
     * @param model
     * @param index
     * @return
     */
    public Double calcDoubleTotal(GenericTableModel model, Integer index)
    {
        double result = 0;
        for(int i=0; i<model.getRowCount();i++)
        {
            Double value = (Double)model.getValueAt(i,index);
            if(value != null)
                result += value.doubleValue();
        }

        return Double.valueOf(result);
    }
    /**
     * Sums the numeric values of the column as longs.
     * @param model
     * @param index
     * @return
     */
    public Long calcLongTotal(GenericTableModel model, Integer index)
    {
        long result = 0l;
        for(int i=0; i<model.getRowCount();i++)
        {
          // Any Number is accepted; fractional values are truncated by longValue, so 2.9 adds 2.
          Number value = (Number)model.getValueAt(i,index);
          if(value != null)
            result += value.longValue();
        }

        return Long.valueOf(result);
    }
    /**
     * Row count shown in brackets.
     * @param model
     * @param index
     * @return
     */
    public String calcCount(GenericTableModel model, Integer index)
    {
        // Counts every row of the model, whatever the column holds; an empty model shows "[0]".
        return "["+model.getRowCount()+"]";
    }
}
