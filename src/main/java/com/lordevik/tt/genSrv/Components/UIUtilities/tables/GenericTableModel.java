package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.ArrayColumnComparator;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * <P>
 * GenericTableModel : Implement AbstractTableModel with INTERNATIONALISATION /
 * TRANSLATION of the column headers.
 * </P>
 * <P>
 * <b>Principle of this abstract table model</b>: a column = 1 method WITHOUT
 * arguments but WITH a RETURN TYPE (returned object should be a java.lang.Object
 * i.e. primitive return types are refused), this method is called on a factory
 * who knows the data / object row. The column header string is read from the
 * bundle with the key "columnHead_" + postFix + method name (fallback is the
 * method name itself); if no bundle is provided all columns are named by their
 * index number.
 * </P>
 * <P>
 * <b>Constructor method</b>: a {@link PropertyReader} configuration resource
 * can be provided. It defines the factory <B>class</b> to use (key
 * "columnFactory") and the <B>columns definition</b> (group "column", whose
 * master value is the method name and whose optional "editable" property
 * tells if the column is editable).
 * </P>
 * <P>
 * <b>Footer</b>: if factory (which is a IColumnFactory) also implements
 * IColumnFooterFactory then a column footer method name can be given for each
 * column. The footer method takes a GenericTableModel and an Integer (column
 * index) as arguments. If the declared footer method does not exist in the
 * factory class an IllegalArgumentException is thrown, as with a normal column
 * method name.
 * </P>
 */
public class GenericTableModel extends AbstractTableModel implements IFooterTableModel {

    private static final long serialVersionUID = -3498918946471344299L;

    private static final String IDINI_COLUMN_FACTORY = "columnFactory";

    private static final String IDINI_COL = "column";

    private static final String IDINI_COL_EDITABLE = "editable";

    private static final String IDI18N_COL_HEADER = "columnHead_";

    /** Object that parse the methods */
    private IColumnFactory m_columnFactory;

    /** is true if the codedFactory implements IColumnFooterFactory */
    private boolean m_bIsFooterFactory;

    /**
     * List of data (one element / row containing an array of data). The format
     * of the Object[] is : <BR>
     * | element 0 | element 1 | element 2 | ... | element n | Object |
     */
    private final List<Object> m_listDataAr = new ArrayList<Object>();

    /**
     * List of all the available methods (factory method names). The ORDER IS
     * VERY IMPORTANT (depending upon the .properties file).
     */
    private String[] m_aStrAvailableMethod;

    /** List of all available methods in the user language. */
    private String[] m_aStrAvailableMethodDesc;

    /** List of all available methods editable. */
    private boolean[] m_aStrAvailableMethodEditable;

    /** Number of visible columns. */
    private int m_iNbColumns;

    /** Array of methods to apply (are some of the methods of the factory). */
    private String[] m_aColumnMethodNameStr;

    /** Array of class of each column. */
    private Class[] m_aColumnClass;

    /** Array of method to call to generate data. */
    private Method[] m_aColumnMethod;

    /** Array of description (name) of each column. */
    private String[] m_aColumnDescStr;

    /** Preffered minimum column width. */
    private Integer[] m_aColumnWidth;

    /** Is column editable */
    private boolean[] m_aColumnEditable;

    /** Array of footer method to call to generate footer's value. */
    private Method[] m_aColumnFooterMethod;

    /** Translation bundle. */
    private TranslatableBundle m_bundle = null;

    /** Post-fix postFix of translation lines. */
    private String m_bundlePostFix = "";

    /** Actual configuration of table view of this actual application user. */
    private ColumnViewUserProfile m_userProfile = null;

    /** Column comparator to sort data */
    private ArrayColumnComparator m_colComparator;

    /** String of the last ordered column */
    private String m_strLastColOrdered = null;

    /**
     * Constructor.
     * @param factory
     *            JTable Factroy that has to implement IColumnFactory; if null
     *            the factory class named by key "columnFactory" of rdr is
     *            instantiated
     * @param rdr
     *            property resource, with :
     *            <BR>
     *            1. the factory class name to create (with key
     *            "columnFactory") when no factory is given <BR>
     *            2. the column groups "column", whose value is the method name
     *            to access the method NOT NEEDING argument which RETURN an
     *            Object type.<BR>
     *            3. if the column has to be editable, the property
     *            "editable" of the group.<BR>
     *            Can be <b>null</B> then <B>all columns</b> given by the
     *            factory are available in the same order.
     */
    public GenericTableModel(final IColumnFactory factory, final PropertyReader rdr) {
        super();
        init(factory, rdr);
    }

