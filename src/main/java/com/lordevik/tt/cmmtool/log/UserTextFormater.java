/*
 * Turns each record into one text line: an optional date, the time, a level column, the message
 * and, in debug mode, the calling class and method, then the line separator. Work happens in one
 * shared buffer under its lock. The column widths tabVal1 and tabVal2 persist across records so
 * that later lines align. Subclasses change the level column by overriding addLevel, which appends
 * to the protected buffer.
 */
package com.lordevik.tt.cmmtool.log;

import com.lordevik.tt.cmmtool.utils.Common;

import java.security.AccessController;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import sun.security.action.GetPropertyAction;

public class UserTextFormater extends Formatter
{
	private GregorianCalendar m_calendar= new GregorianCalendar();

	protected StringBuffer m_logBuf= new StringBuffer();

	private String lineSeparator= AccessController.doPrivileged(
	  new GetPropertyAction("line.separator"));

	protected int tabVal1= 0;

	private int tabVal2= 0;

	private boolean m_showFullDate;

	private String m_callerClass;

	private String m_callerMethod;

	public UserTextFormater(boolean showFullDate)
	{
		m_showFullDate= showFullDate;
	}

	public String format(LogRecord record)
	{
		synchronized(m_logBuf)
		{
			// Cleared on every call, so the buffer holds only the record being formatted.
			m_logBuf.setLength(0);
			m_calendar.setTimeInMillis(record.getMillis());
			if(m_showFullDate)
			{
				m_logBuf.append(m_calendar.get(Calendar.YEAR)).append('-');
				// Calendar months are zero-based, hence the +1, which gives YYYY-MM-DD before the
				// time.
				append2digit(m_logBuf, m_calendar.get(Calendar.MONTH) + 1).append('-');
				append2digit(m_logBuf, m_calendar.get(Calendar.DAY_OF_MONTH)).append(" ");
			}
			append2digit(m_logBuf, m_calendar.get(Calendar.HOUR_OF_DAY)).append(':');
			append2digit(m_logBuf, m_calendar.get(Calendar.MINUTE)).append(':');
			append2digit(m_logBuf, m_calendar.get(Calendar.SECOND)).append(" : ");

			addLevel(record.getLevel());

			// The raw message is appended, so parameters such as a PopUpMessage are not rendered.
			m_logBuf.append(record.getMessage());
			// In Debug mode add the calling method
			if(Common.DEBUG)
			{
				int len;
				len= m_logBuf.length();
				if(tabVal2 >= len)
				{
					for(; len++ < tabVal2;)
						m_logBuf.append(' ');
				}
				else
				{
					// A longer line sets tabVal2 to its longest CR/LF-separated segment, not to
					// its whole length.
					tabVal2= getMaxMsgLength(m_logBuf);
				}
				// get calling method and class
				inferCaller();
				m_logBuf.append("      => called from ").append(m_callerClass).append(".").append(m_callerMethod)
				  .append("()");

			}
			return m_logBuf.append(lineSeparator).toString();
		}
	}

	protected void addLevel(Level level)
	{
		// In Debug mode add Level
		if(Common.DEBUG)
		{
			// Level's toString gives its name, for example USER_ERROR.
			m_logBuf.append(level);
			int len= m_logBuf.length();
			if(tabVal1 >= len)
			{
				for(; len++ < tabVal1;)
					m_logBuf.append(' ');
			}
			else
			{
				tabVal1= len;
			}

			m_logBuf.append(" : ");
		}
	}

	private StringBuffer append2digit(StringBuffer sb,
	    int x)
	{
		// Pads single digits only: 7 becomes 07, and 12 stays 12.
		if(x < 10)
		{
			sb.append('0');
		}
		return sb.append(x);
	}

	private void inferCaller()
	{
		// First finds the first UserLogger or Logger frame, then skips past them. The next frame
		// is taken as the caller. If none is found, the previous caller's values remain.
		StackTraceElement[] stack= (new Throwable()).getStackTrace();
		int ix= 0;
		// find the first frame of UserLogger or Logger
		while(ix < stack.length)
		{
			StackTraceElement frame= stack[ix];
			String cname= frame.getClassName();
			if(cname.equals("com.lordevik.tt.cmmtool.log.UserLogger") || cname.equals("java.util.logging.Logger"))
			{
				break;
			}
			ix++;
		}
		// skip methods of UserLogger and Logger
		while(ix < stack.length)
		{
			StackTraceElement frame= stack[ix];
			String cname= frame.getClassName();
			if(!cname.equals("com.lordevik.tt.cmmtool.log.UserLogger") && !cname.equals("java.util.logging.Logger"))
			{
				m_callerClass= cname;
				m_callerMethod= frame.getMethodName();
				return;
			}
			ix++;
		}
	}

	/**
	 * Each segment's count includes its line-break character: for "ab\ncde", the first segment
	 * counts 3, the last counts 3, and the result is 3.
	 */
	private int getMaxMsgLength(StringBuffer sbf)
	{
		int max= 0;
		int i= 0;
		for(int j= 0; j < sbf.length(); j++)
		{
			i++;
			char c= sbf.charAt(j);
			if(c == '\n' || c == '\r')
			{
				if(i > max)
				{
					max= i;
				}
				i= 0;
			}
		}
		if(max < i)
		{
			max= i;
		}
		return max;
	}
}
