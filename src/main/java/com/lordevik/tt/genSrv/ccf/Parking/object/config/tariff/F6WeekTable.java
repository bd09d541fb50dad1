package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.Iterator;
import java.util.List;

/**
 * Table des semaines du profil tarifaire du parking de type 6. Pour chaque parc:
 * les lignes Entries, puis 1 ligne par User du parking (de 1 a n).
 * Les parcs sont separes par une ligne de fin de parc.<br>
 * Le format de cette table doit etre tel que:
 * <ul>
 *   <li> Les colonnes doivent etre dans l'ordre suivant: Mo, Tu, We, Th, Fr, Sa, Su, PH, CD</li>
 * </ul>
 * <br>
 * ATTENTION!!! Le profil tarifaire F6 se distingue du profil tarifaire F5 par le fait que
 * <u>plusieurs</u> sections <USER_X> sont definis: une par parc.<br>
 */
public class F6WeekTable extends WeekTable
{
	private static final long serialVersionUID = 1946516796827977877L;

    /*================================================================================================
     *
     *             CREATION
     *
     =================================================================================================*/
    public F6WeekTable(StandardF6TariffObject tariffObj)
    {
        for(int park=1;park<=tariffObj.getParkNb();park++)
        {
        	if (park>1)
        	{
        		// This marker line has no element type and is never stored. getProtocolBuffer
        		// turns it into a 0xFE separator between parks.
        		m_namesList.add(new WeekTableLineName("** EndOfPark", null));
        	}
        	addEntriesInNamesList(tariffObj);
	        for(int user=1;user<=tariffObj.getUserNb();user++)
	        {
            	m_namesList.add(new WeekTableLineName("Park"+park+"-User"+user, TariffElement.class));            	
	        }
        }
    }    

    /*================================================================================================
     *
     *             GENERATION DE BUFFER
     *
     =================================================================================================*/
    public ProtocolBuffer getProtocolBuffer()
    {
        ProtocolBuffer buff = new ProtocolBuffer("");
        
        // Weekly data
        Iterator<WeekTableLineName> iter = m_namesList.iterator();
        while (iter.hasNext()) {
        	WeekTableLineName wtlName = iter.next();
        	// This compares string contents, so the marker matches however its text was built.
        	if ("** EndOfPark".equals(wtlName.getText()))
        	{
        		buff.writeTrailerUByte(0xFE);
        	}
        	else if (m_map.get(wtlName) != null)
        	{
        		buff.writeTrailerFromBuffer(m_map.get(wtlName).getProtocolBuffer(), -1, true);
        	}
        }
        // This closes the last park. Together with the separators, each of the getParkNb() parks
        // ends with 0xFE, and 0xFF follows at the very end.
        buff.writeTrailerUByte(0xFE);
        
        buff.writeTrailerUByte(0xFF);
        return buff;
    }    
    
    /** Retourne la taille (en nombre d'octets) de la WeekTable (stringify) */
    public int getWeekTableSize(StandardF6TariffObject tariffObj)
    {
    	// The size is computed from the tariff object, not from the stored lines. Coin, bill and
    	// card lines are counted here as the Entries lines.
    	int linesNb  = 0;
    	int daysNb = 7; // 7 jours de la semaine (Mo...Su)
    	if (tariffObj.hasCoin())
    	{
    		linesNb++;
    	}
    	if (tariffObj.hasBill())
    	{
    		linesNb++;
    	}
    	if (tariffObj.hasCard())
    	{
    		linesNb++;
    	}
    	linesNb += tariffObj.getUserNb();
    	
    	if (tariffObj.hasPublicHolidays())
    	{
    		daysNb++;
    	}
    	if (tariffObj.hasCommercialDays())
    	{
    		daysNb++;
    	}
    	// Example: 2 Entries lines plus 3 users, over 7 days plus public holidays, gives 5*8+1 =
    	// 41 per park. With 2 parks that is 82, plus 1 for 0xFF, giving 83.
    	int size = linesNb * daysNb + 1; // Pour 0xfe en fin de chaque bloc Entries/Park
    	size *= tariffObj.getParkNb();
    	size++;  // Pour 0xff a la fin
        return size;
    }
    
    /*================================================================================================
     *
     *             VALIDATION
     *
     =================================================================================================*/    
    /**
     * Verifie que cette WeekTable est valide.
     * 
     * @param problems liste de chaines contenant la liste des problemes detectes (concatenee a la liste deja existante)
     * @return true si le decoupage est VALIDE, false sinon.
     */
    @Override
    public boolean isValid(List<String> problems)
    {
    	boolean res = true;
    	// Verifier les parties definies dans WeekTable
    	res = super.isValid(problems) && res;
        return res;
    }
    
    /*================================================================================================
     *
     *             AJOUT/RECUPERATION DE LIGNES
     *
     =================================================================================================*/
    /**
     * Ajout de la ligne UserLine
     * @param park numero du parc
     * @param user numero du User
     * @param weekTableLine ligne a ajouter
     */
    public void putParkUserLine(int park,int user,WeekTableLine weekTableLine)
    {
    	// The key must follow the "Park<p>-User<u>" format used in the constructor, otherwise the
    	// line is stored under a name that is never serialised.
    	WeekTableLineName wtlName = new WeekTableLineName("Park"+park+"-User"+user, TariffElement.class);
    	super.putLine(wtlName,weekTableLine);
    }

    /**
     * Recuperation de la ligne UserLine
     * @return WeekTableLine de cette UserLine
     */    
    public WeekTableLine getParkUserLine(int park, int user)
    {
    	WeekTableLineName wtlName = new WeekTableLineName("Park"+park+"-User"+user, TariffElement.class);
    	return super.getLine(wtlName);
    }    
    
}
