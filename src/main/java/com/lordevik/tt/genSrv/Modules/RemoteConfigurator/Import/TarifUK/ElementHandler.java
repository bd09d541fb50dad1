/*
 * Base for the handlers of single XML elements. When assertions are enabled, a flag checks that
 * start, characters and end arrive in order and that a handler is not started again while it is
 * open. Subclasses also get helpers to read an attribute and to parse a time of day.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class ElementHandler implements IElementHandler
{
  private boolean m_inUse = false;

  protected static ShortTime stringToShortTime( String s)
  {
    try
    {
      String[] tab = s.split( ":");

      // Accepts "h:m:s" or "h:m". Case 3 falls through to read hour and minute, and seconds stay 0
      // otherwise: "8:30" gives 8,30,0. "8", or any part that is not a number, returns null.
      int hour, min, sec = 0;
      switch (tab.length)
      {
        case 3:
          sec = Integer.parseInt( tab[2]);
        case 2:
          hour = Integer.parseInt( tab[0]);
          min = Integer.parseInt( tab[1]);
          break;
        default:
          return null;
      }

      return new TimeInDay( hour, min, sec);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Override
  public void start( Attributes atts) throws SAXException
  {
    assert m_inUse == false;
    m_inUse = true;
  }

  @Override
  public void characters( char[] ch, int start, int length) throws SAXException
  {
    assert m_inUse == true;
  }

  @Override
  public void end() throws SAXException
  {
    assert m_inUse == true;
    m_inUse = false;
  }

  protected static String getAtt( Attributes atts, String name)
  {
    return atts.getValue( "", name);
  }
}