    /**
     * Init bulk of work.
     * @param factory
     *            IColumnFactory to use to generate
     * @param rdr
     *            PropertyReader
     */
    private void init(final IColumnFactory factory, final PropertyReader rdr) {
        String strTemp = "";
        m_strLastColOrdered = null;
        m_colComparator = new ArrayColumnComparator(-1);
        // Factory
        if (factory == null) {
            try {
                strTemp = rdr.getAsString(IDINI_COLUMN_FACTORY);
                m_columnFactory = (IColumnFactory) Class.forName(strTemp).newInstance();
            } catch (final Exception ex) {
                final String err = "CAN NOT instantiate ColumnFactory: " + strTemp;
                throw new IllegalArgumentException(err);
            }
        } else {
            m_columnFactory = factory;
        }
        m_bIsFooterFactory = (m_columnFactory instanceof IColumnFooterFactory);
        // Columns
        if (rdr != null) {
            final PropertyReader.PropertyGroup[] groups = rdr.getAsGroups(IDINI_COL);
            m_aStrAvailableMethod = new String[groups.length];
            m_aStrAvailableMethodEditable = new boolean[groups.length];
            for (int i = 0; i < groups.length; i++) {
                final PropertyReader.PropertyGroup col = groups[i];
                m_aStrAvailableMethod[i] = col.getMasterValue();
                try {
                    m_aStrAvailableMethodEditable[i] = col.getPropertyReader().getAsBoolean(
                            IDINI_COL_EDITABLE, false);
                } catch (final InvalidPropertyException e) {
                    ApplicationContext.handleException(e);
                    m_aStrAvailableMethodEditable[i] = false;
                }
            }
        } else {
            m_aStrAvailableMethod = m_columnFactory.getColumnMethods();
            m_aStrAvailableMethodEditable = new boolean[m_aStrAvailableMethod.length];
        }
        setTranslatableBundle(null, null);
        setColumnViewUserProfile(null);
    }

    /**
     * Modify the translation bundle and update the column descriptions. With a
     * <B>null</B> bundle, a bundle is built for the column factory (no bundle
     * at all if its resource is missing).
     * @param tb
     *            bundle to use (maybe <B>null</B>)
     * @param postFix
     *            postfix of property keys (maybe <B>null</B>)
     */
    public void setTranslatableBundle(final TranslatableBundle tb, final String postFix) {
        if (tb == null) {
            try {
                m_bundle = new TranslatableBundle(m_columnFactory);
            } catch (final MissingResourceException ex) {
                m_bundle = null;
            }
        } else {
            m_bundle = tb;
        }
        m_bundlePostFix = postFix == null ? "" : postFix;
        updateDescriptionMethods();
    }

    /**
     * Update description for columns coordinate with m_aStrAvailableMethod.
     * If a duplicate description is found IllegalArgumentException is raised.
     */
    private void updateDescriptionMethods() {
        m_aStrAvailableMethodDesc = new String[m_aStrAvailableMethod.length];
        if (m_bundle == null) {
            for (int i = 0; i < m_aStrAvailableMethod.length; i++) {
                // Without a bundle the header is the column index as text, e.g. "0", "1", "2",
                // which are unique by construction, so no duplicate check is needed here.
                m_aStrAvailableMethodDesc[i] = String.valueOf(i);
            }
        } else {
            for (int i = 0; i < m_aStrAvailableMethod.length; i++) {
                m_aStrAvailableMethodDesc[i] = m_bundle.getMessage(IDI18N_COL_HEADER + m_bundlePostFix
                        + m_aStrAvailableMethod[i], false);
                // If value NULL then method name itself is the default string
                // name for the column
                if (m_aStrAvailableMethodDesc[i] == null) {
                    m_aStrAvailableMethodDesc[i] = m_aStrAvailableMethod[i];
                }
                // Descriptions must be unique
                if (searchString(m_aStrAvailableMethodDesc, m_aStrAvailableMethodDesc[i], i) != -1) {
                    final String err = "Value found in Bundle for key: " + m_aStrAvailableMethodDesc[i]
                            + ", EXIST yet (duplicates description are not available) !!:locale is :"
                            + m_bundle.getLocale();
                    throw new IllegalArgumentException(err);
                }
            }
        }
        // Update the descriptions of the visible columns
        if (m_aColumnDescStr != null && m_aColumnMethodNameStr != null) {
            for (int i = 0; i < m_iNbColumns; i++) {
                m_aColumnDescStr[i] = getDescriptionMethod(m_aColumnMethodNameStr[i]);
            }
        }
    }

    /**
     * Get the Description (translation) of a method (Column name translation).
     * @param methodName
     *            String method of factory whose need its translation
     * @return String column description (translation of the method name)
     */
    private String getDescriptionMethod(final String methodName) {
        if (m_aStrAvailableMethodDesc == null) {
            updateDescriptionMethods();
        }
        // A method name absent from the available list is shown under its own name rather than
        // failing.
        final int idx = searchString(m_aStrAvailableMethod, methodName, m_aStrAvailableMethod.length);
        if (idx == -1) {
            return methodName;
        }
        return m_aStrAvailableMethodDesc[idx];
    }

