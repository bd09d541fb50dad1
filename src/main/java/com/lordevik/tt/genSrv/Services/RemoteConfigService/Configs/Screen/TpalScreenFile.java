/*
 * Serializable holder for one screen file: a key, the server-side and original file names, and a
 * FileCapsule. The configs in this package read the key when validating, where it is either null,
 * a language such as fr, or a language.user pair such as fr.1.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;

import java.io.Serializable;

public class TpalScreenFile implements Serializable
{
	private static final long serialVersionUID = 7961637161764968872L;

	private String m_key;
	private String m_originalFileName;
	private String m_serverFileName;
	private FileCapsule m_fileCapsule;
	
	/**
	 * The server name comes before the original name in the argument order. Placeholders built by
	 * the configs pass null for both the key and capsule and an empty original name.
	 */
	public TpalScreenFile(String key, String serverFileName, String originalFileName,FileCapsule fc)
	{
		m_key = key;
		m_serverFileName = serverFileName;
		m_originalFileName = originalFileName;
		m_fileCapsule = fc;
		
	}

	public String getKey()
	{
		return m_key;
	}

	public void setKey(String key)
	{
		m_key = key;
	}

	public String getOriginalFileName()
	{
		return m_originalFileName;
	}

	public void setOriginalFileName(String originalFileName)
	{
		m_originalFileName = originalFileName;
	}

	public void setServerFileName(String serverFileName)
	{
		m_serverFileName = serverFileName;
	}

	public String getServerFileName()
	{
		return m_serverFileName;
	}

	public FileCapsule getFileCapsule()
	{
		return m_fileCapsule;
	}

	public void setFileCapsule(FileCapsule fileCapsule)
	{
		m_fileCapsule = fileCapsule;
	}
	
	@Override
	public String toString()
	{
		// The FileCapsule is left out of the text.
		return "Key=" + m_key + " OriginalFileName=" + m_originalFileName + " ServerFileName=" + m_serverFileName;
	}
}
