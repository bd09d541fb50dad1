package com.lordevik.tt.genSrv.Components.Utilities;

import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

/**
 * Help to create KeyStoke object from String.
 * 
 */
public class MenuKeyStroke
{
	/**
	 * Maps the upper-cased key text to its key code. When two codes share a text, the higher code
	 * wins because it is put later.
	 */
	static Hashtable m_htKey = new Hashtable();
	
	static
	{
		// Let's Fill hashtable with KEY's value 
		for( int ikeyCode=0; ikeyCode < 255; ikeyCode++)
		{
			// Only codes 0 to 254 are indexed, so keys with higher codes cannot be named.
			String strTxt = KeyEvent.getKeyText( ikeyCode );
			m_htKey.put(strTxt.toUpperCase() ,new Integer(ikeyCode) );
		}
		
	}
	
	//
	// This method is usefull to create Key stroke object which are displayed in menu
	//
	public static KeyStroke getKeyStroke( String strAccelerator )
	{
		int imodifiers = 0;
		int ikeyCode = 0;
		// Let's pass all string to uppercase
		String strUCase = strAccelerator.toUpperCase();

		// Let's search SHIFT, CTRL or ALT key 
		StringTokenizer st = new StringTokenizer( strUCase ,"+");
		
		// Tokens may come in any order. An unknown word is ignored, and if several key names
		// appear the last one wins.
		while( st.hasMoreTokens() )
		{
			String strWord = st.nextToken();
			if (strWord.compareTo("SHIFT") == 0)
			{
				imodifiers = imodifiers |( KeyEvent.SHIFT_MASK );
			}
			else if(strWord.compareTo("CTRL") == 0)
			{
				imodifiers = imodifiers | KeyEvent.CTRL_MASK;
			}
			else if( strWord.compareTo("ALT") == 0)
			{
				imodifiers = imodifiers |KeyEvent.ALT_MASK;
			}
			else
			{
				// The lookup is done twice. Without a match, ikeyCode stays 0.
				if( m_htKey.get(strWord) != null)
				{
					ikeyCode = ((Integer)m_htKey.get(strWord)).intValue();
				}
			}
		}// While
		// With no recognised key, the result is a keystroke for code 0 with only the modifiers.
		return KeyStroke.getKeyStroke( ikeyCode, imodifiers );
	}
}
