package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A class used to regroup channels
 */
public class ChannelsCollection implements Serializable
{
   private static final long serialVersionUID = 1736844668768917488L;

	/**
	 * Only the default capacity; findFirstUnusedChannelIndex can create indexes beyond it.
	 */
	public static int MAX_CHANNEL_NUMBER = 14;
   
	/**
	 * This hashmap contains the list of all the channels.<BR>
	 * The key should be the channel index.<BR>
	 * The value is a Channel object.<BR> 
	 */
   HashMap<String, Channel> m_channelsMap;
   
   /**
	 * This hashmap used to know which channel index are in use.<BR>
	 * The key should be the channel index.<BR>
	 * The value is a string with the following format: "<iso code>-<unit value>" (ie "EUR-10").<BR> 
     */
	HashMap<String, String> m_channelIndexToFaceValueMap;
	
   public ChannelsCollection() {
	   this(MAX_CHANNEL_NUMBER);
   }
   
   public ChannelsCollection(Integer initialCapacity) {
	   m_channelsMap = new HashMap<String, Channel>(initialCapacity);
	   m_channelIndexToFaceValueMap = new HashMap<String, String>(initialCapacity);
   }
   
   /**
    * Create a collection from the given channels, each one being added as by {@link #addChannel(Channel)}
     * @param createChannels - a list of channel to be added to the list of channels
    */
   public ChannelsCollection( List<Channel> createChannels )
   {
       this();
       
       for(Channel channel:createChannels)
       {
    	   addChannel(channel);
       }
   }
   
   @Override
   public synchronized boolean equals(Object o) {
	   // Equality needs the same size and every channel of the other present here, compared with
	   // Channel.equals including description.
	   if (o == null || !(o instanceof ChannelsCollection)) {
		   return false;
	   }
	   ChannelsCollection channels = (ChannelsCollection) o;
	   
	   if (channels.size() != m_channelsMap.size()) {
		   return false;
	   }
	   return m_channelsMap.values().containsAll(channels.getChannels());
   }
   
   /**
    * Return the number of channels (identified per name or face value+currency)
    * @return the size
    */
   public int size() {
	   return m_channelsMap.size();
   }
   
   /**
    * This method add an encashed channel or update its amounts if it is already in the list
    * @param channelToAdd - the channel to be added to the list
    */
   public void addChannel(Channel channelToAdd) {
	   if (channelToAdd == null) {
		   return;
	  	}
	   
	   // The channel description is used as the index key; a null description is a valid key for
	   // both maps.
	   String faceValueFound = m_channelIndexToFaceValueMap.get(channelToAdd.getChannelDesc());
	   String faceValueToAdd = createFaceValue(channelToAdd);
	   
	   if (faceValueFound == null) {
		   Channel newChannel = channelToAdd.clone();
		   m_channelsMap.put(channelToAdd.getChannelDesc(), newChannel);
		   m_channelIndexToFaceValueMap.put(channelToAdd.getChannelDesc(), faceValueToAdd);
	   } else if (faceValueFound.equals(faceValueToAdd)) {
		   Channel channel = m_channelsMap.get(channelToAdd.getChannelDesc());
		   channel.setQtyInEncashed(channel.getQtyEncashed().getAsInteger()+channelToAdd.getQtyEncashed().getAsInteger());
	   } else {
		   // Index already taken by another face value: merge into the index holding this face
		   // value, or else store a copy under the lowest free numeric index.
		   String channelIndexFound = getChannelIndexHavingThisFaceValue(faceValueToAdd);
		   if (channelIndexFound == null) {
			   String unusedChannelIndex = findFirstUnusedChannelIndex();
			   Channel newChannel = channelToAdd.clone();
			   newChannel.setDesc(unusedChannelIndex);
			   m_channelsMap.put(unusedChannelIndex, newChannel);
			   m_channelIndexToFaceValueMap.put(unusedChannelIndex, faceValueToAdd);
		   }
		   else {
			   Channel channel = m_channelsMap.get(channelIndexFound);
			   channel.setQtyInEncashed(channel.getQtyEncashed().getAsInteger()+channelToAdd.getQtyEncashed().getAsInteger());
		   }
	   }
   }

   /**
    * Scans "1", "2", ... until a free key is found; this always ends since the map is finite.
    */
   private String findFirstUnusedChannelIndex() {
	   int index = 1;
	   boolean found = false;
	   while (!found) {
		   if (m_channelIndexToFaceValueMap.get(""+index)==null) {
			   found = true;
		   }
		   else {
			   index++;
		   }
	   }
	   return (""+index);
   }

   private String getChannelIndexHavingThisFaceValue(String faceValueToSearch) {
	   String ret = null;
	   for (String channelIndex:m_channelIndexToFaceValueMap.keySet()) {
		   String faceValue = m_channelIndexToFaceValueMap.get(channelIndex);
		   if (faceValue.equals(faceValueToSearch)) {
			   ret=channelIndex;
			   break;
		   }
	   }
	   return ret;
	}

	private String createFaceValue(Channel channelToAdd) {
		return createFaceValue(channelToAdd.getCurrency().getIsoCode(), channelToAdd.getChannelUnitValue());
	}

	/**
	 * Face value key has the form "<iso>-<unit>", e.g. "EUR" and 10 give "EUR-10"; a null unit
	 * gives "EUR-null".
	 */
	private String createFaceValue(String currency, Integer faceValue) {
		return currency + "-" + faceValue;
	}

	public List<Channel> getSortedChannels() {
	   List<Channel> channels = new ArrayList<Channel>(m_channelsMap.values());
	   Collections.sort(channels);
	   return channels;
   }
   
   /**
    * Return all the configured channels
    * @return a list of channels (never <code>null</code>)
    */
   public Collection<Channel> getChannels() {
       // Returns the live values view of the map, not a copy.
       return m_channelsMap.values();
   }

   /**
    * Return the channel we are searching for
    * @param isoCurrency - the ISO code currency to search for (cannot be <code>null</code>)
    * @param channelUnitValue - the channel face value (cannot be <code>null</code>)
    * @param channelIndex - the channel index searched
    * @return the interesting channel or <code>null</code>
    */
   public Channel get(String isoCurrency, Integer channelUnitValue, int channelIndex) {
	   // Returns the channel at this index only when it also holds the given currency and unit
	   // value; otherwise null.
	   Channel channel = m_channelsMap.get(""+channelIndex);
	   if (channel != null && !createFaceValue(isoCurrency, channelUnitValue).equals(createFaceValue(channel))) {
		   channel=null;
	   }
	   return channel;
   }
   
}
