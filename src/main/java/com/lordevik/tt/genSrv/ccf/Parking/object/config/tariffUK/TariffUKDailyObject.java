package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * La classe TariffUKDailyObject stocke la configuration des index et des buffers des jours tarifaires
 * 
 */
public class TariffUKDailyObject implements Serializable
{
	private static final long serialVersionUID = 3257004367273080884L;

	/**
	 * Attributs
	 */
	private ProtocolBuffer m_index; // index d'offset des tables journalieres
	private ProtocolBuffer m_buffer; // buffer de stockage 
	private int m_indexend;
	private int m_indexbegin;
	protected transient ObservableConnection m_dbConnection;
	protected transient QueryBuilder m_qBuild;
	private List<Integer> m_numTable;
	private List<Integer> m_idNumTable;
	private Integer m_dayOpenId;
	private int m_userNumber;
	private List<Integer> m_tableConf;
	private List<Integer> m_userConf;
	private TariffUKTimeDayOpenObject m_dayOpen;
	private List<TariffUKTimeDayUserPaymentObject> m_dayUserPaymentList;
	private List<TariffUKUserLineDefinitionObject> m_dayUserLineList;
	private Map<Integer, TariffUKTableObject> m_tariffUKDailyMap;

	/**
	 * Constructeur d'acces a la BDD
	 * 
	 * @param indexend
	 * @param dbConnection
	 * @param qbuild
	 * @param idNumTable
	 * @param numTable
	 */
	public TariffUKDailyObject(int indexend, ObservableConnection dbConnection, QueryBuilder qbuild, List<Integer> idNumTable,
			List<Integer> numTable)
	{
		// The starting offset is taken from the indexend parameter. Each table's end offset is
		// counted forward from this value.
		m_indexbegin = indexend;
		m_dbConnection = dbConnection;
		m_qBuild = qbuild;
		m_idNumTable = idNumTable;
		m_numTable = numTable;
		m_tariffUKDailyMap = new HashMap<Integer, TariffUKTableObject>();
		// This must run last, because setDailyTable reads the connection, the query builder and
		// both table lists that are set above.
		setDailyTable();
	}

	/**
	 * Constructeur a partir d'une map de tables, il genere les dailyMap
	 *
	 * @param index
	 * @param tableMap
	 */
	public TariffUKDailyObject(int index, Map<Integer, TariffUKTableObject> tableMap)
	{
		// This map is replaced as soon as setDailyTable runs, so the tableMap argument is never
		// kept. Also, m_numTable is not set by this constructor, so setDailyTable needs it to be
		// non-null before it gets here.
		m_tariffUKDailyMap = tableMap;
		m_indexbegin = index;
		setDailyTable(); // Genere le daily
	}

	/**
	 * Constructeur avec le nombre d'utilisateurs
	 *
	 * @param userNumber
	 */
	public TariffUKDailyObject(int userNumber)
	{
		// This constructor leaves the index, the buffer and the map null. getBuffer, getIndex and
		// getTariffUKDailyMap return null on such an object.
		m_userNumber = userNumber;

	}

	/**
	 * Methode d'enregistrement des diferentes tables journaliers de tarifs, dans le cadre de l'index et du buffer associe
	 * 
	 */
	private void setDailyTable()
	{
		m_index = new ProtocolBuffer("");// Index des tables
		m_buffer = new ProtocolBuffer("");;// Buffer des tables
		int lindex = m_indexbegin; // index de debut
		byte chr0 = (byte) 0x00; //Caractere 0

		// The map is rebuilt from scratch here. Its keys are numtable - 2, which gives 0 to 7 for
		// tables 2 to 9.
		m_tariffUKDailyMap = new HashMap<Integer, TariffUKTableObject>();
		// Only table numbers 2 to 9 are scanned. A table number outside this range in m_numTable
		// is ignored.
		for (int numtable = 2; numtable < 10; numtable++)
		{
			if (m_numTable.contains(numtable))
			{
				// The position in m_numTable also picks the matching database id in m_idNumTable,
				// so the two lists have to stay aligned.
				int pos_table = m_numTable.indexOf(numtable);
				// Buffer de stockage des informations de la table journaliere
				ProtocolBuffer bufdaily = new ProtocolBuffer("");
				bufdaily = getDailyTable(pos_table);// Recuperation des informations journalieres de l'objet journalier de la table a la position numtable

				// m_dayOpen and both user lists were just filled by getDailyTable. This map entry
				// holds this table's lists, because getDailyTable creates new lists for every
				// table.
				m_tariffUKDailyMap.put(numtable - 2, new TariffUKTableObject(m_dayOpen, m_dayUserPaymentList, m_dayUserLineList));
				byte[] val = bufdaily.getBytes();
				int size = Array.getLength(val);
				// Each table takes its byte length plus one terminating zero byte. For example,
				// starting at 100 with a 20-byte table, the end offset written is 121.
				lindex += size;

				m_buffer.writeTrailerFromBuffer(bufdaily, -1, true);
				m_buffer.writeTrailerUByte(chr0); // Caractere 0 final
				lindex++;
				m_index.writeTrailerUInt16(lindex); // Enregistrement de l'index de fin de la table

			} else
			{
				// Tables 2 to 8 always write one offset each, so the index has 7 entries plus one
				// more when table 9 exists. When a table is missing, its offset repeats the
				// previous end, which marks it as empty.
				if (numtable < 9) // Pour la table 9 manquante on n'ajoute pas d'index sinon on fausserait l'index de la derniere table
				{
					m_index.writeTrailerUInt16(lindex); // Enregistrement de l'index des tables journalieres de 2 a 8 si la table n'a pas ete cree
				}
			}
		}
		// The caller can chain the next block from this value, which is one past the last byte
		// written.
		m_indexend = lindex;
	}

