package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Action de collect des fichiers Moneo. Dans les informations complémentaire on peut
 * trouver le type de la collecte ( init, desinit, ... ) et si les fichiers CAD et Moneo
 * ont été récupérés.
 *
 */
public class MoneoAction extends ExecuteAction
{
	/**
	 * Enumeration indiquant le type de collecte.
	 */
	public static abstract class CollectType
	{
		private String m_name;
		/**
		 * The constructor is protected and the subclasses are private, so outside this class only
		 * the three static instances exist. Compare them by reference.
		 */
		protected CollectType(String name)	{ m_name = name; }
		/**
		 * The label is a French phrase that getDisplayName and toString append after the command
		 * name.
		 */
		public String toString()			{ return m_name; }
	}
	private static class SimpleCollect extends CollectType
	{
		private SimpleCollect(String name)	{ super(name); }
	}
	private static class InitCollect extends CollectType
	{
		private InitCollect(String name)	{ super(name); }
	}
	private static class DesinitCollect extends CollectType
	{
		private DesinitCollect(String name)	{ super(name); }
	}
	
	/** Type de collecte. */
	public static CollectType SIMPLE_COLLECT	= new SimpleCollect("de collecte");
	/** Type de collecte. */
	public static CollectType INIT_COLLECT		= new InitCollect("d'initialisation");
	/** Type de collecte. */
	public static CollectType DESINIT_COLLECT	= new DesinitCollect("de désinitialisation");
	
	/**
	 * Starts as SIMPLE_COLLECT. The static fields are not final, so they could be reassigned, and
	 * a setter call can leave this null.
	 */
	private CollectType m_collectType = MoneoAction.SIMPLE_COLLECT;
	/**
	 * Both flags start false and are changed only through their setters.
	 */
	private boolean m_hasCadFiles = false;
	private boolean m_hasMoneoFiles = false;

	/**
	 * Constructeur. Positionne à SIMPLE_COLLECT par défaut.
	 * @param name nom de la commande
	 */
	public MoneoAction(String name)
	{
		super(name);
	}

	/**
	 * Retourne le type de collecte.
	 * @return type de la collecte
	 */
	public CollectType getCollectType()
	{
		return m_collectType;
	}
	
	/**
	 * Positionne le type de collect (init/desinit/...).
	 * @param	collectType Le type de collecte
	 */
	public void setCollectType(CollectType collectType)
	{
		m_collectType = collectType;
	}
	
	/**
	 * Retourne true si des fichiers CAD ont été collectés.
	 * @return	indicatif de fichiers CAD collectés
	 */
	public boolean hasCadFiles()
	{
		return m_hasCadFiles;
	}
	
	/**
	 * Retourne true si des fichiers Moneo ont été collectés (lus).
	 * @return	indicatif de la lecture des fichiers Moneo
	 */
	public boolean hasMoneoFiles()
	{
		return m_hasMoneoFiles;
	}
	
	/**
	 * Positionne l'indicateur de lecture de fichiers CAD.
	 * @param	hasCadFiles indicatif de fichiers CAD
	 */
	public void setHasCadFiles(boolean hasCadFiles)
	{
		m_hasCadFiles = hasCadFiles;
	}
	
	/**
	 * Positionne l'indicateur de lecture des fichiers Moneo.
	 * @param	hasMoneoFiles indicatif de fichiers Moneo
	 */
	public void setHasMoneoFiles(boolean hasMoneoFiles)
	{
		m_hasMoneoFiles = hasMoneoFiles;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The base form is followed by the type, e.g. "MoneoAction[Moneo] => de collecte".
		return super.toString() + " => " + m_collectType;
	}
	
	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(MoneoAction) rather than process(ExecuteAction).
		processor.process(this);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.Command#getDisplayName()
	 */
	public String getDisplayName()
	{
		// Appends the type label after a space, e.g. "Moneo d'initialisation".
		return getName() + ' ' + m_collectType;
	}

}
