package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VersionUtilities;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Base class for all modules. Implements the IModule interface.<br>
 */
public abstract class AbstractModule implements IModule {

	/**
	 * Default label key of a module.
	 */
	public static final String ID_ME = "idLabel";

	// -- Private
	// --------------------------------------------------------------------------------
	private Map<Locale, TranslatableBundle> m_mapMessagesForLocale = new HashMap<Locale, TranslatableBundle>();
	private TranslatableBundle m_messageBundle;

	/** Parent module */
	private ModuleApplet m_parent;
	private String m_strLabel;
	private int m_iAccessRight = 0;
	private int m_index;

	/** Constructor */
	protected AbstractModule() {
		// This runs from the base constructor, so an overriding buildBundle sees subclass fields
		// that are still uninitialised.
		m_messageBundle = buildBundle();
		// The default-locale bundle is seeded into the cache, so
		// getMessageBundle(Locale.getDefault()) reuses it instead of building a second one.
		m_mapMessagesForLocale.put(Locale.getDefault(), m_messageBundle);
	}

	/**
	 * 
	 * @see IModule#setId(int)
	 */
	public void setId(int id) {
		m_index = id;
	}

	/**
	 * 
	 * @see IModule#getId()
	 */
	public int getId() {
		return m_index;
	}

	/**
	 * 
	 * @see IModule#getLabel()
	 */
	public String getLabel() {
		if (m_strLabel == null) {
			// The label is resolved once in the default locale and cached. Later changes to the
			// default locale are not reflected here.
			m_strLabel = m_messageBundle.getMessage(ID_ME);
		}
		return m_strLabel;
	}

	/**
	 * gets the label of the module for the given locale
	 * @see IModule#getLabel(java.util.Locale)
	 *
	 */
	public String getLabel(Locale locale) {
		return getMessageBundle(locale).getMessage(ID_ME);
	}

	public void addSubModule(SubModule subModule) {
		// does nothing by default
	}

	/**
	 * Sets the parent
	 * 
	 * @param parent the parent
	 */
	public void setParent(ModuleApplet parent) {
		this.m_parent = parent;
	}

	/**
	 * Gives the parent of this module
	 * 
	 * @return the parent
	 */
	public ModuleApplet getParent() {
		return m_parent;
	}

	public int getMaximunAccessRight() {
		return 0;
	}

	/*
	 * @see IModule#getAccessDisplayName(int)
	 */
	public String getAccessDisplayName(int iAccessRight) {
		// The bundle key is "lblAccess" followed by the right number, for example "lblAccess2" for
		// right 2.
		return m_messageBundle.getMessage("lblAccess" + iAccessRight);
	}

	public String getAccessDisplayName(int iAccessRight, Locale locale) {
		return getMessageBundle(locale).getMessage("lblAccess" + iAccessRight);
	}

	/**
	 * Adds an access for the list of access rights.
	 * 
	 * @param iAccessRight Access right to add
	 */
	public void setAccessRight(int iAccessRight) {
		// The argument is ORed in as a raw mask, not as a right number. Calling it with 4 grants
		// what checkAccessFor(3) tests. Rights are only ever added here, never removed.
		m_iAccessRight |= iAccessRight;
	}

	public boolean enableWithAccess(JComponent comp, int iAccessRight) {
		comp.setEnabled(checkAccessFor(iAccessRight));
		return checkAccessFor(iAccessRight);
	}

	/**
	 * Check if the user on the application is allowed to perform the action
	 * 
	 * @param iAccessRight Access to check
	 * @return TRUE if allowed
	 */
	public boolean checkAccessFor(int iAccessRight) {
		// Access rights are 1-based bit positions: right 1 tests bit 0 (mask 1) and right 3 tests
		// bit 2 (mask 4). A right of 0 or below shifts by a negative count, which Java masks to
		// the low five bits.
		return (m_iAccessRight & (1 << (iAccessRight - 1))) != 0;
	}

	protected TranslatableBundle buildBundle() {
		return buildBundle(Locale.getDefault());
	}

	protected TranslatableBundle buildBundle(Locale locale) {
		return new TranslatableBundle(getClass(), locale);
	}

	/**
	 * Gives the message bundle corresponding to the module's class.
	 * 
	 * @return the messageBundle
	 */
	public TranslatableBundle getMessageBundle() {
		return m_messageBundle;
	}

	/**
	 * Synchronized because the lazy get-then-put on the HashMap would otherwise race and build
	 * duplicate bundles.
	 */
	public synchronized TranslatableBundle getMessageBundle(Locale locale) {
		TranslatableBundle tb = m_mapMessagesForLocale.get(locale);
		if (tb == null) {
			tb = buildBundle(locale);
			m_mapMessagesForLocale.put(locale, tb);
		}
		return tb;
	}

	/**
	 * Gives the message from the message bundle, from the code
	 * 
	 * @param strKey Code
	 * @return The corresponding message
	 */
	public String getMessage(String strKey) {
		return m_messageBundle.getMessage(strKey);
	}

	/**
	 * Gives the message from the message bundle, from the code
	 * 
	 * @param strKey Code
	 * @return The corresponding message
	 */
	public String getMessage(String strKey, Locale locale) {
		return getMessageBundle(locale).getMessage(strKey);
	}

	/**
	 * Gives the name of the version.
	 * 
	 * @return The version name
	 */
	public String getVersionName() {
		return VersionUtilities.getVersionName(this.getClass(), "?");
	}

}
