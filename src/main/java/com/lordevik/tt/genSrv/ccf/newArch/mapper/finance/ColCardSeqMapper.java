package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_t;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps a sequence of collected cards to one flat CollectObjectList of CardCollectParams and back,
 * grouping elements by card type capCode.
 */
public class ColCardSeqMapper extends AbstractFinanceMapper {
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#isRegistrable()
   */
  @Override
  public Boolean isRegistrable() {
    return Boolean.TRUE;
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getPkgObjectClass()
   */
  @Override
  public Class<? extends PkgObject> getPkgObjectClass() {
    return CollectObjectList.class;
  }
  
  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#getHelperName()
   */
  @Override
  public String getHelperName() {
    return ColCardSeq_tHelper.class.getName();
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toObjects
   * (java.lang.Object, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Collection<CollectObjectList> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception {
    // Seq des cartes collectées
    ColCardSeq_t colCardSeq = (ColCardSeq_t)_idlEntities;

    // Objet métier final
    CollectObjectList collectObjectList = new CollectObjectList();
    
    // Liste des cartes        
    for (int i=0; i < colCardSeq.colCardSeq.length; i++) {
      // Colecteur de la carte
      ColCard_t colCard = colCardSeq.colCardSeq[i];
            
      // Récupération des param cartes
      Collection<CardTypeParams> cardTypeMapper = new CardTypeMapper().toObjects(colCard.cardType, _deviceId);       
      // Only the first converted card type is used; an empty result throws NoSuchElementException.
      CardTypeParams cardType = cardTypeMapper.iterator().next();
      
      // liste des éléments 
      for (int j=0; j < colCard.colCardElemSeq.length; j++) {
       // Récupération de l'élement
       Collection<CardCollectParams> colCardElemMapper = new ColCardElemMapper().toObjects(colCard.colCardElemSeq[j], _deviceId);
       // Each element's first converted entry is used; every element gets the card type and
       // currency of its parent card.
       CardCollectParams colCardElem = colCardElemMapper.iterator().next(); 
       // ajout du type de carte
       colCardElem.setCardType(cardType); 
       // ajout de la devise
       colCardElem.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCardSeq.currency)));  
       collectObjectList.add(colCardElem);
      }     
    }

    // ajout de la devise
    collectObjectList.setCurrency(CurrencyMapper.getCurrency(TypeConversion.ubyteToShort(colCardSeq.currency)));
    // ajout de la date de reset
    collectObjectList.setResetDate(new Timestamp(TypeConversion.uintToLong(colCardSeq.fullResetRamDate) * 1000));

    return Collections.singleton(collectObjectList);
  }

  /**
   * {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.newArch.mapper.ITDObjectMapper#toIdlEntities
   * (com.lordevik.tt.genSrv.ccf.codec.ITDObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  @Override
  public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception {
    // récupération de l'objet principal
    CollectObjectList collectObjectList = (CollectObjectList)_obj;
    // création d'un itérateur sur la collection de paramètres de collecte
    Iterator<SaoChildObject> iterator = collectObjectList.getObjectList().iterator();
    ColCardSeq_t colCardSeq = new ColCardSeq_t();
    
    // Insertion order is kept so cards come out in the order their capCode first appears in the
    // list.
    LinkedHashMap<Integer, List<ColCardElem_t>> linkedHashMapColCardElem = new LinkedHashMap<>();
  
    int i = 0;
    
    // Récupération des paramètres de collecte
    while (iterator.hasNext()) {
     // Any failure, including an element that is not CardCollectParams, makes the whole conversion
     // return null.
     try {  
         // colCardElem contient la liste des éléments de collectes de la carte
         List<ColCardElem_t> listColCardElem = new ArrayList<>();

         // Elément collecté
         CardCollectParams cardCollectParams = (CardCollectParams) iterator.next();
         // conversion de cet élément
         Object colCardElemMapper = new ColCardElemMapper()
                     .toIdlEntities(cardCollectParams, _deviceId);
         ColCardElem_t colCardElem = (ColCardElem_t) colCardElemMapper;
         
         // récupération de la class de la carte 
         Integer integerCapCode = (int)cardCollectParams.getCardType().getCapCode();          
         // si la cardType existe deja
         if (linkedHashMapColCardElem.get(integerCapCode) != null) { 
           // on la recupere
           listColCardElem = linkedHashMapColCardElem.get(integerCapCode); 
           // on injecte dans la listColCardElem l'ancien et le nouveau
           listColCardElem.add(colCardElem);
           // on met à jour le LHM avec la nouvelle valeur
           linkedHashMapColCardElem.put(integerCapCode, listColCardElem);
         }
         else { // sinon --> création
            listColCardElem.add(colCardElem);            
            linkedHashMapColCardElem.put(integerCapCode, listColCardElem);        
         }  
      } catch (Exception e) {
           return null;
      }
    }
    
    // de l'objet collectObjectList il ne reste à récupérer que :
    // 1- la devise(più) et la date de reset(più)
    // 2- Le CardType(più)

    // Puis a creer...
    // 3- Chaque colCard, reconstruit par le nombre d'enteré du linkedHashMapColCardElem et reconstruit avec chaque élément de collecte et le CardType(più) fourni par l'objet métier.
    
    Set<Map.Entry<Integer, List<ColCardElem_t>>> entrees = linkedHashMapColCardElem.entrySet(); 
    Iterator<Map.Entry<Integer, List<ColCardElem_t>>> iterator2 = entrees.iterator(); 
    // One card per distinct capCode; i fills this array in map iteration order.
    ColCard_t[] colCardTab = new ColCard_t[linkedHashMapColCardElem.size()];   
    
    while(iterator2.hasNext()) {     
        
      // création des colCard
      ColCard_t colCard = new ColCard_t();
      Map.Entry<Integer, List<ColCardElem_t>> entree = iterator2.next(); 

      // récupération du cardType depuis le CollectObjectList
      Iterator<SaoChildObject> iterator3 = collectObjectList.getObjectList().iterator();
      while (iterator3.hasNext()) {
       CardCollectParams cardCollectParams = (CardCollectParams) iterator3.next();
       // Every element with this capCode is converted and the last match wins, so the card type is
       // taken from the last such element in the list.
       if (cardCollectParams.getCardType().getCapCode() == entree.getKey().shortValue()) {
        Object cardTypeMapper = new CardTypeMapper()
                         .toIdlEntities(cardCollectParams.getCardType(), _deviceId);

        CardType_t cardType = (CardType_t) cardTypeMapper;
        colCard.cardType = cardType; 
       } 
      }
              
      // récupération de List<ColCardElem_t>
      List<ColCardElem_t> entry = entree.getValue(); 
      
      colCard.colCardElemSeq = entry.toArray(new ColCardElem_t[0]);
      colCardTab[i] = colCard;
      i++;
    }

    colCardSeq.colCardSeq = colCardTab;
    // Milliseconds are truncated to seconds and cast to int; dates past 2038 wrap to negative
    // values.
    colCardSeq.fullResetRamDate = (int)(collectObjectList.getResetDate().getTime() / 1000);
    // The ISO currency is stored as its decimal code narrowed to one byte.
    colCardSeq.currency = TypeConversion.intToByte(CurrencyMapper
         .getDecimalCode(collectObjectList.getCurrency().getIsoCode()));

    return colCardSeq; 
  }
}
