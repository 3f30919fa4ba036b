package cmg.stdapp.diameter.common;

import cmg.stdapp.diameter.model.ModelException;
import cmg.stdapp.diameter.model.Parser;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;

import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Class holding common information related to Re-Authorization and Abort Session
 * Request and their corresponding answers
 *
 */
public class RarAsrUtil {

    /** Key where command code is found */
    public static final String COMMAND_CODE = "Command-Code";
    /** Diameter Re-Authorize Request Command Code */
    public static final int RAR_CODE = 258;
    /** Diameter Abort Session Request Command Code */
    public static final int ASR_CODE = 274;

    /**
     * Only the static members are used, so the class is never instantiated.
     */
    private RarAsrUtil() {
    }

    /**
     * Create parser for handling RAR and ASR messages. Set directions so that
     * RAR and ASR come in and RAA and ASA goes out.
     *
     * @param dictionary
     *            the dictionary to base parser on
     * @param logger
     *            the logger to write to
     * @param parserType
     *            flag indicating if the parser is intended to be used by Backend
     *            or Frontend sessions
     * @param originHost
     *            DiameterIdentity
     * @param originRealm
     *            DiameterIdentity
     * @throws ModelException
     *             if failure
     * @return the parser
     */
    public static Parser createRarAsrParser(Document dictionary, Logger logger, ParserType parserType, String originHost,
            String originRealm) throws ModelException {

        // Create RAR/ASR parser instance for the command codes
        Parser parser = null;
        // A null parserType throws NullPointerException from the switch. The default branch would
        // return null.
        switch (parserType) {
        case FRONTEND:
            // Frontend receives RAR/ASR and sends RAA/ASA. Backend swaps the two AVP sets and
            // passes true instead of false.
            parser = new Parser(dictionary, false, createRarAsrAvps(originHost, originRealm), createRaaAsaAvps(originHost,
                    originRealm), logger);
            break;
        case BACKEND:
            parser = new Parser(dictionary, true, createRaaAsaAvps(originHost, originRealm), createRarAsrAvps(originHost,
                    originRealm), logger);
            break;
        default:
            break;
        }
        return parser;
    }

    /**
     * Create array of AVPs for message outgoing from Frontend and handled by
     * Backend. This method is using specific defaults dummy values.
     *
     * @param originHost
     *            DiameterIdentity
     * @param originRealm
     *            DiameterIdentity
     *
     * @return array containing the AVPs
     */
    private static Avp[] createRaaAsaAvps(String originHost, String originRealm) {
        // Create AVPs for Re-Auth Answer messages
        Avp[] avps = new Avp[4];
        avps[0] = new SessionIdAvp();
        // 5012 is a default result code that the real answer is expected to overwrite.
        avps[1] = new ResultCodeAvp(5012);
        // A null origin host or realm falls back to a fixed placeholder identity, so the AVP is
        // never built from null.
        avps[2] = new OriginHostAvp((originHost != null) ? originHost : "127.0.0.1");
        avps[3] = new OriginRealmAvp((originRealm != null) ? originRealm : "realm.example");
        return avps;
    }

    /**
     * Create array of AVPs for message outgoing from Backend and handled by
     * Frontend. This method is using specific defaults dummy values.
     *
     * @param originHost
     *            DiameterIdentity
     * @param originRealm
     *            DiameterIdentity
     * @return the AVPs
     */
    private static Avp[] createRarAsrAvps(String originHost, String originRealm) {
        // Create AVPs for Re-Auth Request messages
        Avp[] avps = new Avp[3];
        // Requests carry no Result-Code, so this set is one AVP shorter than the answer set.
        avps[0] = new SessionIdAvp();
        avps[1] = new OriginHostAvp((originHost != null) ? originHost : "127.0.0.1"); // 264
        avps[2] = new OriginRealmAvp((originRealm != null) ? originRealm : "realm.example"); // 296
        return avps;
    }

    /**
     * Type of parser to get
     *
     */
    public static enum ParserType {
        /** Flag for frontend parsers */
        FRONTEND,
        /** Flag for backend parsers */
        BACKEND
    }

}
