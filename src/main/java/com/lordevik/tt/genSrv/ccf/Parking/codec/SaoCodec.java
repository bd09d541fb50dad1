/*
 * Builds a table of binary module codecs keyed by SAO encoding version and module id, and answers
 * lookups into it. implInit creates a SaoVersionHandler and then handles each module codec in
 * turn: it initialises the codec with this object and the property reader, lists the SAO versions
 * that codec accepts, registers it under one or more module ids and, for every id except 0x61,
 * marks one codec as that id's default. Only after all of that does it run the base class
 * initialisation. getChildCodec later wraps a version number in a PkSaoEncodingVersion and asks
 * the same handler for the codec registered under that id. The handler held in m_versionhandler is
 * the only shared state, so implInit has to run before any call to getChildCodec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.ICodecVersionHandler;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.PkSaoEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.SaoVersionHandler;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CardCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.ChequeCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinCollectModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinNoteCollectModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CurrentCollectModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.IdentityBinModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.MaintenanceModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.TransactionIdBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207.TransactionMinuteBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV208.GenovaFineBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV209.SzczecinTransactionModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV210.BolognaZtlTransactionModuleCodec;

/**
 * Declared abstract, so only subclasses are ever instantiated. This level adds the version-aware
 * child codec table, which implInit fills and getChildCodec reads.
 */
public abstract class SaoCodec extends PkgCodec {

    /**
     * Each constant's value is the version number itself. implInit wraps these numbers in
     * PkSaoEncodingVersion objects to build each codec's accepted list, and getChildCodec wraps
     * the caller's version the same way for the lookup.
     */
    public static final int SAO_VERSION_210 = 210;
    public static final int SAO_VERSION_209 = 209;
    public static final int SAO_VERSION_208 = 208;
    public static final int SAO_VERSION_207 = 207;
    public static final int SAO_VERSION_206 = 206;
    public static final int SAO_VERSION_205 = 205;
    public static final int SAO_VERSION_204 = 204;
    public static final int SAO_VERSION_203 = 203;
    public static final int SAO_VERSION_202 = 202;
    public static final int SAO_VERSION_201 = 201;
    public static final int SAO_VERSION_200 = 200;

