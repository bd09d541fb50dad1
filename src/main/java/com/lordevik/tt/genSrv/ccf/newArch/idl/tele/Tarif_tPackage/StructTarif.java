/*
 * Holds one tariff record as a plain CORBA IDL struct: public scalar fields plus five primitive
 * arrays, filled either field by field or through the all-argument constructor. StructTarifHelper
 * reads and writes the fields in declaration order, so that order is part of the wire format.
 * toString renders every field and array as text, and equals compares field by field and array
 * element by element, stopping at the first difference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage;


public final class StructTarif
	 implements org.omg.CORBA.portable.IDLEntity
 {
	/**
	 * Fixed serialization identifier for this IDLEntity, which is Serializable; changing it breaks
	 * Java-serialized copies made with the current value.
	 */
	private static final long serialVersionUID = 8579493451130374803L;
	/**
	 * The fields below follow the order used by StructTarifHelper.read, write and the member list
	 * of its TypeCode; adding a field means updating all three.
	 */
	public short	checksum = 0;
	public short 	tariffId = 0;
	public boolean	isValidRamTariff= false;
			                                
	public byte currency 	= 0;
	public byte parkNb		= 0;
	public byte userNb 		= 0;
	                    	
	public boolean hasCoin 	= false;
	public boolean hasCard 	= false;
	public boolean hasBill 	= false;
	public byte 	userPos 	= 0;
		                		
	public byte publicHolidaysPos 	= 0;
	public byte commercialDaysPos 	= 0;

	/**
	 * Arrays start null, and StructTarifHelper.write reads each length, so they must be set,
	 * possibly to empty arrays, before marshalling. dayBoundsTbl, flatTariffTbl and multiTarifTbl
	 * travel as IDL unsigned longs held in int, so values above 2147483647 appear negative here.
	 */
	public byte[] weeklyTbl 	= null;
	public int[] dayBoundsTbl 	= null;
	public byte[] dayValuesTbl	       			= null;
	public int[] flatTariffTbl 	= null;
	public int[] multiTarifTbl 	= null;


	public StructTarif()
	 {
	 } // ctor


	/**
	 * Assigns each argument to its field without copying, so the arrays stay shared with the
	 * caller and changes through either reference are seen by both.
	 */
	public StructTarif (short _checksum, short _tariffId, boolean _isValidRamTariff
			, byte _currency
			, byte _parkNb
			, byte _userNb
	
			, boolean _hasCoin
			, boolean _hasCard
			, boolean _hasBill
			, byte _userPos

			, byte _publicHolidaysPos
			, byte _commercialDaysPos
			
			, byte [] _weeklyTbl
			, int [] _dayBoundsTbl

			, byte [] _dayValuesTbl
			, int [] _flatTariffTbl
			, int [] _multiTarifTbl
	)
	{
		checksum   			= _checksum;
		tariffId   			= _tariffId;
		isValidRamTariff    = _isValidRamTariff;
					    	
		currency		    = _currency;
		parkNb			    = _parkNb;
		userNb			    = _userNb;
					    	
		hasCoin			    = _hasCoin;	
		hasCard			    = _hasCard;	
		hasBill			    = _hasBill;	
		userPos			    = _userPos;	

		publicHolidaysPos	= _publicHolidaysPos;	
		commercialDaysPos 	= _commercialDaysPos ;

		weeklyTbl	    	= _weeklyTbl;
		dayBoundsTbl	    = _dayBoundsTbl;

		dayValuesTbl	        = _dayValuesTbl;
		flatTariffTbl	    = _flatTariffTbl;
		multiTarifTbl	    = _multiTarifTbl;
	} //StructTarif() 
	

/**
 * Builds a multi-line dump, one field per line as type name=value, with arrays shown as
 * comma-separated elements after an opening brace; a null array prints as the text null. For
 * weeklyTbl {1,2} the line reads byte[] weeklyTbl={1,2},.
 */
