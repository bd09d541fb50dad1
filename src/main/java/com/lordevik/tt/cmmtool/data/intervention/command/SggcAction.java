package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Action de collect des fichiers Sggc. Dans les informations complémentaire on peut
 * trouver le type de la collecte ( init, desinit, ... ) 
 *
 */
public class SggcAction extends ExecuteAction
{
	/**
	 * Enumeration indiquant le type de collecte.
	 */
	public static abstract class CollectType
	{
		private String m_name;
		/**
		 * This CollectType is separate from the one in MoneoAction, and the two types cannot be
		 * swapped for each other. Its labels differ as well.
		 */
		CollectType(String name)	{ m_name = name; }
		/**
		 * The label is appended to the display name and to toString.
		 */
		public String toString()	{ return m_name; }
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
	public static CollectType INIT_COLLECT		= new InitCollect("avant initialision");
	/** Type de collecte. */
	public static CollectType DESINIT_COLLECT	= new DesinitCollect("avant désintialisation");
	
	/**
	 * Starts as SIMPLE_COLLECT; setCollectType accepts null, which then prints as "null".
	 */
	private CollectType m_collectType = SggcAction.SIMPLE_COLLECT;

	/**
	 * Constructeur. Positionne à SIMPLE_COLLECT par défaut.
	 * @param name nom de la commande
	 */
	public SggcAction(String name)
	{
		super(name);
	}

	/**
	 * Retourne le type de collecte.
	 * @return type de collecte effectuée
	 */
	public CollectType getCollectType()
	{
		return m_collectType;
	}
	
	/**
	 * Positionne le CollectType.
	 * @param	collectType le type de la collecte
	 */
	public void setCollectType(CollectType collectType)
	{
		m_collectType = collectType;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// The class name is fixed here, so a subclass would still print "SggcAction".
		return "SggcAction[" + getName() + ' ' + m_collectType + ']';
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(SggcAction) rather than process(ExecuteAction).
		processor.process(this);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.Command#getDisplayName()
	 */
	public String getDisplayName()
	{
		// For example, "Sggc avant initialision" for INIT_COLLECT.
		return getName() + ' ' + m_collectType;
	}
}
