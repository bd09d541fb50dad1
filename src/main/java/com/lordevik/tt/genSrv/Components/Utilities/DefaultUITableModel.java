package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * UITableModel implementation using a Vector as its backing datastructure.
 * As with legacy vector, provides a synchronized access.
 * If needed this class provides on demand editable column , depending on the column.
 * Provides a method to add a new row, according to the column types declared at table construct.
 */
public class DefaultUITableModel extends AbstractTableModel
{
   /**
    * Each row is an Object[] indexed by column; getElementAt and setDirectElementAt cast rows to
    * Object[].
    */
   private MyVector m_vectorData = new MyVector(100);

   private TranslatableBundle m_messageBundle;

   /**
    * Class names of the columns, indexed by column position.
    */
   private String[] m_strClassNames;

   /**
    * Display names of the columns, indexed by column position.
    */
   private String[] m_strColumnName;

   /**
    * True: table is wholly editable.
    * False: column can only be set editable using "setEditable(int nCol)"
    */
   private boolean m_bEditableVersion = false;

   /**
    * Map containing column id as keys. If a key is present the column, is editable value depending
    * on value
    */
   private HashMap m_hmColEdit = null;

   /**
    * Blank constructor.
    */
   public DefaultUITableModel()
   {
      super();
   }

   /**
    * Constructs a DefaultUITableModel with arrays of columnNames.
    * @param msgBundle TranslatableBundle
    * @param columnNames the names of the columns; cannot be <code>null</code>
    */
   public DefaultUITableModel(TranslatableBundle msgBundle, String[] columnNames)
   {
      super();
      m_messageBundle = msgBundle;
      m_strColumnName = new String[columnNames.length];
      for (int n = 0; n < columnNames.length; n++)
      {
         // Names are translated once here, so the bundle must be non-null and later language
         // changes are not picked up.
         m_strColumnName[n] = m_messageBundle.getMessage(columnNames[n]);
      }
   }

   /**
    * Constructs a DefaultUITableModel with arrays of columnNames and classNames.
    * @param msgBundle TranslatableBundle
    * @param columnNames the names of the columns; cannot be <code>null</code>
    * @param classNames the class names of the columns
    */
   public DefaultUITableModel(TranslatableBundle msgBundle, String[] columnNames,
      String[] classNames)
   {
      this(msgBundle, columnNames);
      m_strClassNames = classNames;
   }

   /**
    * Constructs a DefaultUITableModel with arrays of columnNames and classes.
    * @param msgBundle TranslatableBundle
    * @param columnNames the names of the columns; cannot be <code>null</code>
    * @param classes the classes of the columns
    */
   public DefaultUITableModel(TranslatableBundle msgBundle, String[] columnNames,
      Class[] classes)
   {
      this(msgBundle, columnNames);
      // A null classes array leaves every column reported as String.
      if (classes != null)
      {
         m_strClassNames = new String[classes.length];
         for (int i = 0;i < classes.length; i++)
            m_strClassNames[i] = classes[i].getName();
      }

   }

   /**
    * Return the backing data vector.<br>
    * Warning: this method does not provide sync support by itself.
    * @return the backing data vector
    */
   public synchronized Vector getData()
   {
      // This returns the live vector, so changes made through it fire no table event; the caller
      // must call fireTableDataChanged.
      return m_vectorData;
   }

   /**
    * Returns the number of columns.
    */
   public synchronized int getColumnCount()
   {
      return m_strColumnName.length;
   }

   /**
    * Returns the number of rows.
    */
   public synchronized int getRowCount()
   {
      return m_vectorData.size();
   }

   /**
    * Returns the value for the cell at <code>columnIndex</code> and
    * <code>rowIndex</code>.
    *
    * @param     row              the row whose value is to be queried
    * @param     col              the column whose value is to be queried
    * @return    The value Object at the specified cell
    */
   public synchronized Object getValueAt(int row, int col)
   {
      if (m_vectorData.size() == 0)
      {
         return null;
      }
      // A row past the end gives null instead of an exception. A negative row or a bad column
      // still throws.
      if (m_vectorData.size() <= row)
      {
         return null;
      }

      return getElementAt(row, col);
   }

   /**
    * Returns the value for the cell at <code>columnIndex</code> and
    * <code>rowIndex</code> as a String.
    *
    * @param     row              the row whose value is to be queried
    * @param     col              the column whose value is to be queried
    * @return    The value String at the specified cell
    */
   public synchronized String getValueAsString(int row, int col)
   {
      Object obj = getValueAt(row, col);
      if (obj == null)
      {
         return null;
      }
      else
      {
         return obj.toString();
      }
   }

   /**
    * Returns the value for the cell at <code>columnIndex</code> and
    * <code>rowIndex</code> as an Integer.
    *
    * @param     row              the row whose value is to be queried
    * @param     col              the column whose value is to be queried
    * @return    The value Integer at the specified cell
    */
   public synchronized Integer getValueAsInteger(int row, int col)
   {
      Object obj = getValueAt(row, col);
      if (obj == null)
      {
         return null;
      }
      // Throws ClassCastException when the cell holds something other than an Integer.
      return (Integer) obj;

   }

   /**
    * Returns the display name of the column.
    *
    * @param     col              the column whose name is to be queried
    * @return    The display name of the column
    */
   public synchronized String getColumnName(int col)
   {
      return m_strColumnName[col];

   }

   /**
    * Invoked by the table component on regeneration in order to inform the handler of the
    * class type of the column.<br>
    * Columns without a declared class name are of class String.
    */
   public synchronized Class getColumnClass(int c)
   {
      try
      {
         // Columns beyond the declared class names default to String.
         if ( (m_strClassNames == null) ||
             c > (m_strClassNames.length - 1))
         {
            return Class.forName("java.lang.String");
         }
         else
            return Class.forName(m_strClassNames[c]);
      }

      catch (Exception e)
      {

         // An unknown class name is reported here and null is returned. addNewRow then leaves that
         // cell null.
         ApplicationContext.handleException(e, "Column " + c);
         return null;
      }
   }

