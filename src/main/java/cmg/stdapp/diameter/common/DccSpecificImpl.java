/*
 * Supplies the credit-control variant of the Diameter handling: default AVP templates for incoming
 * and outgoing messages, the request-type and request-number AVP codes, the record type values 1
 * to 4, and the interim-interval logic. createAvpsOut builds the outgoing array and stores it in a
 * field that getAvpsOut returns, so getAvpsOut yields null until createAvpsOut has run.
 * updateRecordType expects a list laid out like that outgoing array, with the default type and
 * number AVP objects at indexes 5 and 6. The interval moves from getAcctInterim, which reads the
 * MapEvent, to updateAcctInterimInterval, which stores it in or restores it from SessionData.
 */
package cmg.stdapp.diameter.common;

import cmg.runtime.engine.session.SessionData;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;
import cmg.stdapp.diameter.protocols.CCRequestNumberAvp;
import cmg.stdapp.diameter.protocols.CCRequestTypeAvp;

import com.ericsson.pps.diameter.rfcapi.base.avp.AcctApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AuthApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginStateIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.ResultCodeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation for DCC specific Avps and actions.
 */
public class DccSpecificImpl implements DiameterVariant {

   private final Logger myLogger;

   /**
    * The same instance is placed in every outgoing array and is found again by identity in
    * updateRecordType, so it must not be replaced.
    */
   private final Avp defaultRecordTypeAvp;

   private final Avp defaultRecordNumAvp;

   /**
    * Holds fresh AVP instances rather than the two default objects, so the identity checks in
    * updateRecordType never match these entries.
    */
   private final Avp[] defAvpsIn;

   /**
    * Replaced on each createAvpsOut call; callers holding an earlier array keep the old one.
    */
   private Avp[] defAvpsOut = null;

   /**
    * Creates a new instance of the DccSpecificImpl class.
    * @param myLogger The Logger.
    */
   public DccSpecificImpl(Logger myLogger) {
      this.myLogger = myLogger;

      defaultRecordTypeAvp = new CCRequestTypeAvp();
      defaultRecordNumAvp = new CCRequestNumberAvp();

      final Avp[] defAvpsIn1 = { new SessionIdAvp(), new OriginHostAvp(),
               new OriginRealmAvp(), new DestinationRealmAvp(),
               new AuthApplicationIdAvp(), new AcctApplicationIdAvp(),
               new CCRequestTypeAvp(), new CCRequestNumberAvp(),
               new DestinationHostAvp(), new OriginStateIdAvp() };

      defAvpsIn = defAvpsIn1;
   }

   @Override
   public Avp getDefaultRecordTypeAvp() {
      return defaultRecordTypeAvp;
   }

   @Override
   public Avp getDefaultRecordNumberAvp() {
      return defaultRecordNumAvp;
   }

   @Override
   public Avp[] getAvpsIn() {
      return defAvpsIn;
   }

   @Override
   public Avp[] createAvpsOut(String originHost, String originRealm,
            int appId, int originStateId) {

      // Record type goes at index 5 and record number at index 6, the positions updateRecordType
      // relies on.
      defAvpsOut = new Avp[8];
      defAvpsOut[0] = new SessionIdAvp();
      // DIAMETER_UNABLE_TO_COMPLY
      defAvpsOut[1] = new ResultCodeAvp(5012);
      defAvpsOut[2] = new OriginHostAvp(originHost);
      defAvpsOut[3] = new OriginRealmAvp(originRealm);
      defAvpsOut[4] = new AuthApplicationIdAvp(appId);
      defAvpsOut[5] = defaultRecordTypeAvp;
      defAvpsOut[6] = defaultRecordNumAvp;
      defAvpsOut[7] = new OriginStateIdAvp(originStateId);

      // Sets the M-bit on indexes 0 to 6, then clears it on 7 (Origin-State-Id) and on 1
      // (Result-Code), leaving it set on 0 and 2 to 6. This also changes the M-bit on the two
      // shared default AVPs.
      for (int i = 0; i < defAvpsOut.length - 1; i++) {
         defAvpsOut[i].setMBit(true);
      }
      // clear the M-bit on the last avp
      defAvpsOut[defAvpsOut.length - 1].setMBit(false);

      // The Result-Code AVP is sent without the M-bit.
      defAvpsOut[1].setMBit(false);
      return defAvpsOut;
   }

