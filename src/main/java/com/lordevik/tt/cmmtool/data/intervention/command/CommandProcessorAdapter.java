package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Adapter du processeur de commande. Permet d'éxécuter une commande pour les commandes
 * sur lesquelles on veut réagir.
 * 
 */
public class CommandProcessorAdapter implements ICommandProcessor
{
	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.Command)
	 */
	public void process(Command cmd) throws ProcessException
	{
		
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.ExecuteAction)
	 */
	public void process(ExecuteAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.CashCollectionAction)
	 */
	public void process(CashCollectionAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.CollectTicketAction)
	 */
	public void process(CollectTicketAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.DesinitAction)
	 */
	public void process(DesinitAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetCumuls)
	 */
	public void process(GetCumuls cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.InitAction)
	 */
	public void process(InitAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.InitSamPcAction)
	 */
	public void process(InitSamPcAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.ManagementTicketAction)
	 */
	public void process(ManagementTicketAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.MoneoAction)
	 */
	public void process(MoneoAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SaoTicketAction)
	 */
	public void process(SaoTicketAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetTimeAction)
	 */
	public void process(SetTimeAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SggcAction)
	 */
	public void process(SggcAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SaoAction)
	 */
	public void process(SaoAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetAccountingAction)
	 */
	public void process(GetAccountingAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetCoinCardCollectionAction)
	 */
	public void process(GetCoinCardCollectionAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetEventsAction)
	 */
	public void process(GetEventsAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetTransactionsAction)
	 */
	public void process(GetTransactionsAction cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetFile)
	 */
	public void process(GetFile cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetBackUpSam)
	 */
	public void process(GetBackUpSam cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetOpBlackList)
	 */
	public void process(GetOpBlackList cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetParam)
	 */
	public void process(GetParam cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetPcBlackList)
	 */
	public void process(GetPcBlackList cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetSao)
	 */
	public void process(GetSao cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetSggcCoin)
	 */
	public void process(GetSggcCoin cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetSggcMoneo)
	 */
	public void process(GetSggcMoneo cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetSggcPc)
	 */
	public void process(GetSggcPc cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.GetTarif)
	 */
	public void process(GetTarif cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetFile)
	 */
	public void process(SetFile cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetOpBlackList)
	 */
	public void process(SetOpBlackList cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetParam)
	 */
	public void process(SetParam cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetPcBlackList)
	 */
	public void process(SetPcBlackList cmd) throws ProcessException
	{
		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.cmmtool.data.intervention.command.ICommandProcessor#process(
	 * com.lordevik.tt.cmmtool.data.intervention.command.SetTarif)
	 */
	public void process(SetTarif cmd) throws ProcessException
	{
		
	}

}