    /**
     * Set the local columnViewUserProfile.
     * @param profile
     *            user profile specific
     */
    public void setColumnViewUserProfile(final ColumnViewUserProfile profile) {
        m_userProfile = profile;
        resetDataStructure();
    }

    /**
     * Get the local columnViewUserProfile.
     * @return ColumnViewUserProfile :
     */
    public ColumnViewUserProfile getColumnViewUserProfile() {
        return m_userProfile;
    }

    /**
     * Building of the array which indicates HOW TO GET the data for a given
     * cell.
     */
    private void resetDataStructure() {
        // A null profile means every available method is shown, in the order of the properties
        // file or of getColumnMethods.
        if (m_userProfile == null) {
            m_userProfile = new ColumnViewUserProfile(m_aStrAvailableMethod);
        }
        m_iNbColumns = m_userProfile.getArrayColumnMethodName().length;
        final List<String> alMethod = new ArrayList<String>(m_iNbColumns);
        final List<Integer> alWidth = new ArrayList<Integer>(m_iNbColumns);
        m_aColumnMethodNameStr = m_userProfile.getArrayColumnMethodName();
        for (int i = 0; i < m_iNbColumns; i++) {
            // Profile columns that are no longer available are dropped silently, so m_iNbColumns
            // can end up smaller than the profile's column count; it is recomputed just below.
            if (searchString(m_aStrAvailableMethod, m_aColumnMethodNameStr[i], m_aStrAvailableMethod.length) == -1) {
                // skip columns of the profile that are not available
            } else {
                alMethod.add(m_aColumnMethodNameStr[i]);
                alWidth.add(m_userProfile.getColumnWidth(m_aColumnMethodNameStr[i]));
            }
        }
        m_aColumnMethodNameStr = alMethod.toArray(new String[0]);
        m_aColumnWidth = alWidth.toArray(new Integer[0]);
        m_iNbColumns = m_aColumnMethodNameStr.length;
        // The sort column is stored as given by the profile, but getLastOrderedColumn matches it
        // against column descriptions, so it is only found again when the description equals this
        // name.
        setLastColOrdered(m_userProfile.getSortMethodName());
        m_aColumnMethod = new Method[m_iNbColumns];
        m_aColumnFooterMethod = new Method[m_iNbColumns];
        m_aColumnClass = new Class[m_iNbColumns];
        m_aColumnDescStr = new String[m_iNbColumns];
        m_aColumnEditable = new boolean[m_iNbColumns];
        int numCol = 0;
        @SuppressWarnings("unchecked") final Class<? extends IColumnFactory> factClass = (Class<? extends IColumnFactory>) m_columnFactory
                .getClass();
        try {
            for (; numCol < m_iNbColumns; numCol++) {
                // A null parameter-type array asks for the public method taking no argument;
                // inherited public methods are found too.
                m_aColumnMethod[numCol] = factClass.getMethod(m_aColumnMethodNameStr[numCol], (Class[]) null);
                m_aColumnClass[numCol] = m_aColumnMethod[numCol].getReturnType();
                // Primitive return types are refused because getColumnClass must return an object
                // class that matches the boxed values produced by invoke.
                if (m_aColumnClass[numCol].isPrimitive()) {
                    final String err = "The method called: " + m_aColumnMethodNameStr[numCol] + "in class:"
                            + factClass.getName() + " DOES NOT return a java.lang.Object (primitive type is not allowed)!";
                    throw new IllegalArgumentException(err);
                }
                m_aColumnDescStr[numCol] = getDescriptionMethod(m_aColumnMethodNameStr[numCol]);
                // The index found here is never -1, because unavailable methods were filtered out
                // above.
                m_aColumnEditable[numCol] = m_aStrAvailableMethodEditable[searchString(m_aStrAvailableMethod,
                        m_aColumnMethodNameStr[numCol], m_aStrAvailableMethod.length)];
            }
        } catch (final NoSuchMethodException nsmex) {
            final String err = "There is no method called: " + m_aColumnMethodNameStr[numCol] + "in class: "
                    + factClass.getName();
            throw new IllegalArgumentException(err);
        }
        if (m_bIsFooterFactory) {
            final Class[] parameterClasses = new Class[] { GenericTableModel.class, Integer.class };
            // The footer array is indexed by visible column, so it must hold at least m_iNbColumns
            // entries in the current visible order; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            final String[] methodNames = ((IColumnFooterFactory) m_columnFactory).getColumnFooterMethods();
            try {
                for (numCol = 0; numCol < m_iNbColumns; numCol++) {
                    // A null or empty footer name leaves the column without a footer, and
                    // getFooterValueAt returns null for it.
                    if (methodNames[numCol] != null && methodNames[numCol].length() > 0) {
                        m_aColumnFooterMethod[numCol] = factClass.getMethod(methodNames[numCol], parameterClasses);
                    } else {
                        m_aColumnFooterMethod[numCol] = null;
                    }
                }
            } catch (final NoSuchMethodException nsmex) {
                final String err = "There is no method called: " + methodNames[numCol] + "in class: "
                        + factClass.getName();
                throw new IllegalArgumentException(err);
            }
        }
        // Existing rows are rebuilt before the structure event is fired, so listeners never see
        // rows built for the old column layout.
        resetDataContain();
        fireTableStructureChanged();
    }

