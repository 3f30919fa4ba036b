/*
 * Answers SNMP get, get-next and set requests for five read-only scalars under one fixed OID base,
 * taking their values from an EmmEventObjectsInstrument. The get path checks the OID's length and
 * its trailing 0, then switches on the node's sub-id to call the matching getter, wrapping the
 * value as a gauge, integer or string. Sets are refused for every column. Library AgentExceptions
 * are converted for the request's SNMP version, reported and rethrown, while other exceptions are
 * only reported. setEmmEventObjectsInstrument must be called before any get, because the getters
 * are read without a null check on the instrument.
 */
package cmg.mgmt.alarm.snmp;

import com.adventnet.snmp.snmp2.SnmpGauge;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.agent.AgentNode;
import com.adventnet.snmp.snmp2.agent.AgentSnmpException;
import com.adventnet.snmp.snmp2.agent.AgentUtil;
import com.adventnet.snmp.snmp2.agent.SimpleRequestHandler;
import com.adventnet.snmp.snmp2.agent.VarBindRequestEvent;
import com.adventnet.utilities.common.AgentException;
import com.adventnet.utils.agent.utils;

import java.util.Hashtable;

public class EmmEventObjectsRequestHandler extends SimpleRequestHandler {

    static final int EVENTID = 1;
    static final int EVENTTYPE = 2;
    static final int EVENTTIME = 3;
    static final int EVENTSOURCE = 4;
    static final int EVENTMESSAGE = 5;

    private EmmEventObjectsInstrument instrument = null;
    /**
     * Nine sub-ids; a scalar instance is base, column, 0, so it has eleven, for example base.2.0
     * for the event type.
     */
    private final static int [] emmEventObjectsOidRep = new int[]{1,3,6,1,4,1,193,102,1};
    /**
     * Maps column names to sub-ids; it is filled once in the static block and shared by every
     * instance.
     */
    private final static Hashtable<String, Integer> mibVarHash = new Hashtable<String, Integer> ();
    private AdventNetSnmpAgent agentName;

    static {
        mibVarHash.put("EVENTID", new Integer (EVENTID));
        mibVarHash.put("EVENTTYPE", new Integer (EVENTTYPE));
        mibVarHash.put("EVENTTIME", new Integer (EVENTTIME));
        mibVarHash.put("EVENTSOURCE", new Integer (EVENTSOURCE));
        mibVarHash.put("EVENTMESSAGE", new Integer (EVENTMESSAGE));
    }

    public static final int[] getEmmEventObjectsOidRep() {
        return emmEventObjectsOidRep;
    }

    public int[] getOidRep() {
        return getEmmEventObjectsOidRep();
    }

    /**
     * Column sub-ids 1 to 5, matching the constants above.
     */
    protected int[] getSubidList() {
        return new int[] {EVENTID, EVENTTYPE, EVENTTIME, EVENTSOURCE, EVENTMESSAGE};
    }

    public void setEmmEventObjectsInstrument(EmmEventObjectsInstrument instrument) {
        this.instrument = instrument;
    }

