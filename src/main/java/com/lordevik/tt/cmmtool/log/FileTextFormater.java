/*
 * Formats records for the log file like its parent, but always writes a two-character level code
 * for the four custom levels, with "??" for any other level, whatever the debug setting.
 */
package com.lordevik.tt.cmmtool.log;

import java.util.logging.Level;

public class FileTextFormater extends UserTextFormater
{
	public FileTextFormater(boolean showFullDate)
	{
		super(showFullDate);
	}

	protected void addLevel(Level level)
	{
		String lev;
		switch(level.intValue())
		{
			case LogLevel.ADMIN_VAL:
				lev= "A "; 
				break;
			case LogLevel.USER_VAL:
				lev= "U ";
				break;
			case LogLevel.ADMIN_ERROR_VAL:
				lev= "AE";
				break;
			case LogLevel.USER_ERROR_VAL:
				lev= "UE";
				break;
			default:
				lev="??";
				break;
		}
		m_logBuf.append(lev);
		int len = m_logBuf.length();
		// tabVal1 is a column counted from the buffer start: shorter lines are padded to it, and a
		// longer line moves it right for later records.
		if(tabVal1 >= len)
		{
			for(; len++ < tabVal1;){
				m_logBuf.append(' ');	
			}
		}
		else
		{
			tabVal1 = len;					
		}
		
		m_logBuf.append(" : ");
	}	
}
