package com.lordevik.tt.cmmtool.dataBase;

import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.utils.CpVersionMatcher;
import com.lordevik.tt.cmmtool.utils.FormatUtil;
import com.lordevik.tt.genSrv.Services.AttributeManager.VdpDeviceParamAttr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * 
 * Singleton
 * - pour éviter de stocker 2 fois les données
 * 
 */
public class PkfDBData {
  /**
   * Lazy singleton without synchronization, so getPkfDBData is safe only while first use happens
   * on a single thread.
   */
  private static final Logger _log = Logger.getLogger(PkfDBData.class.getName());
  
  private boolean isInit = false;
  
  private CpVersionMatcher _cpVersionMatcher;
  
  private static PkfDBData _singleton;
  
  private PkfDBData(){
  }
  
  public static PkfDBData getPkfDBData(){
    if(_singleton==null){
      _singleton = new PkfDBData();
      _log.info("PkfDBData created ");
    }
    return _singleton;
  }
  
  /**
   * The flag is set only after setData returns. If the load throws, isInit stays false and the
   * queries keep returning empty results, or null where they do so before init.
   */
  public void initData(HashMap map){
    _log.info("Start get infos from DB");
    setData(map);
    isInit = true;
    _log.info("End get infos from DB");
  }
  
  /**
   * Rebuilds all three maps from scratch. Each map key is a finato string, and each value is a
   * List holding the park code as a String at index 0 and a VdpDeviceParamAttr at index 1.
   */
  private void setData(HashMap map){
    long time = System.currentTimeMillis();    
    int nbFinatoError = 0;
    int nbFinatoNotNum = 0;
    String finatosNotNum = "";
    StringBuffer finatosNotValid = new StringBuffer("");
    StringBuffer validFinatos = new StringBuffer("");
    int nbValidFinatos = 0;
    // The maps are replaced before they are filled, so calling this again drops the previous load.
    _cpVersionMatcher = CpVersionMatcher.getInstance(false);
    _mapSectorWithFinatos = new HashMap();
    _mapZoneWithFinatos = new HashMap();
    _mapFinatoWithHoro = new HashMap();
    Set device_set = map.keySet();
  			
    Iterator device_iter = device_set.iterator();
    String device;
    VdpDeviceParamAttr attribute;
    int rows = 0;
    int parkCode = 0;
    while(device_iter.hasNext()){
      device = (String) device_iter.next();
      List list = (List) map.get(device);
      String park = (String)list.get(0);
      // A park value that is not numeric throws here and stops the whole load.
      parkCode = Integer.valueOf(park).intValue();
      attribute  = (VdpDeviceParamAttr) list.get(1);
      String finatoValue = null;
      finatoValue = device;
      long finarLong = 0;
      // A finato must be exactly 8 characters and parse as a long. Otherwise finatoValue is set to
      // null, the device is counted as an error and skipped, and rows is not incremented.
      if (finatoValue.length()==8){
        try {
          finarLong = Long.parseLong(finatoValue);
        } catch (Exception e) {
          nbFinatoNotNum++;
          finatosNotNum = new StringBuilder(String.valueOf(finatosNotNum)).append(finatoValue).append(", ").toString();
          finatoValue = null;
        }
      } else {
        nbFinatoError++;
        finatosNotValid.append(new StringBuilder("\n---- Finato ").append(finatoValue).append(" : ").append("finato différent de 8 digits").toString());
        finatoValue = null;
      }

      if(finatoValue != null){
        Long horoFinato = new Long(finarLong);
          String arrond, sector, regime, tariff, residZone, maintZone, cpSoft, alim;
          // The district is padded to two digits through FormatUtil, e.g. 5 becomes "05". Zone
          // keys are these padded strings.
          arrond = FormatUtil.formatString((new Integer(attribute.getDistrict())).toString(), "00", false);
          sector = (new Integer(attribute.getSector())).toString();
          regime = attribute.getRule();
          tariff = attribute.getTariff();
          residZone = attribute.getResid_zone();
          maintZone = attribute.getMaint_zone();
          cpSoft = attribute.getMb_software();
          alim = attribute.getAlim();
          int order = attribute.getDevice_order();
          String trace = (new Integer(attribute.getTrace()).toString());
          // -1 marks an unknown or missing software version and keeps the device out of the maps.
          int version = -1;
          if(cpSoft != null && cpSoft.length()>0){
            version = _cpVersionMatcher.getVersionNumberOfCpSoft(cpSoft);
          }
          // Acceptance rules: the version is known, tariff, rule and resident zone are non-empty,
          // the maintenance zone is exactly 4 characters, and trace is 0 or 1. A null tariff,
          // rule, resident zone or maintenance zone throws here.
          if(cpSoft != "" && version != -1 && tariff.length()>0 && regime.length() >0
              && residZone.length()>0 
              && maintZone.length()==4 && (trace.equals("0") || trace.equals("1"))){
            // The zone index is filled before the horo map, and both happen only for accepted
            // devices, so every finato in a zone or sector set has a Horo.
            setFinatoWithZone(horoFinato, arrond);
            if(sector != null && sector.length()>0){
              setFinatoWithSector(horoFinato, sector);
            } else {
              UserLogger.LOGGER.adminError(new StringBuilder("Finato ").
                  append(Horo.setFinatoOn8Char(horoFinato.toString())).
                  append(" : pas de secteur (finato chargé)").toString());
            }
            boolean boolTrace = trace.equals("1");
            Horo horo = new Horo(horoFinato.longValue()  , regime, tariff, residZone, maintZone, version, alim, arrond, order, boolTrace, parkCode);
            _mapFinatoWithHoro.put(horoFinato, horo);
            validFinatos.append(new StringBuilder("\n---- Finato ").append(horoFinato).append(" : ").
                append("ARROND :").append(arrond).append(" ").
                append("ZONERES :").append(residZone).append(" ").
                append("REGLE :").append(regime).append(" ").
                append("TARIF :").append(tariff).append(" ").
                append("MODELE :").append(attribute.getModel()).append(" ").
                append("SECTEUR :").append(sector).append(" ").
                append("ORDRE :").append(order).append(" ").
                append("LOGICIEL_CP :").append(cpSoft).append(" ").
                append("ZONEMAINT :").append(maintZone).append(" ").
                append("ALIMENTATION :").append(alim).append(" ").
                append("TRACE :").append(boolTrace?1:0).append(" ").
                append("PARK :").append(parkCode).toString());
            nbValidFinatos++;
          } else{
            // The checks below run in the same order as the acceptance test, so only the first
            // failing rule is reported.
            nbFinatoError++;
            String messError = "";
            if(cpSoft == null || cpSoft.length() == 0){
              messError = "version logicielle non référencée";
            }else if (version == -1){
              messError = new StringBuilder("version logicielle ").append(cpSoft).append(" inconnue").toString();
            }else if(tariff.length()<=0){
              messError = "pas de tarif" ;
            }else if(regime.length()<=0){
              messError = "pas de régime" ;
            }else if(residZone.length()<=0){
              messError = "pas de zone résidentielle" ;
            }else if(maintZone.length()<=0){
              messError = "pas de zone de maintenance" ;
            }else if(maintZone.length() != 4){
              messError = "zone de maintenance de taille différente de 4 caractères" ;
            }else if(!(trace.equals("1") || trace.equals("0"))){
              messError = new StringBuilder("valeur ").append(trace).append(" du mode trace non valide, ").append("les valeurs acceptées sont : O ou 1 ").toString();
            }
            finatosNotValid.append(new StringBuilder("\n---- Finato ").append(finatoValue).append(" : ").append(messError).toString());
            
          }
        rows++;
      }
    }
    if(finatosNotValid.length()>0){
      UserLogger.LOGGER.userPopWarning(new StringBuilder(String.valueOf(nbFinatoError)).append(" finatos n'ont pas été chargés, des champs sont manquants.").toString());
      UserLogger.LOGGER.adminError(new StringBuilder("Liste des finatos non chargés : ").append(finatosNotValid.toString()).toString());
    }
    if(nbFinatoNotNum>0){
      UserLogger.LOGGER.userPopWarning(new StringBuilder(String.valueOf(nbFinatoNotNum)).append(" finato(s) non numérique(s) trouvé(s)").toString());
      UserLogger.LOGGER.adminError(new StringBuilder(" Liste des finatos non numériques trouvés : ").append(finatosNotNum).toString());
    }
    _log.info(new StringBuilder("Loading horos succeed : ").append(System.currentTimeMillis() - time).append(" ms | ").append(rows).append(" horos (Strada)").toString());
    
    if(validFinatos.length()>0){
      _log.finest(validFinatos.toString());
    }
    UserLogger.LOGGER.log(LogLevel.USER, new StringBuilder(String.valueOf(nbValidFinatos)).append(" finato(s) ont été importés avec succès").toString());
    // Forces a collection after the load so that the memory figure logged next reflects the
    // retained data.
    System.gc();
    _log.info(new StringBuilder("JVM memory=").append((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024).toString());
  }
  /**
   * Map associant un code zone à une liste de finatos
   */
  private HashMap _mapZoneWithFinatos;
  
  /**
   * Map associant un secteur à une liste de finatos
   */
  private HashMap _mapSectorWithFinatos;
  
  
  /**
   * Map associant un finato à un horo
   */
  private HashMap _mapFinatoWithHoro;

  /**
   * Méthode qui complète la Map de finatos en fonction du code zone
   * @param horoFinato le finato de l'horo
   * @param zone la zone de l'horo
   */
  private void setFinatoWithZone(Long horoFinato, String zone){
    // Each key maps to a HashSet of Long finatos, so a finato that appears twice is stored once.
    HashSet horos = (HashSet) _mapZoneWithFinatos.get(zone);
    if (horos == null){
      horos = new HashSet();
      _mapZoneWithFinatos.put(zone, horos);
    }
    horos.add(horoFinato);
  } // setFinatoWithZone
  
  /**
   * Méthode qui complète la Map de finatos en fonction du secteur
   * @param horoFinato le finato de l'horo
   * @param sector le secteur de l'horo
   */
  private void setFinatoWithSector(Long horoFinato, String sector){
    HashSet horos = (HashSet) _mapSectorWithFinatos.get(sector);
    if (horos == null){
      horos = new HashSet();
      _mapSectorWithFinatos.put(sector, horos);
    }
    horos.add(horoFinato);
  } // setFinatoWithSector
  

  /**
   * Retourne Les zones référéncées dans la base de données
   * @return vZones les zones référéncées dans la base de données
   */
  public Vector getZones(){
    // Returns an empty Vector before init, never null.
    Vector vZones = null;
    if(isInit){
      Set sZones = _mapZoneWithFinatos.keySet();
      vZones = new Vector(sZones.size());
      Iterator iter = sZones.iterator();
      String zone;
      while(iter.hasNext()){
        zone = (String) iter.next();
        vZones.add(zone);
      } // while
      // Sorted numerically where both keys parse as ints, e.g. "2" before "10".
      Collections.sort(vZones, new IntStringComparator());
    } else {
      vZones = new Vector(0);
    }
    return vZones;
  } // getZones

  /**
   * Retourne Les secteurs référéncés dans la base de données
   * @return vSectors les secteurs référéncés dans la base de données
   */
  public Vector getSectors(){
    Vector vSectors = null;
    if(isInit){
      Set sSectors = _mapSectorWithFinatos.keySet();
      vSectors = new Vector(sSectors.size());
      Iterator iter = sSectors.iterator();
      String sector;
      while(iter.hasNext()){
        sector = (String) iter.next();
        vSectors.add(sector);
      } // while
      Collections.sort(vSectors, new IntStringComparator());
    } else {
      vSectors = new Vector(0);
    }
    return vSectors;
  } // getSectors

  /**
   * Compares numerically when both strings parse as ints. If either does not, it falls back to
   * plain string order, so numeric and non-numeric keys mixed together do not form a consistent
   * total order. A null argument gives 0.
   */
  private static class IntStringComparator implements Comparator{
    /**
     * Method which compare 2 object
     * @param arg0 
     * @param arg1
     * @return int
     */
    public int compare(Object arg0, Object arg1) {
      int res = 0;
      try{
        int i0 = Integer.parseInt((String)arg0);
        int i1 = Integer.parseInt((String)arg1);
        if(i0 > i1) res = 1;
        else if (i0 < i1) res = -1;
      } catch (Exception e){
        if (arg0 instanceof String && arg1 instanceof String){
          String s0 = (String) arg0;
          String s1 = (String) arg1;
          res = s0.compareTo(s1);
        }
      }
      return res;
    } // Compare
    
  }

  /**
   * Retourne Les finatos référéncés dans la base de données pour la zone <code>zone</code>
   * @param zone la zone dont on cherche les finatos
   * @return lstHoros la liste des finatos référéncés dans la base de données pour la zone <code>zone</code>
   */
  public List getFinatosOfZone(String zone){
    // Returns null before init, for a null zone, or for an unknown zone. Otherwise it returns a
    // fixed-size list sorted ascending.
    List lstHoros = null;
    if(isInit && zone != null){
      Iterator iter = getZones().iterator();
      String zoneDb;
      while(iter.hasNext()){
        zoneDb = (String) iter.next();
        if(zone.equals(zoneDb)){
          HashSet horos = (HashSet) _mapZoneWithFinatos.get(zone);
          Long[] arrHoros = (Long[]) horos.toArray(new Long[horos.size()]);
          Arrays.sort(arrHoros);
          lstHoros = Arrays.asList(arrHoros);
          return lstHoros;
        }
      } // while
    } 
    return lstHoros;
  } // getFinatosOfZone

  /**
   * Retourne Les finatos référéncés dans la base de données pour le secteur <code>sector</code>
   * @param sector le secteur dont on cherche les finatos
   * @return lstHoros la liste des finatos référéncés dans la base de données pour le secteur <code>sector</code>
   */
  public List getFinatosOfSector(String sector){
    List lstHoros = null;
    if(isInit && sector != null){
      Iterator iter = getSectors().iterator();
      String sectorDb;
      while(iter.hasNext()){
        sectorDb = (String) iter.next();
        if(sector.equals(sectorDb)){
          HashSet horos = (HashSet) _mapSectorWithFinatos.get(sector);
          Long[] arrHoros = (Long[]) horos.toArray(new Long[horos.size()]);
          Arrays.sort(arrHoros);
          lstHoros = Arrays.asList(arrHoros);
          return lstHoros;
        }
      } // while
    } 
    return lstHoros;
  } // getFinatosOfSector

  /**
   * Retourne Les finatos référéncés dans la base de données dans l'interface <code>interf</code>
   * @param interf l'interface dont on cherche les finatos
   * @return la liste des finatos référéncés dans la base de données pour l'interface <code>interf</code>
   */
  public List getFinatosOfInterface(int interf){
    // Returns null before init and an empty list when no horo has this version. The order follows
    // the hash map and is not sorted.
    ArrayList ret = new ArrayList(0);

    if (this.isInit) {
      Iterator iterateur = _mapFinatoWithHoro.values().iterator();
      while (iterateur.hasNext()){
        Horo horo = (Horo)iterateur.next();
        if (horo.getVersionNumber() == interf)
          ret.add(new Long(horo.getFinato()));
      }
    } else {
      return null;
    }
    return ret;
  }

  /**
   * Retourne tous les finatos référéncés dans la base de données pour les zones référéncés dans la base de données
   * @return lstHoros tous les finatos référéncés dans la base de données pour les zones référéncés dans la base de données
   */
  public List getAllFinatosFromZones(){
    // Returns null before init. The union removes duplicates across zones and the result is sorted
    // ascending.
    List lstHoros = null;
    if(isInit){
      HashSet horos = new HashSet();
      Iterator iter = getZones().iterator();
      String zoneDb;
      HashSet lstHorosZone;
      while(iter.hasNext()){
        zoneDb = (String) iter.next();
        lstHorosZone = (HashSet) _mapZoneWithFinatos.get(zoneDb);
        horos.addAll(lstHorosZone);
      } // while
      Long[] arrHoros = (Long[]) horos.toArray(new Long[horos.size()]);
      Arrays.sort(arrHoros);
      lstHoros = Arrays.asList(arrHoros);
    } 
    return lstHoros;
  } // getAllFinatosFromZones

  /**
   * Retourne tous les finatos référéncés dans la base de données pour les secteurs référéncés dans la base de données
   * @return lstHoros tous les finatos référéncés dans la base de données pour les secteurs référéncés dans la base de données
   */
  public List getAllFinatosFromSectors(){
    List lstHoros = null;
    if(isInit){
      HashSet horos = new HashSet();
      Iterator iter = getSectors().iterator();
      String sectorDb;
      HashSet lstHorosSector;
      while(iter.hasNext()){
        sectorDb = (String) iter.next();
        lstHorosSector = (HashSet) _mapSectorWithFinatos.get(sectorDb);
        horos.addAll(lstHorosSector);
      } // while
      Long[] arrHoros = (Long[]) horos.toArray(new Long[horos.size()]);
      Arrays.sort(arrHoros);
      lstHoros = Arrays.asList(arrHoros);
    } 
    return lstHoros;
  } // getAllFinatosFromSectors
  /**
   * Retourne la liste de tous les finatos référéncés dans la base de données
   * @return la liste de tous les finatos référéncés dans la base de données
   */
  public List getAllFinatos(){
    // Does not check isInit. Before the first load the map is null, so this throws.
    return new ArrayList(_mapFinatoWithHoro.keySet());
  } // getAllFinatos
  
  
  /**
   * Retourne l'horo référéncé dans la base de données pour le finato <code>finato</code>
   * @param finato le finato dont on cherche l'horo
   * @return l'horo du finato <code>finato</code>
   */
  public Horo getHoroOfFinato(Long finato){
    // Does not check isInit. Returns null for an unknown finato.
    return (Horo) _mapFinatoWithHoro.get(finato);
  } // getHoroOfFinato
  
  /**
   * @param horo l'horo dont on cherche s'il est référéncé dans la base de données
   * @return <code>true</code> si l'horo <code>horo</code> est référéncé dans la base de données, <code>false</code> sinon
   */
  public boolean isFinatoInData(Long horo){
    if(isInit) return _mapFinatoWithHoro.containsKey(horo);
    return false;
  } // isFinatoInData
  
  public boolean isSectorInData(String sector){
    if(isInit) return _mapSectorWithFinatos.containsKey(sector);
    return false;
  }

  /**
   * @return Returns the isInit.
   */
  public boolean isInitialized() {
    return isInit;
  }

  /**
   * Retourne les finatos de <code>horos</code> dont l'horo a la version <code>version</code>
   */
  public Collection getHorosOfVersions(Collection horos, int version){
    // Each finato must have been loaded. An unknown finato makes getHoroOfFinato return null, and
    // the version check then throws.
    final List horosVersion = new ArrayList(horos.size());

    final Iterator iter = horos.iterator();
    while (iter.hasNext()) {
      final Long finato = (Long) iter.next();
      final Horo horo = getHoroOfFinato(finato);
      if (horo.getVersionNumber() == version){
        horosVersion.add(finato);
      }
    }

    return horosVersion;
  }

  public String[] getMixedCpSoftSectors()  {
    return getKeysOfMixedEntries(_mapSectorWithFinatos);
  }

  public String[] getMixedCpSoftZones()  {
    return getKeysOfMixedEntries(_mapZoneWithFinatos);
  }

  /**
   * Retourne les clés dont les horos n'ont pas tous la même version
   */
  private String[] getKeysOfMixedEntries(Map map)  {
    Iterator entries = map.entrySet().iterator();
    LinkedList mixedEntries = new LinkedList();
    while (entries.hasNext()) {
      Map.Entry entry = (Map.Entry) entries.next();
      Iterator horos = ((HashSet) entry.getValue()).iterator();
      int ver = 0;
      if (horos.hasNext()) {
        ver = ((Horo) _mapFinatoWithHoro.get(horos.next())).getVersionNumber(); 
      }
      boolean diffNotFound = true;
      while (diffNotFound && horos.hasNext()) {
        Horo horo = (Horo) _mapFinatoWithHoro.get(horos.next());
        if (horo.getVersionNumber() != ver) {
          diffNotFound=false;
          mixedEntries.add(entry.getKey());
        }
      }
    }
    return (String[])mixedEntries.toArray(new String[mixedEntries.size()]);
  }
}
