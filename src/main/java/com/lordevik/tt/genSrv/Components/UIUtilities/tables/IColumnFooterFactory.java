package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * <P>
 * JTableFooterFactory interface<BR>
 * For additional information, see class<BR>
 * {@link com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel}
 * </P>
 */
public interface IColumnFooterFactory {

    /**
     * Names of the footer methods of the columns.
     * @return String[] The methods have to fulfil the following rules:
     *         <li>The length of this array must correspond with the Array of
     *         the visible columns</li>
     *         <li>The methods must take TWO arguments: GenericTableModel and Integer starting with 0<br>
     *         <code>myMethod(GenericTableModel, Integer)</code></li>
     *         <li>In case of current column should not get a footer method, <b>null</b> has to be 
     *         delivered in the concerned cell.</li>
     *         
     */
    String[] getColumnFooterMethods();
}
