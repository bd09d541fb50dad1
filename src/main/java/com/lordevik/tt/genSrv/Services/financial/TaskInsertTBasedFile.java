/*
 * Queues received TBased files and processes them one at a time, head first. Each file is
 * decompressed when its name carries the LZC suffix, then decoded from CDR bytes into a
 * TBasedFile. Every batch is checked against the server's known devices, and sales, products and
 * card payments are bound to devices and currencies. Everything is then inserted and the per-PnD
 * indexes are updated in one transaction, which is committed before the file's status becomes ACK.
 * Failures are sorted into permanent ones, where the file is exported with a cause and dropped
 * from the queue, and temporary ones, where the same file is retried; addFileToProcess uses
 * per-file statuses and the removed-file history to decide what is queued.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAllStatuses;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedBatch;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRemoveFile;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedFileMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased.TBasedPermanentException;
import com.lordevik.tt.genSrv.tools.zip.StreamZZipper;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Task over a queue of TBasedFileReceived held in the Vector returned by getObjectProcess_sync,
 * always read and removed at index 0 so files are handled in arrival order.
 */
public  class TaskInsertTBasedFile
		extends ServiceTask<TBasedFileReceived>
{

	/**
	 * Suffix of LZC compressed file names
	 */
	public static final String COMPRESS_LZC_SUFFIX = "Z";

	/**
	 * Status per device id and file name (NACK, WAIT, ACK, DELETE); read by addFileToProcess and
	 * set as each file ends.
	 */
	private TBasedAllStatuses				m_statuses;
	/**
	 * Every file taken off the queue by removeObjecttoProcess is recorded here, so a later resend
	 * can be compared with it.
	 */
	private TBasedRemoveFile				m_removedFiles;
	/**
	 * Target of saveBadFile: permanently failed files are exported here together with their cause
	 * string.
	 */
	private IParkObjectExporter			m_parkObjectExporterConnection;
	private FinancialServer				m_financialService;
	/**
	 * May be null; every counter update below is guarded by a null check.
	 */
	private FinancialServerMgt				m_mBean;
	
	/**
	 * The next five fields describe only the latest attempt and are reset at the start of each
	 * loop pass; bpermanent true means the file is dropped, false means it is retried.
	 */
	private String m_message = null;
	private String m_storableMessage = null;
	private String  m_cause = null;
	private String  m_sqlState = null;
	private Boolean bpermanent = null;

	/**
	 * Cause codes stored in m_cause by the classification in processTask.
	 */
	public static String CAUSE_DATA_EXCEPTION = "DATA_EXCEPTION";
	public static String CAUSE_DUPLICATE = "DUPLICATE";
	public static String CAUSE_UNKNOW_ERROR = "UNKNOW_ERROR";
	public static String CAUSE_BAD_FILE = "BAD_FILE";
	/**
	 * Prefix put into exception messages by processTBasedFile so that processTask classifies them
	 * as CAUSE_BAD_FILE.
	 */
	public static String MESS_BAD_FILE = "[BAD FILE]";
	public static String IDL_BAD_FILE = "Failed to read magic number";
	public static String CAUSE_NULL_MESSAGE = "NULL_MESSAGE";
	public static String CAUSE_SSS_ERROR = "DBSaleSSS-ERROR";
	
	/**
	 * These three statics are shared by all instances; processTBasedFile resets them before each
	 * insert and passes the map to updateIndexPnD after it.
	 */
	public static boolean isIndexToRecup = false;
	public static List<Integer> m_lst_device = new ArrayList<Integer>();
	private static HashMap<Integer,TBasedIndexesByPnD> m_mapIndexPnD = new HashMap<Integer,TBasedIndexesByPnD>();
	
	/**
	 * Returns the live static map, not a copy.
	 */
	public static HashMap<Integer, TBasedIndexesByPnD> getMapIndexPnD() {
		return m_mapIndexPnD;
	}

	public String getMessage() {
		return m_message;
	}
	
	public String getCause() {
		return m_cause;
	}
	
	public String getSqlState() {
		return m_sqlState;
	}
	
	public Boolean isPermanent() {
		return bpermanent;
	}
	
	/**
	 * The service is cast to FinancialServer, so another PkfRemoteService implementation fails
	 * here with ClassCastException.
	 */
	public TaskInsertTBasedFile(PkfRemoteService financialService,
			IAttributeManager attributeMng,
			IParkObjectExporter parkExporterConnection)
	{
		super("TaskInsertTBasedFile", financialService, attributeMng);
		m_parkObjectExporterConnection = parkExporterConnection;
		m_statuses = new TBasedAllStatuses(financialService);
		m_removedFiles = new TBasedRemoveFile(financialService);
		m_financialService = (FinancialServer) financialService;
		
		m_mBean = (FinancialServerMgt)m_financialService.getMBean();
	}

	/**
	 * Peeks at the head without removing it, so a file leaves the queue only once it is handled;
	 * returns an empty list when the queue is empty.
	 */
	@Override
	protected Collection<TBasedFileReceived> getNextObjecttoProcess()
	{
		synchronized (getObjectProcess_sync()) {
			try {
				return Collections.singletonList(getObjectProcess_sync().firstElement());
			}
			catch (NoSuchElementException noSuchElement) {
				return new ArrayList<TBasedFileReceived>();
			}
		}
	}

	/**
	 * Removes the head, records it as removed and updates the queue-size gauge; on an empty Vector
	 * remove(0) throws ArrayIndexOutOfBoundsException and the gauge is set to 0.
	 */
	protected void removeObjecttoProcess()
	{		
		synchronized (getObjectProcess_sync()) {
			try
			{
				m_removedFiles.addNewFile(getObjectProcess_sync().remove(0));
				if (m_mBean != null)
					m_mBean.setNbTBasedFileInQueue(getObjectProcess_sync().size());
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				if (m_mBean != null)
					m_mBean.setNbTBasedFileInQueue(0);
			}
		}
	}

	/**
	 * Handles the head file, looping until it is saved or permanently rejected; each pass gets a
	 * fresh transaction from waitForDB and the per-pass finally rolls back and closes it.
	 */
	@Override
	protected Object processTask()
	{
		Boolean isToDo= true;
			
		Transaction trs = null;
		// Runs before the try, so an empty queue raises NoSuchElementException straight to the
		// caller.
		TBasedFileReceived file = getNextObjecttoProcess().iterator().next();
		try
		{
			// Returning here leaves isToDo true, so the outer finally spools the file and marks it
			// NACK.
			if (isInterrupted() || isInterrupt)
			{
				isInterrupt = true;
				return null;
			}

			while (isToDo)
			{
				m_cause = null;
				m_message = null;
				m_sqlState = null;
				bpermanent = null;
				m_storableMessage =null;

				debug("START PROCESSING TBASED FILE : " + file, Log.DEBUG, this);
				if (trs != null)
				{
					DBStorable.closeTransaction(trs,m_financialService);
					trs = null;
				}

				try
				{
					// check db before to try
					trs = waitForDB(m_mBean,m_financialService);
					
					// processTBasedFile commits on success, so the file leaves the queue only
					// after its data is stored.
					processTBasedFile(file,trs);
					removeObjecttoProcess();
					isToDo= false;
				}
				catch (InterruptedException e)
				{
					// Rethrown to the outer catch, whose finally then spools the file.
					isInterrupt = true;
					throw e;
				}
				catch (OutOfMemoryError e)
				{
					// Treated as temporary: the file stays at the head and the loop retries it.
					bpermanent = false;
					debug("[ERROR-BOUCLE INFINI SUR OutOfMemoryError] Temporary exception while saving file : " + file + ". Exception message is : " + e, Log.EXCEPTION, this);
					if (m_mBean != null)
						m_mBean.addNbBoucleInfiniTbased(1);
				}
		
				catch (NullPointerException e)
				{
					// A NullPointerException is permanent unless the thread is stopping; the file
					// is exported with NULL_MESSAGE and marked DELETE, or NACK if the export
					// itself throws.
					if (!isInterrupt && !isInterrupted())
					{
						bpermanent = true;
						m_cause =CAUSE_NULL_MESSAGE;
						
						debug("[" + m_cause + "] TaskInsertTBasedFile  : TBasedFile :" + file ,Log.EXCEPTION, this);
						
						if (m_mBean != null)
							m_mBean.addNbLostFinancialTbased(1);
						
						removeObjecttoProcess();
						isToDo= false;
						
						debug("Permanent exception while processing file : " + file + ". Exception message is : " + e, Log.EXCEPTION, this);
						try
						{
							saveBadFile(file,m_cause);
							m_statuses.setStatus(file
									.getDeviceFileSender()
									.getUniqueDeviceId(),
									file.getDesc().file_name,
									TBasedFileStatus.DELETE);
						}
						catch (Exception saveException)
						{
							m_statuses.setStatus(file
									.getDeviceFileSender()
									.getUniqueDeviceId(),
									file.getDesc().file_name,
									TBasedFileStatus.NACK);
							debug("Exception while saving file : " + file + ". Exception message is : " + saveException, Log.EXCEPTION, this);
							debug(saveException, Log.EXCEPTION, this);

						}					
					}
					else
					{
						// During shutdown the exception becomes an interruption, so the file is
						// spooled rather than discarded.
						isInterrupt = true;
						throw new InterruptedException();
					}
				}
				catch (Exception e)
				{
					// Defaults to a permanent UNKNOW_ERROR; the tests below run in order and the
					// first match wins. For example, a TBasedPermanentException whose message
					// starts with MESS_BAD_FILE matches none of the SQL tests and ends as
					// BAD_FILE, permanent, exported with that cause.
					bpermanent = true;
					m_cause = CAUSE_UNKNOW_ERROR;
					m_message = e.getMessage();
					m_sqlState = null;
					
					if (e instanceof SQLException)
						m_sqlState = ((SQLException) e).getSQLState();
					
					if (e instanceof StorableException)
						m_storableMessage = ((StorableException) e).getStorableMessage();

					if (m_message != null)
					{
						// A DBSaleSSS-ERROR in the storable message is the only classified cause
						// made temporary, so the file is retried.
						if (m_storableMessage != null && m_storableMessage.contains(CAUSE_SSS_ERROR))
						{
							m_cause = CAUSE_SSS_ERROR;
							bpermanent = false;
							debug("[" + m_cause + "] TaskInsertTBasedFile : TBasedFile :" + file + " mess : "+m_storableMessage, Log.EXCEPTION, this);
						}
						else if (m_message.contains(StorableException.SQL99_VALUE_TOO_LARGE)||
								 m_message.contains(StorableException.SQL_COLLECT_VALUE_TOO_LARGE)||
								 m_message.contains(StorableException.SQL_DATA_EXCEPTION)||
								 m_message.contains(StorableException.SQL_PARENT_INTEGRITE))
						{
							m_cause = CAUSE_DATA_EXCEPTION;
						}
						else if (m_sqlState != null && m_sqlState.startsWith(StorableException.SQL99_STATE_72000))
						{
							m_cause = CAUSE_DATA_EXCEPTION;
						}
						else if (m_sqlState != null && m_sqlState.startsWith(StorableException.SQL99_STATE_42000))
						{
							m_cause = CAUSE_DATA_EXCEPTION;
						}
						else if (m_message.contains(MESS_BAD_FILE) || m_message.contains(IDL_BAD_FILE))
						{
							m_cause = CAUSE_BAD_FILE;
						}
						else if (m_message.contains(StorableException.DUPLICATE_TRANS_OR_BATCHID)||
								 m_message.contains(StorableException.DUPLICATE_FINANCIAL_DATA_MSG)||
								 (m_sqlState != null && m_sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)))
						{
							m_cause = CAUSE_DUPLICATE;
						}

						debug("[" + m_cause + "] TaskInsertTBasedFile  : TBasedFile :" + file + "-message : " + m_message ,Log.EXCEPTION, this);
					}
					else
					{
						// A null message still leaves bpermanent true, so the file is dropped
						// under NULL_MESSAGE.
						m_cause =CAUSE_NULL_MESSAGE;			
						debug("[" + m_cause + "] TaskInsertTBasedFile  : TBasedFile :" + file,Log.EXCEPTION, this);
					}
					
					
					// test connection
					if (m_cause.equals(CAUSE_UNKNOW_ERROR))
					{
						//test DB
						if (isDbOK(trs) == false ||  m_message.contains("No Database Connection for Sequence Number"))
						{
							// Only unclassified errors reach here, and m_message is non-null for
							// them; if the database probe fails or the message names a missing
							// sequence connection, the error is downgraded to temporary and
							// waitForDB handles the wait on the next pass.
							bpermanent = false;
							debug("[" + m_cause + "] TaskInsertTBasedFile  : TBasedFile : PB connection Database retry : " + file + "-message : " + m_message ,Log.EXCEPTION, this);
						}
						else
						{
							debug("[" + m_cause + "] TaskInsertTBasedFile  : TBasedFile :" + file + "-message : " + m_message ,Log.EXCEPTION, this);
						}
						
					}

					if (bpermanent)
					{
						// Duplicates are not counted as lost and are not exported, but they are
						// still marked DELETE and removed from the queue.
						if (m_mBean != null && m_cause.equals(CAUSE_DUPLICATE) == false)
							m_mBean.addNbLostFinancialTbased(1);
						
						removeObjecttoProcess();
						isToDo= false;
						
						debug("Permanent exception while processing file : " + file + ". Exception message is : " + e, Log.EXCEPTION, this);
	
						try
						{
							if (m_cause.equals(CAUSE_DUPLICATE) == false)
								saveBadFile(file,m_cause);
							m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(),file.getDesc().file_name,TBasedFileStatus.DELETE);
							m_financialService.logexceptionFinancial("[TaskInsertTBasedFile-EXCEPTION] cause "
									+ m_cause +" file name "+ file.getDesc().file_name+" device "+file.getDeviceFileSender());
						}
						catch (Exception saveException)
						{
							m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(), file.getDesc().file_name,TBasedFileStatus.NACK);
							debug("Exception while saving file : " + file + ". Exception message is : " + saveException, Log.EXCEPTION, this);
							debug(saveException, Log.EXCEPTION, this);
						}
						catch (Error saveException)
						{
							// An Error thrown while exporting still leaves the status at NACK.
							m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(), file.getDesc().file_name,TBasedFileStatus.NACK);
							debug("Exception while saving file : " + file + ". Error message is : " + saveException, Log.EXCEPTION, this);
						}
					}
					else
					{
						// Temporary path: the loop runs again with the same file; there is no
						// delay here, so with the database reachable the retry follows at once.
						if (m_cause.equals(CAUSE_SSS_ERROR))
						{
							debug("[ERROR-BOUCLE INFINI] Temporary exception while saving  : " + CAUSE_SSS_ERROR + ". Exception message is : " + m_storableMessage, Log.EXCEPTION, this);
						}
						else
						{
							debug("[ERROR-BOUCLE INFINI SUR ERREUR DE CONNEXION BASE DE DONNEE] Temporary exception while saving file : " + file + ". Exception message is : " + e, Log.EXCEPTION, this);
						}
						if (m_mBean != null)
							m_mBean.addNbBoucleInfiniTbased(1);
					}
				}
				catch (Throwable e)
				{
					// Any other Throwable is temporary, and the file is retried.
					bpermanent = false;
					debug("[ERROR-BOUCLE INFINI SUR Error] Temporary exception while saving file : " + file + ". Exception message is : " + e, Log.EXCEPTION, this);
					if (m_mBean != null)
						m_mBean.addNbBoucleInfiniTbased(1);	
				}
				finally
				{
					// Undoes whatever the pass did not commit, then closes the transaction so the
					// next pass starts with a new one.
					try
					{
						// rollback current if not commit
						if (trs != null)
							trs.rollback();
						debug("Rollback done.", Log.DEBUG, this);
					}
					catch (SQLException e2)
					{
						debug("Exception catch on transaction rollback!! SqlState: " + e2.getSQLState() + " VendorErroCode: " + e2.getErrorCode(), Log.EXCEPTION, this);
						debug(e2, Log.EXCEPTION, this);
					}
					if (trs != null)
					{
						DBStorable.closeTransaction(trs,m_financialService);
						trs = null;
					}
				}
			}
		}
		catch (InterruptedException e)
		{
			isInterrupt = true;
			debug("TaskInsertTBasedFile Interrupted (Financial service Stopped) : TBasedFile spooled :" + file ,Log.DEBUG_METHOD, this);	
		}
		catch (Exception e1)
		{
			// Reached by exceptions thrown inside the handlers above, such as a failing NACK
			// status update; unless the thread is stopping, the file is dropped and exported with
			// cause "EXCEPTION".
			if (!isInterrupted() && !isInterrupt)
			{
				if (m_mBean != null)
					m_mBean.addNbLostFinancialTbased(1);
				
				removeObjecttoProcess();
				isToDo = false;

				debug("Permanent exception while processing file : " + file + ". Exception message is : " + e1, Log.EXCEPTION, this);

				try
				{
					saveBadFile(file,"EXCEPTION");
					m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(),file.getDesc().file_name,TBasedFileStatus.DELETE);
				}
				catch (Exception saveException)
				{
					m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(),	file.getDesc().file_name,TBasedFileStatus.NACK);
					debug("Exception while saving file : " + file + ". Exception message is : " + saveException, Log.EXCEPTION, this);
					debug(saveException, Log.EXCEPTION, this);
				}
			}
		}
		finally
		{
			// When the thread was interrupted before the file was handled, the file is spooled and
			// marked NACK so that it can be resent. It is also removed from the head of the queue
			// without being recorded as removed, and the thread re-interrupts itself once the
			// queue is empty.
			if (isInterrupted() || isInterrupt)
			{
				if (isToDo)
				{
					getSpooler().spool(file,new TBasedFileReceivedSpooledKey());
					m_statuses.setStatus(file.getDeviceFileSender().getUniqueDeviceId(), file.getDesc().file_name, TBasedFileStatus.NACK);
					// put file in process now. FIFO
					getObjectProcess_sync().remove(0);
				}
				// last object spooled we finish task
				if (getObjectProcess_sync().size() == 0)
					Thread.currentThread().interrupt();
			}
			else
			{
				debug("END PROCESSING TBASED FILE : " + file, Log.DEBUG, this);
			}	
		}

		return null;
	}
	
	/**
	 * Exceptions from the export propagate, and each caller then falls back to a NACK status.
	 */
	private void saveBadFile(TBasedFileReceived tbasedFile, String cause) throws Exception
	{
		m_parkObjectExporterConnection.exportObject(tbasedFile,cause);
	}

	/**
	 * Runs in three phases: decompress, decode and check, then store. Any decompress or decode
	 * failure is rethrown as a TBasedPermanentException carrying MESS_BAD_FILE, so processTask
	 * classifies it as BAD_FILE; StorableException and Throwable pass through unchanged.
	 */
	private void processTBasedFile(TBasedFileReceived fileToProcess, Transaction trs) throws Throwable
	{
		Device deviceSender = fileToProcess.getDeviceFileSender();
		byte[] unzippedData;
		TBasedFile file = null;

		try
		{
			// A NullPointerException here and any other exception both become a bad file; only the
			// latter is logged first.
			unzippedData = unzipFile(fileToProcess);
		}
		catch (NullPointerException e)
		{
			throw new TBasedPermanentException(MESS_BAD_FILE + "Error while unzipping the file " + fileToProcess);
		}
		catch (Exception e)
		{
			debug(e, Log.EXCEPTION, this);
			throw new TBasedPermanentException(MESS_BAD_FILE + "Error while unzipping the file " + fileToProcess);
		}

		try
		{
			// Decodes the raw bytes into the IDL structure; the mapper returns a collection, and
			// only its first element is used.
			FileTB_t file_t = FileTB_tHelper.read(new CDRInputStream(
					unzippedData));
			TBasedFileMapper fileMapper = new TBasedFileMapper();
			file = fileMapper.toObjects(file_t, fileToProcess.getDeviceId())
					.iterator().next();
			// The file name comes from the received descriptor and is later used as the key for
			// the ACK status.
			file.setFileName(fileToProcess.getDesc().file_name);
			
			// test city and pndCode reference
			for (TBasedBatch batch : file.getBatches())
			{
				// Each batch's city number and PnD code must resolve to a device, and the city
				// must equal the sender's park code. For example, with a sender park code of 12, a
				// batch with city 13 is rejected even if device 13/PnD exists.
				int cityNumb = batch.getCityNumber();
				Device device = null;
				try
				{
					// The PnD code is turned into a string by concatenation with an empty string.
					device = m_financialService.getDevice(new UnknownDeviceIdType(cityNumb, "" + batch.getPndCode()));
				}
				catch (AbortedRequestException ex)
				{
					debug(ex, Log.EXCEPTION, this);
					debug(MESS_BAD_FILE+fileToProcess.getDeviceId() +
							" The device that built the batch, perhaps not the one that sent the batch" +" cityNumb: "+cityNumb + " pndCode "+batch.getPndCode(), Log.EXCEPTION, this);
					// FailedRequestException carrying MESS_BAD_FILE falls into the generic catch
					// below and is rewrapped as a permanent bad file.
					throw new FailedRequestException(MESS_BAD_FILE+ ex.getMessage());
				}

				if (device == null)
				{
					throw new FailedRequestException(MESS_BAD_FILE+" This device does not exists in the server : (City: " + cityNumb + " / Pnd : "+ batch.getPndCode() + ")");
				}
				else if (fileToProcess.getDeviceId().getParkCode() != cityNumb)
				{
					throw new FailedRequestException(MESS_BAD_FILE+" The park code inside the batch " + cityNumb+ " is different than the park code of the pnd that send the batch "+ fileToProcess.getDeviceId().getParkCode());
				}
				
				// Update Device reference to Sale + Product + payement -> CurrencyServer + CardPayment
				List<TBasedRecord> records = batch.getRecords();
				if (records!= null)
				{				
					for (TBasedRecord record : records)
					{
						// Only Sale records are rebound; other record types are stored as decoded.
						if (record instanceof Sale)
						{
							Sale nsale = (Sale)record;
							nsale.setDeviceFromObject((IFinancialServer) getService(), getAttributeMng());
							List<Product> products = nsale.getProductsList();
							if (products!= null)
							{
								for (Product produit : products)
								{
									produit.setDepositDevice((IFinancialServer) getService());
									produit.setCurrencyServer((IFinancialServer) getService(), getAttributeMng(), fileToProcess.getDeviceId());
								}
							}
							Payment m_payments = nsale.getPayments();
							if (m_payments!= null)
							{
								for (CardPayment paiement : m_payments.getCardPayments())
								{
									paiement.setCurrencyFromObject((IFinancialServer) getService(), getAttributeMng(), fileToProcess.getDeviceId());
								}
							}
						}
					}
				}
			}

		}
		catch (StorableException e)
		{
			throw e;
		}
		catch (NullPointerException e)
		{
			// A NullPointerException while decoding or checking is treated as a bad file.
			throw new TBasedPermanentException(MESS_BAD_FILE+" Serious error while reading the file " + fileToProcess+ " NULL POINTEUR EXCEPTION ");
		}
		catch (Exception e)
		{
			debug(e, Log.EXCEPTION, this);
			// If the thread was interrupted, the failure becomes an InterruptedException, so the
			// file is spooled instead of being rejected.
			if (Thread.currentThread().isInterrupted())
			{
				isInterrupt = true;
				throw new InterruptedException();
			}
			throw new TBasedPermanentException(MESS_BAD_FILE+" Error while reading the file " + fileToProcess + " Exception = " + e.getMessage());
		}
		catch (Throwable e)
		{
			throw e;
		}
		
		// save files. 
		try 
		{	
			debug("START SAVING IN DATABASE TBASED FILE : " + fileToProcess, Log.DEBUG, this);
			
			// Resets the shared index state, fills it during the insert, and writes it inside the
			// same transaction, so the rows and the indexes commit or roll back together.
			m_mapIndexPnD =new HashMap<Integer,TBasedIndexesByPnD>();
			m_lst_device = new ArrayList<Integer>();
			isIndexToRecup = true;
			
			saveFileInDB(file,trs);
			
			DBSale.getInstance().updateIndexPnD(getMapIndexPnD(), trs, m_financialService.getContextForSelect());
			
			// Commit comes after the index update; a failure before it leaves nothing stored,
			// because processTask rolls back.
			trs.commit();
			
			debug("END SAVING IN DATABASE TBASED FILE : " + fileToProcess, Log.DEBUG, this);
			// The status becomes ACK only after the commit has succeeded.
			m_statuses.setStatus(deviceSender.getUniqueDeviceId(), file.getFileName(), TBasedFileStatus.ACK);
		}
		catch (NullPointerException e1)
		{
			debug("[SAVE FILE ON DB] NULL POINTEUR EXCEPTION", Log.EXCEPTION, this);
			throw e1;
		}
		catch (Exception e1)
		{
			debug(e1, Log.EXCEPTION, this);
			throw e1;
		}
	}

	/**
	 * Probes the connection by inserting a test row into the given transaction; any exception
	 * gives false. Callers roll the transaction back afterwards, so the probe row is not kept.
	 */
	private boolean isDbOK(Transaction trs)
	{
		boolean ret = true;
		try
		{
			// Uses the JDBC timestamp escape; Timestamp.toString produces the yyyy-mm-dd
			// hh:mm:ss.fffffffff form that the escape expects.
			trs.doUpdate("insert into PKF_MISC_PARKFOLIO_VERSION values ('test',{ts '" + new Timestamp(new Date().getTime()) + "'})");
		}
		catch (Exception e)
		{
			debug("Exception ON TEST connexion DATABASE : " + e, Log.EXCEPTION, this);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Delegates the whole insert to the file's storable object; both catches only rethrow.
	 */
	private void saveFileInDB(TBasedFile file,Transaction trs) throws Exception
	{
		try
		{
			file.getStorableObject().insert(file, trs, getService());
		}
		catch (NullPointerException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	
	

	/**
	 * Blocks until a transaction passes the probe, sleeping 30 s after each failure, and throws
	 * InterruptedException when the thread is stopped. If it is entered already interrupted, the
	 * loop never runs and it returns null.
	 */
	private Transaction waitForDB(FinancialServerMgt mBean,HostContext hostContext) throws InterruptedException
	{
		int i = 0;
		Transaction trs = null;
		boolean isdbNOK= true;
		
		while (isdbNOK && !isInterrupted() && !isInterrupt)
		{
			try
			{
				if (trs != null)
				{
					DBStorable.closeTransaction(trs,hostContext);
					trs = null;
				}

				// log message every 5mn
				if ((++i) > 10)
				{
					debug("[PB CONNECTION DATABASE] : IMPOSSIBLE DE SE RECONNECTER A LA BASE DE DONNEE ",Log.EXCEPTION, this);
					i = 0;
					if (mBean != null)
						mBean.addWaitDB5MNTbased(1);
				}

				trs = DBStorable.getTransaction(hostContext);
				// The transaction is initialised before the probe runs on it.
				trs.initTransaction();
				
				// test sql
				if (isDbOK(trs) == true)
					isdbNOK = false;
				else
				{
					// On a failed probe, sleeps before the next pass unless the thread is
					// stopping, in which case the flag is set and the check below throws.
					if (!isInterrupted() && !isInterrupt)
						Thread.sleep(30000); // wait 30s before retry
					else
						isInterrupt = true;
				}
			}
			catch (Exception e)
			{
				
				// Interruption, including one raised by Thread.sleep, ends the wait at once.
				if (e instanceof InterruptedException || isInterrupt)
				{
					isInterrupt = true;
					debug("[InterruptedException] : end wait For db " + e, Log.DEBUG, this);
					throw (InterruptedException) e;
				}

				if (trs != null)
				{
					try
					{
						// Rolls back and closes the failed transaction so the next pass opens a
						// new one.
						trs.rollbackWithoutAutoCommit();
					}
					catch (Exception ex)
					{
						debug("[PB CONNECTION DATABASE] : rollbackWithoutAutoCommit " + e, Log.EXCEPTION, this);
					}
					DBStorable.closeTransaction(trs,hostContext);
					trs = null;
				}
				debug("[PB CONNECTION DATABASE] : retry in 30s exception is " + e, Log.EXCEPTION, this);
				if (!isInterrupt)
					Thread.sleep(30000);  // wait 30s before retry
			}
			finally
			{
				// rollback current if not commit
				if (!isInterrupt && trs != null)
					try
					{
						// Runs on success too, discarding the probe row, so the returned
						// transaction has no pending changes.
						trs.rollbackWithoutAutoCommit();
					}
					catch (Exception ex)
					{
						debug("[PB CONNECTION DATABASE] : rollbackWithoutAutoCommit "+ ex, Log.EXCEPTION, this);
					}
			}

			if (isInterrupted() || isInterrupt)
			{
				debug("[InterruptedException] : end wait For db ", Log.DEBUG, this);
				throw new InterruptedException();
			}
		}
		// On a normal exit trs is the transaction that passed the probe.
		return trs;
	}

	/**
	 * Decompresses the received data when the file name ends with the LZC suffix.
	 */
	private byte[] unzipFile(final TBasedFileReceived fileToProcess) throws IOException
	{
		// The data is returned unchanged unless the name ends with "Z"; the test is
		// case-sensitive, so "A.Z" is decompressed and "A.z" is not.
		byte[] ret = fileToProcess.getData();
		if (fileToProcess.getDesc().file_name.endsWith(COMPRESS_LZC_SUFFIX))
		{
			ret = new StreamZZipper().zunzip(fileToProcess.getData());
		}
		return ret;
	}

	/**
	 * Decides whether a received file is queued, based on its current status. NACK becomes WAIT
	 * and the file is queued. WAIT counts a resend and queues the file only if it is not already
	 * queued. ACK or DELETE compares the file with the last removed file of the same name:
	 * identical content is only counted and dropped, while different content is treated as a new
	 * file, set to WAIT and queued.
	 */
	public void addFileToProcess(TBasedFileReceived fileToProcess) throws FailedRequestException
	{		
		Integer deviceId = fileToProcess.getDeviceFileSender().getUniqueDeviceId();
		String fileName = fileToProcess.getDesc().file_name;
		
		if (m_mBean != null)
			m_mBean.addNbFileReceived();

		switch (m_statuses.getPndFileStatus(deviceId, fileName))
		{
			case NACK:
				m_statuses.setStatus(deviceId, fileName, TBasedFileStatus.WAIT);
				addObjectToProcess(fileToProcess);
				break;
			case WAIT:
				if (m_mBean != null)
					m_mBean.addNbFileResend();
				
				if (!existObjectToProcess(deviceId, fileName))
					addObjectToProcess(fileToProcess);
				else
					debug("FILE RESSEND IN WAIT STATE" + fileToProcess, Log.WARNING, this);
				break;
			case ACK:
			case DELETE:
				// check if the original file was removed (same file name)
				if (isSameObject(m_removedFiles.getPndFileRemove(deviceId, fileName), fileToProcess) == true)
				{
					try
					{
						if (m_mBean != null)
							m_mBean.addNbFileRedondant();
						debug("FILE RESSEND WITH IDENTICAL CONTENT IN DELETE OR ACK STATE" + fileToProcess, Log.WARNING, this);
					}
					catch (Exception e)
					{
						m_financialService.logEvent(e);
					}
				}
				else
				{
					if (m_mBean != null)
						m_mBean.addNbFileDoublons();
					debug("FILE RESSEND WITH IDENTICAL NAME BUT NOT THE SAME - SEEM DUPLICATE PND" + fileToProcess, Log.WARNING, this);
					m_statuses.setStatus(deviceId, fileName, TBasedFileStatus.WAIT);
					addObjectToProcess(fileToProcess);
				}
				break;
		}
	}

	public TBasedRemoveFile getRemoveFiles()
	{
		return m_removedFiles;
	}

	/**
	 * Both setters copy the debug setting from the instance they replace.
	 */
	public void setRemoveFiles(TBasedRemoveFile removeFile)
	{
		removeFile.setDebug(m_removedFiles.getDebug());
		m_removedFiles = removeFile;
	}

	public TBasedAllStatuses getStatuses()
	{
		return m_statuses;
	}

	public void setStatuses(TBasedAllStatuses status)
	{
		status.setDebug(m_statuses.getDebug());
		m_statuses = status;
	}

	public boolean isAnyFileToProcess(Integer uniqueDeviceId)
	{
		// Iterates over a clone, so concurrent changes to the queue do not disturb the loop.
		for (TBasedFileReceived fileToProcess : (Vector<TBasedFileReceived>) getObjectProcess_sync().clone())
		{
			if (fileToProcess.getDeviceFileSender().getUniqueDeviceId().equals(uniqueDeviceId))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests if the same file is currently in the list to process.
	 */
	public boolean existObjectToProcess(Integer deviceId, String fileName)
	{
		for (TBasedFileReceived fileToProcess : (Vector<TBasedFileReceived>) getObjectProcess_sync().clone())
		{
			if (fileToProcess.getDeviceFileSender().getUniqueDeviceId().equals(deviceId))
			{
				if (fileToProcess.getDesc().file_name.equals(fileName))
					return true;
			}
		}
		return false;
	}

	/**
	 * True only when the first file is non-null and has the same device id, an equal descriptor
	 * and byte-for-byte equal data.
	 */
	public boolean isSameObject(TBasedFileReceived file, TBasedFileReceived c)
	{
		if (file != null
				&& file.getDeviceId().equals(c.getDeviceId())
				&& file.getDesc().equals(c.getDesc()))
		{
			return Arrays.equals(c.getData(), file.getData());
		}
		return false;
	}

}
