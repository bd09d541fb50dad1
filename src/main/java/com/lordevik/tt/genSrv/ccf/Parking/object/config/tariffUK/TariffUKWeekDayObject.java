/*
 * Encodes one weekly tariff assignment into a fixed 26-byte block and records two offsets into an
 * index buffer. The five-argument constructor stores the maps and timestamps, then builds both
 * buffers starting from a given offset. The block holds nine daily table numbers from the normal
 * week map, then either the reservation start and end timestamps and nine numbers from the
 * reserved map, or 17 zero bytes when there is no reserved map. The four-argument constructor
 * builds no buffers, so getBuffer, getIndex and getIndexend stay empty or zero for it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.io.Serializable;

public class TariffUKWeekDayObject implements Serializable {
	
	private static final long serialVersionUID = 3257008765218862393L;

	/**
	 * Receives two unsigned 16-bit offsets: start+9 and start+26.
	 */
	private ProtocolBuffer m_index;
    
    private ProtocolBuffer m_buffer;
    
    /**
     * Offset just past this block (begin + 26).
     */
    private int m_indexend;
    private int m_indexbegin;

	/**
	 * Reservation timestamps in milliseconds, written as seconds in four bytes.
	 */
	private long m_tsreservDateBeg;
	private long m_tsreservDateEnd;
	
	private ExtendedWeekMap m_numweektable;
    private ExtendedWeekMap m_numreservedweektable;

    public TariffUKWeekDayObject(int indexend, 
    		ExtendedWeekMap numweektable, 
    		ExtendedWeekMap numreservedweektable, 
    		long tsreservDateBeg, 
    		long tsreservDateEnd) {
    	
    	this(numweektable, numreservedweektable, tsreservDateBeg, tsreservDateEnd);
    	// The value passed in is stored as the offset where this block starts. Its end is then
    	// stored in m_indexend.
    	this.m_indexbegin = indexend;
    	this.setindexWeek();
    }

    public TariffUKWeekDayObject(ExtendedWeekMap numweektable, 
    		ExtendedWeekMap numreservedweektable, 
    		long tsreservDateBeg, 
    		long tsreservDateEnd) {

		this.m_numweektable = numweektable;
		this.m_numreservedweektable = numreservedweektable;
		this.m_tsreservDateBeg = tsreservDateBeg;
		this.m_tsreservDateEnd = tsreservDateEnd;
		
	}

	private void setindexWeek() {

		this.m_index = new ProtocolBuffer("");		
		this.m_buffer = new ProtocolBuffer("");
		
		int lindex = this.m_indexbegin;
		byte chr0   = (byte) 0x00;
        
        
       // Writes nine bytes, one table number per day, from the normal week map.
       this.m_buffer.writeTrailerFromBuffer(this.getBuffer(this.m_numweektable), -1, true);

        
        // For example, with a start of 100 the first index entry is 109 and the second is 126.
        lindex += 9;
    	this.m_index.writeTrailerUInt16(lindex);
        
        if (this.m_numreservedweektable != null) {
            try {
                // Milliseconds are divided down to seconds. On a codec failure, four zero bytes
                // are written instead, so the block length still holds.
                ReadWrite.writeUBytesLong(this.m_buffer, this.m_tsreservDateBeg / 1000, 4);
            } catch (CodecException e) {
                e.printStackTrace();
                for (int i = 0; i < 4; i++) {
                    this.m_buffer.writeTrailerByte(chr0);
                }
            }
            try {
                ReadWrite.writeUBytesLong(this.m_buffer, this.m_tsreservDateEnd / 1000, 4);
            } catch (CodecException e) {
                e.printStackTrace();
                for (int i = 0; i < 4; i++) {
                    this.m_buffer.writeTrailerByte(chr0);
                }
            }

			this.m_buffer.writeTrailerFromBuffer(this.getBuffer(this.m_numreservedweektable), 
					-1, 
					true);
        } else {
            // 17 = 4 + 4 + 9, the same size as the reservation part, so every block is 26 bytes.
            for (int i = 0; i < 17;i++) {
                this.m_buffer.writeTrailerByte(chr0);
            }
        }

        lindex += 17;
    	this.m_index.writeTrailerUInt16(lindex);
        this.m_indexend = lindex;
	}
	
	private ProtocolBuffer getBuffer(ExtendedWeekMap numweektable) {
		ProtocolBuffer buffer = new ProtocolBuffer("");
		// Days are numbered 1 to 9, and each table number is written as one unsigned byte.
		for (int i = 0; i < 9; i++) {
			AbstractExtendedWeekMap.Day day = new AbstractExtendedWeekMap.Day(i+1);
			buffer.writeTrailerUByte(numweektable.get(day));
		}
		return buffer;
	}
	
	public ProtocolBuffer getBuffer() {
		return this.m_buffer;
	}
	
	public ProtocolBuffer getIndex() {
		return this.m_index;
	}

    public int getIndexend() {
        return this.m_indexend;
    }

	/**
	 * When reserved is true, this requires hasWeekReserv() to be true. The returned id is cast to
	 * its low 8 bits.
	 */
	public byte getNumberOfDailyTable(AbstractExtendedWeekMap.Day day, boolean reserved) {
    	
		int id = 0;
		
		if (reserved){
			id = this.m_numreservedweektable.get(day);
		} else {
			id = this.m_numweektable.get(day);
		}
		
		return (byte)id;
    }

	public long getTsreservDateBeg() {
		return this.m_tsreservDateBeg;
	}

	public long getTsreservDateEnd() {
		return this.m_tsreservDateEnd;
	}

    public boolean hasWeekReserv() {
        return this.m_numreservedweektable != null;
    }


    /**
     * Covers only the two maps and two timestamps; the buffers and offsets do not affect equality,
     * matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + (this.m_numreservedweektable == null ? 0 : this.m_numreservedweektable.hashCode());
        result = prime * result + (this.m_numweektable == null ? 0 : this.m_numweektable.hashCode());
        result = prime * result + (int) (this.m_tsreservDateBeg ^ (this.m_tsreservDateBeg >>> 32));
        result = prime * result + (int) (this.m_tsreservDateEnd ^ (this.m_tsreservDateEnd >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TariffUKWeekDayObject other = (TariffUKWeekDayObject) obj;
        if (this.m_numreservedweektable == null) {
            if (other.m_numreservedweektable != null) {
                return false;
            }
        }
        else if (!this.m_numreservedweektable.equals(other.m_numreservedweektable)) {
            return false;
        }
        if (this.m_numweektable == null) {
            if (other.m_numweektable != null) {
                return false;
            }
        }
        else if (!this.m_numweektable.equals(other.m_numweektable)) {
            return false;
        }
        if (this.m_tsreservDateBeg != other.m_tsreservDateBeg) {
            return false;
        }
        if (this.m_tsreservDateEnd != other.m_tsreservDateEnd) {
            return false;
        }
        return true;
    }

    
    

	
}
