package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;

/**
 * Keep connections used by the Financial Collect Modules.
 * 
 */
public class ServiceConnectionSpooler  {
   
   /**
    * Lazy singleton with no synchronization; concurrent first calls can create separate instances.
    */
   private static ServiceConnectionSpooler m_instance;
      
   /**  connection to the Financial Service (PKF specific)*/
   private FinancialServerConnection m_financialServerCnx = null;
   
   /* Tree instance Name.
    * OBT : "PARK" is the Park instance tree Name.
    * The Service Connection Spooler is shared with the Financial Collection Modules.
    */
   private static String m_instanceTreeName = "PARK";
   
   /** Tree manager connection. */
   private TreeManagerConnection m_treeManagerCnx = null;

   /**
    * constructor
    */
   protected ServiceConnectionSpooler() {

   }

   /**
    * Return current instance.
    * 
    * @return current instance
    */
   public static ServiceConnectionSpooler getInstance() {
      if (m_instance == null) {
         m_instance = new ServiceConnectionSpooler();
      }
      return m_instance;
   }

   /**
    * Set the financial service connection instance.
    * @param cnx connection to set.
    */
   public void setFinancialServiceCnx(final FinancialServerConnection cnx){
      m_financialServerCnx = cnx;
   }
   
   /**
    * Retrieves the unique instance of the <code>getFinancialService</code>, and connects to it if
    * necessary.
    * 
    * @return the financial service instance
    * @throws AbortedRequestException 
    *       when the communication gets aborted by the spooler.
    * @throws ServiceNotFoundException 
    *       when an error occurred during this expected OBT data recovery
    */
   public FinancialServerConnection getFinancialServiceCnx() 
                            throws ServiceNotFoundException, AbortedRequestException {
      return getFinancialServiceCnx(true);
   }

   /**
    * Try to retrieve the unique instance of the <code>getFinancialService</code>, and connect if necessary.
    * 
    * @param createIfAbsent
    *           if this instance doesn't currently exist, true will create it
    * @return the financial service connection, or null if none previously and createIfAbsent is false
    * @throws AbortedRequestException 
    *       when the communication gets aborted by the spooler.
    * @throws ServiceNotFoundException 
    *       when an error occurred during this expected OBT data recovery
    */
   public FinancialServerConnection getFinancialServiceCnx(final boolean createIfAbsent) 
   throws ServiceNotFoundException, AbortedRequestException {
      // When createIfAbsent is false and nothing was set, null is returned.
      if (m_financialServerCnx == null && createIfAbsent) {
         setFinancialServiceCnx(new FinancialServerConnection());
      }
      return m_financialServerCnx;
   }

   /**
    * Retrieves the unique instance of the <code>TreeManagerConnection</code> used by the financial
    * 
    * @return the unique instance of the <code>TreeManagerConnection</code>
    * @throws AbortedRequestException 
    *       when the communication gets aborted by the spooler.
    * @throws ServiceNotFoundException 
    *       when an error occurred during this expected OBT data recovery
    */
   public TreeManagerConnection getTreeManagerCnx() throws ServiceNotFoundException, AbortedRequestException {
      // Created lazily on first use; this check is not synchronized either.
      if (m_treeManagerCnx == null){
         m_treeManagerCnx = new TreeManagerConnection();
      }
      return m_treeManagerCnx;
   }

   /**
    * @param treeManagerCnx the treeManagerCnx to set
    */
   public void setTreeManagerCnx(TreeManagerConnection treeManagerCnx) {
      m_treeManagerCnx = treeManagerCnx;
   }

   /**
    * @return the instanceTreeName
    */
   public static String getInstanceTreeName() {
      return m_instanceTreeName;
   }
}
