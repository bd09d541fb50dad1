package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Comparator;

/**
 * This class implements a comparator comparing Object[] instances
 * taking into account only a column of the array.
 * This comparator keeps the last comparison order in order to be used with successive
 * columns easily, and the equality of two compared objects is
 * only determined when the two objects are equal (same reference).
 * If the objects are not in Object[] or the columns objects
 * are not of the same type or not comparable, they are compared as Strings
 */
public class ArrayColumnComparator implements Comparator<Object>
{
	/** Currently compared column */
	private int m_column;
	/** Last set order : true if last set order was reverse */
	private boolean m_reverse;

	/** Creates a new comparator comparing Object arrays taking into account only
	 * the given column. The initial order is obtuse (reverse set to false),
	 * except for column 0 which starts in reverse order
	 * @param col the column of the Object arrays acting as the comparing key
	 */
	public ArrayColumnComparator(final int col)
	{
		setColumn(col) ;
	}

	/**
	 * Sets the column used to compare Object[] objects,
	 * and detects if comparison order must change (obtuse/reverse changes for the same column).
	 * Successive calls with the same column will result in alternately returning obtuse and reverse.
	 * Successive calls with other columns result in constantly returning false.
	 * @param col the new column comparing Object[] objects
	 * @return true if the order is now reverse
	 */
	public boolean setColumn(final int col)
	{
	    // Choosing the same column again flips the order; a new column always starts ascending.
	    if (m_column == col)
	    {
		 // Order changed
	        m_reverse = !m_reverse ;
	    }
	    else
	    {
	        // Contrary to the constructor comment, column 0 also starts ascending, because
	        // m_column is 0 at construction and the first call flips it to reverse.
	        m_reverse = false ;
  	    }
	    m_column = col ;
  	    return m_reverse ;
	}
	
    public void setReverseOrder(boolean reverse)
    {
        m_reverse = reverse;
    }

    public boolean isReverseOrder()
    {
        return m_reverse;
    }

    public boolean setColumn(final int col, final boolean conserveLastOrder)
    {
        // Changes the column but keeps the current direction, unlike setColumn(int).
        if (conserveLastOrder)
        {
            m_column = col;
            return m_reverse;
        }
        else
        {
        return setColumn(col);
    }
    }

	/** Returns true if the compared object is the same as this instance
	 * @param o the object to compare with
	 * @return true if same instance
	 */
	public boolean equals(final Object o)
	{
		// Equal only to itself, so two comparators with the same column and order are still
		// unequal.
		return o == this ;
	}

	/** Compares the two Object arrays based on the current column.
	 * If the objects are not in Object[] or the columns objects types are not equal,
	 * or not comparable, they are compared in a String representation.
	 * @param o1 "left" object
	 * @param o2 "right" object
	 * @return the comparison according the value at the given column
	 */
	public int compare( final Object o1, final Object o2)
	{
		int result ;
		if (o1 == o2)
		{
		    result = 0 ;
		}
		else if (o1 == null)
		{
		    // Nulls sort after any value here, and this is flipped with everything else in reverse
		    // order.
		    result = 1 ;
		}
		else if (o2 == null)
		{
		    result = -1 ;
		}
		else if ( o1 instanceof Object[] && o2 instanceof Object[])
		{
			final Object[] ar1	= (Object[]) o1 ;
			final Object[] ar2 = (Object[]) o2 ;
			// Arrays of different lengths, or too short for the column, compare as equal.
			if ( ar1.length == ar2.length && m_column < ar1.length)
			{
				final Object obj1 = ar1[m_column] ;
				final Object obj2 = ar2[m_column] ;
				if ( obj1 == obj2)
				{
				    result = 0 ;
				}
				else if ( obj1 == null)
				{
					result = 1 ;
				}
				else if ( obj2 == null)
				{
					result = -1 ;
				}
				else if ( obj1 instanceof Comparable && obj2 instanceof Comparable)
				{
					try
					{
						result = ((Comparable) obj1).compareTo( obj2) ;
					}
					catch (final ClassCastException cce2)
					{
						// Values of unlike types that reject each other fall back to comparing
						// their text.
						result = obj1.toString().compareTo( obj2.toString()) ;
					}
				}
				else
				{
					result = (obj1.toString().compareTo( obj2.toString())) ;
				}
			}
			else
			{
				result = 0 ;
			}
		}
		else if ( o1 instanceof Comparable && o2 instanceof Comparable)
		{
			try
			{
				result = ((Comparable)o1).compareTo( o2) ;
			}
			catch (final ClassCastException cce)
			{
				result = o1.toString().compareTo( o2.toString());
			}
		}
		else
		{
			result = o1.toString().compareTo( o2.toString()) ;
		}
		
		// Reverse order negates the whole result, including the null placement.
		if(m_reverse)
		    result = -result;
		
		return result ;		
	}
}
