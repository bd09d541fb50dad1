package com.lordevik.tt.cmmtool.data.intervention.command;

import java.util.logging.Logger;

/**
 * Representation de la commande ( bouton, menu, etc ) constituant une intervention.
 *
 */
public abstract class Command
{
	/** Logger associé au composant. */
	protected static final Logger LOG = Logger.getLogger(Command.class.getName());

	private String m_name;

	/**
	 * Constructeur, avec le nom à afficher pour le bouton ou le menu.
	 * @param	name nom de la commande
	 */
	public Command(String name)
	{
		super();
		// A null name becomes the empty string, so getName, toString and getDisplayName never
		// return or print null.
		m_name = (name != null) ? name : "";
	}

	/**
	 * Retourne le nom de la commande.
	 * @return nom de la commande
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Transfère à un processeur approprié.
	 * @param processor Processeur de commande
	 * @throws	ProcessException si erreur de traitement
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The base dispatch goes to process(Command); every subclass overrides it so the overload
		// for its own static type is picked.
		processor.process(this);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		String cName = getClass().getName();
		// Keeps the simple class name only, e.g. "InitAction[Init]" for a command named Init.
		return cName.substring(cName.lastIndexOf('.') + 1) + '[' + m_name + ']';
	}

	/**
	 * Retourne le nom à afficher.
	 * @return	Retourne le nom de la commande avec un éventuel complément
	 */
	public String getDisplayName()
	{
		// Subclasses override this to append their collect type, parameter or source path.
		return m_name;
	}
}
