/*
 * Holds one row of a UK tariff table. Numeric values passed to the setters are kept, and display
 * strings are derived from them into public fields that the column factory reads directly. A time
 * in seconds becomes text by loading it into a new JShortTimeEditor and reading its text, and an
 * amount is split by 100 into a two-part comma string. The integer tariff option picks the label
 * and decides whether the time/number column shows a time or a message number, so setOptionTarif
 * must run before setTimeorNumber and setTimeNumber.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;

import java.io.Serializable;
import java.text.MessageFormat;

public class TarifUKTypeLineTab implements Serializable{

    /**
     * serial version UID (make compiler happy) 
     */
	private static final long serialVersionUID = 3257283617389753657L;
	/* Public String*/
    public String m_OptionTarif = "TARIF_NORMAL";
	/**
	 * Display text for the period, built by setFromTo; it is empty until then.
	 */
	public String m_FromTo = "";
	/**
	 * Set only by setAmount, so it stays null until the first call.
	 */
	public String m_FormatAmount;
	public Integer m_Days = 0;
	public String m_TimeNumber = "";

	/* Public Integer*/
	public Integer m_Amount = 0;
	
	
	/* Public Integer*/
	public int m_beginTime;
	public int m_endTime;

	//Tarif Option
	private final static String TARIF_NORMAL = "TARIF_NORMAL";
	private final static String TARIF_FIXED_EXIT = "TARIF_FIXED_EXIT";
	private final static String TARIF_MESSAGE = "TARIF_MESSAGE";
	
	/* Private Integer*/
	private int m_ioptionTarif = 0;
	private int m_time = 0;
	private Integer m_message = 0;
	
	private String m_stTime = "";
	
	/**
	 * Construct a TypeLine Tab Tarif UK
	 */
	public TarifUKTypeLineTab() {
		// Nothing to do here
	}
	
	//Methods from Public Integer
	
	public Integer getAmount()
	{
		return m_Amount;
	}
	
	public Integer getDays()
	{
		return m_Days;
	}
	
	//Methods from Public String
	
	public String getFromTo()
	{
		return m_FromTo;
	}
	
	public String getOptionTarif()
	{
		return m_OptionTarif;
	}
	
	public String getTimeNumber()
	{
		return m_TimeNumber;
	}
	
	//Format Amount
	public void setAmount(Integer amount)
	{
	  m_Amount = amount;
	  // Splits the amount at 100: 1234 gives 12 and 34, formatted as 12,34, and 5 gives 00,05. A
	  // null amount throws NullPointerException on unboxing.
	  int sup = (amount / 100);
	  int dec = (amount - (sup*100));
	  
	  Object[] obj = new Object[]{ sup, dec };
  	  m_FormatAmount = MessageFormat.format( "{0,number,00},{1,number,00}", obj ); 
	}
	
	public void setDays(Integer days)
	{
	  m_Days = days;
	}
	
	public void setFromTo(int from, int to)
	{
	  m_beginTime = from;
	  m_endTime = to;
	  
	  // Each editor is used only to format the seconds as its display text, once for each end; the
	  // two texts are joined with spaced dashes.
	  JShortTimeEditor _jstfromTime = new JShortTimeEditor();
      // Set artificial values
	  _jstfromTime.setTime(from);

      JShortTimeEditor _jsttoTime = new JShortTimeEditor();
      // Set artificial values
      _jsttoTime.setTime(to);
      
      String _fromto = _jstfromTime.getText()+"   -   "+_jsttoTime.getText();

	  m_FromTo = _fromto;
	}
	
	public void setTime(int time)
	{
	  m_time = time;
	  
	  JShortTimeEditor _jstTime = new JShortTimeEditor();
      // Set artificial values
	  _jstTime.setTime(time);
      
      String _time = _jstTime.getText();
      
	  m_stTime = _time;
	}
	
	public void setOptionTarif(int optionTarif)
	{
	  m_ioptionTarif = optionTarif;
	  // Values outside 0 to 2 update the index but leave the previous label in m_OptionTarif.
	  switch(optionTarif) {
      case 0: m_OptionTarif = TARIF_NORMAL;
    	   break;
      case 1: m_OptionTarif = TARIF_FIXED_EXIT;
  		   break;
      case 2: m_OptionTarif = TARIF_MESSAGE;
  		   break;
      }
	}
	
	public void setTimeNumber()
	{
	  // Options 0 and 1 show the formatted time from setTime and option 2 the message number; any
	  // other index leaves the old text. Call this after the time or message is set.
	  switch(this.m_ioptionTarif) {
      case 0: m_TimeNumber = m_stTime;
    	   break;
      case 1: m_TimeNumber = m_stTime;
  		   break;
      case 2: m_TimeNumber = m_message.toString();
  		   break;
      }
	}
	
	public void setiMessage(Integer message)
	{
	  m_message = message;
	}
	
	public int getInOptionTarif()
	{
	  return m_ioptionTarif;
	}
	
	public int getInPeriodBegin()
	{
	  return m_beginTime;
	}
	
	public int getInPeriodEnd()
	{
	  return m_endTime;
	}
	
	public Integer getInAmount()
	{
	  return m_Amount;
	}
	
	public Integer getInDays()
	{
	  return m_Days;
	}
	
	public int getInTimeorPeriod()
	{
	  int timeorperiod = 0;
	  // Returns the raw value behind the time/number column: seconds for options 0 and 1, the
	  // message number for 2, and 0 for any other index.
	  switch(this.m_ioptionTarif) {
      case 0: timeorperiod = m_time;
    	   break;
      case 1: timeorperiod = m_time;
  		   break;
      case 2: timeorperiod = m_message;
  		   break;
      }
	
	  return timeorperiod;
	}
	
	public void setTimeorNumber(int timeornumber)
	{
		// Routes the value by the current option, so setOptionTarif must come first. It does not
		// refresh m_TimeNumber, which needs a later setTimeNumber call.
		switch(m_ioptionTarif) {
        case 0: setTime(timeornumber);
      	   break;
        case 1: setTime(timeornumber);
    		   break;
        case 2: Integer intemessage = timeornumber;
        	setiMessage(intemessage);
    		   break;
        }
	}
}
