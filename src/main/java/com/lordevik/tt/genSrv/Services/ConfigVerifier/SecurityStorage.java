package com.lordevik.tt.genSrv.Services.ConfigVerifier;

/**
 * Interface with storage containers
 */
interface SecurityStorage
{
	/**
	 * Initialise internal variables.
	 */
	void init (SecurityChecker sc) throws Exception;

	/**
	 * Get the stored signature.
	 *
	 * @param	jarfile	absolute path of the jar file.
	 * @param	alias	to find signature for.
	 * @return	the signature stored in the container.
	 */
	String getSignature (String jarfile, String alias) throws Exception;

	/**
	 * Store the signature for a specific alias and jarfile.
	 *
	 * @param	jarfile	absolute path of the jar file.
	 * @param	alias	to store the signature for
	 * @param	signature to store
	 */
	void setSignature (String jarfile, String alias, String signature) 
	throws Exception;
}
