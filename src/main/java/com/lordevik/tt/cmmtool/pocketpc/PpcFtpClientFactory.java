/*
 * Keeps at most one registered client per host string. getPpcFtpClient builds a new client and
 * refuses it when the host already has one, and unregister removes a client only when it is the
 * one registered. The static map is guarded by synchronizing on it, and the private singleton is
 * the key that PpcFtpClient needs to build instances.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import java.io.IOException;
import java.util.HashMap;

public class PpcFtpClientFactory {

	private PpcFtpClientFactory(){}
	
	private static HashMap m_registredClients = new HashMap();
	
	private static PpcFtpClientFactory instance = new PpcFtpClientFactory();
	
	public static PpcFtpClient getPpcFtpClient(String host) throws IOException{
		return getPpcFtpClient(host , 21) ;
	}
	
	static PpcFtpClient getPpcFtpClient(String host, int port) throws IOException{
		PpcFtpClient cli = PpcFtpClient.getPpcFtpClient(host ,port, instance);
		if(cli != null){
			synchronized (m_registredClients) {
				PpcFtpClient registred = (PpcFtpClient) m_registredClients.get(host);
				if(registred != null){
					// The existing registration is kept and the newly built client is disconnected
					// before the error.
					cli.disconnect();
					throw new IOException("There is still a registred client on "+host+" : "+registred);
				}
				m_registredClients.put(host, cli);
			}
			
		}
		else{
			PpcFtpClient.LOG.severe("Could get PpcFtpClient for host="+host+", port="+port);
		}
		return cli;
	}
	
	/**
	 * Returns false only when a different client is registered for the host; a null or
	 * unregistered client gives true, and disconnect errors are ignored.
	 */
	static boolean unregister(PpcFtpClient client , boolean invokeCloseServer){
		boolean ok = true;
		synchronized (m_registredClients) {
			if(client !=null){
				PpcFtpClient registred = (PpcFtpClient) m_registredClients.get(client.getHostAddress());
				if(registred != null){
					if(registred == client){
						m_registredClients.remove(client.getHostAddress());
						if(invokeCloseServer){
							try{
								client.disconnect();
							}catch(IOException e){}
						}
					}
					else{
						ok = false;
						PpcFtpClient.LOG.severe("registred client for host "+client.getHostAddress()+" = "+registred+" instead of "+client);
					}
				}
			}
		}
		return ok;
	}
	
}