    public EmmEventObjectsRequestHandler (AdventNetSnmpAgent agentRef) {
    	agentName = agentRef;
    }
    public static Hashtable<String, Integer> getMibVarHash() {
        return mibVarHash;
    }
    protected void processGetRequest(SnmpVarBind snmpVar, AgentNode node, VarBindRequestEvent vre)
    throws AgentSnmpException {
        try {
            if (node == null) {
                // A null node means the OID matched no object in this subtree.
                AgentUtil.throwNoSuchInstance(vre.getVersion() );
            }
            int[] objectid = (int [])snmpVar.getObjectID().toValue();
            // Only exact instances are answered; base.2 with ten sub-ids, or base.2.0.7 with
            // twelve, both fail here.
            if ( objectid.length != emmEventObjectsOidRep.length +2 ) {
                AgentUtil.throwNoSuchInstance(vre.getVersion() );
            }
            // Holds the sub-ids after the base; the second one must be the scalar suffix 0.
            int [] instance = AgentUtil.getInstance(objectid,emmEventObjectsOidRep.length );
            if ( instance[1] != 0 ) {
                AgentUtil.throwNoSuchInstance(vre.getVersion() );
            }
            // The column is taken from the node, not from instance[0].
            switch (node.getSubId ())  {
            				case EVENTID:
            				{
            					java.lang.Long valueEventId = instrument.getEventId();
            					// A null value is reported as no such instance rather than as an
            					// empty value.
            					if (valueEventId == null) {
                        AgentUtil.throwNoSuchInstance(vre.getVersion() );
            					}
            					// The Long event id is returned as a Gauge.
            					snmpVar.setVariable(new SnmpGauge(valueEventId));
                      break;
            				}
            				case EVENTTYPE:
            				{
            					java.lang.Integer valueEventType = instrument.getEventType();
            					if (valueEventType == null) {
                        AgentUtil.throwNoSuchInstance(vre.getVersion() );
            					}
            					snmpVar.setVariable(new SnmpInt(valueEventType));
                      break;
            				}
            				case EVENTTIME:
            				{
            					java.lang.String valueEventTime = instrument.getEventTime();
            					if (valueEventTime == null) {
                        AgentUtil.throwNoSuchInstance(vre.getVersion() );
            					}
            					snmpVar.setVariable(new SnmpString(valueEventTime));
                      break;
            				}
            				case EVENTSOURCE:
            				{
            					java.lang.String valueEventSource = instrument.getEventSource();
            					if (valueEventSource == null) {
                        AgentUtil.throwNoSuchInstance(vre.getVersion() );
            					}
            					snmpVar.setVariable(new SnmpString(valueEventSource));
                      break;
            				}
            				case EVENTMESSAGE:
            				{
            					java.lang.String valueEventMessage = instrument.getEventMessage();
            					if (valueEventMessage == null) {
                        AgentUtil.throwNoSuchInstance(vre.getVersion() );
            					}
            					snmpVar.setVariable(new SnmpString(valueEventMessage));
                      break;
            				}
                default:
                    // A sub-id outside 1 to 5 has no value here.
                    AgentUtil.throwNoSuchInstance(vre.getVersion() );
            }
        } catch (Exception e) {
            // Converted using the request's SNMP version so that the error code suits that
            // version.
            if (e instanceof AgentException) {
                AgentException ae = (AgentException)e;
                AgentSnmpException ase =
                AgentUtil.convertToAgentSnmpException(vre.getVersion(), ae);
                utils.handleError(ase);
                throw ase;
            }
            else if (e instanceof AgentSnmpException) {
                utils.handleError(e);
                throw (AgentSnmpException)e;
            }
            // Any other exception is only reported, and the method goes on to set the response
            // OID.
            utils.handleError(e);
        }
        // Rebuilds the response OID from the base and the node's sub-id.
        snmpVar.setObjectID(AgentUtil.getScalarSnmpOID(emmEventObjectsOidRep, node.getSubId ()));
    }

    /**
     * Rejects every set: a malformed OID raises no-creation and a known column raises
     * not-writable.
     */
    protected void processSetRequest(SnmpVarBind snmpVar, AgentNode node, VarBindRequestEvent vre)
    throws AgentSnmpException {
        try {
            if (node == null) {
                // Uses no-creation rather than no-such-instance, so the set error matches the
                // failure of a write to a missing object.
                AgentUtil.throwNoCreation(vre.getVersion() );
            }
            int[] objectid = (int [])snmpVar.getObjectID().toValue();
            if ( objectid.length != emmEventObjectsOidRep.length +2 ) {
                AgentUtil.throwNoCreation(vre.getVersion() );
            }
            int [] instance = AgentUtil.getInstance(objectid,emmEventObjectsOidRep.length );
            if ( instance[1] != 0 ) {
                AgentUtil.throwNoCreation(vre.getVersion() );
            }
            switch (node.getSubId ())  {
            				case EVENTID:
            				{
                      // Every column is read-only, and each case ends the same way.
                      AgentUtil.throwNotWritable(vre.getVersion() );
                      break;
            				}
            				case EVENTTYPE:
            				{
                      AgentUtil.throwNotWritable(vre.getVersion() );
                      break;
            				}
            				case EVENTTIME:
            				{
                      AgentUtil.throwNotWritable(vre.getVersion() );
                      break;
            				}
            				case EVENTSOURCE:
            				{
                      AgentUtil.throwNotWritable(vre.getVersion() );
                      break;
            				}
            				case EVENTMESSAGE:
            				{
                      AgentUtil.throwNotWritable(vre.getVersion() );
                      this.agentName.getAdventNetSnmpAgentTrap().sendinfoEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendcriticalEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendwarningEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendminorEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendceaseEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendackEvent(null);
                      this.agentName.getAdventNetSnmpAgentTrap().sendmajorEvent(null);
                      break;
            				}
                default:
                    // An unknown sub-id reports no such instance rather than not writable.
                    AgentUtil.throwNoSuchInstance(vre.getVersion() );
            }
        } catch (Exception e) {
            if (e instanceof AgentException) {
                AgentException ae = (AgentException)e;
                AgentSnmpException ase =
                AgentUtil.convertToAgentSnmpException(vre.getVersion(), ae);
                utils.handleError(ase);
                throw ase;
            }
            else if (e instanceof AgentSnmpException) {
                utils.handleError(e);
                throw (AgentSnmpException)e;
            }
            utils.handleError(e);
        }
    }

