package com.lordevik.tt.genSrv.Services.MiscService;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public interface IMiscService extends Remote {

  /**
   * Name under which this remote service is registered.
   */
  public static final String ID_SERVICE = "MiscService";

  /** Default instance name */
  public static final String DEFAULT_INSTANCE = "";

  /** Lister les currencies disponibles 
   *  @return La liste des currencies
   */
  public Collection<PKFCurrency> getAllowedCurrencies() throws RemoteException;

  /** Retourner l'objet currency associé à l'ID
   *  @param currencyId L'ID de currency recherché
   *  @return La currency qui a cet ID
   */
  public CurrencyObject getCurrency(Integer currencyId) throws RemoteException;

  /** Recevoir la map de classes à exporter
   * @return Map nom de classe, classe exportée
   */
  public Map<String, Class<?>> getExportClassMap() throws RemoteException ;

  /** Obtenir les propriétés d'export
    * @return Propriétés d'export
    */
  public Properties getExportProperties() throws RemoteException;

  /** Obtenir le répertoire d'export par défaut
    * @return Répertoire d'export
    */
  public String getDefaultExportDirectory() throws RemoteException;
  
  /**
   * Insertion de la version FRIB7 recu dans le service miscService 
   * @param implementationId	Id de la version
   * @param idVersions		collection de FRIB7Version_ID
   */
  public void insertFrib7IdlVersions(String implementationId, Collection<String> idVersions) throws RemoteException;
  
  /**
   * Insertion de la version FRIB7 dans le service miscService pour les Tests
   * @param implementationId	Id de la version
   * @param idVersions		collection de FRIB7Version_ID
   */
  public void insertFrib7IdlVersionsForTests(String implementationId, Collection<String> idVersions) throws RemoteException;
  
  /**
   * Retourne toutes les versions Frib7
   * @return Map<String, Collection<String>>
   * @throws RemoteException
   */
  public Map<String, Collection<String>> getAllFrib7Versions() throws RemoteException;

  /**
   *  @return La liste des langues dans PKF
   */
  public Map<Integer, LangueCode> getLangueCodes() throws RemoteException;


}