    /**
     * Stays null until implInit assigns it. getChildCodec dereferences it with no check, so a
     * lookup before initialisation throws a NullPointerException. The field is neither final nor
     * private, so code in the same package can also reach it.
     */
    ICodecVersionHandler  m_versionhandler;
    /**
     * Registration order inside each block matters. A child codec is initialised first, then given
     * its accepted versions, then added under its ids, and only then made a default. The base
     * class initialisation is the very last step.
     */
    @Override
    protected void implInit(PropertyReader rdr) throws PropertyException {
        // Any PropertyException or other Exception thrown by a step ends the sequence at that
        // point and the method returns normally. m_versionhandler then holds only the codecs
        // registered before the failure, and super.implInit is not reached.
        try
        {
            // A new handler is created on every call, so running implInit a second time discards
            // every earlier registration and rebuilds the whole table.
            m_versionhandler = new SaoVersionHandler();

            // Instantiate each module codec and register the SAO versions it accepts

            IdentityBinModuleCodec v200IdentityCodec = new IdentityBinModuleCodec();
            // The child receives this codec as its parent together with the same property reader,
            // before any of its versions or ids are set.
            v200IdentityCodec.implInit(this,rdr);
            // This identity codec lists versions 200 to 204. The next identity codec lists 205,
            // 206, 207, 209 and 210, so the two lists never share a version.
            v200IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            // Both identity codecs share module id 0x10. Because their version lists do not
            // overlap, any given version is listed by at most one of them, for example 203 by this
            // one and 206 by the next.
            m_versionhandler.addCodec(v200IdentityCodec,0x10);

            // The fully qualified name separates this saoV205 class from the saoV200
            // IdentityBinModuleCodec imported above, which has the same simple name.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.IdentityBinModuleCodec v205IdentityCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.IdentityBinModuleCodec();
            v205IdentityCodec.implInit(this,rdr);
            v205IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v205IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v205IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v205IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v205IdentityCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v205IdentityCodec,0x10);
            m_versionhandler.setDefaultCodec(v205IdentityCodec,0x10);

            // This transaction codec lists every version from 200 through 207. The transaction
            // codecs added later each sit under their own id, from 0x71 to 0x75, rather than
            // sharing 0x70.
            TransactionBinaryModuleCodec v200TransactionCodec = new TransactionBinaryModuleCodec();
            v200TransactionCodec.implInit(this,rdr);
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v200TransactionCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            // Worked example: version 207 is listed by three transaction-style codecs, this one
            // under 0x70, the 205 codec under 0x71 and the 207 codec under 0x72. Each of those ids
            // has its own registration.
            m_versionhandler.addCodec(v200TransactionCodec,0x70);
            m_versionhandler.setDefaultCodec(v200TransactionCodec,0x70);

            // The constructor flag is passed as true here, as it is for the coin, card and cheque
            // codecs. The current and maintenance codecs use no-argument constructors instead.
            CoinNoteCollectModuleCodec v200BankNoteCodec = new CoinNoteCollectModuleCodec (true);
            v200BankNoteCodec.implInit(this,rdr);
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v200BankNoteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            // The same instance is registered under two ids, 0x22 and 0x23, and is the default for
            // both. Any state it holds is therefore shared by lookups on either id.
            m_versionhandler.addCodec(v200BankNoteCodec,0x22);
            m_versionhandler.addCodec(v200BankNoteCodec,0x23);
            m_versionhandler.setDefaultCodec(v200BankNoteCodec,0x22);
            m_versionhandler.setDefaultCodec(v200BankNoteCodec,0x23);

            // Three coin codecs are stacked on ids 0x20 and 0x21 and split the versions between
            // them. This one lists 200 and 201, the saoV202 codec lists 202 to 205, and the
            // saoV206 codec lists 206, 207, 209 and 210.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinCollectModuleCodec v200CoinCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CoinCollectModuleCodec(true);
            v200CoinCodec.implInit(this,rdr);
            v200CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            // No default is set for this codec. For 0x20 and 0x21 the default is set only once, to
            // the saoV206 codec further down.
            m_versionhandler.addCodec(v200CoinCodec,0x20);
            m_versionhandler.addCodec(v200CoinCodec,0x21);

            // Worked example: a lookup with version 203 and id 0x20 finds three codecs under that
            // id. Of those three, only this one lists 203.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV202.CoinCollectModuleCodec v202CoinCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV202.CoinCollectModuleCodec(true);
            v202CoinCodec.implInit(this,rdr);
            v202CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v202CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v202CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v202CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            m_versionhandler.addCodec(v202CoinCodec,0x20);
            m_versionhandler.addCodec(v202CoinCodec,0x21);

            // This is the last coin codec registered for 0x20 and 0x21, and the only one that
            // lists versions 209 and 210 for those ids.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV206.CoinCollectModuleCodec v206CoinCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV206.CoinCollectModuleCodec(true);
            v206CoinCodec.implInit(this,rdr);
            v206CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v206CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v206CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v206CoinCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v206CoinCodec,0x20);
            m_versionhandler.addCodec(v206CoinCodec,0x21);
            // Both coin ids get the newest coin codec as their default, matching the pattern used
            // for 0x10.
            m_versionhandler.setDefaultCodec(v206CoinCodec,0x20);
            m_versionhandler.setDefaultCodec(v206CoinCodec,0x21);

