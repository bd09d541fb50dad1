package com.lordevik.tt.genSrv.ServiceManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * ISessionIDInvoker.java<br/>
 * Interface used to invoke method on remote services with a specific sessionID.
 * Useful if we need to change the ID of remote services. 
 * For exemple, when a connection betwwen the service is broken and re-established
 */
public interface ISessionIDInvoker extends Remote
{
	/**
	 * invokeMethodWithSessionID<br/>
	 * Method used to invoke method with specific sessionID. See the javaDoc
	 * of Remote Service 
	 * @param sessionID
	 * The ID of the session 
	 * @param methodName
	 * The method to be invoked
	 * @param parameterType
	 * The signature of parameter used in the method.
	 * Encapsulate this in a class[]
	 * @param parameters
	 * Parameters of the method. Encapsulate parameters
	 * in a Object[]
	 * @return
	 * Return an object.
	 * @throws RemoteException
	 * @throws Exception
	 */
	public Object invokeMethodWithSessionID(String 	sessionID, 
											String 	methodName, 
											Class []parameterType, 
											Object [] parameters) 
			throws RemoteException,
					Exception;

}
