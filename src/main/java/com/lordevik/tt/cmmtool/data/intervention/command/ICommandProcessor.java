package com.lordevik.tt.cmmtool.data.intervention.command;

/**
 * Interface à implémenter par des classes qui prennent en charge une action réelle.
 * Les commandes appellent le processeur en lui passant un pointeur sur elles même. Le processeur
 * vérifie si il peut traiter la commande et appelle une fonction adaptée.
 *  
 */
public interface ICommandProcessor
{
	/**
	 * Traitement d'une commande sans spécifié.
	 * @param cmd Une commande.
     * @exception ProcessException Exception de processing
	 */
	public void process(Command cmd)			throws ProcessException;
	
	/**
	 * Traitement d'une exécution d'un programme.(Demo, Archiviste)
	 * @param cmd UNe commande
     * @exception ProcessException Exception de processing
	 */
	public void process(ExecuteAction cmd)		throws ProcessException;
	
	/**
	 * Traitement de la collecte de monnaie.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(CashCollectionAction cmd)throws ProcessException;

	/**
	 * Traitement d'une collecte à partir des tickets.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(CollectTicketAction cmd)throws ProcessException;
	
	/**
	 * Traitement de la désinitialisation SAM/PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(DesinitAction cmd)		throws ProcessException;
	
	/**
	 * Traitement du cumuls.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetCumuls cmd)			throws ProcessException;


	/**
	 * Traitement de l'initialisation SAM/PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(InitAction cmd)			throws ProcessException;

	/**
	 * Traitement de  l'action d'initialisation du SAM et du PC pour un Consigne Simple.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(InitSamPcAction cmd)	throws ProcessException;
	
	/**
	 * Traitement de la collecte d'exception.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(ManagementTicketAction cmd)throws ProcessException;
	
	/**
	 * Traitement de l'action de collect des fichiers de Moneo.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(MoneoAction cmd)		throws ProcessException;
	
	/**
	 * Traitement de la collecte des tickets pour le SAO.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SaoTicketAction cmd)	throws ProcessException;
	
	/**
	 * Traitement d'un set time (Heure).
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetTimeAction cmd)		throws ProcessException;
	
	/**
	 * Traitement de l'action de collect des cumuls du SGGC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SggcAction cmd)			throws ProcessException;

	/**
	 * Traitement de l'action de collect des fichier SAO.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SaoAction cmd)			throws ProcessException;

	/**
	 * Traitement de l'action de collect d'accounting.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetAccountingAction cmd)throws ProcessException;
	
	/**
	 * Traitement de l'action de collect du cumul Coin & card.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetCoinCardCollectionAction cmd)throws ProcessException;

	/**
	 * Traitement de l'action de colllect d'évenements.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetEventsAction cmd)	throws ProcessException;

	/**
	 * Traitement de l'action de colllect de transactions.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetTransactionsAction cmd)throws ProcessException;
	
	/**
	 * Traitement de la récupération du binaire de l'application à charger dans le PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetFile cmd) 			throws ProcessException;
	
	/**
	 * Traitement de la récupération du fichier de sauvegarde du SAM.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetBackUpSam cmd) 		throws ProcessException;
	
	/**
	 * Traitement de la récupération de la liste noire pour les tickets des TP.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetOpBlackList cmd) 	throws ProcessException;

	/**
	 * Traitement de la récupération des paramètres d'initialisation.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetParam cmd) 			throws ProcessException;

	/**
	 * Traitement de la récupération de la liste noire pour les tickets des PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetPcBlackList cmd) 	throws ProcessException;

	/**
	 * Traitement de la récupération de l'imprimante SAO.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetSao cmd) 			throws ProcessException;
	
	/**
	 * Traitement de la récupération du SGGC COIN.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetSggcCoin cmd) 		throws ProcessException;

	/**
	 * Traitement de la récupération du Sggc Moneo.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetSggcMoneo cmd) 		throws ProcessException;
	
	/**
	 * Traitement de la récupération du Sggc PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetSggcPc cmd) 			throws ProcessException;

	/**
	 * Traitement de la récupération des tarifs.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(GetTarif cmd) 			throws ProcessException;
	
	/**
	 * Traitement de la mise à jour d'un fichier ( Bin ou Dat) du TP.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetFile cmd) 			throws ProcessException;
	
	/**
	 * Traitement de la mise à jour de la liste noire des tickets TP.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetOpBlackList cmd) 	throws ProcessException;

	
	/**
	 * Traitement de la mise à jour des paramètres du TP.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetParam cmd) 			throws ProcessException;
	
	/**
	 * Traitement de la mise à jour de la liste noire des tickets PC.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetPcBlackList cmd) 	throws ProcessException;

	/**
	 * Traitement de la mise à jour des tarifs.
	 * @param cmd Une commande
     * @exception ProcessException Exception de processing
	 */
	public void process(SetTarif cmd) 			throws ProcessException;
}
