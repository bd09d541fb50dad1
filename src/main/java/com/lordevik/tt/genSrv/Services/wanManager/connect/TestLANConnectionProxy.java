/*
 * Client-side wrapper that looks up the test controller by RMI URL once, at construction, and
 * forwards each call to it, so tests in another JVM can set failures and trigger drops.
 */
package com.lordevik.tt.genSrv.Services.wanManager.connect;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class TestLANConnectionProxy
{
  private ITestLANController m_controller;

  public TestLANConnectionProxy(String bindURL)
    throws RemoteException,
    MalformedURLException,
    NotBoundException
  {
    m_controller = (ITestLANController) Naming.lookup(bindURL);
  }

  public void setPermFail(String siteName, boolean isPermFail)
    throws RemoteException
  {
    m_controller.setPermFail(siteName, isPermFail);
  }

  public void setRequiredRetries(String siteName, int nbRetries)
    throws RemoteException
  {
    m_controller.setRequiredRetries(siteName, nbRetries);
  }

  public void simulateDrop(String siteName, boolean isSync)
    throws RemoteException
  {
    m_controller.simulateDrop(siteName, isSync);
  }

  public void simulateDrop(String siteName)
    throws RemoteException
  {
    // The short form always asks for a synchronous drop.
    m_controller.simulateDrop(siteName, true);
  }
}