	/**
	 * Recherche des jours tarifaires detelles tables journalieres et remplissage des informations necessaires dans le buffer preformate
	 * 
	 * @param postable
	 * @return le buffer de l'objet journalier
	 */
	protected ProtocolBuffer getDailyTable(int postable)
	{
		ProtocolBuffer buf = new ProtocolBuffer("");// Buffer de stockage de la table journaliere
		try
		{
			getAllDay(m_idNumTable.get(postable));// Recuperation de la liste de jours tarifaires

			buf.writeTrailerFromBuffer(getDayOpenId(), -1, true); // Recuperation de l'objet dayOpen

			m_dayUserPaymentList = new ArrayList<TariffUKTimeDayUserPaymentObject>();
			m_dayUserLineList = new ArrayList<TariffUKUserLineDefinitionObject>();

			// Recuperation des ID des jours et utilisation des id pour remplir les doubles buffers d'user
			ProtocolBuffer bufuserConf = new ProtocolBuffer(""); // Buffer de stockage des informations des 5 users definition

			// Calcul du nombre de jours tarifaires definis par l'utilisateur, ainsi que les identifiants pour l'ecriture des buffers
			ProtocolBuffer buftableConf = new ProtocolBuffer(""); // Buffer de stockage des informations des 5 tables jour-heure correspondant aux modes payements
			// On n'utilise le que le nombre de jours tarifaires definis par l'utilisateur et si l'id est non nul

			int user = 1;
			// m_userNumber is the row count that getAllDay has just set, so this loop runs once
			// for each row of PKF_RCS_TARIF_UK_DAILY_USER.
			for (int nuser = 1; nuser < m_userNumber + 1; nuser++)
			{
				// Pour le u-Price, UserPayment
				if (!m_userConf.isEmpty())
				{
					TariffUKTimeDayUserPaymentObject dayUser = new TariffUKTimeDayUserPaymentObject(m_dbConnection, m_qBuild, m_userConf.get(nuser - 1));
					m_dayUserPaymentList.add(dayUser);
					bufuserConf.writeTrailerFromBuffer(dayUser.getBuffer(), -1, true); // Recuperation de l'objets DayUser
				}

				// Pour les tableau de correspondance, UserPaymentTable
				if (!m_tableConf.isEmpty())
				{

					TariffUKUserLineDefinitionObject userLine = new TariffUKUserLineDefinitionObject(m_dbConnection, m_qBuild, m_tableConf.get(nuser - 1), nuser);
					m_dayUserLineList.addAll(userLine.getTariffUKUserLineDefinitionObject());
					buftableConf.writeTrailerFromBuffer(userLine.getBuffer(), -1, true); // Recuperation de l'objets TariffUserLineDefinitionObject
				}
				// user keeps its value of 1 when there are no rows, so padding then covers slots 1
				// to 4 only. With 3 rows it pads slots 3 and 4.
				user = nuser;
			}
			// On stocke les bytes 0 pour les autres modes de paiement
			for (int i = user; i < 5; i++)
			{
				byte chr0 = (byte) 0x00; //Caractere 0
				for (int j = 0; j < 9; j++)
				{
					bufuserConf.writeTrailerUByte(chr0);
				}

			}

			// Fermeture du buffer jour et enregistrement de l'index
			buf.writeTrailerFromBuffer(bufuserConf, -1, true); // Recuperation de l'objets DayUser
			buf.writeTrailerFromBuffer(buftableConf, -1, true); // Recuperation de l'objets TariffUserLineDefinitionObject

		} catch (Exception e)
		{
			// If anything fails, the table is sent as an empty buffer. It still gets its
			// terminating zero and its index entry in setDailyTable.
			buf = new ProtocolBuffer("");
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Cree l'objet dayOpen et retourne son buffer
	 * 
	 * @return le buffer de l'objet TariffUKTimeDayOpenObject
	 */
	private ProtocolBuffer getDayOpenId()
	{
		ProtocolBuffer buf = new ProtocolBuffer("");// Buffer de stockage de l'objet TariffUKTimeDayOpenObject
		m_dayOpen = new TariffUKTimeDayOpenObject(m_dayOpenId, m_dbConnection, m_qBuild);
		buf = m_dayOpen.getBuffer();

		return buf;
	}

	/**
	 * Recherche du nombre de jours tarifaires definis par l'utilisateur, ainsi que les identifiants des jours et des payements de ses buffers
	 * 
	 * @param no_daily
	 */
	private void getAllDay(Integer no_daily) throws Exception
	{
		Transaction transact = null;
		m_tableConf = new ArrayList<Integer>();
		m_userConf = new ArrayList<Integer>();
		// The count and both lists are reset on each call, because this object is reused for every
		// daily table.
		m_userNumber = 0;
		try
		{
			transact = m_dbConnection.getTransaction();
			// Select dans la table PKF_RCS_TARIF_UK_DAILY
			Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_TIME_DAY_ALL_OPEN_ID };
			Object[] tables = new Object[] { "PKF_RCS_TARIF_UK_DAILY" };
			Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_DAILY_ID };
			Object[] testValues = new Object[] { no_daily };
			String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
			m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
			{
				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					m_dayOpenId = RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY.TARIF_UK_TIME_DAY_ALL_OPEN_ID.getAsInteger(result);

					// Returning false stops the scan after the first row. If no row matches,
					// m_dayOpenId keeps the value from the previous table.
					return false;
				}
			});

