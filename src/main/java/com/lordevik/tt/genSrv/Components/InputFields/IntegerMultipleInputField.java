package com.lordevik.tt.genSrv.Components.InputFields;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * This class implements a
 * <CODE>{@link IEntity IEntity}</CODE>through a simple
 * {@link JTextField Text field}which accepts integers only to be input for each
 * instance of <I>table</I>.
 */

public class IntegerMultipleInputField extends AbstractMultipleInputField implements IMultipleInputField
{
    private static final String     	MSGID_INVALID	= "msgIntegerField.invalid";
    private static final String     	MSGID_TOOBIG	= "msgIntegerField.tooBig";
    private static final String     	MSGID_TOOSMALL	= "msgIntegerField.tooSmall";

    /**
     * These maps are keyed by the row number passed to setValue; m_fld holds one JTextField per
     * key.
     */
    private Hashtable                	m_iVal;
    private Hashtable                	m_iInitialVal;
    private Hashtable					m_fld;
    private FieldComponentPanel			m_host;
    
	private NumberFormat				m_fmt;
    private int      		         	m_iMin	= Integer.MIN_VALUE;
    private int      		         	m_iMax	= Integer.MAX_VALUE;
    
    /**
     * Editability of the text fields, those created later included.
     */
    private boolean						m_flg	= false;

    public IntegerMultipleInputField (
        IMultipleInputHost host,
        FieldComponentPanel p,
    	String strUIid,
        DbField dbField
    )
    {
        this (host, p, strUIid, dbField.getField ());
    }

    public IntegerMultipleInputField (
        IMultipleInputHost host,
        FieldComponentPanel p,
    	String strUIid,
        String strDBid
    )
    {
        super (host, strUIid, strDBid);

        if (!isIgnored ())
        {
        	m_fmt = NumberFormat.getNumberInstance (Locale.getDefault ());
			m_fmt.setParseIntegerOnly (true);

            m_iVal		 	= new Hashtable();
            m_iInitialVal 	= new Hashtable();
            m_fld			= new Hashtable();
            m_host			= p;
        }
    }


    public void setAllowedRange (
        int iMin,
        int iMax
    )
    {
        m_iMin = iMin;
        m_iMax = iMax;
    }
        
    public void removeAllMultipleFields ()
    {
    	m_iVal.clear();
    	m_iInitialVal.clear();
    	m_fld.clear();
    	m_host.removeAllFields();
    }

    /**
     * implements {@link IEntity IEntity#interpretValue(ResultSet)}.
     */

    public Object interpretValue (
    ResultSet res
    ) throws SQLException
    {
    	return Integer.valueOf(res.getInt (this.m_strDBid));
   	}

    /** implements {@link IEntity#setValue IEntity}. */

    public void setValue (
        Object obj,                /* create text ==> may be null */
        Object no
    )
    {
		// The first call for a key creates and registers its text field; later calls only update
		// the text and the stored value.
		JTextField 	tf;
        
		if (m_iVal.containsKey(no) == false)	{
			tf	 	= new JTextField(10); 
			tf.setEditable (m_flg);
			m_host.addField(no.toString(), tf);
			m_fld.put(no, tf);
        }	else	{
			tf = (JTextField) m_fld.get(no);
		}
		m_iVal.put(no, obj);
		
	   	// obj must be a non-null Integer here; null or another type throws.
	   	tf.setText (m_fmt.format (((Integer)obj).intValue ()));
    }

    /** implements {@link IEntity#setDefaultValue IEntity}. */

    public void setDefaultValue (
    	Object seqno
    )
    {
    	setValue (Integer.valueOf(m_iMin), seqno);
    }

	
    /** implements {@link IEntity#getValue IEntity}. */

    public Object getValue (
    	Object seqno
    )
    {
		JTextField tf;
    	
    	tf = (JTextField) m_fld.get(seqno);
        // Returns the raw text, not a parsed Integer.
        return (Object) new String(tf.getText ());
    }

	
    /** implemented for {@link IEntity IEntity}. */

    public void setEditable (boolean flg)
    {
		Enumeration e;

		m_flg = flg;
		for (e = m_fld.elements() ; e.hasMoreElements() ;)	{
			((JTextField) e.nextElement()).setEditable (flg);
		}
    }

    /**
     * implemented for {@link IEntity IEntity}; true only if all entries
     * in the table are behaving as empty.
     */
    
    public boolean isBlank ()
    {
		Enumeration e;
		JTextField 	tf;
    	
    	e = m_fld.elements();
        
        while (e.hasMoreElements())	{
			tf = (JTextField) e.nextElement();
			if (tf.getText ().trim ().length () != 0)	{
        		return false;
			}
		}
    	
       	return true;
    }

    /**
     * implements {@link IEntity#isValid IEntity} ( InputValSino ).
     */
    			
    public boolean isValid ()
    {
		// Initialised so the catch block can report the text of the field that failed to parse.
		JTextField 	tf = new JTextField();
		
        try
        {
			Enumeration e;
			Object      no;
			Number      n;
			int         v;
			
			e = m_fld.keys();
			
			// Stops at the first field that fails; the order follows Hashtable enumeration, not
			// row order. Each parsed value is stored as the row's value, so hasChanged sees edits.
			while (e.hasMoreElements())	{

				no = e.nextElement();
				tf = (JTextField) m_fld.get(no);
            	n = m_fmt.parse (tf.getText ());
            	v = n.intValue ();
            	m_iVal.put(no, Integer.valueOf (v));

            	if (v < m_iMin)	{
                	Object[] args = {Integer.valueOf (v),Integer.valueOf (m_iMin)};
					
                	setErrorObject (MSGID_TOOSMALL, args);
					
                	return false;
				}

            	if (v > m_iMax)	{
                	Object[] args = {Integer.valueOf (v),Integer.valueOf (m_iMax)};
					
					setErrorObject (MSGID_TOOBIG, args);
                	
					return false;
				}
			}

        	return true;
        }	catch (ParseException e)	{
	            setErrorObject (MSGID_INVALID, tf.getText ());
            	return false;
        }
    }

    /** implements {@link IEntity#resetChanged IEntity}. */

    public void resetChanged ()
    {
    	Object	v;
    	
        for (Enumeration e = m_iVal.keys() ; e.hasMoreElements() ;) {
        	v	= e.nextElement();
        	
        	m_iInitialVal.remove(v);
        	m_iInitialVal.put(v, m_iVal.get(v));
        }
    }

    /**
     * implements {@link IEntity#hasChanged IEntity}. <BR> t<I>return</I>
     * true if any table entry changed, false otherwise
     */

    public boolean hasChanged ()
    {
    	Object	v;
    	
        for (Enumeration e = m_iVal.keys() ; e.hasMoreElements() ;) {
        	v	= e.nextElement();
        	
        	if (!m_iVal.get(v).equals(m_iInitialVal.get(v))) {
        		return true;
        	}
        }

        return false;
    }
}
