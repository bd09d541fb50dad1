package com.lordevik.tt.genSrv.Services.financial.businessObjects;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBSale	extends SimpleDBStorable
{
	// simple cache to minimize the number of device look-ups
	private Map<Integer, Device> deviceMap = new HashMap<Integer, Device>();

	private void getSales(String query, List<Sale> result,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
			throws StorableException {
		hc.debug(Log.DEBUG.getMask() , "[DBSale-LOG] Start SQL request getSales : " + query);
		try {
			if (dbTransaction.getConnection() == null) {
				throw new StorableException("No connection to database", true);
			}
			Statement statement = dbTransaction.getConnection().createStatement();
			ResultSet salesResultSet = null;
			try {
				// we need to remove the products and payment misc as the info is fetch using separate queries
				String salesQuery = createSaleOnlyQuery(query);
				hc.debug(Log.DEBUG.getMask() ,"[DBSale-LOG_NO_UPPER] createSaleOnlyQuery request getSales execute: " + query);
				int rowId = 0;
				Sale currentSale = null;
				salesResultSet = statement.executeQuery(salesQuery);
				hc.debug(Log.DEBUG.getMask(), "[DBSale] end of execute query");
				while (salesResultSet.next()) {
					if (!shouldCreateNewSalesObject(salesResultSet, currentSale)) {
						rowId++;
						continue;
					}
					currentSale = readSale(hc, rowId, salesResultSet);
					fetchProducts(currentSale, dbTransaction, query, hc);
					fetchPayment(currentSale, dbTransaction, query);
					fetchCardPayments(currentSale, dbTransaction, query, (FinancialServer) hc);
					if (currentSale.getValid()) {
						currentSale.createOverPayment();
					}
					result.add(currentSale);
					rowId++;
				}
			} finally {
				try {
					if (salesResultSet != null) salesResultSet.close();
					if (statement != null) statement.close();
				} catch (Exception e) {}
			}
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			hc.logEvent(e);
			boolean spoolable = false;
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState
										.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
									.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}
			throw new StorableException(e,
					"[DBSale-ERROR] Exception in getSales", spoolable);
		}
	}

	private String createSaleOnlyQuery(String query) {
		String saleOnlyQuery = query
				.replaceAll(getSelect(true, true, true, true), getSelect(false, false, false, true))
				.replaceAll(getSelect(true, true, true, false), getSelect(false, false, false, false));
		return appendOrderByColumns(saleOnlyQuery, "TRANS_ID");
	}

	private Sale readSale(HostContext hc, int rowId, ResultSet salesResultSet)
			throws SQLException, FailedRequestException,
			AbortedRequestException {
		SaleEntity saleEntity = readSaleEntityFromResultSet(salesResultSet, rowId);
		Device device = getDeviceFromCache(saleEntity.deviceId, hc);
		Sale notValidSaleEntity = createSaleFromSaleEntity(saleEntity, device);
		notValidSaleEntity.setValid(convertValid(saleEntity.valid));
		notValidSaleEntity.setTransactionId(saleEntity.transactionId);

		Sale validSaleEntity = notValidSaleEntity;
		return validSaleEntity;
	}

	private void fetchCardPayments(Sale sale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery, FinancialServer financialServer) throws StorableException, SQLException {
		Statement statement = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			CardTypes deviceCardTypes = getDeviceCardTypes(financialServer, sale.getDevice().getUniqueDeviceId());
			List<CardPayment> cardPayments = readCardPayments(statement, sale.getTransactionId(), deviceCardTypes);
			sale.getPayments().getCardPayments().addAll(cardPayments);
		} finally {
			if (statement != null) try { statement.close(); } catch (Exception e) {}
		}
	}


	private boolean shouldCreateNewSalesObject(ResultSet salesResultSet, Sale currentSale) throws SQLException {
		if (currentSale == null) {
			return true;
		}
		Integer currentRowTransactionId = objectToInteger(salesResultSet.getInt("TRANS_ID"));
		return !currentSale.getPndSaleId().equals(currentRowTransactionId);
	}

	private void fetchProducts(Sale currentSale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery, HostContext hc) throws SQLException, StorableException {
		Statement statement = null;
		ResultSet salesWithProductsResultSet = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			String salesWithProductsQuery = createSaleWithProductsQuery(currentSale.getTransactionId());
			salesWithProductsResultSet = statement.executeQuery(salesWithProductsQuery);
			while (salesWithProductsResultSet.next()) {
				Product product = mapProduct(salesWithProductsResultSet, hc);
				currentSale.getProductsList().add(product);
			}
		} finally {
			try {
				if (salesWithProductsResultSet != null) salesWithProductsResultSet.close();
				if (statement != null) statement.close();
			} catch (Exception e) {}
		}
	}

	private String createSaleWithProductsQuery(Integer transactionId) {
		String salesWithProductsQuery = getSelectAndFrom(true, false, false, false)
				.replaceAll("LEFT OUTER JOIN", "INNER JOIN")
				+ getWhereWithTransactionIdFilter(transactionId);
		return appendOrderByColumns(salesWithProductsQuery,
				"TRANS_ID",
				FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX.getField());
	}

	private void fetchPayment(Sale sale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery) throws SQLException, StorableException {
		Statement statement = null;
		ResultSet salesWithPaymentResultSet = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			String salesWithPaymentQuery = createSaleWithPaymentQuery(sale.getTransactionId());
			salesWithPaymentResultSet = statement.executeQuery(salesWithPaymentQuery);
			while (salesWithPaymentResultSet.next()) {
				String paymentType = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getAsString(salesWithPaymentResultSet);
				Channel channel = channelRowMapper(salesWithPaymentResultSet);
				if (channel != null) {
					addChannelToPayment(channel, sale.getPayment(), paymentType);
				}
			}
		} finally {
			try {
				if (salesWithPaymentResultSet != null) salesWithPaymentResultSet.close();
				if (statement != null) statement.close();
			} catch (Exception e) {}
		}
	}

	private String createSaleWithPaymentQuery(Integer transactionId) {
		String salesWithPaymentQuery = getSelectAndFrom(false, true, false, false)
				.replaceAll("LEFT OUTER JOIN", "INNER JOIN")
				+ getWhereWithTransactionIdFilter(transactionId);
		return appendOrderByColumns(salesWithPaymentQuery,
				FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getField(),
				FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getField());
	}

	private List<CardPayment> readCardPayments(Statement statement, Integer transactionId, CardTypes cardTypes)
			throws SQLException {
		List<CardPayment> result = new ArrayList<CardPayment>();
		String salesWithCardPaymentsQuery = createSalesWithCardPaymentsQuery(transactionId);
		ResultSet salesWithCardPaymentResultSet = statement.executeQuery(salesWithCardPaymentsQuery);
		while (salesWithCardPaymentResultSet.next()) {
			CardPayment cardPayment = mapCardPayment(salesWithCardPaymentResultSet, cardTypes);
			if (cardPayment != null) {
				result.add(cardPayment);
			}
		}
		salesWithCardPaymentResultSet.close();
		return result;
	}

	private Sale createSaleFromSaleEntity(SaleEntity saleEntity, Device device) {
		return new Sale(
					device,
					saleEntity.date == null ? null : new Timestamp(
							saleEntity.date.getTime()),
					saleEntity.serverDate == null ? null : new Timestamp(
							saleEntity.serverDate.getTime()),
					saleEntity.chronoId,
					saleEntity.pndSaleId,
					new ArrayList<Product>(),
					createPayment(saleEntity.totalPaidAmount),
					saleEntity.batchId,
					PKFCurrency.getInstance(saleEntity.currency),
					saleEntity.errorContext,
					saleEntity.status,
					saleEntity.totalPaidAmount,
					saleEntity.duration,
					convertValid(Integer.valueOf(0)),
					saleEntity.customer,
					saleEntity.phone,
					saleEntity.media,
					saleEntity.idRec
				);
	}

	private Device getDeviceFromCache(Integer deviceId, HostContext hc) throws FailedRequestException, AbortedRequestException {
		Device device = deviceMap.get(deviceId);
		if (device == null && hc instanceof IFinancialServer) {
			try {
				device = ((IFinancialServer) hc).getDevice(new DbUniqueId(deviceId));
				deviceMap.put(deviceId, device);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return device;
	}
	
	private SaleEntity readSaleEntityFromResultSet(
			ResultSet resultOfQuery, int rowNum) throws SQLException {
		SaleRowMapper saleRowMapper = new SaleRowMapper();
		return saleRowMapper.mapRow(resultOfQuery, rowNum);
	}

	private String createSalesWithCardPaymentsQuery(Integer transactionId) {
		return getSelectAndFrom(false, false, true, false) + getWhereWithTransactionIdFilter(transactionId);
	}

	private void addChannelToPayment(Channel channel, Payment payment, String paymentType) {
		if (payment != null && paymentType != null) {
			List<Channel> channels = determineChannelListByPaymentType(payment, paymentType);
			channels.add(channel);
		}
	}

	private List<Channel> determineChannelListByPaymentType(Payment payment, String paymentType) {
		if (paymentType.equals("COINS")) {
			return payment.getCoinsChannels();
		} else if (paymentType.equals("NOTES")) {
			return payment.getNotesChannels();
		} else if (paymentType.equals("FREE_TIME")) {
			return payment.getFreeTimeChannels();
		} else if (paymentType.equals("CHECK")) {
			return payment.getCheckChannels();
		} else if (paymentType.equals("UNKNOWN")) {
			return payment.getUnknownChannels();
		}
		throw new IllegalArgumentException("Unrecognized payment type: " + paymentType);
	}

	private Payment createPayment(Integer totalPaidAmount) {
		return new Payment(
					new ArrayList<CardPayment>(),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					totalPaidAmount
				);

	}

	private String appendOrderByColumns(String query, String... columns) {
		if (Arrays.asList(columns).isEmpty()) {
			return query;
		}
		StringBuilder queryBuilder = new StringBuilder(query + " ORDER BY ");
		for (String column : columns) {
			queryBuilder.append(column);
			queryBuilder.append(", ");
		}
		return queryBuilder.substring(0, queryBuilder.length() - 2).toString();
	}


	/**
	 * Gets cardTypes associated with device
	 * @param financialServer being used instance of FS
	 * @param deviceId for which card types should be calculated
	 * @return card types of the device
	 */
	private CardTypes getDeviceCardTypes(FinancialServer financialServer, Integer deviceId) {
		return financialServer.getCardTypes(deviceId.toString());
	}

	// used for calculation purpose
	private void getSalesForCalculation(String deviceId, String whereClause,
			List<Sale> result, boolean withPaymentMisc, boolean withPaymentCard,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
			throws StorableException {
		try {
			Statement statement = testDbConnectionAndReturnStatement(dbTransaction);
			ResultSet resultOfQuery = null;
			try {
				StringBuffer request = new StringBuffer();

				request.append(getSelectForCalculation(withPaymentMisc,
						withPaymentCard));

				request.append(getSqlFrom(false, withPaymentMisc,
						withPaymentCard));

				request.append(whereClause);

				request.append(" ORDER BY TRANS_ID");
				if (withPaymentMisc) {
					request.append(String.format(", %s, %s",
							FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
							FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC));
				}

				// executes the request
				hc.debug(Log.DEBUG.getMask() , "[DBSale-LOG] Start SQL request getSalesForCalculation : " + request.toString());
				resultOfQuery = statement.executeQuery(request.toString());

				// iterates over the sales
				CardTypes cardTypes = ((FinancialServer) hc).getCardTypes(deviceId.toString());
				Integer currentServerId = null;
				Integer pndSaleId = null;
				boolean isValid = false;
				String currentPaymentTypeChannelDesc = null;
				List<CardPayment> cardPayments = new ArrayList<CardPayment>();
				List<Channel> coinsChannels = new ArrayList<Channel>();
				List<Channel> notesChannels = new ArrayList<Channel>();
				List<Channel> checkChannels = new ArrayList<Channel>();
				List<Channel> freeTimeChannels = new ArrayList<Channel>();
				List<Channel> unknownChannels = new ArrayList<Channel>();
				boolean allCardsLoaded = false;
				boolean allPaymentLoaded = false;
				while (resultOfQuery.next()) {
					Integer serverId = objectToInteger(resultOfQuery.getInt("TRANS_ID"));
					if (currentServerId == null
							|| currentServerId.intValue() != serverId.intValue()) {
						// new sale

						// stores the previous sale
						if (currentServerId != null) {
							Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels), new ChannelPayment(notesChannels), new ChannelPayment(checkChannels), new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);
							Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null, null,
									isValid, null, null, null, null);
							result.add(sale);
						}

						// initialize a new Sale
						currentServerId = serverId;
						pndSaleId = FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsInt(resultOfQuery);
						isValid = FinancialRepository.PKFF_FS_TRANS.VALID.getAsBoolean(resultOfQuery);
						cardPayments = new ArrayList<CardPayment>();
						coinsChannels = new ArrayList<Channel>();
						notesChannels = new ArrayList<Channel>();
						checkChannels = new ArrayList<Channel>();
						freeTimeChannels = new ArrayList<Channel>();
						unknownChannels = new ArrayList<Channel>();
						allCardsLoaded = false;
						allPaymentLoaded = false;
						currentPaymentTypeChannelDesc = null;
					}

					// manage payment for the current sale
					if (!allPaymentLoaded) {
						if (withPaymentMisc) {
							String paymentType = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getAsString(resultOfQuery);
							String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(resultOfQuery);
							String paymentTypeChannelDesc = paymentType + channelDesc;
							if (paymentTypeChannelDesc != null && (currentPaymentTypeChannelDesc == null || !paymentTypeChannelDesc.equals(currentPaymentTypeChannelDesc))) {
								if (currentPaymentTypeChannelDesc != null) {
									allCardsLoaded = true;
								}
								Channel channel = channelRowMapper(resultOfQuery);
								if (channel != null) {
									if (paymentType.equals("COINS")) {
										coinsChannels.add(channel);
									} else if (paymentType.equals("NOTES")) {
										notesChannels.add(channel);
									} else if (paymentType.equals("FREE_TIME")) {
										freeTimeChannels.add(channel);
									} else if (paymentType.equals("CHECK")) {
										checkChannels.add(channel);
									} else if (paymentType.equals("UNKNOWN")) {
										unknownChannels.add(channel);
									}
								}
								currentPaymentTypeChannelDesc = paymentTypeChannelDesc;
							}
						}
						if (withPaymentCard && !allCardsLoaded) {
							CardPayment cardPayment = getCardPaymentInResultSetForPerCol(resultOfQuery, cardTypes);
							if (cardPayment != null) {
								cardPayments.add(cardPayment);
							}
						}
					}
				}

				// creates the last sale
				if (currentServerId != null) {
					Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels), new ChannelPayment(notesChannels), new ChannelPayment(checkChannels), new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);
					Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null, null,
							isValid, null, null, null, null);
					result.add(sale);
				}
			} finally {
				try {
					if (resultOfQuery != null) resultOfQuery.close();
					if (statement != null) statement.close();
				} catch (Exception e) {}
			}
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			hc.logEvent(e);
			boolean spoolable = false;
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState
										.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
									.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}
			throw new StorableException(e,
					"[DBSale-ERROR] Exception in getSales", spoolable);
		}
	}

	/**
	 * Loads the amounts per payment type and currency for a given device.
	 *
	 * @param deviceId the device id
	 * @param result map of amounts per currency, keyed by payment type
	 * @param fs the financial server
	 * @param statement the statement used to run the request
	 * @param request the SQL request to execute
	 * @throws SQLException
	 */
	private void getAmountsDetailsForCalculation(String deviceId, Map<String, Map<String, Integer>> result, FinancialServer fs, Statement statement, String request)
			throws SQLException {
		ResultSet resultOfQuery = statement.executeQuery(request);
		while (resultOfQuery.next()) {
			Integer amount = resultOfQuery.getInt("AMOUNT");
			String currency = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY.getAsString(resultOfQuery);
			String paymentType = resultOfQuery.getString("PAYMENT_TYPE");

			if (!paymentType.equals("COINS") && !paymentType.equals("NOTES")) {
				try {
					String cardName = (String) fs.getNSquareCardTypes().get(Integer.valueOf(paymentType));
					paymentType = cardName != null ? cardName : paymentType;
				} catch (Exception e) {
						// no Nsquare card name - keep cardtype
				}
			}


			Map<String, Integer> amountByCurrency = result.containsKey(paymentType) ? result.get(paymentType) : new HashMap<String, Integer>();
			if (currency != null) {
				amountByCurrency.put(currency, amount);
			} else {
				fs.debug(Log.WARNING.getMask(), "[DBSale-LOG] Null Currency found in DB for deviceId " + deviceId + " and Payment Type " + paymentType);
			}
			result.put(paymentType, amountByCurrency);
		}
		resultOfQuery.close();
	}

	@Override
	public Object load(Object id, HostContext hc) throws StorableException {
		try {
			String request = getSelectAndFrom(true, true, true, false) + getWhereWithTransactionIdFilter(id);

			List<Sale> sales = new ArrayList<Sale>();
			getSales(request, sales, hc);
			Sale result = null;
			if (sales.size() > 0) {
				result = sales.get(0);
			}

			return result;

		} catch (Exception e) {
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for DBSale object. ");
			throw se;
		}
	}

	private String getWhereWithTransactionIdFilter(Object id) {
		return "WHERE " + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = " + id;
	}
}
