package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

/**
 * <P>
 * JTableFactory interface<BR>
 * For additional information, see class<BR>
 * {@link com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel}
 * </P>
 */
public interface IColumnFactory {

    /**
     * Set the element of the row on which the column methods are then called.
     * @param ingredient
     *            Object
     * @throws ClassCastException
     *             if not of the same class (or parent)
     */
    void setIngredient(Object ingredient) throws ClassCastException;

    /**
     * The method's RETURN TYPE should be a Java.lang.Object i.e.
     * <B>primitive types are NOT AVAILABLE</B>).
     * @return String[] names of the column methods
     */
    String[] getColumnMethods();
}
