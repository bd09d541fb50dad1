package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * La classe TariffUKObject construit le bloc de configuration du tarif UK
 * 
 *
 */
public class TariffUKObject extends PkgExchangedObject
{
	private static final long serialVersionUID = 3689908466210648884L;

	/**
	 * Attribut
	 */
	private int m_tarifIdDefinedByUser;
	private int m_currency;
	private int m_userNumber;
	private int m_nbTableDaily;
	private TariffUKMessageObject m_messageObject;
	private ProtocolBuffer m_indexMess;
	private ProtocolBuffer m_mess;
	private TariffUKWeekDayObject m_weekDayObject;
	private ProtocolBuffer m_indexWeek;
	private ProtocolBuffer m_bufWeek;
	private TariffUKDailyObject m_dailyObject;
	private ProtocolBuffer m_indexDaily2to8;
	private ProtocolBuffer m_bufDaily2to8;

	/**
	 * Constructeur
	 * 
	 * @param deviceId
	 */
	public TariffUKObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}

	/**
	 * Constructeur
	 * @param tarifIdDefinedByUser
	 *             TarifId defini par le user
	 *  @param deviseId
	 *            numero de devise
	 * @param userNumber
	 *            nombre d'utilisateurs
	 * @param nbTableDaily
	 *            nombre de tables journalieres
	 * @param tarifUKMessageObject
	 *           Objet TariffUKMessageObject
	 * @param tarifUKWeekDayObject
	 *           Objet TariffUKWeekDayObject
	 * @param tarifUKDailyObject
	 *            Objet TariffUKDailyObject
	 * @param deviceId
	 *            id du device
	 */
	public TariffUKObject(int tarifIdDefinedByUser, int deviseId, int userNumber, int nbTableDaily, TariffUKMessageObject tarifUKMessageObject,
			TariffUKWeekDayObject tarifUKWeekDayObject, TariffUKDailyObject tarifUKDailyObject, PkgDeviceId deviceId)
	{
		super(deviceId);
		m_tarifIdDefinedByUser = tarifIdDefinedByUser;
		m_currency = deviseId;
		m_userNumber = userNumber;
		m_nbTableDaily = nbTableDaily;
		m_messageObject = tarifUKMessageObject;
		// Only the buffers are copied here. Changing the week or daily object later
		// through a setter does not change what getByteArray sends.
		m_indexMess = tarifUKMessageObject.getIndex(); // Index des messages
		m_mess = tarifUKMessageObject.getMess(); // Buffer des messages
		m_weekDayObject = tarifUKWeekDayObject;
		m_indexWeek = tarifUKWeekDayObject.getIndex(); // Index du bloc des tables week day
		m_bufWeek = tarifUKWeekDayObject.getBuffer(); // Buffer de stockage des tables week day
		m_dailyObject = tarifUKDailyObject;
		m_indexDaily2to8 = tarifUKDailyObject.getIndex(); // Index des tables journalieres
		m_bufDaily2to8 = tarifUKDailyObject.getBuffer(); // Buffer de stockage des tables journalieres

	}

	@Override
	public String getDescription()
	{
		StringBuffer str = new StringBuffer();
		str.append("Objet Tariff UK");
		return str.toString();
	}

	public byte[] getByteArray()
	{
		ProtocolBuffer buffer = new ProtocolBuffer("");
		try
		{
			buffer.writeTrailerUInt16(m_tarifIdDefinedByUser);
			// The currency, the user number and the table count are each written as one unsigned
			// byte, so values are expected in the range 0 to 255.
			buffer.writeTrailerUByte(m_currency);
			buffer.writeTrailerUByte(m_userNumber);
			buffer.writeTrailerUByte(m_nbTableDaily);
			// All three indexes are written before all three data blocks. Offsets in the indexes
			// are counted with this layout in mind.
			buffer.writeTrailerFromBuffer(m_indexMess, -1, true);
			buffer.writeTrailerFromBuffer(m_indexWeek, -1, true);
			buffer.writeTrailerFromBuffer(m_indexDaily2to8, -1, true);
			buffer.writeTrailerFromBuffer(m_mess, -1, true);
			buffer.writeTrailerFromBuffer(m_bufWeek, -1, true);
			buffer.writeTrailerFromBuffer(m_bufDaily2to8, -1, true);
			// The checksum covers every byte written above. It is computed before it is placed in
			// front of them.
			int checkSum = calculateTariffUKCheckSum(buffer.getBytes()); // CheckSum /!\ sur 16 bits
			// The checksum is prefixed last, so it is not part of the sum it represents.
			buffer.writeHeaderUInt16(checkSum); // Ajout du checksum en en-tete
		} catch (Exception e)
		{
			// If an error occurs, the bytes written up to that point are returned without a
			// checksum.
			e.printStackTrace();
		}
		return buffer.getBytes();
	}

	public static Integer getConfigCode()
	{
		return 43;
	}

	private int calculateTariffUKCheckSum(byte[] buffer)
	{
		// recalcul du checksum du block de configuration tarif
		int checkSum = 0;
		for (int i = 0; i < buffer.length; i++)
		{
			// Each byte is masked to the range 0 to 255, so negative Java bytes count as unsigned
			// values.
			checkSum += (buffer[i] & (short) 0xFF);
		}
		// Subtracting 65536 until the value fits is the same as taking the sum modulo 2^16. For
		// example, 70000 becomes 4464.
		while (checkSum > ((0x0001 << 16) - 1))
		{
			checkSum -= ((0x0001 << 16));
		}
		return checkSum;
	}

	/**
	 * 
	 * @return m_dailyObject
	 */
	public TariffUKDailyObject getDailyObject()
	{
		return m_dailyObject;
	}

	/**
	 * 
	 * @param dailyObject
	 */
	public void setDailyObject(TariffUKDailyObject dailyObject)
	{
		m_dailyObject = dailyObject;
	}

	/**
	 * 
	 * @return m_currency
	 */
	public int getCurrency()
	{
		return m_currency;
	}

	/**
	 * 
	 * @param deviseId
	 */
	public void setCurrency(int deviseId)
	{
		m_currency = deviseId;
	}

	/**
	 * 
	 * @return m_messageObject
	 */
	public TariffUKMessageObject getMessageObject()
	{
		return m_messageObject;
	}

	/**
	 * 
	 * @param messageObject
	 */
	public void setMessageObject(TariffUKMessageObject messageObject)
	{
		m_messageObject = messageObject;
		m_indexMess = (messageObject == null) ? null : messageObject.getIndex(); // Index des messages
		m_mess = (messageObject == null) ? null : messageObject.getMess(); // Buffer des messages
	}

	/**
	 * 
	 * @return m_tarifIdDefinedByUser
	 */
	public int getTarifIdDefinedByUser()
	{
		return m_tarifIdDefinedByUser;
	}

	/**
	 * 
	 * @param tarifIdDefinedByUser
	 */
	public void setTarifIdDefinedByUser(int tarifIdDefinedByUser)
	{
		m_tarifIdDefinedByUser = tarifIdDefinedByUser;
	}

	/**
	 * 
	 * @return m_userNumber
	 */
	public int getUserNumber()
	{
		return m_userNumber;
	}

	/**
	 * 
	 * @param userNumber
	 */
	public void setUserNumber(int userNumber)
	{
		m_userNumber = userNumber;
	}

	/**
	 * 
	 * @return m_weekDayObject
	 */
	public TariffUKWeekDayObject getWeekDayObject()
	{
		return m_weekDayObject;
	}

	/**
	 * 
	 * @param weekDayObject
	 */
	public void setWeekDayObject(TariffUKWeekDayObject weekDayObject)
	{
		m_weekDayObject = weekDayObject;
	}

	/**
	 * Getter de l'attribut m_nbTableDaily
	 * 
	 * @return the m_nbTableDaily
	 */
	public int getNbTableDaily()
	{
		return m_nbTableDaily;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + m_currency;
		result = prime * result + ((m_dailyObject == null) ? 0 : m_dailyObject.hashCode());
		result = prime * result + ((m_messageObject == null) ? 0 : m_messageObject.hashCode());
		result = prime * result + m_nbTableDaily;
		result = prime * result + m_tarifIdDefinedByUser;
		result = prime * result + m_userNumber;
		result = prime * result + ((m_weekDayObject == null) ? 0 : m_weekDayObject.hashCode());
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
		TariffUKObject other = (TariffUKObject) obj;
		if (m_currency != other.m_currency)
			return false;
		if (m_dailyObject == null)
		{
			if (other.m_dailyObject != null)
				return false;
		} else if (!m_dailyObject.equals(other.m_dailyObject))
			return false;
		if (m_messageObject == null)
		{
			if (other.m_messageObject != null)
				return false;
		} else if (!m_messageObject.equals(other.m_messageObject))
			return false;
		if (m_nbTableDaily != other.m_nbTableDaily)
			return false;
		if (m_tarifIdDefinedByUser != other.m_tarifIdDefinedByUser)
			return false;
		if (m_userNumber != other.m_userNumber)
			return false;
		if (m_weekDayObject == null)
		{
			if (other.m_weekDayObject != null)
				return false;
		} else if (!m_weekDayObject.equals(other.m_weekDayObject))
			return false;
		return true;
	}

}