    /**
     * Return the <B>real</b> ordered DESC table column names.
     * @return String[] array of colomn names
     */
    public String[] getColumnNames() {
        if (m_aColumnDescStr == null) {
            return null;
        }
        final String[] i = new String[m_aColumnDescStr.length];
        System.arraycopy(m_aColumnDescStr, 0, i, 0, m_aColumnDescStr.length);
        return i;
    }

    /**
     * Return the ordered DESC column names in view point of the JTable (in the
     * target JTable the columns may have been reordered).
     * @param table
     *            target JTable
     * @return column descriptions in the view order
     */
    public String[] getColumnNamesView(final JTable table) {
        final String[] aStr = new String[m_iNbColumns];
        for (int i = 0; i < m_iNbColumns; i++) {
            // Model index i is written at its view position, e.g. model columns {A,B,C} dragged to
            // view order {C,A,B} gives {"C","A","B"}.
            final int v = table.convertColumnIndexToView(i);
            aStr[v] = m_aColumnDescStr[i];
        }
        return aStr;
    }

    /**
     * From column descriptions(translated) get method names. In descMethod are
     * contained (corresponding to !!the order of arguments!!) the displayed
     * names which are written in the jtable headers. From these display names
     * the name of methods are returned through index as the order of arguments
     * is used. For example:<BR>
     * if m_aStrAvailableMethodDesc = {"But", "Apple", "Father Christmas"}
     * <BR>
     * and m_aStrAvailableMethod = {"isBrave", "getPassion", "getAge"} <BR>
     * if descMethod = {"Apple", "Father Christmas"} <BR>
     * result = {"getPassion", "getAge"}
     * @param descMethod
     *            List<String> order of column desc methods
     * @return List<String> the same array but method column names in the
     *         same order
     */
    public List<String> getMethodNames(final List<String> descMethod) {
        final String[] desc = descMethod.toArray(new String[0]);
        final List<String> al = new ArrayList<String>(desc.length);
        for (int i = 0; i < desc.length; i++) {
            // Each description must exist among the available descriptions; an unknown one makes
            // searchString return -1, which throws ArrayIndexOutOfBoundsException.
            al.add(m_aStrAvailableMethod[searchString(m_aStrAvailableMethodDesc, desc[i],
                    m_aStrAvailableMethodDesc.length)]);
        }
        return al;
    }

    /**
     * Return the <B>real</b> ordered table column names. The method names
     * described in the factory
     * @return String[] array of column names
     */
    public String[] getColumnMethodNames() {
        if (m_aColumnMethodNameStr == null) {
            return null;
        }
        final String[] i = new String[m_aColumnMethodNameStr.length];
        System.arraycopy(m_aColumnMethodNameStr, 0, i, 0, m_aColumnMethodNameStr.length);
        return i;
    }

    /**
     * Return the ordered column method names in view point of the JTable (in
     * the target JTable the columns may have been reordered).
     * @param table
     *            target JTable
     * @return column method names in the view order
     */
    public String[] getColumnMethodNamesView(final JTable table) {
        final String[] aStr = new String[m_iNbColumns];
        for (int i = 0; i < m_iNbColumns; i++) {
            final int v = table.convertColumnIndexToView(i);
            aStr[v] = m_aColumnMethodNameStr[i];
        }
        return aStr;
    }

    /**
     * Return the (translatable) bundle.
     * @return TranslatableBundle can be null
     */
    public TranslatableBundle getTranslatableBundle() {
        return m_bundle;
    }

    /**
     * Return all columns ID (method names callable names) i.e.; all method
     * (callable) for the UserProfile.
     *
     * @return <B>All callable methods</b> for each column (they are the columns
     *             name ID)
     */
    public List<String> getAvailableMethodNames() {
        return new LinkedList<String>(Arrays.asList(m_aStrAvailableMethod));
    }

    /**
     * LangDesc of <b>All callable columns</b>.
     * @return translated(desc) of all callable columns
     */
    public List<String> getAvailableMethodDesc() {
        return new LinkedList<String>(Arrays.asList(m_aStrAvailableMethodDesc));
    }

    /**
     * Get language internationalized description of the method.
     * @param methodName
     *            the (non translated method name)
     * @return String (null if not found)
     */
    public String getColumnIdentifierForMethod(final String methodName) {
        final int idx = searchString(m_aStrAvailableMethod, methodName, m_aStrAvailableMethod.length);
        if (idx < 0) {
            return null;
        }
        return m_aStrAvailableMethodDesc[idx];
    }

