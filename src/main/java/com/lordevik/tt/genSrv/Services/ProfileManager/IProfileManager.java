package com.lordevik.tt.genSrv.Services.ProfileManager;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Declares the remote interface for the service which allows the management of
 * profiles. This interface may be implemented by more than one service but will
 * be referred to by the key <CODE>ID_SERVICE</CODE> (Protocol independent).
 * 
 */
public interface IProfileManager extends Remote {
  /** The key to index the profile manager. */
  public final static String ID_SERVICE = "ProfileManager";

  /** Default instance = empty string. */
  public final static String DEFAULT_INSTANCE = "";

  /**
   * Must return a profile for the requested class and instance. If the profile
   * for the class/component exist it is returned, otherwise a profile is
   * instanciated for the class and the instance. When there are more instances
   * of the same profile, they are distinguished by the <CODE>strInstance</CODE>
   * key. When possible the other <CODE>getProfile</CODE> method is preferred.
   * 
   * @param profileClass -
   *          the profile class.
   * @param strInstance -
   *          a key for the instance
   * @return the appropriate profile for this class.
   * @throws RemoteException -
   *           tranport exception
   */
  @Deprecated
  public Profile getProfile(final Class profileClass, final String strInstance)
      throws RemoteException;

  /**
   * Returns the profile for the current profile class name and instance
   * 
   * @param profile
   *          the profile instance which contains the class of the needed profile
   * @param strInstance
   *          the instance name of the needed profile
   * @return a copy of the Profile setup for a key
   * @throws RemoteException
   *           if a communication error occurs.
   */
  public Profile getProfile(final Profile profile, final String strInstance)
      throws RemoteException;

  /**
   * Used to notify a change in an item in the profile. key & value must be
   * Serializable.
   * 
   * @param p -
   *          the modified profile.
   * @param key -
   *          the key used to set the value.
   * @param value -
   *          the value.
   * @throws RemoteException -
   *           tranport exception
   */
  @Deprecated
  public void notifyChange(final Profile p, final Object key, final Object value)
      throws RemoteException;

  /**
   * Used to notify a change
   * 
   * @param profileClass
   *          the class of the profile => Class.getName()
   * @param profileInstance
   *          the instance name of the profile
   * @param key
   *          the key used to set the value.
   * @param value
   *          the value.
   * @throws RemoteException
   *           tranport exception
   */
  public void profileChanged(
      final String profileClass,
      final String profileInstance,
      final String key,
      final Serializable value
  ) throws RemoteException;

  /**
   * Remove the instance profile from the profile base. If the same class and
   * instance is asked after removing, it will be recreated using the class name
   * and default constructor.
   * 
   * @param profileClass
   *          the class name of the profile
   * @param profileInstance
   *          the instance of the profile
   * @throws RemoteException
   *           tranport exception
   */
  public void removeProfile(
      final String profileClass,
      final String profileInstance
  ) throws RemoteException;

  /**
   * Remove a key in the profile base.
   * 
   * @param profileClass
   *          the class name of the profile
   * @param profileInstance
   *          the instance of the profile
   * @param key
   *          the key in the instance profile.
   * @throws RemoteException
   *           tranport exception
   */
  public void removeProfile(
      final String profileClass,
      final String profileInstance,
      final String key
  ) throws RemoteException;
}
