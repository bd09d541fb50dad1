package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.util.Iterator;
import java.util.List;

/**
 * Table des semaines du profil tarifaire du parking de type 5. Il y a des lignes particulieres:
 * <pre>
 * PSA: LOW_ENFORCEMENT</pre> <pre>
 * PSA: HIGH_ENFORCEMENT</pre>
 * 1 ligne par User du parking (de 1 a n)<br>
 * Le format de cette table doit etre tel que:
 * <ul>
 *   <li> Les lignes doivent etre dans l'ordre reference ci-dessus, soit: DTL00 DTL01 ..., PSA: LOW_ENFORCEMENT, PSA: HIGH_ENFORCEMENT, Entries ou User00 User01 ... UserN.</li>
 *   <li> Les colonnes doivent etre dans l'ordre suivant: Mo, Tu, We, Th, Fr, Sa, Su, PH, CD</li>
 * </ul>
 */
public class F5WeekTable extends WeekTable
{
	private static final long serialVersionUID = 1223134795513277630L;

    public static final WeekTableLineName LOW_ENFORCEMENT  = new WeekTableLineName("Low enforcement", EnforcementElement.class);
    public static final WeekTableLineName HIGH_ENFORCEMENT = new WeekTableLineName("High enforcement", EnforcementElement.class);
    
    /*================================================================================================
     *
     *             CREATION
     *
     =================================================================================================*/
    public F5WeekTable(StandardF5TariffObject tariffObj)
    {
    	// The order of m_namesList sets the serialisation order: Entries lines first, then low
    	// enforcement, then high enforcement, then Users 1 to n.
    	addEntriesInNamesList(tariffObj);
    	// PSA: Low
    	m_namesList.add(LOW_ENFORCEMENT);
    	// PSA: High
    	m_namesList.add(HIGH_ENFORCEMENT);
    	// User
        for (int user=1;user<=tariffObj.getUserNb();user++)
        {
        	m_namesList.add(new WeekTableLineName("User"+user, TariffElement.class));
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
        	// Names with no line put into m_map are skipped without writing anything, so
        	// getWeekTableSize counts only the lines actually stored.
        	if (m_map.get(wtlName) != null)
        	{
        		buff.writeTrailerFromBuffer(m_map.get(wtlName).getProtocolBuffer(), -1, true);
        	}
        }
        // 0xFE closes the week data and 0xFF closes the table. EnforcementElement rejects these
        // values so that data cannot be taken for a marker.
        buff.writeTrailerUByte(0xFE);
        
        buff.writeTrailerUByte(0xFF);
        return buff;
    }   
    
    /** Retourne la taille (en nombre d'octets) de la WeekTable (stringify) */
    public int getWeekTableSize()
    {
    	int linesNb  = m_map.size();
    	// The day count comes from an arbitrary stored line. An empty m_map throws
    	// NoSuchElementException, and every line is assumed to be the same length.
    	int daysNb = m_map.values().iterator().next().size(); 
    	int size = linesNb * daysNb;
    	size += 2; // For 0xfe + 0xff at the end
        return size;
    }
    
    /*================================================================================================
     *
     *             AJOUT/RECUPERATION DE LIGNES
     *
     =================================================================================================*/
    /**
     * Ajout de la ligne UserLine
     * @param user numero du User
     * @param weekTableLine ligne a ajouter
     */
    public void putUserLine(int user,WeekTableLine weekTableLine)
    {
    	// The name must be built exactly as in the constructor, so that lookup by
    	// WeekTableLineName finds the same key.
    	WeekTableLineName wtlName = new WeekTableLineName("User"+user, TariffElement.class);
    	super.putLine(wtlName,weekTableLine);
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
    
}
