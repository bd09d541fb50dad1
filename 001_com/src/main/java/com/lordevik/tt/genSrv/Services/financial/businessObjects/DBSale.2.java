package com.lordevik.tt.genSrv.Services.financial.businessObjects;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.gateway.JsonFrameSale;
import com.lordevik.tt.genSrv.Services.gateway.RabbitMessage;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.nio.ByteBuffer;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.sf.json.JSONObject;

import org.apache.qpid.util.GZIPUtils;

public class DBSale extends SimpleDBStorable
{
	private FinancialServerMgt	m_MBean;

	/**
	 * Save the sold products for the sale
	 * 
	 * @param dbTransaction
	 *            the current transaction
	 * @param hc
	 *            the HostContext
	 * @param productsList
	 *            the products of the sale to save
	 * @param saleIdServer
	 *            the id into the sale database table
	 * @param device
	 *            the device of the sale
	 * @param isVDP
	 *            true if the plate numbers must be masked
	 * @return true if done
	 */
	private boolean saveSaleProducts(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, List<Product> productsList,
			Integer saleIdServer, Device device,boolean isVDP)
			throws StorableException
	{
		Boolean erreur = false;
		StringBuffer st = new StringBuffer();
		try
		{
			// Create a QueryBuilder for insert request
			QueryBuilder qbuilder = new QueryBuilder(hc);
			// The device must not be null, because toString is called on it before anything else.
			// An exception here is caught below and reported as spoolable.
			st.append("[saveSaleProducts on ]"+device.toString());
			// A null product list saves nothing and still returns true.
			if (productsList != null)
			{
				int productIndex = 0;
				Integer calIndex = 0;
				for (Product product : productsList)
				{
					st.append("**[ product ]**" + product.toString() + "**[ product ]**");

					String tarif = product.getTarif();
					// Each oversized field is cut to a fixed length and the run is flagged as bad
					// data. The sale is still inserted rather than rejected. The original and
					// truncated values go into the log buffer.
					if ((tarif != null) && (tarif.length() > 2048))
					{
						st.append("--[BAD Tarif]" + tarif);
						tarif = tarif.substring(0,2048);
						st.append("[REPLACE BY Tarif]" + tarif +"--");
						erreur = true;
					}

					String plate = product.getPlate();
					// With isVDP set, any non-empty plate is replaced by a fixed mask before the
					// length check. A null or empty plate is passed through as it is.
					if (isVDP && (plate != null) && (plate.length() >0))
					{
						plate = "XXXXXXX";
					}
					
					if ((plate != null) && (plate.length() > 16))
					{
						st.append("--[BAD Plate]" + plate);
						plate = plate.substring(0,16);
						st.append("[REPLACE BY Plate]" + plate +"--");
						erreur = true;
					}
					if (plate != null)
					{
						// Single quotes are doubled because the value is embedded in the generated
						// SQL text. This happens after truncation, so a 16-character plate with
						// quotes can end up longer than 16 characters.
						plate = plate.replaceAll("'", "''");
					}

					String place = product.getPlace();
					if ((place != null) && (place.length() > 15))
					{
						st.append("--[BAD Place]" + place);
						place = place.substring(0,15);
						st.append("[REPLACE BY Place]" + place +"--");
						erreur = true;
					}

					String subId = product.getSubscriberId();
					if ((subId != null) && (subId.length() > 15))
					{
						st.append("--[BAD SubscriberId]" + subId) ;
						subId = subId.substring(0,15);
						st.append("[REPLACE BY SubscriberId]" + subId +"--");
						erreur = true;
					}

					String pbsExt = product.getPbsExtensionCode();
					if ((pbsExt != null) && (pbsExt.length() > 20))
					{
						st.append("--[BAD PbsExtensionCode]" + pbsExt);
						pbsExt = pbsExt.substring(0,20);
						st.append("[REPLACE BY PbsExtensionCode]" + pbsExt +"--");
						erreur = true;
					}

					String alphId = product.getAlphanumId();
					if ((alphId != null) && (alphId.length() > 2048))
					{
						st.append("--[BAD AlphanumId]" + alphId);
						alphId = alphId.substring(0,2048);
						st.append("[REPLACE BY AlphanumId]" + alphId +"--");
						erreur = true;
					}

					String custom = product.getCustom();
					if ((custom != null) && (custom.length() > 2048))
					{
						st.append("--[BAD Custom]" + custom);
						custom = custom.substring(0,2048);
						st.append("[REPLACE BY Custom]" + custom +"--");
						erreur = true;
					}

					String origin = product.getOrigin();
					if ((origin != null) && (origin.length() > 10))
					{
						st.append("--[BAD Origin]" + origin);
						origin = origin.substring(0,10);
						st.append("[REPLACE BY Origin]" + origin +"--");
						erreur = true;
					}

					String status = product.getStatus();
					if ((status != null) && (status.length() > 15))
					{
						st.append("--[BAD Status]" + status);
						status = status.substring(0,15);
						st.append("[REPLACE BY Status]" + status +"--");
						erreur = true;
					}
					String location = product.getLocation();
					if ((location != null) && (location.length() > 10))
					{
						st.append("--[BAD location]" + location);
						location = location.substring(0,10);
						st.append("[REPLACE BY location]" + location +"--");
						erreur = true;
					}

					String extradata = product.getExtraData();
					if ((extradata != null) && (extradata.length() > 4000))
					{
						st.append("--[BAD ExtraData]" + extradata);
						extradata = extradata.substring(0,4000);
						st.append("[REPLACE BY ExtraData]" + extradata +"--");
						erreur = true;
					}
					String mobile = product.getMobilePhoneOperator();
					if ((mobile != null) && (mobile.length() > 64))
					{
						st.append("--[BAD MobilePhoneOperator]" + mobile);
						mobile = mobile.substring(0,64);
						st.append("[REPLACE BY MobilePhoneOperator]" + mobile +"--");
						erreur = true;
					}
					String productname = product.getProductName();
					if ((productname != null) && (productname.length() > 64))
					{
						st.append("--[BAD productname]" + productname);
						productname = productname.substring(0,64);
						st.append("[REPLACE BY productname]" + productname +"--");
						erreur = true;
					}
					Integer amount = product.getAmount();
					// Values outside plus or minus 99999999 are replaced by the positive maximum,
					// even when the original was negative. For example, -100000000 is stored as
					// 99999999.
					if ((amount != null) && ((amount > 99999999) || (amount < -99999999)))
					{
						st.append("--[BAD Amount]" + amount);
						amount = 99999999;
						st.append("[REPLACE BY Amount]" + amount +"--");
						erreur = true;
					}
					Integer paidduration = product.getPaidDuration();
					if ((paidduration != null) && ((paidduration > 99999999) || (paidduration < -99999999)))
					{
						st.append("--[BAD PaidDuration]" + paidduration);
						paidduration = 99999999;
						st.append("[REPLACE BY PaidDuration]" + paidduration +"--");
						erreur = true;
					}
					Integer freeduration = product.getFreeDuration();
					if ((freeduration != null) && ((freeduration > 99999999) || (freeduration < -99999999)))
					{
						st.append("--[BAD FreeDuration]" + freeduration);
						freeduration = 99999999;
						st.append("[REPLACE BY FreeDuration]" + freeduration +"--");
						erreur = true;
					}
					Integer userType = product.getUser();
					if ((userType != null) && ((userType > 99999) || (userType < -99999)))
					{
						st.append("--[BAD User]" + userType);
						userType = 99999;
						st.append("[REPLACE BY User]" + userType +"--");
						erreur = true;
					}

					Integer depositNumber = product.getDepositNumber();
					// An Integer can never exceed its own bounds, so this branch is never taken.
					// The value is stored unchanged.
					if ((depositNumber != null) && ((depositNumber > Integer.MAX_VALUE)|| (depositNumber< Integer.MIN_VALUE)))
					{
						st.append("--[BAD depositNumber]" + depositNumber);
						depositNumber = Integer.MAX_VALUE;
						st.append("[REPLACE BY depositNumber]" + depositNumber +"--");
						erreur = true;
					}
					Double latitude = product.getLatitude();
					Double longitude = product.getLongitude();
					Integer durationRequest = product.getUserDurationRequest();			

					if ((durationRequest != null) && ((durationRequest > 99999999) || (durationRequest < -99999999)))
					{
						st.append("--[BAD durationRequest]" + durationRequest);
						durationRequest = 99999999;						
						st.append("[REPLACE BY durationRequest]" +durationRequest+"--");
						erreur = true;
					}
					// A product's own index wins. The running counter only advances for products
					// without one, so mixed lists can produce repeated indexes. For example,
					// indexes null, 0, null give 0, 0, 1.
					calIndex =  product.getProductIndex();
					if (calIndex == null)
					{
						calIndex = productIndex++ ;
					}

					// The index is forced into the range -99..99, and any value outside it becomes
					// 99. Two out-of-range products in the same sale therefore share index 99.
					if (calIndex > 99 || calIndex < -99)
					{
						st.append("--[BAD productIndex]" + calIndex);
						calIndex = 99;						
						st.append("[REPLACE BY productIndex]" +calIndex+"--");
						erreur = true;
					}
					String insertRequest = qbuilder.createInsert("PKF_FS_TRANS_PRODUCT", new Object[]
					{
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.TARIFF, FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION, FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PLATE_NUMBER,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.PLACE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_INIT_STARTING_DATE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.SUBSCRIBER_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_EXTENSION_CODE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.CURRENCY, FinancialRepository.PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.CUSTOM,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_NUMBER, FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_DEVICE_ID,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.ORIGIN, FinancialRepository.PKFF_FS_TRANS_PRODUCT.STATUS, FinancialRepository.PKFF_FS_TRANS_PRODUCT.LOCATION, FinancialRepository.PKFF_FS_TRANS_PRODUCT.LATITUDE,FinancialRepository.PKFF_FS_TRANS_PRODUCT.LONGITUDE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.EXTRA_DATA, FinancialRepository.PKFF_FS_TRANS_PRODUCT.OPERATOR,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST,FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME
					}, new Object[]
					{
						saleIdServer, 
						calIndex,
						product.getProductType().val(),
						product.getProductId(), 
						product.getStartDate() == null ? null : new Timestamp(product.getStartDate().getTime()),
						product.getEndDate() == null ? null : new Timestamp(product.getEndDate().getTime()), 
						tarif, amount, paidduration, freeduration,
						userType, 
						plate , 
						place,
						product.getPbsInitialStartingDate() == null ? null : new Timestamp(
								product.getPbsInitialStartingDate().getTime()), 
								subId,
						pbsExt, 
						product.getCurrency() == null ? PKFCurrency.getDefaultInstance().getIsoCode() : product
								.getCurrency().getIsoCode(), 
								alphId, custom ,
								depositNumber,
								product.getDepositDevice() != null ? product.getDepositDevice().getUniqueDeviceId() : null,
								origin, status, location,latitude,longitude, extradata, mobile,durationRequest,productname}, 8);

					// One insert runs per product inside the caller's transaction. A failure on
					// any product raises StorableException, which leaves the earlier rows to the
					// transaction's rollback.
					dbTransaction.doUpdate(insertRequest);
					// update list of product
					((FinancialServer)hc).addProductNameIfNecessary(product,device,dbTransaction);

				}
			}
			// The truncation is reported only once, after all products have been inserted. The
			// MBean counter is updated only when one has been set.
			if(erreur)
			{
				hc.debug(Log.EXCEPTION.getMask(), "[DBSaleProduct-TRUNCATE] Sale have BAD DATA "+st.toString());
				((FinancialServer)hc).logtruncateData("[DBSaleProduct-TRUNCATE] Sale have BAD DATA "+st.toString());
				if (m_MBean != null)
				{
					m_MBean.addNbTruncateTransaction(1);
				}
			}
			else
			{
				hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSaleProduct-INSERT] Sale saved on saveSaleProducts "+st.toString());				
			}
			return true;
		} catch (SQLException ex)
		{
			boolean spoolable = false;
			String msg = ex.getMessage();
			// A duplicate key means this sale's products are already stored, so the method returns
			// false instead of throwing, and nothing is logged as an exception.
			if ((msg != null) && (StorableException.isIntegrityViolationEx(ex)))
			{
				hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
				return false;
			}

			hc.debug(Log.EXCEPTION.getMask(), "[DBSaleProduct-EXCEPTION] Sale have exception on insert "+st.toString());
			((FinancialServer)hc).logexceptionFinancial("[DBSaleProduct-EXCEPTION] Sale have exception on insert "+st.toString());
			String sqlState = ex.getSQLState();
			// Constraint, bad-data and value-too-large SQL states are reported as not spoolable,
			// because retrying the same rows would fail the same way. Any other SQL state, such as
			// a lost connection, is marked spoolable so the sale can be retried.
			if (sqlState != null
					&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
							|| sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
							.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
			{
				spoolable = false;
			} else
			{
				spoolable = true;
			}
			throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSaleProducts, server DBSale id "
					+ saleIdServer, spoolable);
		} catch (Exception ex)
		{
			// Any non-SQL failure, including a ClassCastException if hc is not a FinancialServer,
			// is wrapped as spoolable.
			throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSaleProducts, server DBSale id : " + saleIdServer, 
					true);

		}
	}
	
	
	/**
	 * This method queues a sale for StreetSmart by inserting a gzipped JSON frame into
	 * PKF_FS_SSS_ORDERS. It returns false when the park, country, device type, validity or product
	 * filters exclude the sale. It also returns false when the park is not flagged for sending;
	 * the flag may be null. It returns true otherwise, including when an Exception is swallowed.
	 */
	private boolean saveSaleSSS(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Sale s,Integer saleIdServer)
		throws StorableException
	{
		StringBuffer st = new StringBuffer();
		PreparedStatement pstmt = null;
		String uuid = null;
		try
		{
		    //verifier si parcSendToSSS
		    Device device = s.getDevice();
			Park park = ((FinancialServer)hc).getParkFinder().getParkOfDevice(device);
		    Boolean isSend = ((FinancialServer) hc).isParkSendSSS(Integer.valueOf(park.getId()));
			   
		    // A null flag is treated as not sending.
		    if (isSend==null || !isSend)
		    	return false;
		       
		    String country = ((FinancialServer) hc).getParkCountry(Integer.valueOf(park.getId()));
		    if (country == null)
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] COUNTRY NOT SELECTED - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }

		    ArrayList<String> devicesToSendToSSS = ((FinancialServer) hc ).getDevicesToSendToSSS();
	           
		    // An empty device filter blocks every device. The value "ALL" matches any device type.
		    if (devicesToSendToSSS.isEmpty() || (!devicesToSendToSSS.contains(device.getPkgDeviceId(park.getCode()).getDeviceType().toString()) &&	!devicesToSendToSSS.contains("ALL")))
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] DEVICE NOT SELECTED - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }
		    if (!s.getValid() && (!((FinancialServer)hc).isSendNonValidTrToSSS()))
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] SALE NO VALID - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }          

		    ArrayList<String> productsToSendToSSS = ((FinancialServer) hc ).getProductsToSendToSSS();          
		    List<Product> productsList = s.getProductsList();
		    if (productsList != null)
		    {
			    Iterator<Product> it = productsList.iterator();
			    while (it.hasNext())
			    {
			    	Product product = it.next();
			    	String typeProduct = product.getProductType().toString();
                    // A single product type that is not selected blocks the whole sale, unless the
                    // list contains "ALL".
                    if (!productsToSendToSSS.contains(typeProduct) && !productsToSendToSSS.contains("ALL"))
                    {
                        hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] PRODUCT NOT SELECTED -"+typeProduct+ " NO SEND FOR  "+s);
                        return false;
                    }          			    	
			    }
		    }
		    hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] Insert sale into streetsmart");
	        RabbitMessage rabit = new RabbitMessage(park,device);
	        // The routing key is built from the country, park code, device code and server sale
	        // id. For example, country FR, park P1, device D2 and id 42 give
	        // "post.FR.P1.sale.D2.42".
	        String routingKey = "post." + country + "." + park.getCode() + ".sale." + device.getCode() + "." +
                   saleIdServer;
	        JsonFrameSale jss = new JsonFrameSale();        
	        JSONObject js = jss.getSaleJson(rabit,s, park,device);
	    
            String jsonMessage = js.toString();
            // The JSON is encoded as UTF-8 before compression, so the stored bytes do not depend
            // on the platform charset.
            byte[] jsonZipped = GZIPUtils.compressBufferToArray(ByteBuffer.wrap(jsonMessage.getBytes("UTF-8")));	          
	    
           
            // A random UUID is appended so that each queued row gets a distinct UUID, even when
            // the same sale is queued twice.
            uuid = routingKey+"-"+UUID.randomUUID();
            String sqlInsert = "INSERT INTO PKF_FS_SSS_ORDERS(TRANSACTION_ID, SERVER_DATE, ROUTING_KEY, JSON_SALE_ZIPPED, UUID) VALUES(?,?,?,?,?)";
            pstmt= dbTransaction.getConnection().prepareStatement(sqlInsert);
            pstmt.setInt(1, saleIdServer);
            pstmt.setTimestamp(2, new Timestamp(s.getServerDate().getTime()));
            pstmt.setString(3, routingKey);
            pstmt.setBytes(4, jsonZipped);
            pstmt.setString(5, uuid);                
            pstmt.executeUpdate();
            // The sale is flagged as sent only after the insert succeeds.
            s.setSendToSSS(true);
		    
		} catch (Exception e)
		{
			// the sale is kept without being sent to SSS
		} catch (Throwable ex)
		{
			hc.debug(Log.EXCEPTION.getMask(), "[DBSaleSSS-EXCEPTION] Sale have exception on insert SSS "+st.toString()+" exc = "+ex.getMessage());
			((FinancialServer)hc).logexceptionFinancial("[DBSaleSSS-EXCEPTION] Sale have exception on insert SSS "+st.toString()+" exc = "+ex.getMessage());
			throw new StorableException(ex, "[DBSaleSSS-ERROR] Exception in saveSaleSSS, server DBSale id : " + saleIdServer, 
					true);

		}finally
		{
			// The statement is closed in every path, and a failure to close it is ignored.
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				} catch (SQLException e)
				{ }
			}
		}
		
		return true;
	}
}
