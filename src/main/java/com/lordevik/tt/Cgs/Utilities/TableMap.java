package com.lordevik.tt.Cgs.Utilities;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/** Table model with listener capabilities.
**/

public class TableMap extends AbstractTableModel implements TableModelListener 
{
	/** Default UID.
     */
    private static final long serialVersionUID = 3905237910071882032L;
    
    
	/** Underlying model table.
	**/
    protected AbstractTableModel mModel;


    /** Getter.
     * @return the underlying model table
    **/

    public AbstractTableModel getModel() 
    {
        // Null until setModel is called.
        return mModel;
    }


    /** Sets the underlying model and listens to its changes.
     * @param model - new model table
    **/

    public void setModel( AbstractTableModel model ) 
    {
        // The old model keeps this listener, so switching models leaves it firing into this table.
        this.mModel = model;
        // A null model throws NullPointerException here, after the field has already been set to
        // null.
        model.addTableModelListener( this );
    }


    /** Returns the value for the cell at column and row.
     * @param row the row whose value is to be queried
     * @param column the column whose value is to be queried
     * @return the value for the cell at column and row
    **/

    public Object getValueAt( int row, int column ) 
    {
        // Cell access has no null guard, unlike the row and column counts, so a model must be set
        // before the table shows any cells.
        return( mModel.getValueAt( row, column ) );
    }


    /** Sets the value of the given element to the given object.
     * @param value - new value for the changed element
     * @param row - element's row index
     * @param column - element's column index
    **/

    public void setValueAt( Object value, int row, int column ) 
    {
        mModel.setValueAt( value, row, column );
    }


    /** Returns the number of rows of the current model table.
     * @return the number of rows of the current model table
     */

    public int getRowCount() 
    {
        // Returns 0 without a model, so an empty table can be shown before setModel.
        return mModel == null ? 0 : mModel.getRowCount();
    }


    /** Returns the number of columns of the model table.
     * @return the number of columns of the current model table
    **/

    public int getColumnCount() 
    {
        return mModel == null ? 0 : mModel.getColumnCount();
    }


    /** Returns the column name.
     * @param column the index of the column 
     * @return the column name
     */

    public String getColumnName( int column ) 
    {
        return mModel.getColumnName( column );
    }


    /** Returns the class for the cells of this column.
     * @param col the index of the column
     * @return class for the cells of this column
     */

    public Class<?> getColumnClass( int col ) 
    {
        return mModel.getColumnClass( col );
    }


    /** Check if the cell in location 'row' is editable or not.
     * @param row the row whose value is to be queried
     * @param col the column whose value is to be queried
     * @return True if the cell is editable, False if it's not
     */

    public boolean isCellEditable( int row, int col ) 
    {
        return mModel.isCellEditable( row, col );
    }


    /** Forwards changes of the underlying model to this table's listeners.
    **/

    public void tableChanged( TableModelEvent e ) 
    {
        // The same event object is passed on, so its row indexes refer to the underlying model.
        fireTableChanged( e );
    }

}