    /**
     * Return the <B>real</b> ordered table column Width.
     * @return Integer[] columns width indicator
     */
    public Integer[] getColumnsPreferredWidth() {
        if (m_aColumnWidth == null) {
            return null;
        }
        final Integer[] i = new Integer[m_aColumnWidth.length];
        System.arraycopy(m_aColumnWidth, 0, i, 0, m_aColumnWidth.length);
        return i;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount() {
        return m_listDataAr.size();
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return m_iNbColumns;
    }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(final int row, final int col) {
        return m_aColumnEditable[col];
    }

    /**
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(final int row, final int col) {
        try {
            // A row or column beyond the stored data shows an empty string instead of throwing.
            return ((Object[]) m_listDataAr.get(row))[col];
        } catch (final IndexOutOfBoundsException e) {
            return "";
        }
    }

    /**
     * The value is set by the ColumnFactory (reall accessor method). Modify the
     * factory value to change the value.
     * @param value
     *            Object
     * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
     * @param row
     *            int
     * @param col
     *            int
     */
    @Override
    public void setValueAt(final Object value, final int row, final int col) {
        // DO NOTHING
    }

    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(final int col) {
        return m_aColumnDescStr[col];
    }

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(final int col) {
        return m_aColumnClass[col];
    }

    /**
     * When the structure is modified, if rows exist those should be update to
     * have an entire consistent data model.
     * @see #m_listDataAr
     */
    private void resetDataContain() {
        final int nbLines = m_listDataAr.size();
        for (int i = 0; i < nbLines; i++) {
            final Object[] row = (Object[]) m_listDataAr.get(i);
            // The source element is always the last slot of each row, so it survives a change in
            // the number of columns, e.g. a row of length 4 becomes length 6 when columns go from
            // 3 to 5.
            final Object obj = row[row.length - 1];
            m_listDataAr.set(i, buildRowData(obj));
        }
    }

    /**
     * Build the row data for a given element creating <B>a new instance of
     * Object[]</b>. Does not fire update data modification !! DO IT YOURSELF !!
     * @param element
     *            the element to put as object into the row.
     * @return the innner object row item representing the object. The format of
     *         the Object[] is : <BR>
     *         | element 0 | element 1 | element 2 | ... | element n | Object
     *         |
     */
    private Object buildRowData(final Object element) {
        // The factory is stateful: it holds the current element and the column methods read from
        // it, so building rows is not reentrant and must not interleave with other uses of the
        // factory.
        m_columnFactory.setIngredient(element);
        // One extra slot, index m_iNbColumns, keeps the element itself; every getElementAt method
        // reads it from there.
        final Object[] rowToAdd = new Object[m_iNbColumns + 1];
        for (int i = 0; i < m_iNbColumns; i++) {
            try {
                rowToAdd[i] = m_aColumnMethod[i].invoke(m_columnFactory, (Object[]) null);
            } catch (final IllegalAccessException iaex) {
                // A failing column method only marks its own cell, so the other cells of the row
                // are still filled.
                rowToAdd[i] = "??ERROR??";
            } catch (final InvocationTargetException itex) {
                rowToAdd[i] = "??ERROR??";
            }
        }
        rowToAdd[m_iNbColumns] = element;
        return rowToAdd;
    }

    /**
     * Method to replace all the rows with a new collection of data. Data are
     * parsed to evaluate all cells for each object. The list is sorted before
     * firing.
     * @param newElements
     *            list of all element
     */
    public void updateElements(final Collection<?> newElements) {
        m_listDataAr.clear();
        for (Object o : newElements) {
            m_listDataAr.add(buildRowData(o));
        }
        // sortData only sorts when a previously sorted column still exists; otherwise the new rows
        // keep collection order.
        sortData();
        fireTableDataChanged();
    }

    /**
     * Method to add a new element to the table by the end.
     * @param element
     *            Object new object to add.
     */
    public void addElementEnd(final Object element) {
        final int idx = m_listDataAr.size();
        m_listDataAr.add(buildRowData(element));
        fireTableRowsInserted(idx, idx);
    }

    /**
     * Method to add new elements iterable to the table by the end.
     * @param col
     *            Collection<?> list of element to add
     */
    public void addElementEnd(final Collection<?> col) {
        final int idx = m_listDataAr.size();
        for (Object element : col) {
            m_listDataAr.add(buildRowData(element));
        }
        // With an empty collection this fires rows idx..idx-1, an empty range.
        fireTableRowsInserted(idx, m_listDataAr.size() - 1);
    }

    /**
     * Method to add a new element to the table at first row position.
     * @param element
     *            Object new object to add.
     */
    public void addElementFirst(final Object element) {
        m_listDataAr.add(0, buildRowData(element));
        fireTableRowsInserted(0, 0);
    }

    /**
     * Method to add new elements iterable to the table by the first position.
     * @param col
     *            Collection<?> list of element to add
     */
    public void addElementFirst(final Collection<?> col) {
        int i = 0;
        for (Object element : col) {
            // Inserting at a growing index keeps the collection order at the top, e.g. {x,y}
            // before {a,b} gives {x,y,a,b}.
            m_listDataAr.add(i, buildRowData(element));
            i++;
        }
        // PROPAGATE MODEL EVENT TO BE ABLE TO UPDATE THE LENGTH
        // OF THE VISUAL TABLE
        fireTableRowsInserted(0, col.size() - 1);
    }

    /**
     * Method to add a new element to the row table at given row position.
     * @param idx
     *            row index, existing one will be first pushed
     * @param element
     *            Object<?> object to add
     */
    public void addElementAt(final int idx, final Object element) {
        try {
            m_listDataAr.add(idx, buildRowData(element));
        } catch (final IndexOutOfBoundsException ex) {
            m_listDataAr.add(buildRowData(element));
            // Event on added row (because inexisting row is too far away)
            fireTableRowsInserted(m_listDataAr.size() - 1, m_listDataAr.size() - 1);
            return;
        }
        // This event is fired only when the row was inserted at idx.
        fireTableRowsInserted(idx, idx);
    }

    /**
     * Method to add new elements to the table at given row position.
     * @param idx
     *            Existing elements are pushed. If index OUT of BOUNDS then the
     *            elements are set at the end.
     * @param col
     *            Collection<?> list of elements to add
     */
    public void addElementAt(final int idx, final Collection<?> col) {
        int i = idx;
        // The start of the fired range is clamped to the current row count when idx is past the
        // end, i.e. the first appended row.
        final int iFire = Math.min(idx, getRowCount());
        for (Object element : col) {
            try {
                m_listDataAr.add(i, buildRowData(element));
            } catch (final IndexOutOfBoundsException ex) {
                m_listDataAr.add(buildRowData(element));
            }
            i++;
        }
        fireTableRowsInserted(iFire, iFire + col.size() - 1);
    }

    /**
     * Method to update an Object into the row table at the given row number
     * (i.e. to recalculate cells content/value).
     * @param obj
     *            Object the object to update (mod modification)
     * @param numRow
     *            where located the object to modify
     */
    public void updateRow(final Object obj, final int numRow) {
        m_listDataAr.set(numRow, buildRowData(obj));
        fireTableRowsUpdated(numRow, numRow);
    }

    /**
     * Method to update a data cells row from an object which has already been
     * added to the table, the row being found by the comparator. The object
     * (which is passed as argument) is replaced at the same row index and all
     * cells are updated, in fact invoke method on factory.
     * @param obj
     *            the object to get methods and seek from (comparator) in the
     *            table
     * @param comp
     *            IngredientComparator the test end condition
     * @throws IndexOutOfBoundsException
     *             if object is not found
     */
    public void updateRow(final Object obj, final IngredientComparator comp) {
        final int row = getRowOfObject(obj, comp);
        updateRow(obj, row);
    }

    /**
     * Method to remove an assigned row. If row doesnt exist nothing is done.
     * @param numRow
     *            int row to remove
     */
    public void removeRow(final int numRow) {
        if (numRow < 0 || numRow >= getRowCount()) {
            return;
        }
        m_listDataAr.remove(numRow);
        fireTableRowsDeleted(numRow, numRow);
    }

    /**
     * Method to remove the rows idx1->idx2. fireTableRowsDeleted(idx1, idx2)
     * is the fired event. If the range is out of the rows NOTHING IS DONE AND
     * NO EXCEPTION IS THROWN!
     * @param idx1
     *            int low index
     * @param idx2
     *            int high index
     */
    public void removeRows(final int idx1, final int idx2) {
        // idx1=2 and idx2=4 give nb=3; removing at idx1 three times deletes rows 2, 3 and 4,
        // because the list shifts left after each removal.
        final int nb = idx2 - idx1 + 1; // Eg idx1=idx2 then nb = 1
        if (nb > getRowCount()) {
            return;
        }
        // A negative index or an end past the last row leaves the data untouched with no
        // exception; an inverted range gives nb <= 0 and removes nothing but still fires an event.
        if (idx1 < 0 || idx2 >= getRowCount()) {
            return;
        }
        for (int i = 0; i < nb; i++) {
            m_listDataAr.remove(idx1);
        }
        fireTableRowsDeleted(idx1, idx2);
    }

    /**
     * Method to remove the row of the matching object.
     * @param obj
     *            Object the object to remove, it is searched into the data list
     *            with the equals method. If you dont want to use the equals
     *            method you can use the variant <B>removeObject</b> with your
     *            own comparator.
     */
    public void removeObject(final Object obj) {
        final int row = getRowOfObject(obj);
        if (row == -1) { // nothing done cause obj not found
            return;
        }
        removeRow(row);
    }

    /**
     * Method to remove the row of the object matching with the comparator.
     * @param obj
     *            Object the object to delete
     * @param comp IngredintComparator
     * @see #removeCollection
     */
    public void removeObject(final Object obj, final IngredientComparator comp) {
        final int row = getRowOfObject(obj, comp);
        if (row == -1) { // nothing done cause obj not found
            return;
        }
        removeRow(row);
    }

    /**
     * Method to remove a collection of elements. The deleted rows are the
     * matching ingredients of the collection. The equals method on Object
     * ingredient is used here!!!
     * @param col
     *            Collection<?>
     * @see #removeObject
     */
    public void removeCollection(final Collection<?> col) {
        for (Object element : col) {
            removeObject(element);
        }
    }

    /**
     * THE BOOLEAN RETURNED IS true IF REVERSE ORDER! (never set before or user
     * inverse order choice from previous effect).
     * @param col
     *            the (new) column to sort
     * @return true if the reverse comparator is set, first usage or same
     *         previous col selected.
     */
    public boolean sort(final int col) {
        // The comparator decides the direction: setColumn reports whether the order is now
        // reversed, which happens on a repeated or first sort of a column.
        final boolean b = m_colComparator.setColumn(col);
        // The column is remembered by its description, not its index, so a later rebuild of the
        // structure can find it again by name.
        m_strLastColOrdered = m_aColumnDescStr[col];
        Collections.sort(m_listDataAr, m_colComparator);
        fireTableDataChanged();
        return b;
    }

    /**
     * Sort data on the given column in the given order.
     * @param col
     *            the column to sort
     * @param reverseOrder
     *            true or false
     */
    public void sort(final int col, final boolean reverseOrder) {
        m_colComparator.setColumn(col);
        m_colComparator.setReverseOrder(reverseOrder);
        m_strLastColOrdered = m_aColumnDescStr[col];
        Collections.sort(m_listDataAr, m_colComparator);
        fireTableDataChanged();
    }

    /**
     * @param table
     *            JTable this table will store its previous selection then keep
     *            selected correspondent row.
     * @return boolean true and really sort the data false if the sort has failed.
     */
    public boolean sortDataWithPreviouslySelectedRowReselection(final JTable table) {
        final Collection<Object> collectionOfPreviouslySelectedObjects = getElementCollectionAtRows(table.getSelectedRows());
        final boolean b = sortData();
        for (Object o : collectionOfPreviouslySelectedObjects) {
            // Rows are found again by equals, so an element equal to another may reselect the
            // first match; an element not found gives row -1.
            final int row = getRowOfObject(o);
            // Toggle mode adds each row to the selection; the previous selection is not cleared
            // first.
            table.changeSelection(row, 0, true, false);
        }
        return b;
    }

    /**
     * Sort the data using the previous selected column.
     * @return boolean true and really sort the data false if the sort has failed.
     */
    public boolean sortData() {
        final int lastIndex = getLastOrderedColumn();
        if (lastIndex < 0) {
            return false;
        }
        // Modif the actual sort comparator (end value array!)
        m_colComparator.setColumn(lastIndex);
        return sort(lastIndex);
    }

    /**
     * Get the last column used to order the data in this table model. The
     * column is kept as a title String (column name). Set this last colum as
     * comparator ready to be used in case of ordering. If this column now does
     * not exist then a null value is applied (never ordered).
     * @return (named) int last column sorted || -1 if never ordered or column
     *         name not present any longer or no column ordered
     */
    public int getLastOrderedColumn() {
        // The stored name is compared with descriptions, so changing the bundle changes the
        // descriptions and a remembered sort column can be lost.
        for (int i = 0; i < m_aColumnDescStr.length; i++) {
            if (m_aColumnDescStr[i] != null && m_aColumnDescStr[i].equals(m_strLastColOrdered)) {
                // Modif the actual sort comparator (if user ommitted to specify
                // it)
                m_colComparator.setColumn(i, true);
                return i;
            }
        }
        // Clearing the name means a vanished column is not searched again on later calls.
        m_strLastColOrdered = null;
        return -1;
    }

    /**
     * Accept null param.
     * @param methodName
     *            String the method from the factory name<br>
     */
    public void setLastColOrdered(final String methodName) {
        m_strLastColOrdered = methodName;
    }

    /**
     * Contains the column name from previous view session or not filled yet.
     * @return StringMethodName (from factory) of the previous last column
     *         ordered. Can be null or not null.
     */
    public String getLastColOrdered() {
        return m_strLastColOrdered;
    }

    /**
     * The last col ordered is deleted!
     */
    protected void resetColumnOrdered() {
        // An empty string, unlike null, can still match a column whose description is empty.
        m_strLastColOrdered = "";
    }

    /**
     * Extract the object from which the data of the given row have been
     * created.
     * @param numRow
     *            int row from the actual view of the array data.
     * @return Object the object this method was create data or <b>null if
     *         param -1</b>.
     */
    public Object getElementAtRow(final int numRow) {
        // -1 is accepted because JTable.getSelectedRow returns it when nothing is selected.
        if (numRow == -1) {
            return null;
        }
        return ((Object[]) m_listDataAr.get(numRow))[m_iNbColumns];
    }

    /**
     * Extract the object from which the data of the given row have been
     * created. Does not verify parameter
     * @param numRow
     *            int row from the actual view of the array data
     * @return Object the object this method was create data
     */
    public Object getElementAtRow(final Integer numRow) {
        return ((Object[]) m_listDataAr.get(numRow.intValue()))[m_iNbColumns];
    }

    /**
     * Return a collection of Object(s) instance used for data creation considering a selected row number.
     * @param cRows
     *            Collection<Integer> of selected rows
     * @return Collection (List) of elements instance used (ingredients) to create data... DOES NOT
     *         VERIFY IF VALUES STORED INTO THE COLLECTION ARE NON NULL!!!!!!!!!!!!!
     */
    public Collection<?> getElementCollectionAtRows(final Collection<Integer> cRows) {
        final Collection<Object> cRet = new ArrayList<Object>(cRows.size());
        for (Integer crow : cRows) {
            cRet.add(((Object[]) m_listDataAr.get(crow))[m_iNbColumns]);
        }
        return cRet;
    }

    /**
     * Return a collection of elements instance used for data creation considering a selected rows
     * number.
     * @param rows
     *            row[] selected rows
     * @return Collection (ArrayList) of elements instance used to create data
     */
    public Collection<Object> getElementCollectionAtRows(final int[] rows) {
        final Collection<Object> cRet = new ArrayList<Object>(rows.length);
        for (int r : rows) {
            cRet.add(((Object[]) m_listDataAr.get(r))[m_iNbColumns]);
        }
        return cRet;
    }

    /**
     * Return a collection of elements instance used for data creation.
     * @return Collection (ArrayList) of elements instance used to create data
     */
    public Collection<Object> getFullElementCollection() {
        final Collection<Object> cRet = new ArrayList<Object>(getRowCount());
        for (int r = 0; r < getRowCount(); r++) {
            cRet.add(((Object[]) m_listDataAr.get(r))[m_iNbColumns]);
        }
        return cRet;
    }

    // * UTILS **************************************************************** */

    /**
     * Micro implementation of search Util. We assume unicity of key in array.
     * @param array
     *            array to search into
     * @param key
     *            key to search
     * @param limit
     *            till where to search (BETWEEN 0 and array.length)
     * @return the index of the key in the array before limit; -1 if the key is
     *         not found.
     */
    private int searchString(final String[] array, final String key, final int limit) {
        // The limit is clamped to the array length; array elements must not be null, while a null
        // key simply never matches.
        final int a = limit > array.length ? array.length : limit;
        for (int j = 0; j < a; j++) {
            if (array[j].equals(key)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * @return the IColumnFactory associated
     */
    public IColumnFactory getColumnFactory() {
        return m_columnFactory;
    }

    /**
     * @return IColumnFooterFactory the footer factory or null if the factory is
     *         not a footer factory
     */
    public IColumnFooterFactory getColumnFooterFactory() {
        if (m_bIsFooterFactory) {
            return (IColumnFooterFactory) m_columnFactory;
        }
        return null;
    }

    /**
     * Get the row of an object. Does -> o1.equals(obj) <br>
     * Think to implements the equals method.
     * @param obj
     *            the obj to locate.
     * @return row index of -1 if not present
     * @see Object#equals
     */
    public int getRowOfObject(final Object obj) {
        return getRowOfObject(obj, new IngredientComparator() {
            @Override
            public boolean areEquals(final Object ingr1, final Object ingr2) {
                // The row element is the receiver, so a null element in the table throws
                // NullPointerException; a null obj never matches.
                return ingr1.equals(ingr2);
            }
        });
    }

    /**
     * Get the row of an object using an ingredient comparator.
     * @param obj
     *            the obj to evaluate.
     * @param comp
     *            IngredientComparator
     * @return the row index of this object, -1 if not present
     */
    public int getRowOfObject(final Object obj, final IngredientComparator comp) {
        int i = 0;
        for (Iterator<Object> iter = m_listDataAr.iterator(); iter.hasNext();) {
            final Object[] row = (Object[]) iter.next();
            // The stored element is passed first and the searched object second.
            if (comp.areEquals(row[m_iNbColumns], obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IFooterTableModel#getFooterValueAt(int)
     */
    @Override
    public Object getFooterValueAt(final int columnIndex) {
        if (m_bIsFooterFactory) {
            final Method footerMethod = m_aColumnFooterMethod[columnIndex];
            if (footerMethod != null) {
                try {
                    // Footer methods receive this model and the model column index, so they can
                    // read rows through the public accessors.
                    final Object[] parameterValues = new Object[] { this, Integer.valueOf(columnIndex) };
                    return footerMethod.invoke(m_columnFactory, parameterValues);
                } catch (Exception e) {
                    // Any failure in a footer method is reported and shown as an empty footer
                    // rather than propagated to painting.
                    ApplicationContext.handleException(e);
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }
}
