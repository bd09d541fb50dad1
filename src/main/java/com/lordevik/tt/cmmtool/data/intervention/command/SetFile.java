package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Class representant une commande à la mise à jour d'un fichier dans le TP. (Bin ou binaire
 * de l'application voire dat).
 * 
 *
 */
public class SetFile extends Command
{
	
	/**
	 * Constructeur de l'action.
	 * @param name nom du bouton ou menu
	 */
	public SetFile(String name)
	{
		super(name);
	}
	
	/**
	 * Both paths start as empty strings, so they are non-null until a setter changes them.
	 */
	private String m_srcPath = "";
	private String m_binFilePath = "";

	/**
	 * Retourne le binaire concernée par la commande.
	 * @return	le nom du binaire dans la liste des binaires
	 */
	public String getBinFilePath()
	{
		return m_binFilePath;
	}

	/**
	 * Positionne le nom du fichier.
	 * @param	binFileName Le nom du fichier Binaire
	 */
	public void setBinFilePath(String binFileName)
	{
		// Unlike setSrcPath, this stores null as given.
		m_binFilePath = binFileName;
	}
	
	/**
	 * Retourne la source (fichier où lire l'information).
	 * @return	chemin de la source
	 */
	public String getSrcPath()
	{
		return m_srcPath;
	}

	/**
	 * Positionne le source.
	 * @param	path Le chemin du fichier source
	 */
	public void setSrcPath(String path)
	{
		// A null path is ignored and the previous value kept, so the source path never becomes
		// null.
		m_srcPath = path != null ? path : m_srcPath;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String classname = getClass().getName();
		return classname.substring(classname.lastIndexOf('.') + 1)+ '[' + getName()
	    + ", src=" + m_srcPath
	    + ", binFilePath=" + m_binFilePath + ']';
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.Command#getDisplayName()
	 */
	public String getDisplayName()
	{
		// The display name shows the source path, which is empty if none was set.
		return getName() + ' ' + m_srcPath;
	}
}
