package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

/**
 * The model constructed by this class assumes that the database column does not
 * contain any associative values.
 *
 */
public class SimpleChoiceModel extends DefaultComboBoxModel implements ChoiceInputField.UserModel
{
	/**
	 * Null means values are computed from m_iBaseValue and the list index instead of looked up.
	 */
	private ArrayList m_dbValues = null;
	private int m_iBaseValue;
	private boolean          m_isNumeric = true;

	/**
	 * Create a model that maps a 1-1 mapping between a given hardcoded base
	 * value and the index of the list of UI values passed in the constructor.
	 * If <code>iDbBaseValue</code> is set to 1, the UI values will be
	 * mapped to the integer values 1, 2, 3, ...
	 */
	public SimpleChoiceModel(
		String[] uiIds,
		int iDbBaseValue,
		TranslatableBundle messageBundle
	) {
		m_iBaseValue = iDbBaseValue;
		init( uiIds, messageBundle );
	}

	/**
	 * Create a model that maps the given database values to their
	 * corresponding UI elements; uiIds[i] is mapped to dbValues[i], they
	 * must have the same length.
	 */
	public SimpleChoiceModel(
		String[] uiIds,
		int[] dbValues,
		TranslatableBundle messageBundle
	) {
		// Lengths must match because entry i of each array is paired by index.
		if( uiIds.length != dbValues.length ) {
			throw new IllegalArgumentException( "Id/Value length mismatch" );
		}
		m_dbValues = new ArrayList();
		for( int i = 0; i < dbValues.length; i++ ) {
			m_dbValues.add( (Object) Integer.valueOf( dbValues[ i ] ) );
		}
		init( uiIds, messageBundle );
	}

	/**
	 * Create a model that maps the given database values to their corresponding
	 * UI elements; uiIds[i] is mapped to dbValues[i], they must have the
	 * same length.
	 */
	public SimpleChoiceModel(
		String[] uiIds,
		String[] dbValues,
		TranslatableBundle messageBundle
	) {
		if( uiIds.length != dbValues.length ) {
			throw new IllegalArgumentException( "Id/Value length mismatch" );
		}
		m_dbValues = new ArrayList();
		for( int i = 0; i < dbValues.length; i++ ) {
			m_dbValues.add( dbValues[ i ] );
		}
		// String values make interpretValue read the column with getString.
		m_isNumeric = false;
		init( uiIds, messageBundle );
	}
	

	/**
	 * Convert the uiIds passed by key to the translated values using the
	 * given TranslatableBundle.
	 */
	private void init( String[] uiIds, TranslatableBundle messageBundle )
	{
		for( int i = 0; i < uiIds.length; i++ ) {
			// Elements are the translated texts, so getIndexOf in getDBObject needs the translated
			// text, not the id.
			addElement( messageBundle.getMessage( uiIds[ i ] ) );
		}
	}

	/**
	 * implements
	 * {@link com.lordevik.tt.genSrv.Components.InputFields.ChoiceInputField.UserModel#getDBObject(Object)}
	 */
	public Object getDBObject (Object uiObject)
	{
		int       iIdx;

		iIdx = getIndexOf( uiObject );
		if( iIdx >= 0 ) {
			if( m_dbValues != null ) {
				return m_dbValues.get( iIdx );
			} else {
				// With base 1, the third entry (index 2) maps to 3.
				return Integer.valueOf( iIdx + m_iBaseValue );
			}
		}
		// Returns null for a UI object not in the list.
		return null;
	}

	/**
	 * implements
	 * {@link  com.lordevik.tt.genSrv.Components.InputFields.ChoiceInputField.UserModel#getUIObject(Object)}
	 */
	public Object getUIObject (Object dbObject)
	{
		int       iIdx;

		if( m_dbValues != null ) {
			iIdx = m_dbValues.indexOf( dbObject );
		} else {
			// In base mode dbObject must be an Integer; values beyond the last entry are not
			// range-checked before getElementAt.
			iIdx = ((Integer) dbObject).intValue() - m_iBaseValue;
		}
		if( iIdx >= 0 )
			return( getElementAt( iIdx ) );
		else
			return( null );
	}
	
	/**
	 * implements
	 * {@link com.lordevik.tt.genSrv.Components.InputFields.ChoiceInputField.UserModel#interpretValue(ResultSet, String)}
	 */
	public Object interpretValue( ResultSet res, String strCol ) throws SQLException
	{
		if( m_isNumeric )
			return Integer.valueOf( res.getInt( strCol ) );
		else
			return ( res.getString( strCol ) );
	}


}