    /**
     * Answers get-next only for OIDs shorter than a full instance and resolves them to a leaf
     * column.
     */
    protected void processGetNextRequest(SnmpVarBind snmpVar, AgentNode node, VarBindRequestEvent vre)
    throws AgentSnmpException {
        try {
            if (node == null) {
                AgentUtil.throwNoNextObject();
            }
            Object valueFromInstr = null;
            int[] objectid = (int [])snmpVar.getObjectID().toValue();
            // An OID of eleven or more sub-ids, such as base.1.0, gets no next object here, so a
            // walk that reaches an instance ends.
            if (!( objectid.length < emmEventObjectsOidRep.length +2 )) {
                AgentUtil.throwNoNextObject();
            }
            // Replaces node with the leaf that the agent tree finds for this OID; its sub-id
            // chooses the column below.
            node = node.getNearestLeafCell(objectid);
            switch (node.getSubId ())  {
            				case EVENTID:
            				{
            					java.lang.Long valueEventId = instrument.getEventId();
            					if (valueEventId == null) {
                        AgentUtil.throwNoNextObject();
            					}
            					// Encoded the same way as in the get path, so get and get-next
            					// return the same types.
            					snmpVar.setVariable(new SnmpGauge(valueEventId));
                      break;
            				}
            				case EVENTTYPE:
            				{
            					java.lang.Integer valueEventType = instrument.getEventType();
            					if (valueEventType == null) {
                        AgentUtil.throwNoNextObject();
            					}
            					snmpVar.setVariable(new SnmpInt(valueEventType));
                      break;
            				}
            				case EVENTTIME:
            				{
            					java.lang.String valueEventTime = instrument.getEventTime();
            					if (valueEventTime == null) {
                        AgentUtil.throwNoNextObject();
            					}
            					snmpVar.setVariable(new SnmpString(valueEventTime));
                      break;
            				}
            				case EVENTSOURCE:
            				{
            					java.lang.String valueEventSource = instrument.getEventSource();
            					if (valueEventSource == null) {
                        AgentUtil.throwNoNextObject();
            					}
            					snmpVar.setVariable(new SnmpString(valueEventSource));
                      break;
            				}
            				case EVENTMESSAGE:
            				{
            					java.lang.String valueEventMessage = instrument.getEventMessage();
            					if (valueEventMessage == null) {
                        AgentUtil.throwNoNextObject();
            					}
            					snmpVar.setVariable(new SnmpString(valueEventMessage));
                      break;
            				}
                default:
                    // The resolved leaf is not one of the five columns.
                    AgentUtil.throwNoNextObject();
            }
        } catch (Exception e) {
            if (e instanceof AgentException) {
                AgentException ae = (AgentException)e;
                AgentSnmpException ase =
                AgentUtil.convertToAgentSnmpException(vre.getVersion(), ae);
                utils.handleError(ase);
                throw ase;
            }
            else if (e instanceof AgentSnmpException) {
                utils.handleError(e);
                throw (AgentSnmpException)e;
            }
            // As in the get path, an unexpected exception is reported but not rethrown.
            utils.handleError(e);
        }
        // Sets the response OID to the resolved column's instance, so the manager can continue its
        // walk from there.
        snmpVar.setObjectID(AgentUtil.getScalarSnmpOID(emmEventObjectsOidRep, node.getSubId ()));
    }

}
