package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;

/**
 * This class provides access to TreeManager connection.
 */
public class TreeConnectionSpooler {

    /**
     * Singleton instance
     */
    private static TreeConnectionSpooler m_instance;
    /**
     * Fixed value with no setter, so getInstanceTreeName always returns it.
     */
    private static String m_instanceTreeName = "PARK";

    private TreeManagerConnection m_treeManagerCnx = null;

    /**
     * Constructor
     */
    private TreeConnectionSpooler() {
    }

    /**
     * Returns the singleton instance.
     * @return the instance that is, either a newly created one or an already used one
     */
    public static TreeConnectionSpooler getInstance() {
        // Lazy creation without synchronization; concurrent first calls may each build an
        // instance.
        if (m_instance == null) {
            m_instance = new TreeConnectionSpooler();
        }
        return m_instance;
    }

    /**
     * Method gets the tree manager Cnx.
     */
    public TreeManagerConnection getTreeManagerCnx()
        throws ServiceNotFoundException, AbortedRequestException {
        // Created on first use unless a connection was injected beforehand through
        // setTreeManagerCnx.
        if (m_treeManagerCnx == null) {
            m_treeManagerCnx = new TreeManagerConnection();
        }
        return m_treeManagerCnx;
    }

    /**
    * add the treeManagerConnection object within the cnxSpooler scope
     * @param treeManagerCnx
     */
    public void setTreeManagerCnx (TreeManagerConnection treeManagerCnx) {
        // Replaces whatever connection is held; later getTreeManagerCnx calls return this one.
        m_treeManagerCnx = treeManagerCnx;
    }

    /**
     * Retreives the handled tree name
     * @return the tree name
     */
    public static String getInstanceTreeName() {
        return m_instanceTreeName;
    }
 }