            // A single card codec instance lists versions 200 to 207, 209 and 210. It serves all
            // sixteen card ids defined as constants on CardCollectCodec.
            CardCollectCodec v200CardCodec = new CardCollectCodec(true);
            v200CardCodec.implInit(this,rdr);
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v200CardCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            // The ids come from constants on the codec class rather than the hex literals used
            // elsewhere, so changing a card id means changing CardCollectCodec, not this method.
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD1_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD1_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD2_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD2_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD3_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD3_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD4_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD4_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD5_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD5_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD6_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD6_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD7_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD7_MODULEN1_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD8_MODULEN_ID);
            m_versionhandler.addCodec(v200CardCodec,CardCollectCodec.CARD8_MODULEN1_ID);
            // Every card id registered above is also given this codec as its default. Adding a new
            // card id therefore needs a line in both lists to keep them matched.
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD1_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD1_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD2_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD2_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD3_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD3_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD4_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD4_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD5_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD5_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD6_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD6_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD7_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD7_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD8_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CardCodec,CardCollectCodec.CARD8_MODULEN1_ID);

            // The cheque codec follows the same pattern as the card codec. One instance covers the
            // same ten versions and is both registered and made the default under the two id
            // constants defined on ChequeCollectCodec.
            ChequeCollectCodec v200ChequeCodec = new ChequeCollectCodec(true);
            v200ChequeCodec.implInit(this,rdr);
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v200ChequeCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v200ChequeCodec,ChequeCollectCodec.CHEQUE_MODULEN_ID);
            m_versionhandler.addCodec(v200ChequeCodec,ChequeCollectCodec.CHEQUE_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200ChequeCodec,ChequeCollectCodec.CHEQUE_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200ChequeCodec,ChequeCollectCodec.CHEQUE_MODULEN1_ID);

            // One instance serves the current-module id and both periodical ids, each taken from
            // constants on CurrentCollectModuleCodec. It is also the default for all three.
            CurrentCollectModuleCodec v200CurrentCodec = new CurrentCollectModuleCodec();
            v200CurrentCodec.implInit(this,rdr);
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v200CurrentCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v200CurrentCodec,CurrentCollectModuleCodec.CURRENT_MODULE_ID);
            m_versionhandler.addCodec(v200CurrentCodec,CurrentCollectModuleCodec.PERIODICAL_MODULEN_ID);
            m_versionhandler.addCodec(v200CurrentCodec,CurrentCollectModuleCodec.PERIODICAL_MODULEN1_ID);
            m_versionhandler.setDefaultCodec(v200CurrentCodec,CurrentCollectModuleCodec.CURRENT_MODULE_ID);
            m_versionhandler.setDefaultCodec(v200CurrentCodec,CurrentCollectModuleCodec.PERIODICAL_MODULEN_ID);
            m_versionhandler.setDefaultCodec(v200CurrentCodec,CurrentCollectModuleCodec.PERIODICAL_MODULEN1_ID);

            // Three maintenance codecs share id 0x60 with separate version lists. This one lists
            // 200 and 202, the saoV203 codec lists 203, and the saoV204 codec lists 204 to 207,
            // 209 and 210.
            MaintenanceModuleCodec v200MaintenanceCodec = new MaintenanceModuleCodec();
            v200MaintenanceCodec.implInit(this,rdr);
            v200MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_200));
            v200MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_202));
            m_versionhandler.addCodec(v200MaintenanceCodec,0x60);

            // Version 201 is listed by no codec under 0x60. Its maintenance codec sits alone under
            // id 0x61 instead.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV201.MaintenanceModuleCodec v201MaintenanceCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV201.MaintenanceModuleCodec();
            v201MaintenanceCodec.implInit(this,rdr);
            v201MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_201));
            // 0x61 is the only id in this method that is never given a default codec.
            m_versionhandler.addCodec(v201MaintenanceCodec,0x61);

            // The saoV203 codec fills the single version 203 between the two neighbouring lists
            // under 0x60.
            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV203.MaintenanceModuleCodec v203MaintenanceCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV203.MaintenanceModuleCodec();
            v203MaintenanceCodec.implInit(this,rdr);
            v203MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_203));
            m_versionhandler.addCodec(v203MaintenanceCodec,0x60);

            com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV204.MaintenanceModuleCodec v204MaintenanceCodec = new com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV204.MaintenanceModuleCodec();
            v204MaintenanceCodec.implInit(this,rdr);
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_204));
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v204MaintenanceCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v204MaintenanceCodec,0x60);
            // The default for 0x60 is the saoV204 codec, the last of the three registered for that
            // id.
            m_versionhandler.setDefaultCodec(v204MaintenanceCodec,0x60);

            // This transaction codec begins at version 205. From 205 to 207 its versions overlap
            // with the 0x70 codec, but it is registered under its own id, 0x71.
            TransactionIdBinaryModuleCodec v205TransactionIdCodec = new TransactionIdBinaryModuleCodec();
            v205TransactionIdCodec.implInit(this,rdr);
            v205TransactionIdCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_205));
            v205TransactionIdCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_206));
            v205TransactionIdCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            v205TransactionIdCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_209));
            v205TransactionIdCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v205TransactionIdCodec,0x71);
            m_versionhandler.setDefaultCodec(v205TransactionIdCodec,0x71);

            // This codec lists only version 207, so 0x72 is meant to be looked up for 207 alone.
            TransactionMinuteBinaryModuleCodec v207TransactionMinuteCodec = new TransactionMinuteBinaryModuleCodec();
            v207TransactionMinuteCodec.implInit(this,rdr);
            v207TransactionMinuteCodec.addAcceptingVersion(new PkSaoEncodingVersion (SaoCodec.SAO_VERSION_207));
            m_versionhandler.addCodec(v207TransactionMinuteCodec,0x72);
            m_versionhandler.setDefaultCodec(v207TransactionMinuteCodec,0x72);

            // Version 208 appears in no accepted list in this method except this codec's, which
            // sits under id 0x73.
            GenovaFineBinaryModuleCodec v208FineCodec = new GenovaFineBinaryModuleCodec();
            v208FineCodec.implInit(this,rdr);
            v208FineCodec.addAcceptingVersion(new PkSaoEncodingVersion(SaoCodec.SAO_VERSION_208));
            m_versionhandler.addCodec(v208FineCodec,0x73);
            m_versionhandler.setDefaultCodec(v208FineCodec,0x73);

            // This codec lists only version 209 and is both registered and made the default under
            // id 0x74.
            SzczecinTransactionModuleCodec v209SzczecinCodec = new SzczecinTransactionModuleCodec();
            v209SzczecinCodec.implInit(this,rdr);
            v209SzczecinCodec.addAcceptingVersion(new PkSaoEncodingVersion(SaoCodec.SAO_VERSION_209));
            m_versionhandler.addCodec(v209SzczecinCodec,0x74);
            m_versionhandler.setDefaultCodec(v209SzczecinCodec,0x74);

            // This codec lists only version 210 and is registered and made the default under id
            // 0x75, the highest id used in this method.
            BolognaZtlTransactionModuleCodec v210BolognaZtlCodec = new BolognaZtlTransactionModuleCodec();
            v210BolognaZtlCodec.implInit(this,rdr);
            v210BolognaZtlCodec.addAcceptingVersion(new PkSaoEncodingVersion(SaoCodec.SAO_VERSION_210));
            m_versionhandler.addCodec(v210BolognaZtlCodec,0x75);
            m_versionhandler.setDefaultCodec(v210BolognaZtlCodec,0x75);

            // The base initialisation runs only once every child codec has been initialised and
            // registered. It is skipped if any earlier step threw.
            super.implInit(rdr);
        }
        catch (PropertyException e)
        {
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Resolves a child codec from a module id and a version number, for example (0x20, 206). The
     * version is wrapped in a PkSaoEncodingVersion, and the pair is handed to the handler filled
     * by implInit. For (0x20, 206), only the saoV206 coin codec lists 206 among the codecs
     * registered under 0x20. The method declares Exception, so callers must handle whatever the
     * handler throws.
     */
    protected BinaryModuleCodec getChildCodec(Integer id,Integer version) throws Exception
    {
        // A new version object is built on every call, and the id is passed to the handler
        // unchanged.
        return m_versionhandler.getCodec(new PkSaoEncodingVersion(version),id) ;
    }
}
