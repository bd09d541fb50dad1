package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote service that counts tokens per client, application and key against license limits.
 */
public interface ILicenseManager
    extends
    IRemoteService
{

  /* Generic name of Service. */
  String ID_SERVICE = "LicenseManager";

  /** Specific APP_Id used for generic connection. */
  String APP_ID_GENERIC =  "Generic";
  /** KEY used for APP_ID_GENERIC. */
  String KEY_GENERIC = "maximumSimultLogin";

   /** Default instance of service. */
  String DEFAULT_INSTANCE         = "";

  /**
   * Retrieves information for a given application id.
   *
   * @param sAppId the application id
   * @return A <code>Properties</code> object containing the information.
   */
  Properties getLicenseInfo(String sAppId)
      throws RemoteException, LicenseException;


  /**
   * Tries to reserve a given number of tokens of information for a client for a given application, for
   * a given field (key).
   *
   * @param callback A callback representing the client
   * @param sAppId the application
   * @param sName the field
   * @param nTokens the number of tokens
   * @return <code>true</code> if the request was successful, <code>false</code> if not
   */
  boolean acquireTokens(ITokenCallback callback, String sAppId, String sName, int nTokens)
      throws RemoteException, LicenseException;

  /**
   * Tries to adjust the number of tokens reserved to a client to a new given number of tokens.
   *
   * @param callback a client
   * @param sAppId the application for which the tokens are requested
   * @param sName the field for which the tokens are requested
   * @param nTokens the number of tokens
   * @return <code>true</code> if the request was successful, <code>false</code> if not
   */
  boolean setCurrentTokens(ITokenCallback callback, String sAppId, String sName, int nTokens)
      throws RemoteException, LicenseException;

  /**
   * Frees the requested number of tokens for a client for a given application and field.
   *
   * @param callback a client
   * @param sAppId the application
   * @param sName the field to free
   * @param nTokens the number of tokens to free.
   */
  void releaseTokens(ITokenCallback callback, String sAppId, String sName, int nTokens)
      throws RemoteException, LicenseException;

  /**
   * Frees all the tokens potentially reserved by a client.
   *
   * @param callback a client
   */
  void releaseAllTokens(ITokenCallback callback)
      throws RemoteException;


  /**
   * Registers a client for invalidation purposes.
   *
   * @param userSessionInfoKey Key of the client to be registered.
   * @param tokenCallback callback for the new client.
   */
  void registerClient(String userSessionInfoKey, ITokenCallback tokenCallback)
      throws RemoteException;


  /**
   * Unregisters the client corresponding to the given key ID.
   *
   * @param userSessionInfoKey Key of the client to be unregistered.
   */
  void unregisterClient(String userSessionInfoKey)
      throws RemoteException;
}
