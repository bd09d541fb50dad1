/*
 * Builds the binary consigne from a Tour. bindToIdlEntity fills a header from the tour's validity
 * dates and name, sets options with the circuit type, and creates one Machine_t per intervention
 * group, whose commands come from IDLCommandBuilder with the three constructor flags. It also
 * makes one flat circuit list of every group's horo ids, sorted by database order only for ordered
 * circuits. The built object is kept in m_result, which getResult returns.
 */
package com.lordevik.tt.cmmtool.dictionary.consign;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Command_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Header_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Machine_t;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Option_t;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.DateUtils;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Tour2ConsignJ2BDictionary extends JavaToBinaryDictionary
{
  private boolean m_isNewVersion = true;
  private boolean  m_commonDbParams = true;
  private boolean  m_commonDbTarifs = true;
  /**
   * Holds the last object built; a call with a non-Tour argument returns this previous value, or
   * null before any build.
   */
  private Object m_result=null;

  public Tour2ConsignJ2BDictionary(boolean isNewVersion, boolean commonDbParams, boolean commonDbTarifs)
  {
    this.m_isNewVersion = isNewVersion;
    this.m_commonDbParams = commonDbParams;
    this.m_commonDbTarifs = commonDbTarifs;
  }

  public String getIdlObjectName()
  {
    return Consigne_t.class.getName();
  }

  public Object bindToIdlEntity(Object data) throws InvalidDataException
  {
    if (data instanceof Tour)
    {

      Tour tour = (Tour) data;

      try
      {

        // 1. get list of intervention groups
        InterventionGroup[] intervGrps = tour.getIntervTypeGroups();

        // 2. create Consigne_t idl object
        Consigne_t idlCons = new Consigne_t();
        // create a header
        Header_t idlHead = new Header_t();

        // Both validity dates are converted to CANSI seconds by DateUtils.
        idlHead.validity_date_beg = DateUtils.toCANSISecondes(tour
            .getStartValDate());
        idlHead.validity_date_end = DateUtils.toCANSISecondes(tour
            .getEndValDate());
        idlHead.description = tour.getName();
        idlHead.version = "01234567890";
        idlCons.header = idlHead;

        // create Options
        Option_t idlOpt = new Option_t();
        // Repair tours always use a free circuit; other tours take the circuit type of the first
        // group only, and an empty group array raises an exception that is wrapped below.
        if (tour.getType() == Tour.TT_REPAIR)
        {
          idlOpt.ordered_circuit = Circuit_type_e.FREE_CIRCUIT; // similar to a free circuit
        }
        else{
          // TODO: check at first if all the groups are configured
          // in the same manner
          idlOpt.ordered_circuit = intervGrps[0].getIntervType()
              .getCircuitType();
        }
        idlOpt.machine_type = 2; // RIF
        idlOpt.city_name = "paris    ".toCharArray();
        idlOpt.trolley = false;
        idlOpt.security_collection = false;
        idlCons.options = idlOpt;

        int ngGroups = intervGrps.length;
        Machine_t[] idlGroups = new Machine_t[ngGroups];
        ArrayList listAllhoros = new ArrayList(200);
        // Ids are collected group by group in array order; each getMachine_t call runs a separate
        // IDLCommandBuilder, which also empties the temp directory.
        for (int itg = 0; itg < ngGroups; itg++)
        {
          Long[] finatosL = intervGrps[itg].getHorosArray();
          for (int f = 0; f < finatosL.length; f++)
          {
            listAllhoros.add(finatosL[f]);
          }
          // couples of < Machine_t, finatos >
          idlGroups[itg] = getMachine_t(intervGrps[itg]);
        }
        // The sort runs only for ordered circuits, and duplicate non-zero orders only log a user
        // warning; the build continues.
        if(idlOpt.ordered_circuit == Circuit_type_e.ORDERED_CIRCUIT){
          // check if finato order are correct
          FinatoOrderComparator comparator = new FinatoOrderComparator();
          Collections.sort(listAllhoros, comparator);
          if(comparator.hasEqualOrders()){
            UserLogger.LOGGER.userError("Tournée "+tour.getName()+" : Avertissement : des ordres identiques de finato ont été trouvés");  
          }
        }
        Long[] allHoros = (Long[]) listAllhoros.toArray(new Long[listAllhoros
            .size()]);
        
        // Horo converts the ids to 8-character strings, the same form used for each machine's
        // list.
        idlCons.circuit = Horo.setFinatoOn8Char(allHoros);

        idlCons.machines = idlGroups;

        // clean temp dir containing all file stuff
        FileUtilities.emptyDirectory(Common.TEMP_BIN_DIR, true);
        
        m_result = idlCons;

      }
      catch (Exception e)
      {
        // Any failure, including ProcessException from the command builder or a failed order
        // lookup, is rethrown as InvalidDataException, and m_result keeps its previous value.
        throw new InvalidDataException(e);
      }

    }
    return m_result;
  }

  private Machine_t getMachine_t(InterventionGroup group)
      throws ProcessException
  {
    String[] finatos = Horo.setFinatoOn8Char(group.getHorosArray());
    Command_t[] cmds = IDLCommandBuilder.getIDLCommands(group.getIntervType(),
    													m_commonDbParams,
                                                        m_commonDbTarifs, 
                                                        m_isNewVersion);
    return new Machine_t(finatos, cmds);

  }

  public Object getResult()
  {
    return m_result;
  }

  public void setResult(Object data)
  {
  }

  public void setData(Object data)
  {
  }
  
 /**
  * Orders horo ids by the order stored in PkfDBData, looking both ids up on every comparison.
  * Equal non-zero orders set the flag, for example 3 and 3, while two zero orders tie without
  * setting it.
  */
 private static  class FinatoOrderComparator implements Comparator{
    
    PkfDBData db = PkfDBData.getPkfDBData();
    private boolean hasEqualOrders = false;
    
    /**
     * Any two instances count as equal, since the comparator has no configuration of its own.
     */
    public boolean equals(Object obj){
      boolean res = false;
      if(obj != null && obj instanceof FinatoOrderComparator){
        res = true;
      }
      return res;
    }
    
    
    public int compare(Object o1, Object o2){
        int order1 = db.getHoroOfFinato((Long)o1).getOrder();
        int order2 = db.getHoroOfFinato((Long)o2).getOrder();
        int res = (order1<order2) ? -1 : 
                  (order1 > order2) ? 1 : 0;
        if(res==0 && order1!=0){
          // this should not be an expected case:
          // two horos share the same non-zero order
          hasEqualOrders = true;
      }
      return res;
    }
    
    public boolean hasEqualOrders(){
      return hasEqualOrders;
    }
  }
  

}
