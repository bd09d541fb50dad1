package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Class representant l'action de colllect de transactions.
 * 
 */
public class GetTransactionsAction extends SaoAction
{
	/**
	 * Both period bounds stay null until set; they are plain strings with no format check here.
	 */
	private String m_beginDate;
	private String m_endDate;

	/**
	 * Constructeur. Positionne à COLLECT_LAST par défaut.
	 * @param	name nom de la commande
	 */
	public GetTransactionsAction(String name)
	{
		super(name);
	}

	/**
	 * Retourne la date de debut de la période de collecte.
	 * @return	la date de debut de la période de collecte
	 */
	public String getBeginDate()
	{
		return m_beginDate;
	}
	
	/**
	 * Positionne la date de debut de période de collecte.
	 * @param	beginDate date de début de période de collecte
	 */
	public void setBeginDate(String beginDate)
	{
		m_beginDate = beginDate;
	}

	/**
	 * Retourne la date de fin de période de collecte.
	 * @return	date de fin de période de collecte
	 */
	public String getEndDate()
	{
		return m_endDate;
	}
	
	/**
	 * La date de fin pour la periode de collecte.
	 * @param	endDate date de fin pour la periode de collecte
	 */
	public void setEndDate(String endDate)
	{
		m_endDate = endDate;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Overrides SaoAction.toString to add the period, e.g. "GetTransactions[Tx, param=sur une
		// période, periode=d1, d2]".
		StringBuffer sbf = new StringBuffer();
		sbf.append("GetTransactions[").append(getName()).append(", param=").append(getParam());
		// The period is printed when either bound is set, so a missing bound shows as "null".
		if (m_beginDate!=null || m_endDate!=null)
			sbf.append(", periode=").append(m_beginDate).append(", ").append(m_endDate);
		sbf.append(']');
		return sbf.toString();
	}

	/**
	 * Transfère la commande à un processeur approprié.
	 * @param	processor processeur de commandes
	 */
	public void processMe(ICommandProcessor processor) throws ProcessException
	{
		// The static type of this selects process(GetTransactionsAction) rather than
		// process(SaoAction).
		processor.process(this);
	}
}
