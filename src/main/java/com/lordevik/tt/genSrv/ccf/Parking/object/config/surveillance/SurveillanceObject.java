/*
 * Holds the surveillance configuration for one device in three sections (sous, taux, non), each
 * with an enable flag, an id, a SurveillanceWeekTable and a DayTable of intervals, plus section
 * parameters and two special-day options. getByteArray packs all of this into a 33-byte header
 * followed by the tables of the enabled sections, in the order sous, taux, non. The header offsets
 * are computed from the flags, the special-day options and the table sizes. The special-day
 * options feed both the header position bytes and SurveillanceWeekTable.getWeekTableSize, so set
 * them and fill the tables before calling getByteArray.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;

public class SurveillanceObject extends PkgExchangedObject implements IContainsSpecialDays {

	
	private static final long serialVersionUID = 6063640594791925521L;
	
	/**
	 * Section enable flags: each one decides whether its tables are appended and whether its
	 * offsets advance in getByteArray.
	 */
	private boolean flagNonStationnement;
	private boolean flagSousStationnement;
	private boolean flagTauxOccupation;
	
	private int idNonStationnement;
	private int idSousStationnement;	
	private int idTauxOccupation;
	
	/**
	 * Special-day options, both false after construction; each one adds a day to every week table
	 * size and sets a position byte in the header.
	 */
	private boolean commercialDays;
	private boolean publicHolidays;
	
	/**
	 * Section parameters written as header fields: sousDelay as an unsigned 16-bit value, the
	 * other three as unsigned bytes.
	 */
	private int m_sousDelay;
	private int m_sousDelta;
	
	private int m_tauxDelta;
	private int m_tauxMinLevel;
	
  /**
   * Created empty in the constructor and filled by callers through the getters; each is serialized
   * only when its section flag is set.
   */
  protected SurveillanceWeekTable weekTableNon;
	protected SurveillanceWeekTable weekTableSous;
	protected SurveillanceWeekTable weekTableTaux;
	
	private DayTable intervalTableNon;
	private DayTable intervalTableSous;
	private DayTable intervalTableTaux;
	
	
	/**
	 * Arguments come in a different order from the fields: the flags are non, sous, taux, but the
	 * ids are sous, non, taux, and tauxMinLevel comes before tauxDelta. A swapped call still
	 * compiles, since the arguments are all ints or booleans.
	 */
	public SurveillanceObject(boolean flagNon, boolean flagSous, boolean flagTaux, int idSous, int idNon, int idTaux, 
	        int sousDelay, int sousDelta, int tauxMinLevel, int tauxDelta, PkgDeviceId deviceId){

	  super(deviceId);
	    flagNonStationnement = flagNon;
	    flagSousStationnement = flagSous;
	    flagTauxOccupation = flagTaux;
	    
	    idNonStationnement = idNon;
	    idSousStationnement = idSous;
	    idTauxOccupation = idTaux;
	    
	    m_sousDelay = sousDelay;
	    m_sousDelta = sousDelta;
	    
	    m_tauxMinLevel = tauxMinLevel;
	    m_tauxDelta = tauxDelta;
	    
	    
	    
	    commercialDays = false;
      publicHolidays = false;
      
      weekTableSous = new SurveillanceWeekTable();
      intervalTableSous = new DayTable();
      weekTableTaux = new SurveillanceWeekTable();
      intervalTableTaux = new DayTable();
      weekTableNon = new SurveillanceWeekTable();
      intervalTableNon = new DayTable();
      
	 }
	
	

	   /**
	    * Builds the wire form: eight one-byte fields, sousDelay (2 bytes), sousDelta (1), the taux
	    * min level and delta (1 each) and ten 16-bit offsets, 33 bytes in all, followed by the
	    * section tables. Each offset is the running index after adding the size of the preceding
	    * table when its section is enabled, so a disabled section leaves equal consecutive
	    * offsets.
	    */
	   public byte[] getByteArray(){
      ProtocolBuffer buffer = new ProtocolBuffer("");
      
      buffer.writeTrailerUByte(getFlagSousStationnement());
      buffer.writeTrailerUByte(getFlagNonStationnement());
      buffer.writeTrailerUByte(getFlagTauxOccupation());
      
      buffer.writeTrailerUByte(getIdSousStationnement());
      buffer.writeTrailerUByte(getIdNonStationnement());
      buffer.writeTrailerUByte(getIdTauxOccupation());
      
      buffer.writeTrailerUByte(getPublicHolidaysPos());
      buffer.writeTrailerUByte(getCommercialDaysPos());
      
      
      buffer.writeTrailerUInt16(getSousDelay());
      buffer.writeTrailerUByte(getSousDelta());
      
      // table offsets start right after the 33-byte header
      int index = 33;
      
      // The first offset is always 33. With all flags set, no special days and every DayTable of
      // size 2, the ten offsets are 33, 42, 50, 52, 61, 69, 78, 86, 88, 88: each week table adds
      // 9, each interval table adds 8 and each divided step adds 2.
      buffer.writeTrailerUInt16(index);
          
      if(flagSousStationnement)
          index+= weekTableSous.getWeekTableSize(this);
         
      buffer.writeTrailerUInt16(index);

      if(flagSousStationnement)
          index+=getLimitsTableSize(intervalTableSous);
          
      // The third offset is written before the two taux parameter bytes, so those bytes sit
      // between offset fields in the header.
      buffer.writeTrailerUInt16(index);
      
      buffer.writeTrailerUByte(getTauxMinLevel());
      buffer.writeTrailerUByte(getTauxDelta());
      
      // Advances by the entry count of the sous interval table (its limits size divided by 4)
      // rather than by its byte size; the non section repeats this step after its interval table.
      if(flagSousStationnement)
          index+=getLimitsTableSize(intervalTableSous)/4;      
      
      buffer.writeTrailerUInt16(index);
      
      if(flagTauxOccupation)
          index+= weekTableTaux.getWeekTableSize(this);
      
      buffer.writeTrailerUInt16(index);
      
      if(flagTauxOccupation)
          index+=getLimitsTableSize(intervalTableTaux);
        
      buffer.writeTrailerUInt16(index);
      
      if(flagNonStationnement)
          index+= weekTableNon.getWeekTableSize(this);
      
      buffer.writeTrailerUInt16(index);
      
      if(flagNonStationnement)
          index+=getLimitsTableSize(intervalTableNon);
      
      buffer.writeTrailerUInt16(index);

      if(flagNonStationnement)
          index+=getLimitsTableSize(intervalTableNon)/4;
      
      // The final index is written twice, as the ninth and tenth offsets, with no size added
      // between them.
      buffer.writeTrailerUInt16(index);
      
      buffer.writeTrailerUInt16(index);
      
      
      // Tables follow the header in the order sous, taux, non, the same order in which their
      // offsets were accumulated; the sous and non interval tables use getProtocolBuffer(true) and
      // the taux one uses false.
      if( flagSousStationnement ){
          buffer.writeTrailerFromBuffer(weekTableSous.getProtocolBuffer(), -1, true);
          buffer.writeTrailerFromBuffer(intervalTableSous.getProtocolBuffer(true), -1, true);
      }
      
      if( flagTauxOccupation ){
          buffer.writeTrailerFromBuffer(weekTableTaux.getProtocolBuffer(), -1, true);
          buffer.writeTrailerFromBuffer(intervalTableTaux.getProtocolBuffer(false), -1, true);
      }
      
      if( flagNonStationnement ){
          buffer.writeTrailerFromBuffer(weekTableNon.getProtocolBuffer(), -1, true);
          buffer.writeTrailerFromBuffer(intervalTableNon.getProtocolBuffer(true), -1, true);
      } 
      
      return buffer.getBytes();
	   }
	
    public void setCommercialDays(boolean hasCommercialDays) {
    	commercialDays = hasCommercialDays;
    }

    public boolean getCommercialDays() {
        return commercialDays;
    }

    /**
     * Returns 8 when both special-day options are set, 7 when only commercial days are set, and 0
     * otherwise; public holidays take position 7 (see getPublicHolidaysPos), which pushes
     * commercial days to 8.
     */
    public int getCommercialDaysPos(){
    	if(commercialDays){
    		if(publicHolidays){
    			return 8;
        	}else{
          		return 7;
          	}
    	}
    	return 0;	
    }
    
    @Override
    public String getDescription() {
    	 StringBuffer text = new StringBuffer();

    	 text.append("Surveillance Object");
    	 
    	 return text.toString();
    }
    
    
    public void setFlagNonStationnement(boolean flag){
       flagNonStationnement = flag;
    }
    
    /**
     * The flag getters return 1 or 0 so that getByteArray can write them as unsigned bytes.
     */
    public int getFlagNonStationnement(){
       return flagNonStationnement ? 1:0;
    }
    
    public void setFlagSousStationnement(boolean flag){
       flagSousStationnement = flag;
    }
    
    public int getFlagSousStationnement(){
       return flagSousStationnement ? 1:0;
    }
    
    public void setFlagTauxOccupation(boolean flag){
       flagTauxOccupation = flag;
    }
    
    public int getFlagTauxOccupation(){
       return flagTauxOccupation ? 1:0;
    }
    
    
    public void setIdNonStationnement(int id){
       idNonStationnement = id;
    }
    
    public int getIdNonStationnement(){
       return idNonStationnement;
    }
    
    public void setIdSousStationnement(int id){
       idSousStationnement = id;
    }
    
    public int getIdSousStationnement(){
       return idSousStationnement;
    }
    
    public void setIdTauxOccupation(int id){
       idTauxOccupation = id;
    }
    
    public int getIdTauxOccupation(){
       return idTauxOccupation;
    }
    
	
	 public DayTable getIntervalTableNon(){
	   return intervalTableNon;
	 }
	 
   public DayTable getIntervalTableSous(){
     return intervalTableSous;
   }
   
   public DayTable getIntervalTableTaux(){
     return intervalTableTaux;
   }
	
	 /**
	  * Four times the DayTable's size; getByteArray uses this as the byte length of an interval
	  * table, so size 3 gives 12.
	  */
	 public int  getLimitsTableSize(DayTable day){
	   return 4 * day.getSize();
	 }
    
    public void setPublicHolidays(boolean hasPublicHolidays) {
    	publicHolidays = hasPublicHolidays;
    }
    
    public boolean getPublicHolidays() {
    	return publicHolidays;
    }

    /**
     * Returns 7 when public holidays are enabled and 0 otherwise, written as the first position
     * byte of the header.
     */
    public int getPublicHolidaysPos(){
    	if(publicHolidays){
      		return 7;
      	}
      	return 0;
    }
    
    public int getTauxDelta(){
      return m_tauxDelta;
    }
    
    public int getTauxMinLevel(){
      return m_tauxMinLevel;
    }
    
    public int getSousDelay(){
      return m_sousDelay;
    }
    
    public int getSousDelta(){
      return m_sousDelta;
    }
    
    
    public SurveillanceWeekTable getWeekTableNon() {
    	return this.weekTableNon;
    }
    
    public SurveillanceWeekTable getWeekTableSous() {
      return this.weekTableSous;
    }
    
    public SurveillanceWeekTable getWeekTableTaux() {
      return this.weekTableTaux;
    }
    
    /**
     * Both IContainsSpecialDays methods return the same fields as the getters;
     * SurveillanceWeekTable.getWeekTableSize reads them to size each week table.
     */
    @Override
    public boolean hasCommercialDays() {
        return commercialDays;
    }

    @Override
    public boolean hasPublicHolidays() {
        return publicHolidays;
    }


	public static Integer getConfigCode() {
      return 8;
    }

	/**
	 * Combines every field, the six tables included, using 1231 and 1237 as the true and false
	 * hashes (the values Boolean.hashCode uses); it covers the same fields that equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (commercialDays ? 1231 : 1237);
		result = prime * result + (flagNonStationnement ? 1231 : 1237);
		result = prime * result + (flagSousStationnement ? 1231 : 1237);
		result = prime * result + (flagTauxOccupation ? 1231 : 1237);
		result = prime * result + idNonStationnement;
		result = prime * result + idSousStationnement;
		result = prime * result + idTauxOccupation;
		result = prime * result
				+ ((intervalTableNon == null) ? 0 : intervalTableNon.hashCode());
		result = prime
				* result
				+ ((intervalTableSous == null) ? 0 : intervalTableSous
						.hashCode());
		result = prime
				* result
				+ ((intervalTableTaux == null) ? 0 : intervalTableTaux
						.hashCode());
		result = prime * result + m_sousDelay;
		result = prime * result + m_sousDelta;
		result = prime * result + m_tauxDelta;
		result = prime * result + m_tauxMinLevel;
		result = prime * result + (publicHolidays ? 1231 : 1237);
		result = prime * result
				+ ((weekTableNon == null) ? 0 : weekTableNon.hashCode());
		result = prime * result
				+ ((weekTableSous == null) ? 0 : weekTableSous.hashCode());
		result = prime * result
				+ ((weekTableTaux == null) ? 0 : weekTableTaux.hashCode());
		return result;
	}

	/**
	 * Requires the exact same class, then compares each scalar field and hands table comparison to
	 * the DayTable and SurveillanceWeekTable equals methods, with null checks.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SurveillanceObject other = (SurveillanceObject) obj;
		if (commercialDays != other.commercialDays)
			return false;
		if (flagNonStationnement != other.flagNonStationnement)
			return false;
		if (flagSousStationnement != other.flagSousStationnement)
			return false;
		if (flagTauxOccupation != other.flagTauxOccupation)
			return false;
		if (idNonStationnement != other.idNonStationnement)
			return false;
		if (idSousStationnement != other.idSousStationnement)
			return false;
		if (idTauxOccupation != other.idTauxOccupation)
			return false;
		if (intervalTableNon == null) {
			if (other.intervalTableNon != null)
				return false;
		} else if (!intervalTableNon.equals(other.intervalTableNon))
			return false;
		if (intervalTableSous == null) {
			if (other.intervalTableSous != null)
				return false;
		} else if (!intervalTableSous.equals(other.intervalTableSous))
			return false;
		if (intervalTableTaux == null) {
			if (other.intervalTableTaux != null)
				return false;
		} else if (!intervalTableTaux.equals(other.intervalTableTaux))
			return false;
		if (m_sousDelay != other.m_sousDelay)
			return false;
		if (m_sousDelta != other.m_sousDelta)
			return false;
		if (m_tauxDelta != other.m_tauxDelta)
			return false;
		if (m_tauxMinLevel != other.m_tauxMinLevel)
			return false;
		if (publicHolidays != other.publicHolidays)
			return false;
		if (weekTableNon == null) {
			if (other.weekTableNon != null)
				return false;
		} else if (!weekTableNon.equals(other.weekTableNon))
			return false;
		if (weekTableSous == null) {
			if (other.weekTableSous != null)
				return false;
		} else if (!weekTableSous.equals(other.weekTableSous))
			return false;
		if (weekTableTaux == null) {
			if (other.weekTableTaux != null)
				return false;
		} else if (!weekTableTaux.equals(other.weekTableTaux))
			return false;
		return true;
	}
}