   @Override
   public Avp[] getAvpsOut() {
      return defAvpsOut;
   }

   @Override
   public void updateRecordType(List<Avp> aList, boolean getTypeFromBaseAvps,
            DiameterRequest aReq) {

      // index 6 holds the record number avp
      if (aList.get(6) == getDefaultRecordNumberAvp()) {
         // Index 6 is handled before index 5 because removing index 5 first would shift the number
         // AVP down to index 5, and the check at index 6 would then test the wrong element. The
         // list must hold at least seven entries.
         Avp anAvp = null;
         // When getTypeFromBaseAvps is true the request is not consulted, and the default AVP is
         // removed.
         if (!getTypeFromBaseAvps) {
            anAvp = aReq.getAvp(getRecordNumberCode());
         }
         // We should get the number from the message
         if (!getTypeFromBaseAvps && anAvp != null) {
            // Set received NumberAvp at the correct location.
            aList.set(6, anAvp);
         } else {
            // Remove default NumberAvp
            aList.remove(6);
         }
      }

      // index 5 holds the record type avp
      if (aList.get(5) == getDefaultRecordTypeAvp()) {
         Avp anAvp = null;
         if (!getTypeFromBaseAvps) {
            anAvp = aReq.getAvp(getRecordTypeCode());
         }
         // We should get the type from the message
         if (!getTypeFromBaseAvps && anAvp != null) {
            // Set received TypeAvp at the correct location.
            aList.set(5, anAvp);
         } else {
            // Remove default TypeAvp
            aList.remove(5);
         }
      }
   }

   @Override
   public long getAcctInterim(DiameterAnswer ans, DiameterRequest req,
            MapEvent aMapEvent) {
      // Update interval with value from AMapEvent
      final Object interimIntervalObj = aMapEvent
               .getParameter(DiameterProfile.DCC_INTERIM_PERIOD);
      // For example, "300" returns 300, while "0", "-5" or "abc" fall through to -1.
      if (interimIntervalObj != null) {
         try {
            // Convert to int
            int v = Integer.parseInt(interimIntervalObj.toString());
            if (v > 0) {
               if (myLogger.isLoggable(Level.FINER)) {
                  myLogger
                           .finer("Using Accounting Interim Interval in MapEvent. "
                                    + "Value is: " + v);
               }
               return v;
            }
         } catch (NumberFormatException e) {
            myLogger
                     .severe("Problem parsing Accounting Interim Interval in MapEvent :"
                              + e);
         }
      }
      if (myLogger.isLoggable(Level.FINER)) {
         myLogger.finer("Using default Accounting Interim Interval");
      }
      // -1 means no interval was given; updateAcctInterimInterval then uses the stored value for
      // interim requests.
      return -1;
   }

   @Override
   public int getRecordNumberCode() {
      // AVP code looked up in requests to locate the request-number AVP.
      return 415;
   }

   @Override
   public int getRecordTypeCode() {
      return 416;
   }

   @Override
   public long updateAcctInterimInterval(SessionData sd, long aInterval,
            int aType) {
      // Initial request: store the interval
      if (aType == 1) {
         // The long is cast to int when stored. For example, type 2 with -1 and a stored 600
         // returns 600, while type 3 returns aInterval unchanged.
         sd.setInterimPeriod((int) aInterval);
      // Update request without interval: use the stored one
      } else if (aType == 2 && aInterval == -1) {
         aInterval = sd.getInterimPeriod();
      }
      return aInterval;
   }

   @Override
   public boolean willSessionContinue(DiameterRequest aReq) {
      boolean result = true;
      // The result is true when the type AVP is absent or unreadable. Otherwise it is true only
      // for the interim value 2, so types 1, 3 and 4 all return false.
      final Avp recordTypeAvp = aReq.getAvp(getRecordTypeCode());
      if (recordTypeAvp != null) {
         try {
            final int recordType = recordTypeAvp.getAsInt();
            result = recordType == this.getInterimRecordTypeValue();
         } catch (AvpDataException e) {
         }
      }
      return result;
   }

   @Override
   public int getStartRecordTypeValue() {
      return 1;
   }

   @Override
   public int getInterimRecordTypeValue() {
      return 2;
   }

   @Override
   public int getStopRecordTypeValue() {
      return 3;
   }

   @Override
   public int getEventRecordTypeValue() {
      return 4;
   }
}
