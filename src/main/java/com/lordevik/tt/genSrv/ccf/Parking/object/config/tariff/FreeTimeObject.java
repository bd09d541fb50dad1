package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Arrays;
import java.util.List;

/**
 * Format de gestion des badges Free Time.
 */
public class FreeTimeObject extends PkgExchangedObject {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 6704979570999752231L;

    // Attributs de type
    /**
     * m_flagRamRom. : Taille :1 byte Offset : 0
     */
    private int m_flagRamRom;

    /**
     * m_codeFreeTime. : Taille 2 bytes, offset : 1 Range : 0x0000 a 0xFFFF.
     */
    private int m_codeFreeTime;

    /**
     * m_numberUsers. : Taille :1 byte Offset : 3
     */
    private int m_numberUsers;

    /**
     * m_boundaryTime. : Taille 4 bytes, offset : 4
     */
    private int m_boundaryTime;

    /**
     * m_typeFreeTime.
     */
    private int m_typeFreeTime;

    /**
     * m_userDuration.
     */
    private int[] m_userDuration;

    /**
     * Constructeur.
     *
     * @param deviceId numero de l'equipement
     */
    public FreeTimeObject(final PkgDeviceId deviceId) {
        // The no-value constructor leaves every field 0 and m_userDuration null; getByteArray then
        // writes zero users and never reads the array.
        super(deviceId);
    }

    /**
     * Constructeur avec valeurs.
     *
     * @param flagRamRom flagRamRom.
     * @param codeFreeTime codeFreeTime.
     * @param numberUsers numberUsers.
     * @param boundaryTime boundaryTime.
     * @param typeFreeTime typeFreeTime.
     * @param userDuration userDuration.
     * @param deviceId numéro de la UTL.
     */
    public FreeTimeObject(final int flagRamRom, final int codeFreeTime, final int numberUsers, final int boundaryTime,
            final int typeFreeTime, final int[] userDuration, final PkgDeviceId deviceId) {
        this(deviceId);
        this.m_flagRamRom = flagRamRom;
        this.m_codeFreeTime = codeFreeTime;
        this.m_numberUsers = numberUsers;
        this.m_boundaryTime = boundaryTime;
        this.m_typeFreeTime = typeFreeTime;
        // The array is stored by reference; later changes by the caller show through this object
        // and its hash.
        this.m_userDuration = userDuration;
    }

    @Override
    public String getDescription() {
        StringBuffer str = new StringBuffer();
        str.append("Objet Free Tarif");
        return str.toString();
    }

    /**
     * Description de l'objet.
     *
     * @return description complete de l'objet.
     */
    public String getCompleteDescription() {
        StringBuffer str = new StringBuffer();

        str.append("m_flagRamRom:" + getFlagRamRom() + "\n");
        str.append("m_codeFreeTime:" + getCodeFreeTime() + "\n");
        str.append("m_numberUsers:" + getNumberUsers() + "\n");
        str.append("m_boundaryTime:" + getBoundaryTime() + "\n");
        str.append("m_typeFreeTime:" + getTypeFreeTime() + "\n");
        // Loops on m_numberUsers rather than the array length; the array must hold at least that
        // many entries or this throws.
        for (int i = 0; i < getNumberUsers(); i++) {
            str.append("m_userDuration[" + i + "]:" + m_userDuration[i] + "\n");
        }

        return str.toString();
    }

