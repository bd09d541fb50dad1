/*
 * Gathers every module of one document into a single object. It holds an identity module created
 * up front, a current module, modules suffixed N, Nm1 and Nm2, a twelve-slot Courant array and two
 * eight-slot CarteN arrays, plus maintenance and transaction modules. Most modules start null and
 * are filled through setters. The arrays are allocated once, and their setters copy into them
 * rather than replacing them. The two cheque setters also rename a module still carrying the
 * generic name "ChequesType". How much toString prints depends on the logger level.
 */
package com.lordevik.tt.cmmtool.data.sao;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The full sao document */
public class ParkFolio
    {
    /**
     * This logger's level alone decides whether toString prints the short form, the header, or
     * every module.
     */
    private static Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.data.sao.ParkFolio");
    /**
     * Size of moduleArreteN; toString loops over exactly this many slots.
     */
    public static final int NB_MODULE_ARRETEN   = 12;
    /**
     * Size of both card arrays; toString walks them in step, printing the N card and then the Nm1
     * card at each index.
     */
    public static final int NB_TYPE_CARTE       =  8;
    
    /**
     * This is the only module that is non-null by default, and the short form of toString calls
     * getMachineNum on it. After setModuleIdentite(null), toString throws a NullPointerException
     * when CONFIG is off.
     */
    private ModuleIdentite      moduleIdentite                              = new ModuleIdentite();

    private Courant             moduleCourant                               = null;
        
    /**
     * Slots stay null until filled. Because setModuleArreteN copies into this same array, a
     * reference obtained earlier from getModuleArreteN keeps seeing new values.
     */
    private Courant []          moduleArreteN                               = new Courant[NB_MODULE_ARRETEN];

    private CollectePiece       moduleCollectePiecesN                       = null;

    private CollectePiece       moduleCollectePiecesNm1                     = null;
    
    private CollectePiece       moduleCollectePiecesNm2                     = null;
    
    private CollecteBillet      moduleCollecteBilletsN                      = null;

    private CollecteBillet      moduleCollecteBilletsNm1                    = null;

    /**
     * Same allocation rule as moduleArreteN: the array object lives as long as the folio, and its
     * setter only overwrites slots.
     */
    private CarteN []           moduleCarteN_C                              = new CarteN[NB_TYPE_CARTE];

    private CarteN []           moduleCarteNm1_C                            = new CarteN[NB_TYPE_CARTE];
    
    private ChequesType         moduleCollecteChequeN                       = null;

    private ChequesType         moduleCollecteChequeNm1                     = null;
    
    private CardDeltaN          moduleCardDeltaN                            = null;
    
    private CardDeltaN          moduleCardDeltaNm1                          = null;
    
    private CardDeltaN          moduleCardDeltaNm2                          = null;


    private Maintenance         moduleMaintenance                           = null;

    private ModuleTransaction   moduleTransaction                           = null;

    /**
     * @return the ArreteN
     */
    public Courant[] getModuleArreteN()
        {
        // Returns the internal array itself, so a write through the returned reference changes
        // this folio.
        return moduleArreteN;
        }

    public CarteN[] getModuleCarteN_C()
        {
        return moduleCarteN_C;
        }

    public CarteN[] getModuleCarteNm1_C()
        {
        return moduleCarteNm1_C;
        }

    public CollecteBillet getModuleCollecteBilletsN()
        {
        return moduleCollecteBilletsN;
        }

    public CollecteBillet getModuleCollecteBilletsNm1()
        {
        return moduleCollecteBilletsNm1;
        }

    public ChequesType getModuleCollecteChequeN()
        {
        return moduleCollecteChequeN;
        }
    public ChequesType getModuleCollecteChequeNm1()
        {
        return moduleCollecteChequeNm1;
        }

    public CollectePiece getModuleCollectePiecesN()
        {
        return moduleCollectePiecesN;
        }

    public CollectePiece getModuleCollectePiecesNm1()
        {
        return moduleCollectePiecesNm1;
        }

    public CollectePiece getModuleCollectePiecesNm2()
        {
        return moduleCollectePiecesNm2;
        }
        
    /**
     * @return the Courant
     */
    public Courant getModuleCourant()
        {
        return moduleCourant;
        }
    /**
     * @return the ModuleIdentite
     */
    public ModuleIdentite getModuleIdentite()
        {
        return moduleIdentite;
        }
    /**
     * @return the Maintenance
     */
    public Maintenance getModuleMaintenance()
        {
        return moduleMaintenance;
        }
    /**
     * @return the Transaction
     */
    public ModuleTransaction getModuleTransaction()
        {
        return moduleTransaction;
        }
    /**
     * @param moduleArreteN the ArreteN to set
     */
    public void setModuleArreteN(Courant[] moduleArreteN)
        {
        // Copies element references into the existing twelve slots. A shorter input leaves the
        // later slots unchanged, a longer one throws ArrayIndexOutOfBoundsException, and null
        // throws NullPointerException.
        System.arraycopy( moduleArreteN, 0, this.moduleArreteN, 0 , moduleArreteN.length);
        }

    public void setModuleCarteN_C(CarteN [] moduleCarteN_C)
        {
        // Same rule with eight slots: a three-element input fills indices 0 to 2 and keeps 3 to 7
        // as they were.
        System.arraycopy( moduleCarteN_C, 0, this.moduleCarteN_C, 0 , moduleCarteN_C.length);
        }

    public void setModuleCarteNm1_C(CarteN [] moduleCarteNm1_C)
        {
        System.arraycopy( moduleCarteNm1_C, 0, this.moduleCarteNm1_C, 0 , moduleCarteNm1_C.length);
        }

    public void setModuleCollecteBilletsN(CollecteBillet moduleCollecteBilletsN)
        {
        this.moduleCollecteBilletsN = moduleCollecteBilletsN;
        }

    public void setModuleCollecteBilletsNm1(CollecteBillet moduleCollecteBilletsNm1)
        {
        this.moduleCollecteBilletsNm1 = moduleCollecteBilletsNm1;
        }

    public void setModuleCollecteChequeN(ChequesType moduleN)
        {
        moduleCollecteChequeN = moduleN;
        // Only the generic name "ChequesType" is replaced, so a caller-chosen name survives. A
        // null argument is stored first and then throws NullPointerException here.
        if( moduleN.getName().equals("ChequesType"))
            moduleN.setName("ModuleCollecteChequeN");
        }

    public void setModuleCollecteChequeNm1(ChequesType moduleNm1)
        {
        moduleCollecteChequeNm1 = moduleNm1;
        // Under the same rule, the Nm1 module is named "ModuleCollecteChequeN-1".
        if( moduleNm1.getName().equals("ChequesType"))
            moduleNm1.setName("ModuleCollecteChequeN-1");
        }

    public void setModuleCollectePiecesN(CollectePiece moduleCollectePiecesN)
        {
        this.moduleCollectePiecesN = moduleCollectePiecesN;
        }

    public void setModuleCollectePiecesNm1(CollectePiece moduleCollectePiecesNm1)
        {
        this.moduleCollectePiecesNm1 = moduleCollectePiecesNm1;
        }

    public void setModuleCollectePiecesNm2(CollectePiece moduleCollectePiecesNm2)
        {
        this.moduleCollectePiecesNm2 = moduleCollectePiecesNm2;
        }
        
    /**
     * @param moduleCourant the Courant to set
     */
    public void setModuleCourant(Courant moduleCourant)
        {
        this.moduleCourant = moduleCourant;
        }
    /**
     * @param moduleIdentite the ModuleIdentite to set
     */
    public void setModuleIdentite(ModuleIdentite moduleIdentite)
        {
        this.moduleIdentite = moduleIdentite;
        }
    /**
     * @param moduleMaintenance the Maintenance to set
     */
    public void setModuleMaintenance(Maintenance moduleMaintenance)
        {
        this.moduleMaintenance = moduleMaintenance;
        }
    /**
     * @param moduleTransaction the Transaction to set
     */
    public void setModuleTransaction(ModuleTransaction moduleTransaction)
        {
        this.moduleTransaction = moduleTransaction;
        }
    public String toString()
        {
        StringBuffer sbf = new StringBuffer(50);
        // FINE is finer than CONFIG, so enabling FINE also passes this test. With only CONFIG
        // enabled, the output is the header and identity followed by a hint line.
        if( _log.isLoggable(Level.CONFIG) )
            {
            sbf.append(" ################  ParkFolio ################# :").append("\n ---- ").append(moduleIdentite);
            if( _log.isLoggable(Level.FINE) )
                {
                appendNotNull( sbf, moduleCourant);
                // appendNotNull skips null slots, so a partly filled array prints only its filled
                // entries.
                for( int i=0; i<NB_MODULE_ARRETEN; i++)
                    appendNotNull( sbf, moduleArreteN[i] );
                appendNotNull( sbf, moduleCollectePiecesN);
                appendNotNull( sbf, moduleCollectePiecesNm1);
                appendNotNull( sbf, moduleCollectePiecesNm2);
                appendNotNull( sbf, moduleCollecteBilletsN);
                appendNotNull( sbf, moduleCollecteBilletsNm1);
                // Interleaves the two card arrays index by index instead of printing one whole
                // array after the other.
                for( int i=0; i<NB_TYPE_CARTE; i++)
                    {
                    appendNotNull( sbf, moduleCarteN_C[i]);
                    appendNotNull( sbf, moduleCarteNm1_C[i]);
                    }
                appendNotNull( sbf, moduleCollecteChequeN);
                appendNotNull( sbf, moduleCollecteChequeNm1);
                appendNotNull( sbf, moduleMaintenance);
                appendNotNull( sbf, moduleTransaction);
                }
            else
                sbf.append("\n Set Logger level to FINE for more on ParkFolio");
            return sbf.toString();
            }
        else
            return new StringBuilder("ParkFolio for Machine ").append(getModuleIdentite().getMachineNum()).toString();                
        }
    /**
     * Writes a newline, then " ---- ", then the object's own text; writes nothing for null.
     */
    private void appendNotNull(StringBuffer sbf, Object obj )
        {
        if( obj != null)
            sbf.append("\n ---- ").append(obj);            
        }
    /**
     * @return the moduleCardDeltaN
     */
    public CardDeltaN getModuleCardDeltaN()
        {
        return moduleCardDeltaN;
        }
    /**
     * @return the moduleCardDeltaNm1
     */
    public CardDeltaN getModuleCardDeltaNm1()
        {
        return moduleCardDeltaNm1;
        }
    /**
     * @return the moduleCardDeltaNm2
     */
    public CardDeltaN getModuleCardDeltaNm2()
        {
        return moduleCardDeltaNm2;
        }
    /**
     * @param moduleCardDeltaN the moduleCardDeltaN to set
     */
    public void setModuleCardDeltaN(CardDeltaN moduleCardDeltaN)
        {
        this.moduleCardDeltaN = moduleCardDeltaN;
        }
    /**
     * @param moduleCardDeltaNm1 the moduleCardDeltaNm1 to set
     */
    public void setModuleCardDeltaNm1(CardDeltaN moduleCardDeltaNm1)
        {
        this.moduleCardDeltaNm1 = moduleCardDeltaNm1;
        }
    /**
     * @param moduleCardDeltaNm2 the moduleCardDeltaNm2 to set
     */
    public void setModuleCardDeltaNm2(CardDeltaN moduleCardDeltaNm2)
        {
        this.moduleCardDeltaNm2 = moduleCardDeltaNm2;
        }
    }
