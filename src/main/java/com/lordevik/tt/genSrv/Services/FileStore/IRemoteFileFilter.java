/*
 * Predicate deciding, for each RemoteFile, whether get, delete and list calls include it.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

	public interface IRemoteFileFilter {
		boolean accept( RemoteFile file );
	}
