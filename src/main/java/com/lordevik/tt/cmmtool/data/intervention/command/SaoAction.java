package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 *
 * Action de collecte de fichiers  provenant de l'imprimante SAO.
 *
 */
public abstract class SaoAction extends ExecuteAction
{
	/** 
	 * Indique les paramètres pour la collecte. 
	 */
	public static abstract class Param
	{
		private String m_name;
		/**
		 * The constructor is package-private and the subclasses are private, so only the three
		 * static instances are meant to exist. Compare them by reference.
		 */
		Param(String name)			{ m_name = name; }
		public String toString()	{ return m_name; }
	}
	private static class CollectAlways extends Param
	{
		private CollectAlways(String name)	{ super(name); }
	}
	private static class CollectLast extends Param
	{
		private CollectLast(String name)	{ super(name); }
	}
	private static class CollectPeriod extends Param
	{
		private CollectPeriod(String name)	{ super(name); }
	}
	
	/**
	 * Le catenateur à Param indiquant que la collecte doit etre faite
	 * systématiquement.
	 */
	public static Param COLLECT_ALWAYS  = new CollectAlways("systématiquement");
	/**
	 * Le catenateur à Param indiquant que la collecte est faite
	 * sur les nouveaux fichiers uniquement ( Collect Lastest).
	 */
	public static Param COLLECT_LAST    = new CollectLast("non déja collectés");
	/**
	 * Le catenateur à Param indiquant que la collecte est faite
	 * sur une période.
	 */
	public static Param COLLECT_PERIOD  = new CollectPeriod("sur une période");

	/**
	 * Every SAO action starts as COLLECT_LAST until setParam is called. A null argument is stored
	 * as given and prints as "null".
	 */
	private Param m_param = SaoAction.COLLECT_LAST;

	/**
	 * Constructeur. Positionne à COLLECT_LAST par défaut.
	 * @param	name nom du bouton
	 */
	public SaoAction(String name)
	{
		super(name);
	}

	/**
	 * Retourne les paramètres à respecter pour la collecte.
	 * @return	param les paramètres à respecter à la collecte
	 */
	public Param getParam()
	{
		return m_param;
	}
	
	/**
	 * Positionne le paramètre.
	 * @param	param le paramètre à respecter pour la collecte
	 */
	public void setParam(Param param)
	{
		m_param = param;
	}
	
	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// SaoAction is abstract, so this overload is reached only by a subclass that does not
		// override processMe.
		processor.process(this);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String cName = getClass().getName();
		// The parameter label is added inside the brackets, e.g. "GetEventsAction[Events non déja
		// collectés]".
		return cName.substring(cName.lastIndexOf('.') + 1) + '[' + getName() + ' ' + m_param + ']';
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.Command#getDisplayName()
	 */
	public String getDisplayName()
	{
		// The name followed by the parameter label is what the button or menu shows.
		return getName() + ' ' + m_param;
	}
}
