/*
 * Maps software version strings to interface version names read from an ini file whose path comes
 * from Common. initFromPropReader walks numbered InterfaceVersion entries, and
 * fillVersionMapandList files exact versions in _cpVersionMap and '*'-suffixed prefixes in
 * _versionMatchers. A version already claimed, as found by checkCpVersion, is rejected.
 * getInstance builds one shared instance lazily, rebuilds it on request and yields null if loading
 * fails. getVersionNumberOfCpSoft looks up a version and converts its interface name to a number.
 */
package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CpVersionMatcher 
{
  private static final Logger _log = 
  	Logger.getLogger("com.lordevik.tt.cmmtool.utils.CpVersionManager");
  private static final String ITFC_VER  = "InterfaceVersion";
  private static final String NAME      = ".nom"; 
  private static final String VERSIONS  = ".versions";
  private static final char   STAR      = '*';  

  /**
   * Replaced on every getInstance(true) and set to null when loading throws.
   */
  private static CpVersionMatcher _cpVersionMatcher = null;
  
  /**
   * Exact version string to interface version name.
   */
  private HashMap _cpVersionMap;
  /**
   * Prefix matchers, searched in the order they were added.
   */
  private LinkedList _versionMatchers;
  /**
   * Interface names in file order, added only for names that InterfaceVersionManager.isVersion
   * accepts.
   */
  private List _versionsNameLst;

  /**
   * A load failure is logged, shown to the user and rethrown, so getInstance can discard the
   * instance.
   */
  private CpVersionMatcher() throws IOException {
    _cpVersionMap = new HashMap();
    _versionMatchers = new LinkedList();
    try {
      _versionsNameLst = new ArrayList();
      initFromPropReader();
    } catch (IOException e) {
      _log.log(Level.SEVERE, "", e);
      UserLogger.LOGGER.userPopError("Impossible de charger les versions logicielles.");
      throw e;
    }
  }

  /**
   * Returns null when the ini file can't be read or is empty or incomplete, so callers must check
   * the result.
   */
  public static CpVersionMatcher getInstance(boolean reload) {
    if (_cpVersionMatcher == null || reload) {
      UserLogger.LOGGER.log(LogLevel.ADMIN, "Rechargement des versions d'interface horodateurs");
      try {
        _cpVersionMatcher = new CpVersionMatcher();
      } catch (IOException e) {
        _cpVersionMatcher = null;
      }
    }
    return _cpVersionMatcher;
  }

  /**
   * A version prefix, the text before '*', paired with its interface name.
   */
  private class VersionMatcher {
    
    private char[] cpVerChars;
    private String interfaceVersion;

    private VersionMatcher(String version, String interfVersion) {
      this.interfaceVersion = interfVersion;
      cpVerChars = new char[version.length()];
      version.getChars(0, version.length(), cpVerChars, 0);
    }
    
    /**
     * True when version is at least as long as the prefix and every prefix char equals the version
     * char as is or lowercased; only version chars are lowercased, so prefix "ab" matches "AB12"
     * and "ab3" but not "a", and an uppercase prefix letter matches only itself.
     */
    public boolean compare(String version) {
      boolean res = true;
      if (version.length() >= cpVerChars.length) {
    	char[] verC = new char[cpVerChars.length];
      	version.getChars(0, cpVerChars.length, verC, 0);
      	for(int i = cpVerChars.length; i-- > 0;) {
      	  if (cpVerChars[i] != verC[i] && cpVerChars[i] != Character.toLowerCase(verC[i])) {
        		res = false;
        		break;
      	  }
      	}  
      } else {
        res = false;
      }
      return res;
    }

    public String getInterfaceVesion() {
      return interfaceVersion;
    }

    @Override
    public String toString() {
      // append(char[]) adds the characters, so the prefix prints as text.
      return new StringBuffer(50).append("VersionMatcher : cp = ").
              	append(cpVerChars).append("* , interface = ").
                append(interfaceVersion).toString();
    }
    
  }
  
  
  /**
   * init the CP versions from the interfaceVersion.ini file.
   * The file path is read with the key pc.path.ini.interfaceVersion.
   * For each n, InterfaceVersion(n).nom gives the interface version and
   * InterfaceVersion(n).versions the comma separated CP versions; a CP
   * version ending with '*' matches every CP version with that prefix.
   */
  public void initFromPropReader() throws IOException {
    PropertyReader propReader = null;
    propReader = new PropertyReader(Common.getAsStringP("pc.path.ini.interfaceVersion"));
    String value1, value2;
    StringBuffer prop = new StringBuffer(30);
    int i = 1;
    boolean isOk2 = true;

    prop.append(ITFC_VER).append(i).append(NAME);
    value1 = propReader.getAsString(prop.toString(), "");
    while(!value1.equals("")) {
      // Swaps the suffix in place, e.g. "InterfaceVersion1.nom" becomes
      // "InterfaceVersion1.versions".
      prop.replace(prop.length() - NAME.length(), prop.length(), VERSIONS);
      value2 = propReader.getAsString(prop.toString(), "");
      if (!value2.equals("")) {
        fillVersionMapandList(tokenizeVersions(value2), value1);
      } else  {
        // A missing .versions entry marks failure, but the loop continues so every gap is logged
        // before the IOException.
        isOk2 = false;
        _log.severe("Version CP absente du fichier ini : " + prop);
      }
      // Cuts back to "InterfaceVersion" and appends the next index; the loop stops at the first
      // index whose .nom is missing or empty, so entries must be numbered contiguously from 1.
      prop.delete(ITFC_VER.length(), prop.length()).append(++i).append(NAME);
      value1 = propReader.getAsString(prop.toString(), "");
    }
    // Also fails when no version was recorded at all.
    if (_cpVersionMap.size() == 0 && _versionMatchers.size() == 0) {
      isOk2 = false;
      _log.severe("Versions CP et interface absentes du fichier ini");  
    } 
 
    if (!isOk2) {
      throw new IOException("Probleme with ini files");
    }
    if (_log.isLoggable(Level.INFO))
      _log.info(this.toString());
  }


  /**
   * Splits on commas and trims each token; StringTokenizer skips empty tokens between consecutive
   * commas, so "A1, B2*,,C3" gives {A1, B2*, C3}.
   */
  private String[] tokenizeVersions(String versions) {
    StringTokenizer stz = new StringTokenizer(versions, ",");
    String[] res = new String[stz.countTokens()];
    int i = 0;
    while(stz.hasMoreTokens()) {
      res[i++] = stz.nextToken().trim();
    }
    return res;
  }

  /**
   * Walks versions from last to first. A version ending in '*' is stored as a prefix matcher
   * without the star, others go to the exact map. A version already claimed by an earlier prefix
   * or exact entry is logged with both interface names and dropped, so the first claim wins. For
   * an unknown interface name, all its versions are dropped.
   */
  private void fillVersionMapandList(String[] versions, String intVersion) {
    String interf;
    String tmp;

    if (InterfaceVersionManager.isVersion(intVersion)) {
      _versionsNameLst.add(intVersion);
      for(int i = versions.length; i-- > 0;) {
        if (versions[i].charAt(versions[i].length() - 1) != STAR) {
          if ((interf = 
               checkCpVersion(versions[i])) == null) {
            _cpVersionMap.put(versions[i], intVersion);
          } else {
            _log.severe("$mutliInterfaceCP : CP=" + versions[i] + 
                        ", Interfaces=[" + interf + ", " + intVersion + "]"
            + ", interfaceVersion.ini");
          }
        } else {
          tmp = versions[i].substring(0, versions[i].length() - 1);
          if ((interf = 
               checkCpVersion(versions[i])) == null) {
            _versionMatchers.add(new VersionMatcher(tmp, intVersion));   
          } else {
            _log.severe("$mutliInterfaceCP : CP=" + versions[i] + 
                        ", Interfaces=[" + interf + ", " + intVersion + "]"
            + ", interfaceVersion.ini");
          }
        }    
      }
    } else {
      _log.severe("$Unknown_InterfaceVersion : " + intVersion + 
                  ", interfaceVesion.ini");
    }
  }

  public List getVersionsNameLst() {
    return _versionsNameLst;
  }

  /**
   * Tries prefix matchers before the exact map and returns the interface name already claiming
   * cpVersion, or null.
   */
  private String checkCpVersion(String cpVersion) {
    Iterator it = _versionMatchers.iterator();
    VersionMatcher vm = null;
    String res = null;
    while(it.hasNext()) {
      vm = (VersionMatcher)it.next();
      if (vm.compare(cpVersion)) {
        res = vm.getInterfaceVesion();
        break;
      }
    }
    if (res == null) {
      res = (String)_cpVersionMap.get(cpVersion);
    }
    return res;
  }

	/**
	 * Exact entries are checked before prefix matchers, and the first matching prefix in load
	 * order wins; -1 when nothing matches.
	 */
	public int getVersionNumberOfCpSoft(String cdSoft) {
		String itfVersion = (String) _cpVersionMap.get(cdSoft);
		if (itfVersion != null)
			return InterfaceVersionManager.getVersionNumber(itfVersion);

		for (Iterator iter = _versionMatchers.iterator(); iter.hasNext();) {
			VersionMatcher versionMatcher =	(VersionMatcher) iter.next();
			if (versionMatcher.compare(cdSoft))
				return InterfaceVersionManager.getVersionNumber(versionMatcher.getInterfaceVesion());
		}
		return -1;
	}

}
