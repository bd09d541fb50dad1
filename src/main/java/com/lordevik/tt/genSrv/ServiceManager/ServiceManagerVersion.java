/*
 * Builds a serializable snapshot of versions from a service manager's service tree. The snapshot
 * holds the manager's own version strings, one entry for each service found under it (nested
 * services get dotted names), and a recursive snapshot for each slave manager node. The public
 * constructor fetches the tree from an IServiceManager. The private constructor recurses on a
 * subtree node. equals compares all three parts, so two snapshots can be compared whole.
 */
package com.lordevik.tt.genSrv.ServiceManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

public class ServiceManagerVersion implements Serializable {
	static final long serialVersionUID = -702342216276321428L;

	/**
	 * Pairs an object name with its version strings. Two instances are equal when the names match
	 * and the arrays are equal element by element.
	 */
	public static class Version implements Serializable {
		static final long serialVersionUID = 8463069306900552553L;
		private String _object;
		private String[] _versions;
		
		public Version(final String object, final String ... versionsForObject) {
			_object = object;
			_versions = versionsForObject;
		}
		public String getObject() {
			return _object;
		}
		public String[] getVersions() {
			return _versions;
		}
		@Override
		public boolean equals(final Object obj) {
			if (obj instanceof Version) {
				final Version version = (Version) obj;
				// Throws NullPointerException if this instance's object name is null.
				return _object.equals(version._object) && Arrays.equals(_versions, version._versions);
			}
			return false;
		}
	}
	
    private Version m_serviceManagerVersion;
    private List<ServiceManagerVersion> m_slavesVersion = new LinkedList<ServiceManagerVersion>();
	private List<Version> m_servicesVersion = new LinkedList<Version>();
	
	public ServiceManagerVersion(final IServiceManager sm, final Locale locale) throws Exception {
        // The root node's user object must be a ServiceManagerRef, or the cast throws
        // ClassCastException.
        DefaultMutableTreeNode smRefNode = sm.getServiceTree(locale);
        ServiceManagerRef myself = (ServiceManagerRef) smRefNode.getUserObject();
		m_serviceManagerVersion = buildServiceManagerVersion(myself);
        extractNodes(smRefNode);
	}

	private ServiceManagerVersion(final DefaultMutableTreeNode smRefNode) {
        ServiceManagerRef myself = (ServiceManagerRef) smRefNode.getUserObject();
		m_serviceManagerVersion = buildServiceManagerVersion(myself);
		Enumeration e = smRefNode.preorderEnumeration();
		e.nextElement();
        extractNodes(smRefNode);
	}
	
    /**
     * Only direct children are scanned here. Service nodes are recorded under their plain name,
     * and their descendants go through extractServiceNodeChildren. Manager nodes become nested
     * snapshots, so a slave's services land in its own lists. Nodes with any other user object are
     * ignored.
     */
    private void extractNodes(final DefaultMutableTreeNode smRefNode) {
    	Enumeration e = smRefNode.children();
    	while (e.hasMoreElements()) {
    		DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
    		Object obj = node.getUserObject();
    		if (obj instanceof ServiceRef) {
    			ServiceRef ref = (ServiceRef) obj;
    			addServiceVersion(ref.getName(), ref);
    			extractServiceNodeChildren(ref, node, null); 
    		}
	        if (obj instanceof ServiceManagerRef) {
	    		m_slavesVersion.add(new ServiceManagerVersion(node));
	        }
    	}
    }
    /**
     * Dotted names are built in one shared buffer. sbLength marks the parent prefix plus "."; each
     * child's name is appended, recorded and recursed into, then the buffer is cut back. For
     * service A with child B and grandchild C, "A.B" and then "A.B.C" are recorded.
     */
    private void extractServiceNodeChildren(final ServiceRef svc, final DefaultMutableTreeNode svcNode, StringBuffer sbParent) {
    	if (svcNode.getChildCount() > 0) {
    		if (sbParent == null) {
    			sbParent = new StringBuffer(svc.getName());
    		}
    		sbParent.append(".");
        	Enumeration e = svcNode.children();
        	int sbLength = sbParent.length();
        	while (e.hasMoreElements()) {
        		DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
    			Object obj = child.getUserObject();
    			// Non-service children are skipped together with their whole subtree.
    			if (obj instanceof ServiceRef) {
    				ServiceRef ref = (ServiceRef) obj;
    	    		sbParent.append(ref.getName());
        			addServiceVersion(sbParent.toString(), ref);
        			extractServiceNodeChildren(ref, child, sbParent); 
                    // Cutting the buffer back to the prefix keeps the previous sibling's name out
                    // of the next sibling's entry.
                    sbParent.setLength(sbLength);
    			}
        	}
    	}
    }
    private void addServiceVersion(final String name, final ServiceRef ref) {
        m_servicesVersion.add(new Version(name, ref.getVersionName()));
    }

    private Version buildServiceManagerVersion(final ServiceManagerRef ref)
    {
        // Five entries: the manager version, then OS, Java, database and driver, each pair joined
        // by a colon. Without a database, the last two read "null:null".
        String versions[] = { ref.getVersionName(), ref.getOSName() + ":" + ref.getOSVersion(), 
                              ref.getJavaVendor() + ":" + ref.getJavaVersion(),
                              ref.getDbName() + ":" + ref.getDbVersionName(), 
                              ref.getDbDriverName() + ":" + ref.getDbDriverVersion() };
		// The manager's host must be non-null here.
		String serviceName = ref.getName() + "(" + ref.getHost().toString() + ")";
        return new Version(serviceName, versions);
        
    }
    public Version getVersion() { return m_serviceManagerVersion; }
	public List<Version> getServicesVersion() { return m_servicesVersion; }
	public List<ServiceManagerVersion> getSlaveVersions() { return m_slavesVersion; }
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof ServiceManagerVersion) {
			ServiceManagerVersion version = (ServiceManagerVersion) obj;
			// List equality follows order, so the same services reached in a different tree order
			// compare unequal.
			return m_serviceManagerVersion.equals(version.m_serviceManagerVersion) &&
				m_servicesVersion.equals(version.m_servicesVersion) &&
				m_slavesVersion.equals(version.m_slavesVersion);
		}
		return false;
	}
	
	@Override
	public String toString() {
		return m_serviceManagerVersion.getObject();
	}
}
