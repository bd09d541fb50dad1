/*
 * Groups a tour's finatos by the files they need: tariff groups are keyed by the horo's regime and
 * tariff, and parameter groups are kept per SetParam source path, keyed by several horo
 * attributes. buildFileGroups walks each intervention group and collects that intervention's
 * SetParam source paths through a command processor. It then looks up each finato's horo in the
 * database and requires every horo to share one interface version. After the walk, each per-path
 * map of groups is turned in place into an array. Any failure is logged as a user error and thrown
 * as BuildError.
 */
package com.lordevik.tt.cmmtool.helper.tourbinariser;

import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Circuit_type_e;
import com.lordevik.tt.cmmtool.data.intervention.Intervention;
import com.lordevik.tt.cmmtool.data.intervention.command.Command;
import com.lordevik.tt.cmmtool.data.intervention.command.CommandProcessorAdapter;
import com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor;
import com.lordevik.tt.cmmtool.data.intervention.command.ProcessException;
import com.lordevik.tt.cmmtool.data.intervention.command.SetParam;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dataBase.PkfDBData;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.tour.InterventionGroup;
import com.lordevik.tt.cmmtool.tour.Tour;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InterfaceVersionManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;



public class FileGroups
{
  private static final char COLON = ':';

  /**
   * One tariff group per distinct "regime:tariff" key met in the tour, in the unspecified order of
   * the HashMap values it was copied from.
   */
  private TarifGroup[] m_TarifGrp;
  /**
   * Maps a SetParam source path to its ParamsGroup[]; while buildFileGroups runs, each value is a
   * HashMap of groups, which is replaced by an array before this instance is built.
   */
  private HashMap m_paramsGrpMap;
  private String m_interfaceVersion;

  private FileGroups(TarifGroup[] tGrp,HashMap paramGrps,String interfVer)
  {
    m_TarifGrp=tGrp;
    m_paramsGrpMap=paramGrps;
    m_interfaceVersion=interfVer;
  }


  public String toString()
  {
    return "FileGroups[ ParamsGroups="+ m_paramsGrpMap.toString() +
                     ", TarifGroup[]=" + Arrays.asList(m_TarifGrp) +
                     ", interfaceVersion=" + m_interfaceVersion + " ]";
  }

  /**
   * Returns null for a path that no SetParam of the tour named, because HashMap.get returns null
   * for an absent key.
   */
  public ParamsGroup[] getParamsGroup( String xmlSrcFilePAth )
  {
    return (ParamsGroup[])m_paramsGrpMap.get(xmlSrcFilePAth);
  }


  public TarifGroup[] getTarifGroup()
  {
    return m_TarifGrp;
  }


  public String getInterfaceVersion()
  {
    return m_interfaceVersion;
  }

  /**
   * Checks every entry without stopping early; an empty map gives true. Example: two paths with
   * one group each give true, and one path with two groups gives false.
   */
  public boolean onlyOneParamGroupPerFile()
  {
    boolean res = true;

    if(m_paramsGrpMap.size()>0)
    {
      Iterator entryIter = m_paramsGrpMap.entrySet().iterator();
      Map.Entry paramEntry;

      while(entryIter.hasNext())
      {
        paramEntry = (Map.Entry)entryIter.next();
        if(((ParamsGroup[])paramEntry.getValue()).length != 1){ res = false; }
      }
    }
    return res;
  }


  /**
   * An empty array gives false, as for a NO_CIRCUIT tour or a tour with no SetTarif.
   */
  public boolean onlyOneTarifGroup()
  {
    if(m_TarifGrp.length == 1){ return true; }
    return false;
  }