   /**
    * Set Editable all columns of the table.
    */
   public synchronized void setEditable(boolean bEditable)
   {
      m_bEditableVersion = bEditable;
   }

   /**
    * set one specif column editable, chosen by it colid value.
    */
   public synchronized void setEditable(int nCol, boolean bEditable)
   {
      if (m_hmColEdit == null)
      {
         m_hmColEdit = new HashMap();
      }
      // The key is an autoboxed Integer and the value a Boolean, which matches the Integer.valueOf
      // lookup in isCellEditable.
      m_hmColEdit.put(nCol, bEditable);
   }

   /**
    * Once a column has been set editable on its own, only the columns
    * present in the column map are editable.
    */
   public synchronized boolean isCellEditable(int row, int col)
   {
      Integer iCol = Integer.valueOf(col);
      // Once any column has its own flag, the whole-table flag is ignored and unlisted columns are
      // not editable.
      if (m_hmColEdit == null)
      {
         return m_bEditableVersion;
      }

      if (m_hmColEdit.get(iCol) == null)
      {
         return false;
      }
      else
      {
         Boolean bEditable = (Boolean) m_hmColEdit.get(iCol);
         return bEditable.booleanValue();
      }
   }

   /**
    * Add a new blank row in the table.
    */
   public synchronized void addNewRow()
   {
      //Create a row containing the repsctive default element objects for each column.
      Object[] objNewRow = new Object[getColumnCount()];
      for (int n = 0; n < getColumnCount(); n++)
      {
         try
         {
            // This needs a public no-argument constructor. A String column gets "", while a column
            // with no such constructor (Integer, for example) is left null.
            objNewRow[n] = getColumnClass(n).newInstance();
         }
         catch (Exception e)
         {
            ApplicationContext.handleException(e, "Can't instanciate " +
               getColumnClass(n));
            objNewRow[n] = null;
         }
      }

      addElement(objNewRow);
   }

   /**
    * Provides synch access to conform to TableModel paradigme.
    */

   public synchronized void setValueAt(Object aValue, int row, int col)
   {
      // Null is ignored, so a cell cannot be cleared through setValueAt.
      if (aValue == null)
      {
         return;
      }

      // A row past the end is dropped silently, but the change event still fires.
      setDirectElementAt(aValue, row, col);
      //now notify the JTable that it needs to be regenerate.
      fireTableDataChanged();
   }

   /**
    * Provides synch set for the element at a specific row, col of the table.
    * The row col must exists otherwise the call is discarded.
    */
   protected synchronized void setDirectElementAt(Object aValue, int row,
      int col)
   {
      //first check that we have an element to set
      if ( (row + 1) > m_vectorData.size())
      {
         return;
      }
      else
      {
         //now adds the value at the correct position in the array.
         ( (Object[]) m_vectorData.elementAt(row))[col] = aValue;
      }

   }

   public synchronized void removeAllElements()
   {
      m_vectorData.removeAllElements();
      fireTableDataChanged();
   }

   public synchronized Object removeElementAt(int nRow)
   {
      // The row is read first so the removed row can be returned. A bad index throws before
      // anything is removed or fired.
      Object objRet = getElementAt(nRow);
      m_vectorData.removeElementAt(nRow);
      fireTableDataChanged();
      return objRet;
   }

   public synchronized void removeRange(int iFirst, int iLast)
   {
      // Fires one event for the whole range instead of one per row.
      m_vectorData.removeRange(iFirst, iLast);
      fireTableDataChanged();
   }

   /**
    * Provides a synchronized add of the object element at the
    * end of the row list.<br>
    * Also notifies the table that its data has changed.
    */
   public synchronized void addElement(Object objAla)
   {
      m_vectorData.addElement(objAla);
      fireTableDataChanged();
   }

   public synchronized void setElementAt(Object obj, int row)
   {
      // A row past the end is ignored and no event fires.
      if ( (row + 1) > m_vectorData.size())
      {
         return;
      }
      else
      {
         m_vectorData.setElementAt(obj, row);
         fireTableDataChanged();
      }
   }

   public synchronized void addElements(Collection col)
   {
      m_vectorData.addAll(col);
      fireTableDataChanged();
   }

   /**
    * Provides a synchronized add of the object element at the
    * end of the row list.<br>
    * Does NOT fire table data changed. Used by bulk loader for example
    * when all desired data has been added we only need to fireTableChanged()
    * once.
    *
    */
   public synchronized void addDirectElement(Object objAla)
   {
      m_vectorData.addElement(objAla);
   }

   /**
    * Synchronized parent fireTableDataChanged.
    */
   public synchronized void fireTableDataChanged()
   {
      // Listeners run on the calling thread while the model's lock is held.
      super.fireTableDataChanged();
   }

   /**
    * provides a synchronized insert of the object element at the
    * requested index position in the row list.<br>
    */
   public synchronized void insertElementAt(Object objAla, int nIndex)
   {
      m_vectorData.insertElementAt(objAla, nIndex);
      fireTableDataChanged();
   }

   public synchronized Object getElementAt(int row, int col)
   {
      return ( (Object[]) getElementAt(row))[col];
   }

   public synchronized Object getElementAt(int row)
   {
      return m_vectorData.elementAt(row);
   }

   /*
    * sort the rows according to the given comparator
    */
   public synchronized void sort(Comparator c)
   {
      // Fires no event, so callers must call fireTableDataChanged after sorting.
      Collections.sort(m_vectorData, c);
   }

}