    /**
     * @return les octets codant l'objet.
     */
    public byte[] getByteArray() {
        ProtocolBuffer buffer = new ProtocolBuffer("");

        try {
            // Byte layout: flag (1), code (2), user count (1), boundary time (4), type (1), then 4
            // bytes per user. Example: 2 users give 1+2+1+4+1+8 = 17 bytes.
            buffer.writeTrailerUByte(getFlagRamRom());
            // Written as unsigned 16 bits, matching the documented range 0x0000 to 0xFFFF.
            buffer.writeTrailerUInt16(getCodeFreeTime());
            buffer.writeTrailerUByte(getNumberUsers());
            // The boundary time is written on 4 bytes through ReadWrite rather than the buffer's
            // own 32-bit writer.
            ReadWrite.writeUBytesInt(buffer, getBoundaryTime(), 4);
            buffer.writeTrailerUByte(getTypeFreeTime());
            for (int i = 0; i < getNumberUsers(); i++) {
                ReadWrite.writeUBytesInt(buffer, m_userDuration[i], 4);
            }
        } catch (CodecException e) {
            e.printStackTrace();
        }

        return buffer.getBytes();
    }

    /**
     * <p>
     * Vérifie si l'objet est "cohérent" ou non.
     * </p>
     * 
     * @param problems résultat : problèmes lors de la validation (pas de socket, pas de protocole...).
     * 
     * @return true si l'objet est cohérent.
     */
    public boolean isValid(final List<String> problems) {
        // No checks are made; any combination of values is reported as coherent.
        return true;
    }

    /**
     * @return m_flagRamRom.
     */
    public int getFlagRamRom() {
        return m_flagRamRom;
    }

    /**
     * @return m_codeFreeTime.
     */
    public int getCodeFreeTime() {
        return m_codeFreeTime;
    }

    /**
     * @return m_numberUsers.
     */
    public int getNumberUsers() {
        return m_numberUsers;
    }

    /**
     * @return m_boundaryTime.
     */
    public int getBoundaryTime() {
        return m_boundaryTime;
    }

    /**
     * @return m_typeFreeTime.
     */
    public int getTypeFreeTime() {
        return m_typeFreeTime;
    }

    /**
     * @return m_userDuration.
     */
    public int[] getUserDuration() {
        return m_userDuration;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        str.append(" flagRamRom: " + getFlagRamRom());
        str.append(" codeFreeTime: " + getCodeFreeTime());
        str.append(" numberUsers: " + getNumberUsers());
        str.append(" boundaryTime: " + getBoundaryTime());
        str.append(" typeFreeTime: " + getTypeFreeTime());
        for (int i = 0; i < getNumberUsers(); i++) {
            str.append(" userDuration[" + i + "]:" + m_userDuration[i]);
        }

        return str.toString();

    }

    /**
     * Gestion hashcode.
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + m_boundaryTime;
        result = prime * result + m_codeFreeTime;
        result = prime * result + m_flagRamRom;
        result = prime * result + m_numberUsers;
        result = prime * result + m_typeFreeTime;
        // Arrays.hashCode accepts null, so an object built without durations still hashes.
        result = prime * result + Arrays.hashCode(m_userDuration);
        return result;
    }

    /**
     * <p>
     * Méthode permettant de comparer deux objects FreeTimeObject et de déterminer si les objects sont égaux ou non
     * </p>
     * .
     * <p>
     * Tous les attributs de cet object qui ont une grandeur doivent obligatoirement être ajoutés dans cette méthode afin que les
     * calcules de différences donnent des résultats corrects.
     * </p>
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FreeTimeObject other = (FreeTimeObject) obj;
        if (m_boundaryTime != other.m_boundaryTime) {
            return false;
        }
        if (m_codeFreeTime != other.m_codeFreeTime) {
            return false;
        }
        if (m_flagRamRom != other.m_flagRamRom) {
            return false;
        }
        if (m_numberUsers != other.m_numberUsers) {
            return false;
        }
        if (m_typeFreeTime != other.m_typeFreeTime) {
            return false;
        }
        if (!Arrays.equals(m_userDuration, other.m_userDuration)) {
            return false;
        }
        return true;
    }

    /**
     * @return le code Configuration associé au type implanté dans la UTL.
     */
    public static Integer getConfigCode() {
        // Fixed configuration code for this object type; callers can use it without an instance.
        return 10;
    }

}