  public static FileGroups buildFileGroups(final Tour tour)
                                    throws BuildError
  {
    FileGroups result=null;

    if(tour.getCircuitType() != Circuit_type_e.NO_CIRCUIT)
    {
      InterventionGroup[] intervGroups    = tour.getIntervTypeGroups();
      HashMap file2paramsGrpMapMap        = new HashMap();
      HashMap tarifGrpMap                 = new HashMap();
      Intervention interv;
      boolean needParam,needTarif;
      Command[] cmds;
      Horo horo;
      Long[] finatos;
      // Interface version strings met so far; the build stops as soon as it holds two, so at the
      // end it holds at most one, and none if no finato was read.
      HashSet versionsSet                 = new HashSet(4);
      PkfDBData sighorDB                  = PkfDBData.getPkfDBData();
      TarifFileMap tarifMap               = TarifFileMap.getInstance(false);
      // Shared by the tariff key and the parameter key, so it is emptied before each use.
      StringBuffer key                    = new StringBuffer(50);

      // Cleared for each intervention group, so a group's finatos are filed only under the source
      // paths of its own intervention's SetParam commands; the set drops duplicate paths.
      HashSet paramFiles                  = new HashSet(5);
      String mess;

      for(int k=0 ; k<intervGroups.length ; k++)
      {
        finatos= intervGroups[k].getHorosArray();
        interv = intervGroups[k].getIntervType();
        needParam=interv.hasSetParam();
        needTarif=interv.hasSetTarif();
        paramFiles.clear();

        if(needParam)
        {
          cmds= intervGroups[k].getIntervType().getCmdSelection();
          // Only SetParam is handled here, adding the command's source path to paramFiles.
          ICommandProcessor paramFileCollector =
            new CommandProcessorAdapter(){
                public void process (final SetParam cmd) {
                    paramFiles.add(cmd.getSrcPath());
                }
            };

          for(int i=0 ; i<cmds.length ; i++)
          {
            // A ProcessException is ignored, so that command adds no path and the loop moves on.
            try{cmds[i].processMe(paramFileCollector);}
            catch(ProcessException e){}
          }
        }

        // i-->0 tests and then decrements, so i runs from length-1 down to 0 and an empty array
        // runs no pass.
        for(int i=finatos.length ; i-->0 ;)
        {
          horo=sighorDB.getHoroOfFinato(finatos[i]);

          // One finato missing from the database aborts the whole build.
          if(horo==null)
          {
            mess = new StringBuilder("L'horodateur ").append(Horo.setFinatoOn8Char(finatos[i].toString())).
                        append(" ne fait pas partie de la base de données").toString();
            UserLogger.LOGGER.userError(mess);
            throw new BuildError(mess);
          }

          final String  intVers = InterfaceVersionManager.getVersionString(horo.getVersionNumber());

          if(horo.getVersionNumber() == -1)
          {
            mess = new StringBuilder("Aucune version d'interface ne correspond au finato ").
                                                             append(horo.toString()).toString();
            UserLogger.LOGGER.userError(mess);
            throw new BuildError(mess);
          }
          versionsSet.add(intVers);

          // Versions are compared as strings; the first horo whose string differs from an earlier
          // one stops the build.
          if(versionsSet.size()>1)
          {
            mess = new String("La tournée contient des horodateurs d'interfaces différentes");
            UserLogger.LOGGER.userError(mess);
            throw new BuildError(mess);
          }
          ParamsGroup paramsGrp = null;

          TarifGroup tarifGrp = null;
          File tarifFile=null;

          if(needTarif)
          {
            key.setLength(0);
            // Same "regime:tariff" form that TarifFileMap is keyed by; for example, regime 2 and
            // tariff 5 give "2:5".
            key.append(horo.getRegimeTariff()).append(COLON).append(horo.getTariff());
            tarifFile = tarifMap.getTarifFile(key.toString());

            if(tarifFile==null)
            {
              mess= new StringBuilder("Pas de configuration tarifaire trouvée pour :")
                                     .append(" Regime=")
                                     .append(horo.getRegimeTariff()).append(", Tarif=")
                                     .append(horo.getTariff()).toString();
              UserLogger.LOGGER.userError(mess);
              throw new BuildError(mess);
            }

            tarifGrp = (TarifGroup)tarifGrpMap.get(key.toString());
            if(tarifGrp==null)
            {
              tarifGrp = new TarifGroup(key.toString());
              tarifGrpMap.put(key.toString(), tarifGrp);
            }
            // A HashSet, so a finato met twice is stored once.
            tarifGrp.getFinatos().add(finatos[i]);
          }

          if(needParam)
          {
            Iterator paramIter = paramFiles.iterator();
            String paramSrc;

            while(paramIter.hasNext())
            {
              paramSrc=(String)paramIter.next();

              key.setLength(0);
              // The group map for this source path is created on first use.
              HashMap paramsGrpMap = (HashMap)file2paramsGrpMapMap.get(paramSrc);
              if(paramsGrpMap==null)
              {
                paramsGrpMap = new HashMap();
                file2paramsGrpMapMap.put(paramSrc,paramsGrpMap);
              }
              // Key of arrond, residZone, maintZone, alim and trace flag joined by colons; park is
              // not part of it, so a group keeps the park of the horo that created it.
              key.append(horo.getArrond()).append(COLON).append(horo.getResidZone()).append(COLON)
                 .append(horo.getMaintZone()).append(COLON).append(horo.getAlim()).append(COLON)
                 .append(horo.isFlagModeTrace());

              paramsGrp = (ParamsGroup)paramsGrpMap.get(key.toString());
              if(paramsGrp==null)
              {
                paramsGrp = new ParamsGroup(horo.getArrond(), horo.getResidZone()
                                    , horo.getMaintZone(), horo.getAlim()
                                    , horo.isFlagModeTrace(),Integer.toString(horo.getPark()));
                paramsGrpMap.put(key.toString(), paramsGrp);
              }
              paramsGrp.getFinatos().add(finatos[i]);
            }
          }
        }
      }


      String interfVersion=null;

      // Size zero here means no finato was read, since a second version was already thrown on.
      if(versionsSet.size()==1)
      {
        interfVersion=(String)versionsSet.iterator().next();

        TarifGroup[] tarifGroups=(TarifGroup[])tarifGrpMap.values().toArray(
                                            new TarifGroup[tarifGrpMap.size()]);

        // replace each per-file map of groups by an array of its groups
        Set entries = file2paramsGrpMapMap.entrySet();
        Iterator iter = entries.iterator();
        Map.Entry file2ParamsEntry;
        Collection paramsList;
        ParamsGroup[] paramGroups;

        // setValue on an entry while iterating is not a structural change, so the loop may change
        // each value from a map to an array.
        while(iter.hasNext())
        {
          file2ParamsEntry = (Map.Entry)iter.next();
          paramsList = ((HashMap)file2ParamsEntry.getValue()).values();
          paramGroups= (ParamsGroup[])paramsList.toArray(new ParamsGroup[paramsList.size()]);

          file2ParamsEntry.setValue(paramGroups);
        }

        result=new FileGroups(tarifGroups,file2paramsGrpMapMap,interfVersion);
      }
      else
      {
        // Reached only when the tour has no finato at all.
        mess = new StringBuilder("Pas d'horodateur trouvé dans la tournée ").append(tour.getName())
                                 .toString();
        UserLogger.LOGGER.userError(mess);
        throw new BuildError(mess);
      }
    }
    else
    {

      // A NO_CIRCUIT tour gets no groups, and its interface version comes from the property
      // "PnDInterface.version".
      result=new FileGroups(new TarifGroup[0],new HashMap(),Common.getAsStringP("PnDInterface.version"));
    }

    return result;
  }

  /**
   * Checked exception carrying the message that was already logged as a user error.
   */
  public static class BuildError extends Exception
  {
    public BuildError(String msg){super(msg);}
  }
}