			// Select dans la table PKF_RCS_TARIF_UK_DAILY_USER
			fields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAY_USER_PAYMENT_ID,
					RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DESCR_TARIF_ID };
			tables = new Object[] { "PKF_RCS_TARIF_UK_DAILY_USER" };
			testFields = new Object[] { RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAILY_USER_ID };
			testValues = new Object[] { no_daily };
			strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
			m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>()
			{
				@Override
				public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException
				{
					m_userNumber++;
					m_userConf.add(RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DAY_USER_PAYMENT_ID.getAsInteger(result));
					m_tableConf.add(RemoteConfigRepository.PKF_RCS_TARIF_UK_DAILY_USER.TARIF_UK_DESCR_TARIF_ID.getAsInteger(result));
					// Returning true reads every row, in the order the query returns them. That
					// order fixes the user slot order in the buffers.
					return true;
				}
			});

		} finally
		{
			if (transact != null)
			{
				transact.close();
			}
		}
	}

	/**
	 * @return m_buffer
	 */
	public ProtocolBuffer getBuffer()
	{
		return m_buffer;
	}

	/**
	 * Retourne l'index des tables journalieres
	 * 
	 * @return m_index
	 */
	public ProtocolBuffer getIndex()
	{
		return m_index;
	}

	/**
	 * Retourne la fin de l'index
	 *
	 * @return m_indexend
	 */
	public int getIndexend()
	{
		return m_indexend;
	}

	/**
	 * Getter de l'attribut m_tariffUKDailyMap
	 * 
	 * @return the m_tariffUKDailyMap
	 */
	public Map<Integer, TariffUKTableObject> getTariffUKDailyMap()
	{
		return m_tariffUKDailyMap;
	}

	/**
	 * Setter de m_tariffUKDailyMap
	 * 
	 * @param tariffUKDailyMap the m_tariffUKDailyMap to set
	 */
	public void setDailyMap(Map<Integer, TariffUKTableObject> tariffUKDailyMap)
	{
		m_tariffUKDailyMap = tariffUKDailyMap;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Equality uses only the map and the user count. The buffers and the offsets are not
		// compared.
		result = prime * result + ((m_tariffUKDailyMap == null) ? 0 : m_tariffUKDailyMap.hashCode());
		result = prime * result + m_userNumber;
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TariffUKDailyObject other = (TariffUKDailyObject) obj;
		if (m_tariffUKDailyMap == null)
		{
			if (other.m_tariffUKDailyMap != null)
				return false;
		} else if (!m_tariffUKDailyMap.equals(other.m_tariffUKDailyMap))
			return false;
		if (m_userNumber != other.m_userNumber)
			return false;
		return true;
	}

}