public String toString()	
{
	StringBuffer ret = new StringBuffer("struct StructTarif {");
		ret.append("\n");ret.append("short checksum=");ret.append(checksum);ret.append(",");
		ret.append("\n");ret.append("short tariffId=");ret.append(tariffId);ret.append(",");
		ret.append("\n");ret.append("boolean isValidRamTariff=");ret.append(isValidRamTariff);ret.append(",");

		ret.append("\n");ret.append("byte currency=");ret.append(currency);ret.append(",");
		ret.append("\n");ret.append("byte parkNb=");ret.append(parkNb);ret.append(",");
		ret.append("\n");ret.append("byte userNb=");ret.append(userNb);ret.append(",");

		ret.append("\n");ret.append("boolean hasCoin=");ret.append(hasCoin);ret.append(",");
		ret.append("\n");ret.append("boolean hasCard=");ret.append(hasCard);ret.append(",");
		ret.append("\n");ret.append("boolean hasBill=");ret.append(hasBill);ret.append(",");
		ret.append("\n");ret.append("byte userPos=");ret.append(userPos);ret.append(",");


		ret.append("\n");ret.append("byte publicHolidaysPos=");ret.append(publicHolidaysPos);ret.append(",");
		ret.append("\n");ret.append("byte commercialDaysPos=");ret.append(commercialDaysPos);ret.append(",");

		ret.append("\n");ret.append("byte[] weeklyTbl=");
		ret.append("{");
		if (weeklyTbl==null)
			ret.append(weeklyTbl);
		else
			{
			for (int i=0; i<weeklyTbl.length; i++)
				{
					ret.append(weeklyTbl[i]);
					// Adds a comma only between elements, none after the last.
					if ( i < (weeklyTbl.length -1) )
						ret.append(",");
				}
			ret.append("}");
		}
		
		ret.append(",");
		ret.append("\n");ret.append("int[] dayBoundsTbl=");
		ret.append("{");
		if (dayBoundsTbl==null)
			ret.append(dayBoundsTbl);
		else
			{
				for (int i=0; i< dayBoundsTbl.length; i++)
					{
						ret.append(dayBoundsTbl[i]);
						if ( i < (dayBoundsTbl.length -1) )
							ret.append(",");
					}
				ret.append("}");
			}

		ret.append(",");
		ret.append("\n");ret.append("byte[] dayValuesTbl=");
		ret.append("{");
		if (dayValuesTbl==null)
			ret.append(dayValuesTbl);
		else
			{
			for (int i=0; i< dayValuesTbl.length; i++)
				{
					ret.append(dayValuesTbl[i]);

					if ( i < (dayValuesTbl.length -1) )
						{
							ret.append(",");
						}
				} 
				ret.append("}");
			}

		ret.append(",");
		ret.append("\n");ret.append("int[] flatTariffTbl=");
		ret.append("{");
		if (flatTariffTbl==null)
			ret.append(flatTariffTbl);
		else
			{
			for (int i=0; i< flatTariffTbl.length; i++)
				{
				ret.append(flatTariffTbl[i]);
				if ( i < (flatTariffTbl.length -1) )
					ret.append(",");
				}
		
				ret.append("}");
		}
		
		ret.append(",");
	
		ret.append("\n");ret.append("int[] multiTarifTbl=");
		ret.append("{");
		if (multiTarifTbl==null)
			ret.append(multiTarifTbl);
		else
			{
			for (int i=0; i< multiTarifTbl.length; i++)
				{
					ret.append(multiTarifTbl[i]);
					if ( i < (multiTarifTbl.length -1) )
						ret.append(",");
				}
			ret.append("}");
		} 
		ret.append("\n}");/*end struct */
		
	return ret.toString();
}

/**
 * Checks identity, null and type first, then compares scalars in declaration order and returns
 * false at the first mismatch.
 */
public boolean equals(Object o)
{
	
	if (this == o)
		return true;
	
	if (o == null)
		return false;
	
	if (o instanceof StructTarif)
		{
			StructTarif obj = (StructTarif)o;	
			boolean res = (checksum == obj.checksum);
		
			if (res == false)
				return false;
			res = (tariffId == obj.tariffId);
		
			if (res == false)
				return false;
			res = (isValidRamTariff == obj.isValidRamTariff);
		
			if (res == false)
			return false;
		
			res = (currency == obj.currency);
			if (res == false)
			return false;
		
			res = (parkNb == obj.parkNb);
			if (res == false)
			return false;
		
			res = (userNb == obj.userNb);
			if (res == false)
			return false;
	
			res = (hasCoin == obj.hasCoin);
			if (res == false)
			return false;
		
			res = (hasCard == obj.hasCard);
			if (res == false)
			return false;
	
			res = (hasBill == obj.hasBill);
			if (res == false)
			return false;
		
			res = (userPos == obj.userPos);
			if (res == false)
			return false;
	
			res = (publicHolidaysPos == obj.publicHolidaysPos);
			if (res == false)
			return false;
	
			res = (commercialDaysPos == obj.commercialDaysPos);
			if (res == false)
			return false;
	
			// Each array comparison checks lengths, then walks elements while they match; the i++
			// in the right-hand index runs after the left side is read, so both sides use the same
			// i. With {1,2,3} against {1,2,4} the loop ends with res false after the third
			// element.
			res = (weeklyTbl.length == obj.weeklyTbl.length);
		
			int i=0;
			while ( (res == true) && (i < weeklyTbl.length) )	
				res = (weeklyTbl[i] == obj.weeklyTbl[i++]);
		
			if (res == false)
			return false;
	
			//dayBoundsTbl
			
			res = (dayBoundsTbl.length == obj.dayBoundsTbl.length);
			i=0;
			while ( (res == true) && (i < dayBoundsTbl.length) )
			res = (dayBoundsTbl[i] == obj.dayBoundsTbl[i++]);
				
			if (res == false)
			return false;
			
			//dayValuesTbl
			res = (dayValuesTbl.length == obj.dayValuesTbl.length);
			i=0;
			while ( (res == true) && (i < dayValuesTbl.length) )	
				res = ( dayValuesTbl[i] == obj.dayValuesTbl[i++]);
		
			if (res == false)
			return false;
	
			//flatTariffTbl
			res = (flatTariffTbl.length == obj.flatTariffTbl.length);
			i=0;
			while ( (res == true) && (i < flatTariffTbl.length) )
			res = (flatTariffTbl[i] == obj.flatTariffTbl[i++]);
			
			if (res == false)
			return false;
		
			//multiTarifTbl
			res = (multiTarifTbl.length == obj.multiTarifTbl.length);
			i=0;
			while ( (res == true) && (i < multiTarifTbl.length) )
			res = (multiTarifTbl[i] == obj.multiTarifTbl[i++]);
					
			// The last array's result is returned directly rather than through another res check.
			return res;						
		
		} //if instance of
		return false;

			
} //equals


/**
 * Returns 0 for every instance, so any two objects that equals accepts have the same hash code, as
 * the hashCode contract requires.
 */
public int hashCode()
{
	return 0;
} //hashCode

} // class StructTarif
