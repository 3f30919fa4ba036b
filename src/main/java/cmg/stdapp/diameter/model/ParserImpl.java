/*
 * Compiles a protocol description held in a DOM document into AvpParser and EventMapParser
 * objects, then uses them to translate between Diameter AVP lists and name/value event maps. The
 * constructor walks the children of the top Protocol element in a fixed order: SupportedVendorId,
 * Subsession, RecordDefinition, AVP_Def, then Request and Response blocks. It records AVP_Def tags
 * as AvpDefEntry objects keyed by name, and turns each block into a ModelNode tree through the
 * static avp, anyAvp and groupedAvp helpers. At run time parseAvpsToMap and parseMapToAvps use the
 * first parser whose condition holds. On the front end, incoming AVPs are also checked against
 * occurrence rules gathered while building.
 */
package cmg.stdapp.diameter.model;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the compiled parsers plus scratch collections that every parse call clears and refills. A
 * parse call also clears and reloads the parser it chooses, so one instance carries per-call
 * state; clone() produces a copy with cloned parsers and fresh scratch collections.
 */
public class ParserImpl
    implements ParserInterface, Cloneable {

    /**
     * Stands in for absent AVP arrays: the three-argument constructor passes it for both default
     * and recognized AVPs, and the main constructor uses it when defaultAvps is null, so the loops
     * over them run zero times.
     */
    private static final Avp[] EMPTY_AVP_ARRAY = new Avp[0];

    /**
     * Parsers that read AVPs into an event map: built from Request blocks on the front end and
     * from Response blocks on the back end. They are kept in document order, which is the order
     * parseAvpsToMap tries them. The field is null after delete().
     */
    private AvpParser[] m_avpParsers;

    /**
     * Parsers that build AVPs from an event map: Response blocks on the front end and Request
     * blocks on the back end. They are kept in document order and tried in that order by
     * parseMapToAvps; null after delete().
     */
    private EventMapParser[] m_eventMapParsers;

    /**
     * Vendor ids decoded from SupportedVendorId tags. They are copied out of a HashSet, so their
     * order follows the set's iteration and not the document.
     */
    private long[] m_supportedVendorIds;

    /**
     * Decides which block kind is parsed from AVPs and which is built into AVPs, whether
     * occurrence checking runs, and which map key receives the chosen block name.
     */
    private final boolean m_isFrontEnd;

    // Instances of FailedTest (capacity of all parsers)
    private List<FailedTest> m_failedTestList;

    /**
     * Scratch map cleared at the start of each parseAvpsToMap call and handed to every AvpParser
     * condition test during that call.
     */
    private Map<AvpId, String> m_quicklookup;

    /**
     * Set from the isHeaderInformationRequired attribute of the Protocol tag; stays false when
     * that attribute is absent.
     */
    private boolean m_isHeaderSet;

    /**
     * Tag and attribute names of the protocol XML. Tag names and most attribute names are compared
     * with equals, so case matters; only the attributes of Request and Response tags are compared
     * ignoring case.
     */
    public static final String ALIAS = "alias";

    public static final String ANYAVP = "AVP_Any";

    public static final String AVP = "AVP";

    public static final String AVP_DEF = "AVP_Def";

    public static final String AVPSEP = "avpSep";

    public static final String CODE = "code";

    public static final String COMMENT = "comment";

    public static final String IS_HEADER_INFORMATION_REQUIRED = "isHeaderInformationRequired";

    public static final String CONDITION = "Condition";

    public static final String COUNTER = "counter";

    public static final String ENUMVALUE = "EnumValue";

    public static final String IGNOREMFLAG = "ignoreMandatoryFlag";

    public static final String OCCURRENCE = "occurrence";

    public static final String INDEX = "Index";

    public static final String INDEXSEP = "indexSep";

    public static final String KEY = "key";

    public static final String LISTSEP = "listSep";

    public static final String MANDATORY = "mandatoryFlag";

    public static final String MAPPING = "mapping";

    public static final String NAME = "name";

    public static final String DEFAULT_VALUE = "defaultValue";

    public static final String PROTOCOL = "Protocol";

    public static final String REQUEST = "Request";

    public static final String RESPONSE = "Response";

    public static final String SUPPORTEDVENDORID = "SupportedVendorId";

    public static final String SUBSESSION = "Subsession";

    public static final String TYPE = "type";

    public static final String FORMAT = "format";

    public static final String VALUE = "value";

    public static final String VENDORID = "vendorId";

    public static final String MAXIMUM = "max";

    public static final String MINIMUM = "min";

    /**
     * Data type names accepted in type attributes; datatypeToInt compares them ignoring case.
     */
    public static final String OCTETSTRING = "OctetString";

    public static final String INTEGER32 = "Integer32";

    public static final String INTEGER64 = "Integer64";

    public static final String UNSIGNED32 = "Unsigned32";

    public static final String UNSIGNED64 = "Unsigned64";

    public static final String FLOAT32 = "Float32";

    public static final String FLOAT64 = "Float64";

    public static final String GROUPED = "Grouped";

    public static final String ADDRESS = "Address";

    public static final String TIME = "Time";

    public static final String UTF8STRING = "UTF8String";

    public static final String DIAMETERIDENTITY = "DiameterIdentity";

    public static final String DIAMETERURI = "DiameterURI";

    public static final String ENUMERATED = "Enumerated";

    public static final String IPFILTERRULE = "IPFilterRule";

    public static final String QOSFILTERRULE = "QoSFilterRule";

    /**
     * Appended to OctetString to form OctetString:str, which datatypeToInt maps to a separate type
     * code and createSimpleDiameterNode to OctetStringStringAccessNode.
     */
    public static final String STRINGACCESS_SUFFIX = ":str";

    public static final String OCTETSTRING_STRINGACCESS = OCTETSTRING
            + STRINGACCESS_SUFFIX;

    /**
     * Internal type codes above the 0 to 15 range that datatypeToInt returns for the standard
     * names. All of them are below 512, so the & 0x1ff mask in avp leaves them unchanged.
     */
    private static final int OCTETSTRING_STRINGACCESS_TYPE = 256;

    public static final String OPAQUE = "Opaque";

    private static final int OPAQUE_TYPE = 263;

    public static final String ADDRESS32 = "Address32";

    private static final int ADDRESS32_TYPE = 264;

    public static final String DATE = "Date";

    private static final int DATE_TYPE = 265;

    public static final String MAPPING_NORMAL = "normal";

    /**
     * Mapping codes returned by mappingToInt for the mapping attribute; avp switches on them, and
     * the default mapping is MAP_NORMAL.
     */
    private static final int MAP_NORMAL = 0;

    public static final String MAPPING_NONE = "none";

    private static final int MAP_NONE = 1;

    public static final String MAPPING_ARRAY = "array";

    private static final int MAP_ARRAY = 2;

    public static final String MAPPING_INDEX = "index";

    private static final int MAP_INDEX = 3;

    public static final String MAPPING_LIST = "list";

    private static final int MAP_LIST = 4;

    public static final String MAPPING_GROUP = "group";

    private static final int MAP_GROUP = 5;

    public static final String MAPPING_SUM = "sum";

    private static final int MAP_SUM = 6;

    // Flags for a Request/Response block: it is a Request / it is parsed from AVPs
    private static final int MODE_REQUEST = 1;

    /**
     * Combined with MODE_REQUEST this gives four cases: 3 is a front-end Request and 2 a back-end
     * Response, both becoming AvpParsers; 1 is a back-end Request and 0 a front-end Response, both
     * becoming EventMapParsers.
     */
    private static final int MODE_FRONTEND = 2;

    /**
     * On the front end, parseAvpsToMap puts the name of the matched block into the event map under
     * this key. In back-end conditions a key with this name is rewritten to REQUESTNAME_BE.
     */
    public static final String REQUESTNAME = "requestName";

    /**
     * On the back end, parseMapToAvps stores the name of the Request block it used under this key
     * in the caller's map. A later Response condition written as requestName is therefore tested
     * against that entry.
     */
    public static final String REQUESTNAME_BE = "requestName_B-E";

    /**
     * Key under which the back-end parseAvpsToMap stores the name of the matched Response block.
     */
    public static final String RESPONSENAME = "responseName";

    /**
     * Typed Object but used only as a lookup key into the AVP_Def map, whose keys are definition
     * names.
     */
    public static final Object COMMANDCODEAVPNAME = "Command-Code";

    /**
     * Code of the AVP_Def named Command-Code. It is null unless that definition exists and the run
     * of AVP_Def tags is ended by another element.
     */
    private Integer m_commandCodeAvpID;

    /**
     * Front-end only: maps each Request block's first condition value, or the literal "Request"
     * for a block without conditions, to that parser's occurrence map. checkOccurrence reads it by
     * AVP code string. Two blocks with the same first value share one key, and the later block
     * wins.
     */
    Map<String, Map<String, String>> aOccurrenceMapping = new HashMap<String, Map<String, String>>();

    /**
     * Front-end only, keyed like aOccurrenceMapping; holds the AVP codes that checkOccurrence
     * requires to appear in an incoming list.
     */
    Map<String, List<Integer>> aIncomingAVPOccurrenceMap = new HashMap<String, List<Integer>>();

    /**
     * Builds a parser with no default and no recognized AVPs.
     */
    public ParserImpl(final Document doc, final boolean isFrontEnd,
            final Logger logger) throws ModelException, DOMException {
        this(doc, isFrontEnd, EMPTY_AVP_ARRAY, EMPTY_AVP_ARRAY, logger);
    }

    /**
     * Throws at the first structural error found. A ModelException raised while building a Request
     * or Response block has that block's name attached before it propagates.
     */
    public ParserImpl(final Document doc, final boolean isFrontEnd,
            Avp[] defaultAvps, final Avp[] recognizedAvps,
            final Logger logger) throws ModelException, DOMException {
        final Set vendorIdSet = new HashSet();
        final Map avpDefMap = new HashMap();
        final List avpParsers = new LinkedList();
        final List eventMapParsers = new LinkedList();
        // Recognized AVPs are gathered into a set of AvpIds shared by every AvpParser. A Grouped
        // AVP (type 7) or the same id given twice stops construction.
        final Set recognizedAvpIds = new HashSet(recognizedAvps.length * 4,
                (float) 0.5);
        m_isFrontEnd = isFrontEnd;
        for (int i = 0; i < recognizedAvps.length; i++) {
            final Avp avp = recognizedAvps[i];
            final AvpId id = new AvpId(avp);
            /**
             * Grouped AVPs cannot be recognized AVPs.
             */
            if (avp.getType() == 7) {
                throw new CompileException("Recognized Grouped AVP not supported "
                                + id.toString());
            }
            if (!recognizedAvpIds.add(id)) {
                throw new IllegalParsingArgumentException("Duplicate recognized AVP "
                                + id.toString());
            }
        }
        // Only defaultAvps is guarded against null; recognizedAvps is dereferenced above before
        // this point.
        if (defaultAvps == null) {
            defaultAvps = EMPTY_AVP_ARRAY;
        }
        // Default AVPs are checked here for duplicate AvpIds; each block then copies them into its
        // own node list.
        final Map defaultAvpMap = new HashMap();
        for (int i = 0; i < defaultAvps.length; i++) {
            final Avp avp = defaultAvps[i];
            final AvpId id = new AvpId(avp);
            if (defaultAvpMap.put(id, avp) != null) {
                throw new IllegalParsingArgumentException("Duplicate default AVP "
                        + id.toString());
            }
        }
        // Non-element children such as comments are passed over. The first element must be
        // Protocol, and later top-level siblings are not examined.
        final NodeList allNodeList = doc.getChildNodes();
        Node protocolNode = null;
        for (int i = 0; i < allNodeList.getLength(); i++) {
            final Node currNode = allNodeList.item(i);
            if (currNode.getNodeType() == Node.ELEMENT_NODE) {
                if (!currNode.getNodeName().equals(PROTOCOL)) {
                    throw new CompileException("Top tag is not \"" + PROTOCOL
                            + "\" [" + currNode.getNodeName() + ']');
                }
                protocolNode = currNode;
                break;
            }
        }
        if (protocolNode == null) {
            throw new CompileException("Top node \"" + PROTOCOL + "\" not found");
        }
        // Reads only the header flag from the Protocol attributes; a value other than true, yes,
        // false or no makes stringToBool throw.
        for (int i = 0; i < protocolNode.getAttributes().getLength(); i++) {
            if (protocolNode.getAttributes().item(i).getNodeName().equals(IS_HEADER_INFORMATION_REQUIRED)) {
                m_isHeaderSet = stringToBool(protocolNode.getAttributes().item(i).getNodeValue());

            }
        }
        // One index runs through all of the following loops. Each loop stops on the first element
        // of another kind without advancing, so the next loop starts on that same element.
        // Sections must therefore appear in this order, and an element after the Request/Response
        // run is never read.
        int currIndex = 0;
        final NodeList protocolNodeList = protocolNode.getChildNodes();
        /** Loop for SupportedVendorId nodes. */
        for (; currIndex < protocolNodeList.getLength(); currIndex++) {
            Node currNode = protocolNodeList.item(currIndex);
            if (currNode.getNodeType() == Node.ELEMENT_NODE) {
                if (currNode.getNodeName().equals(SUPPORTEDVENDORID)) {
                    supportedVendorId(currNode, vendorIdSet);
                } else {
                    break;
                }
            }
        }
        // Unboxes the decoded ids into the primitive array that getSupportedVendorId returns.
        final Long[] vendorIdArray = (Long[]) vendorIdSet
                .toArray(new Long[vendorIdSet.size()]);
        final long[] vendorIdValues = new long[vendorIdArray.length];
        for (int j = 0; j < vendorIdValues.length; j++) {
            vendorIdValues[j] = vendorIdArray[j].longValue();
        }
        m_supportedVendorIds = vendorIdValues;
        // Subsession elements are skipped without being read.
        for (; currIndex < protocolNodeList.getLength(); currIndex++) {
            Node currNode = protocolNodeList.item(currIndex);
            if (currNode.getNodeType() == Node.ELEMENT_NODE) {
                if (!currNode.getNodeName().equals(SUBSESSION)) {
                    break;
                }
            }
        }
        // RecordDefinition elements are skipped without being read.
        for (; currIndex < protocolNodeList.getLength(); currIndex++) {
            Node currNode = protocolNodeList.item(currIndex);
            if (currNode.getNodeType() == Node.ELEMENT_NODE) {
                if (!"RecordDefinition".equals(currNode.getNodeName())) {
                    break;
                }
            }
        }
        /** Inner loop for AVP_Def nodes. */
        for (; currIndex < protocolNodeList.getLength(); currIndex++) {
            Node currNode = protocolNodeList.item(currIndex);
            if (currNode.getNodeType() == Node.ELEMENT_NODE) {
                // The Command-Code lookup sits on the exit path, so it runs only when a
                // non-AVP_Def element follows the definitions. If the document ends inside the
                // AVP_Def run, the field stays null.
                if (!currNode.getNodeName().equals(AVP_DEF)) {
                    if (avpDefMap.get(COMMANDCODEAVPNAME) != null)
                        m_commandCodeAvpID = new Integer(((AvpDefEntry) avpDefMap.get(COMMANDCODEAVPNAME)).getCode());
                    break;
                }
                // Definitions must all be read before the blocks, because avp and the condition
                // converters look them up by name.
                avpdef(currNode, avpDefMap);
            }
        }
        /** Inner loop for Request|Response nodes. */
        for (; currIndex < protocolNodeList.getLength(); currIndex++) {
            Node currNode = protocolNodeList.item(currIndex);
            if (currNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // Example: a Response tag on the back end sets only MODE_FRONTEND, so mode is 2 and
            // the block becomes an AvpParser with back-end conditions.
            int mode = 0;
            final String nodeName = currNode.getNodeName();
            if (nodeName.equals(REQUEST)) {
                mode |= MODE_REQUEST;
                if (m_isFrontEnd) {
                    mode |= MODE_FRONTEND;
                }
            } else if (nodeName.equals(RESPONSE)) {
                if (!m_isFrontEnd) {
                    mode |= MODE_FRONTEND;
                }
            } else {
                break;
            }
            // A block accepts name, ignoreMandatoryFlag and comment, matched ignoring case. Any
            // other attribute, or a missing name, is a CompileException.
            final NamedNodeMap attrList = currNode.getAttributes();
            final int length = attrList.getLength();
            String name = null;
            boolean ignoreMFlag = false;
            for (int i = 0; i < length; i++) {
                final Node attr = attrList.item(i);
                final String attrName = attr.getNodeName();
                final String value = attr.getNodeValue();
                if (attrName.equalsIgnoreCase(NAME)) {
                    name = value;
                } else if (attrName.equalsIgnoreCase(IGNOREMFLAG)) {
                    ignoreMFlag = stringToBool(value);
                } else
                    if (attrName.equalsIgnoreCase(COMMENT)) {
                    /** Ignore comment */
                } else {
                    throw new CompileException(((name != null) ? name + ": "
                            : "") + "Unsupported attribute [" + attrName
                            + "] in " + nodeName + " tag");
                }
            }
            if (name == null) {
                throw new CompileException("Missing compulsory attribute "
                        + NAME + " tag in " + nodeName + " tag");
            }
            // Per-block working lists. avpNodeList holds the block's top-level nodes in order, and
            // listNodeList is the stack of enclosing list mappings passed into avp.
            final LinkedList conditionList = new LinkedList();
            final LinkedList avpNodeList = new LinkedList();
            final LinkedList listNodeList = new LinkedList();
            final Map defaultNodeMap = new HashMap();
            Set anyAvp = null;
            final NodeList childList = currNode.getChildNodes();
            final int childListLength = childList.getLength();
            ModelNode currModelNode = null;
            try {
                /**
                 * 1. Initialise avpNodeList with default AVPs.
                 */
                for (int i = 0; i < defaultAvps.length; i++) {
                    final Avp avp = defaultAvps[i];
                    /**
                     * Set MFlag to mandatory default AVPs according to their
                     * definition in the XML file.
                     */
                    final AvpDefEntry defEntry = (AvpDefEntry) avpDefMap.get(avp
                            .getName());
                    // The definition is looked up by the default AVP's name, and its mandatory
                    // flag is written into the Avp object itself. The same Avp instances are used
                    // for every block, so each block sets them again.
                    if (defEntry != null) {
                        avp.setMBit(defEntry.isMandatory());
                    }
                    // Default nodes go first, in defaultAvps order. A later AVP tag with the same
                    // id fills its default node instead of adding a new entry.
                    final AvpDefaultNode defaultNode = new AvpDefaultNode(null,
                            avp);
                    avpNodeList.addLast(defaultNode);
                    defaultNodeMap.put(new AvpId(avp), defaultNode);
                }
                /**
                 * 2. Read conditions and definition of AVPs, with default
                 * nodes.
                 */
                for (int i = 0; i < childListLength; i++) {
                    // The block element variable is reused for its children; the outer loop reads
                    // its next element from protocolNodeList, so this does not disturb it.
                    currNode = childList.item(i);
                    if (currNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    final String childName = currNode.getNodeName();
                    if (childName.equals(CONDITION)) {
                        conditionList.addLast(condition(currNode));
                    } else if (childName.equals(AVP)) {
                        // Top-level AVPs get an empty key prefix; the mandatory-flag override of
                        // the block is passed down to grouped members.
                        currModelNode = avp(currNode, avpDefMap, "", ignoreMFlag,
                                listNodeList);
                        // Only ids that match a default AVP are checked for duplicates. Two AVP
                        // tags with the same id and no default are both appended.
                        final AvpId avpId = new AvpId(currModelNode);
                        final AvpDefaultNode defaultNode = (AvpDefaultNode) defaultNodeMap
                                .get(avpId);
                        if(defaultNode != null) {
                            if (defaultNode.isNodeSet()) {
                                throw new CompileException("Duplicate AVP definition "
                                        + avpId);
                            }
                            defaultNode.setNode(currModelNode);
                        } else {
                            avpNodeList.addLast(currModelNode);
                        }
                    } else if (childName.equals(ANYAVP)) {
                        // One AVP_Any per block; a second one throws.
                        if (anyAvp != null) {
                            throw new CompileException("Duplicate <"
                                    + ANYAVP + "> definition");
                        }
                        // A new set is created and handed to the dump node before it is filled by
                        // the loop below.
                        anyAvp = new HashSet(avpNodeList.size() * 4,
                                (float) 0.5);
                        avpNodeList
                                .addLast(anyAvp(currNode, "", anyAvp, listNodeList));
                    }
                }
                // After all children are read, the set receives the id of every node in the block,
                // defaults included. Ids with code -2 are left out.
                if (anyAvp != null) {
                    for (Iterator ni = avpNodeList.iterator(); ni.hasNext();) {
                        final AvpId avpId = new AvpId((ModelNode) ni.next());
                        if (avpId.getCode() != -2) {
                            anyAvp.add(avpId);
                        }
                    }
                }
                /**
                 * 3. Write parser entry.
                 */
                AvpParser avpParser;
                // Front-end Requests and back-end Responses become AvpParsers. The former need
                // every condition key to be an AVP_Def; the latter may also test event-map keys.
                if ((mode & MODE_FRONTEND) != 0) {
                    if ((mode & MODE_REQUEST) != 0) {
                        // toAvpCondition throws when a condition key has no AVP_Def, so front-end
                        // Request conditions can only test AVP values.
                        final AvpCondition[] avpConditions = toAvpCondition(
                                (ConditionEntry[]) conditionList
                                        .toArray(new ConditionEntry[conditionList
                                                .size()]), avpDefMap);
                        avpParser = new AvpParser(name,
                                (ModelNode[]) avpNodeList
                                        .toArray(new ModelNode[avpNodeList
                                                .size()]), avpConditions,
                                ignoreMFlag, recognizedAvpIds, logger,
                                m_isFrontEnd);
                    } else {
                        // Conditions whose key is an AVP_Def test incoming AVPs; the others test
                        // the event map, as split by toBackEndCondition.
                        final BackEndConditions backEndConditions = toBackEndCondition(
                                (ConditionEntry[]) conditionList
                                        .toArray(new ConditionEntry[conditionList
                                                .size()]), avpDefMap);
                        avpParser = new AvpParser(name,
                                (ModelNode[]) avpNodeList
                                        .toArray(new ModelNode[avpNodeList
                                                .size()]),
                                backEndConditions.avpConditions,
                                backEndConditions.eventMapConditions,
                                ignoreMFlag, recognizedAvpIds, logger,
                                m_isFrontEnd);
                    }
                    // Occurrence data is registered only on the front end. Only the first
                    // condition's required value forms the key, and checkOccurrence must rebuild
                    // the same key from the parser's condition.
                    if (m_isFrontEnd) {
                        if (conditionList.size() != 0) {
                            aOccurrenceMapping.put(((ConditionEntry) conditionList.getFirst()).getRequiredValue(), avpParser.getOccurrenceMap());
                            aIncomingAVPOccurrenceMap.put(((ConditionEntry) conditionList.getFirst()).getRequiredValue(), avpParser.getOccurrenceList());
                        } else {
                            aOccurrenceMapping.put("Request", avpParser.getOccurrenceMap());
                            aIncomingAVPOccurrenceMap.put("Request", avpParser.getOccurrenceList());
                        }
                    }
                    avpParsers.add(avpParser);
                } else {
                    /**
                     * Event map parser: built from the event map into AVPs.
                     */
                    if (mode == 0) // Front-end Response: drop default AVPs with code 278 that were not redefined
                     {
                        // Iterating over an array snapshot lets the loop remove entries from
                        // avpNodeList without disturbing the iteration.
                        for (Object element: (ModelNode[]) avpNodeList.toArray(new ModelNode[0])) {
                            ModelNode node = (ModelNode) element;
                            if (node.getAvpCode() == 278 && node instanceof AvpDefaultNode
                                    && ((AvpDefaultNode) node).node() == null)
                            {
                                avpNodeList.remove(node);
                            }
                        }
                    }
                    // Event-map condition keys are used exactly as written, with no AVP_Def
                    // lookup.
                    final EventMapCondition[] eventConditions = toEventMapCondition((ConditionEntry[]) conditionList
                                    .toArray(new ConditionEntry[conditionList
                                            .size()]));
                    final EventMapParser eventMapParser = new EventMapParser(name, (ModelNode[]) avpNodeList
                            .toArray(new ModelNode[avpNodeList.size()]),
                            eventConditions, logger, m_isFrontEnd);
                    eventMapParsers.add(eventMapParser);
                }
            } catch (final ModelException ex) {
                // Attaches the block name so the error identifies the block it came from.
                ex.setModelName(name);
                throw ex;
            }
        }
        // The messages follow the block kinds: on the front end Requests produce AvpParsers, and
        // on the back end they produce EventMapParsers.
        if (m_isFrontEnd ? avpParsers.isEmpty() : eventMapParsers.isEmpty()) {
            throw new CompileException("No Request defined");
        }
        if (m_isFrontEnd ? eventMapParsers.isEmpty() : avpParsers.isEmpty()) {
            throw new CompileException("No Response defined");
        }
        m_avpParsers = (AvpParser[]) avpParsers.toArray(new AvpParser[avpParsers.size()]);
        m_eventMapParsers = (EventMapParser[]) eventMapParsers
                .toArray(new EventMapParser[eventMapParsers.size()]);
        // Scratch collections for parse calls; they are sized and created here and cleared at the
        // start of each parse.
        m_failedTestList = new ArrayList(m_avpParsers.length + m_eventMapParsers.length);
        m_quicklookup = new HashMap(16, (float) 0.5); // default capacity=16, loadfactor = 0.5
        // A single parser may have no conditions. With several, each must have at least one AVP
        // condition, otherwise construction fails.
        if (m_avpParsers.length > 1) {
            for (int i = 0; i < m_avpParsers.length; i++) {
                if (m_avpParsers[i].getAvpConditions().length == 0) {
                    throw new CompileException(
                            "Condition tag is mandatory with multiple request blocks in XML file. No Condition tag defined for ["
                                    + m_avpParsers[i].getName() + "]");
                }
            }
        }
        // The same rule applies to parsers that build AVPs from the map.
        if (m_eventMapParsers.length > 1) {
            for (int i = 0; i < m_eventMapParsers.length; i++) {
                if (m_eventMapParsers[i].getEventMapConditions().length == 0) {
                    throw new CompileException(
                            "Condition tag is mandatory with multiple response blocks in XML file. No Condition tag defined for ["
                                    + m_eventMapParsers[i].getName() + "]");
                }
            }
        }
    }

    /**
     * Returns the isHeaderInformationRequired flag of the Protocol tag, false when absent.
     */
    public boolean isHeaderRequired() {
        return m_isHeaderSet;
    }

    /**
     * Builds the node for an AVP_Any tag. Its key is prefix plus name, with the name defaulting to
     * "AVP". The given set is passed to the dump node, and the node is wrapped for every enclosing
     * list mapping. Unknown attributes, an empty name, or an occurrence that is blank after
     * trimming raise CompileException.
     */
    static ModelNode anyAvp(final Node currNode, final String prefix,
            final Set<AvpId> anyAvp, final LinkedList<ListNode> listNodeList)
            throws ModelException {
        final NamedNodeMap attrList = currNode.getAttributes();
        final int length = attrList.getLength();
        String name = "AVP";
        String counter = null;
        String defVal = "";
        String occurrenceValue = "";
        boolean defValSet = false;
        boolean occurrenceValSet = false;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            final String attrName = attr.getNodeName();
            final String value = attr.getNodeValue();
            if (attrName.equals(NAME)) {
                name = value;
            } else if (attrName.equals(COUNTER)) {
                counter = value;
            } else if (attrName.equals(DEFAULT_VALUE)) {
                defVal = value;
                defValSet = true;
            } else if (attrName.equals(OCCURRENCE)) {
                occurrenceValue = value;
                occurrenceValSet = true;
            } else if (attrName.equals(COMMENT)) {
                /** Ignore comment */
            } else {
                throw new CompileException("Unsupported attribute [" + attrName + ']');
            }
        }
        if (name == null) {
            throw new CompileException("Missing attribute name");
        } else if (name.length() < 1) {
            throw new CompileException("Empty attribute name");
        } else if(!occurrenceValSet || (occurrenceValue.trim().length() >= 1 && !occurrenceValue.equals(""))) {
            final String prefixedKey = prefix + name;
            ModelNode modelNode = new AvpDumpNode(name, anyAvp);
            // Wraps the node in one ListElement per enclosing list before the key is set, so the
            // key lands on the outermost wrapper.
            modelNode = insertListElementNodes(modelNode, listNodeList);
            modelNode.setKey(prefixedKey);
            if (defValSet) {
                modelNode.setDefaultValue(defVal.trim());
            }
            if (occurrenceValSet)
                modelNode.setOccurrenceValue(occurrenceValue);
            // A counter wraps the already wrapped node and is itself wrapped again. Its key is
            // prefix plus counter: with prefix "Grp-" and counter "n" it is "Grp-n".
            if (counter != null && counter.length() > 0) {
                modelNode = new CounterNode(null, modelNode);
                modelNode = insertListElementNodes(modelNode, listNodeList);
                modelNode.setKey(prefix + counter);
                if (defValSet) {
                    modelNode.setDefaultValue(defVal.trim());
                }
                if (occurrenceValSet)
                    modelNode.setOccurrenceValue(occurrenceValue);
            }
            return modelNode;
        } else {
            throw new CompileException("Empty occurrence value for attribute " + name);
        }
    }

    /**
     * Builds the model node for one AVP tag and recurses into the children of a grouped AVP.
     * Inline code, type, vendorId and mandatoryFlag override the AVP_Def of the same name. The
     * mapping attribute decides the wrapper; keys are the prefix plus the alias, which defaults to
     * the name. listNodeList carries the enclosing list mappings, innermost first.
     */
    static ModelNode avp(final Node node,
                         final Map<String, AvpDefEntry> avpDefMap,
                         final String prefix,
                         final boolean globalIgnoreMFlag,
                         final LinkedList<ListNode> listNodeList)
            throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        String name = null;
        // Code and type of -1 mean not given, and are taken from the AVP_Def later. Separators
        // default to '-' for avpSep and indexSep and ';' for listSep.
        char sep = '-';
        int code = -1;
        int vendorId = 0;
        int type = -1;
        boolean mflag = false;
        boolean mflagSet = false;
        String alias = null;
        int mapping = MAP_NORMAL;
        char listSep = ';';
        String defVal = "";
        String occurrenceValue = "";
        String counter = null;
        char indexSep = '-';
        boolean defValSet = false;
        boolean occurrenceValSet = false;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            final String attrName = attr.getNodeName();
            final String value = attr.getNodeValue();
            if (attrName.equals(NAME))
                name = value;
            else if(attrName.equals(DEFAULT_VALUE)) {
                defVal = value;
                defValSet = true;
            }
            else if(attrName.equals(OCCURRENCE)) {
                occurrenceValue = value;
                occurrenceValSet = true;
            }
            else if (attrName.equals(AVPSEP))
                sep = valueToSeparator(value, AVPSEP);
            else if (attrName.equals(CODE))
                code = valueToInt(value, CODE);
            else if (attrName.equals(VENDORID))
                vendorId = valueToInt(value, VENDORID);
            else if (attrName.equals(TYPE))
                type = datatypeToInt(value);
            else if (attrName.equals(MANDATORY)) {
                mflag = stringToBool(value);
                mflagSet = true;
            } else if (attrName.equals(ALIAS))
                alias = value;
            else if (attrName.equals(MAPPING))
                mapping = mappingToInt(value);
            else if (attrName.equals(LISTSEP))
                listSep = valueToSeparator(value, LISTSEP);
            else if (attrName.equals(COUNTER))
                counter = value;
            else if (attrName.equals(INDEXSEP))
                indexSep = valueToSeparator(value, INDEXSEP);
            else if (attrName.equals(COMMENT))
                ; /** Ignore comment */
            else
                throw new CompileException("Unsupported attribute [" + attrName + ']');
            // Runs once, after the last attribute has been read, so the name is known. A missing
            // occurrence is then taken from the AVP_Def when that definition has one.
            if (!occurrenceValSet && i == length-1) {
                String inheritedOccurrenceValue = avpDefMap.get(name) != null
                        ? avpDefMap.get(name).getOccurrence() : null;
                if (inheritedOccurrenceValue != null) {
                    occurrenceValue = inheritedOccurrenceValue;
                    occurrenceValSet = true;
                }
            }
        }
        if (name == null) {
            throw new CompileException("Missing attribute name");
        } else if (name.length() < 1) {
            throw new CompileException("Empty attribute name");
        } else if (!occurrenceValSet || (occurrenceValue.length() >= 1 && !occurrenceValue.equals(""))) {
            final AvpDefEntry avpDef = avpDefMap.get(name);
            // Without a definition both code and type must be inline. This also ensures avpDef is
            // non-null wherever code or type is still -1 below.
            if (avpDef == null && (code == -1 || type == -1)) {
                throw new CompileException("AVP Definition not found [" + name + ']');
            }
            // The vendor id comes from the definition only when both vendorId and code are
            // missing. For example, code="1" with no vendorId keeps vendor 0 even if the
            // definition has another vendor.
            if (vendorId == 0 && code == -1) {
                vendorId = avpDef.getVendorId();
            }
            if (code == -1)
                code = avpDef.getCode();
            if (type == -1)
                type = avpDef.getType();
            if (!mflagSet && avpDef != null)
                mflag = avpDef.isMandatory();
            // A list-mapped AVP named X gets the default alias X$; an explicit alias is used as
            // given.
            if (alias == null) {
                alias = name;
                if (mapping == MAP_LIST) {
                    alias += '$';
                }
            }
            // Example: prefix "" and alias "Subscription-Id" with the default sep give the key
            // "Subscription-Id" and the child prefix "Subscription-Id-".
            final String prefixedAlias = prefix + alias;
            String prefixedAlias2 = prefixedAlias + sep;
            // The new list is pushed before children are built so they are wrapped by it. Its
            // separator must differ from that of every enclosing list; an inner list under a ';'
            // list needs, say, ','.
            if (mapping == MAP_LIST) {
                for (final Iterator nodeIt = listNodeList.iterator(); nodeIt
                        .hasNext();) {
                    final ListNode node1 = (ListNode) nodeIt.next();
                    if (node1.getSeparator() == listSep)
                        throw new CompileException(prefixedAlias
                                + ": Local list must not reuse "
                                + LISTSEP + " \"" + listSep + '"');
                }
                listNodeList.addFirst(new ListNode(null, listSep));
            }
            ModelNode modelNode;
            // Type 7 is the code datatypeToInt returns for Grouped.
            if (type == 7) {
                /**
                 * AVP_Def enumValues are not valid for grouped type present in
                 * AVP Def.
                 */
                final NodeList allNodeList = node.getChildNodes();
                final int length2 = allNodeList.getLength();
                final List memberList = new LinkedList();
                final List indexNodeList = new LinkedList();
                Set anyAvp = null;
                // Array members get an empty prefix because groupedAvp prefixes each cloned member
                // with the full indexed key later.
                final String prefix2 = mapping == MAP_ARRAY ? ""
                        : prefixedAlias2;
                for (int i = 0; i < length2; i++) {
                    final Node node2 = allNodeList.item(i);
                    if (node2.getNodeType() == Node.ELEMENT_NODE) {
                        final String name2 = node2.getNodeName();
                        if (name2.equals(AVP)) {
                            final ModelNode currModelNode = avp(node2, avpDefMap,
                                    prefix2, globalIgnoreMFlag, listNodeList);
                            // Index-mapped children describe the array dimensions and are kept
                            // apart from the members; outside an array they are rejected.
                            if (!(currModelNode instanceof IndexNode)) {
                                memberList.add(currModelNode);
                            } else if (mapping != MAP_ARRAY) {
                                throw new CompileException(name
                                        + ": Index nodes only allowed in Arrays");
                            } else
                                indexNodeList.add(currModelNode);
                        } else if (name2.equals(ANYAVP)) {
                            if (anyAvp != null)
                                throw new CompileException("Duplicate <"
                                        + ANYAVP + "> definition");
                            anyAvp = new HashSet(memberList.size() * 4, (float) 0.5);
                            memberList.add(anyAvp(node2, prefix2, anyAvp,
                                    listNodeList));
                        } else {
                            throw new CompileException("Illegal subTag [" + name2
                                            + "] in Grouped AVP \"" + name + '"');
                        }
                    }
                }
                final ModelNode[] nodeArray = (ModelNode[]) memberList.toArray(new ModelNode[memberList.size()]);
                // As at block level, the AVP_Any set receives the ids of the sibling members
                // except those with code -2.
                if (anyAvp != null) {
                    for (int j = 0; j < nodeArray.length; j++) {
                        final AvpId avpId = new AvpId(nodeArray[j]);
                        if (avpId.getCode() != -2) {
                            anyAvp.add(avpId);
                        }
                    }
                }
                // A grouped AVP with no members keeps its key without the trailing separator; only
                // then is a default value applied.
                if (nodeArray.length == 0)
                    prefixedAlias2 = prefixedAlias;
                // Each Index child adds one dimension, and at least one is required. groupedFlag
                // is false here, since mapping is MAP_ARRAY in this branch.
                if (mapping == MAP_ARRAY) {
                    if (indexNodeList.size() < 1) {
                        throw new CompileException("ArrayNode \"" + name + "\": No index AVP defined");
                    }
                    modelNode = groupedAvp(prefixedAlias2, indexSep, code,
                            vendorId, mflag, globalIgnoreMFlag, nodeArray,
                            indexNodeList.size(), 0,
                            (IndexNode[]) indexNodeList
                                    .toArray(new IndexNode[indexNodeList.size()]),
                            new Avp[indexNodeList.size()], mapping == MAP_GROUP,
                            listNodeList);
                    if (occurrenceValSet)
                        modelNode.setOccurrenceValue(occurrenceValue);
                } else {
                    // For mapping=group the GroupedNode gets true as its last argument.
                    modelNode = new GroupedNode(prefixedAlias2, code, vendorId,
                            mflag, globalIgnoreMFlag, nodeArray,
                            mapping == MAP_GROUP);
                    modelNode = insertListElementNodes(modelNode, listNodeList);
                    if(occurrenceValSet)
                        modelNode.setOccurrenceValue(occurrenceValue);
                }
                if (nodeArray.length == 0 && defValSet) {
                    modelNode.setKey(prefixedAlias);
                    modelNode.setDefaultValue(defVal.trim());
                }
            } else {
                // Non-grouped AVPs may contain EnumValue tags and, only with mapping=index, Index
                // tags. Duplicates among either kind throw, and any other child tag is rejected.
                final NodeList allNodeList = node.getChildNodes();
                final int length2 = allNodeList.getLength();
                final Set enumValueSet = new LinkedHashSet();
                Set indexValueSet = null;
                if (mapping == MAP_INDEX)
                    indexValueSet = new LinkedHashSet();
                for (int i = 0; i < length2; i++) {
                    final Node node2 = allNodeList.item(i);
                    if (node2.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    final String name2 = node2.getNodeName();
                    if (name2.equals(ENUMVALUE)) {
                        for (Iterator iter = enumValue(node2, name).iterator(); iter
                                .hasNext();) {
                            if (!enumValueSet.add(iter.next()))
                                throw new CompileException(name + ": Duplicate values detected in " + AVP_DEF);
                        }
                    } else if (name2.equals(INDEX)) {
                        if (mapping != MAP_INDEX) {
                            throw new CompileException(name
                                    + ": " + INDEX + " tags only allowed when " + MAPPING + "=\""
                                    + MAPPING_INDEX + '"');
                        }
                        final String value = indexValue(node2);
                        if (!indexValueSet.add(value)) {
                            throw new CompileException(name
                                    + ": Duplicated " + INDEX + ": \"" + value + '"');
                        }
                    } else {
                        throw new CompileException(name + ": Sub tag "
                                        + name2 + " not allowed");
                    }
                }
                EnumValue[] enumValueArray;
                // The definition's enum values are used only when the tag itself lists none.
                if (enumValueSet.isEmpty() && avpDef != null) {
                    enumValueArray = avpDef.getEnumValues();
                } else {
                    enumValueArray = (EnumValue[]) enumValueSet
                            .toArray(new EnumValue[enumValueSet.size()]);
                }
                // Grouped (7) never reaches this call, since it took the branch above;
                // createSimpleDiameterNode has no case for it.
                final SimpleDiameterNode simpleNode = createSimpleDiameterNode(
                        alias, type & 0x1ff, code, vendorId, mflag,
                        avpDef != null ? avpDef.getDateformat() : "");
                // Simple AVPs accept normal, none, index, list and sum. array and group are
                // Grouped-only and throw. Every branch except index is wrapped for the enclosing
                // lists.
                switch (mapping) {
                case MAP_NORMAL:
                    if (enumValueArray != null && enumValueArray.length > 0)
                        modelNode = insertListElementNodes(new EnumValueNode(alias, simpleNode, enumValueArray), listNodeList);
                    else
                        modelNode = insertListElementNodes(simpleNode, listNodeList);
                    break;
                case MAP_NONE:
                    modelNode = insertListElementNodes(new NoMappingNode(alias, simpleNode), listNodeList);
                    break;
                case MAP_ARRAY:
                    throw new CompileException("Illegal " + MAPPING +
                                    "=\"" + MAPPING_ARRAY + "\" for " + AVP +
                                    " \"" + name + "\" - " + TYPE + " is not " + GROUPED);
                // Index nodes are not list-wrapped and may not have a counter. The collected Index
                // values go into the node in document order, since the set is a LinkedHashSet.
                case MAP_INDEX:
                    if (counter != null) {
                        throw new CompileException("Illegal attribute combination: " + MAPPING +
                                        "=\"" + MAPPING_INDEX + "\" " + COUNTER + "=\"...\"");
                    }
                    if (enumValueArray != null && enumValueArray.length > 0) {
                        modelNode = new EnumValueNode(alias, simpleNode, enumValueArray);
                        modelNode = new IndexNode(alias, (EnumValueNode) modelNode, indexValueSet);
                    } else {
                        modelNode = new IndexNode(alias, simpleNode, indexValueSet);
                    }
                    break;
                case MAP_LIST:
                    modelNode = insertListElementNodes(simpleNode, listNodeList);
                    break;
                case MAP_GROUP:
                    throw new CompileException(name + ": Illegal " + MAPPING +
                                    "=\"" + MAPPING_GROUP + "\" - only allowd for " + GROUPED + " " + AVP);
                case MAP_SUM:
                    modelNode = insertListElementNodes(new SumNode(alias, simpleNode), listNodeList);
                    break;
                default:
                    throw new CompileException("Corrupted " + MAPPING + "=\"" + mapping + '"');
                }
                // Key, default value and occurrence are set on the outermost node built so far.
                modelNode.setKey(prefixedAlias);
                if (defValSet) {
                    modelNode.setDefaultValue(defVal.trim());
                }
                if (occurrenceValSet)
                    modelNode.setOccurrenceValue(occurrenceValue);
            }
            // Pops the list pushed before the children were built, makes it hold the finished
            // node, and wraps it in the remaining enclosing lists.
            if (mapping == MAP_LIST) {
                final ListNode listNode = listNodeList.removeFirst();
                listNode.setNode(modelNode);
                modelNode = insertListElementNodes(listNode, listNodeList);
            }
            // The counter wraps whatever the mappings produced, including a list node, and gets
            // key prefix plus counter.
            if (counter != null && counter.length() > 0) {
                modelNode = new CounterNode(null, modelNode);
                modelNode = insertListElementNodes(modelNode, listNodeList);
                modelNode.setKey(prefix + counter);
                if (defValSet) {
                    modelNode.setDefaultValue(defVal.trim());
                }
                if (occurrenceValSet)
                    modelNode.setOccurrenceValue(occurrenceValue);
            }

            // Applied to the returned outer node; the definition's format was also given to the
            // simple node when it was created.
            if (avpDef != null && !avpDef.getDateformat().equals(""))
            {
                modelNode.setDateFormat(avpDef.getDateformat());
            }
            return modelNode;
        } else
            throw new CompileException("Empty occurrence value for attribute " + name);
    }

    /**
     * Expands an array AVP one index dimension per call. Example: key "G-", indexSep '-', index
     * values {a,b} then {x,y}. Level 0 makes keys "G-a-" and "G-b-", level 1 makes "G-a-x-" and so
     * on. That yields four GroupedNode leaves, each holding its own clones of the members.
     * indexAvpValues is one array written at each level and passed down, so at a leaf it holds the
     * index AVP of every dimension along the current path.
     */
    private static ModelNode groupedAvp(final String key, final char indexSep,
            final int code, final int vendorId, final boolean mflag,
            final boolean ignoreMFlag, final ModelNode[] nodeArray,
            final int dim, final int pos, final IndexNode[] indexNodes,
            final Avp[] indexAvpValues, final boolean groupedFlag,
            final LinkedList<ListNode> listNodeList) throws ModelException {
        // At a leaf every member is cloned and its key prefixed with the full indexed key, so
        // leaves do not share member nodes.
        if (pos >= dim) {
            final ModelNode[] nodeArrayClone = new ModelNode[nodeArray.length];
            try {
                for (int i = 0; i < nodeArray.length; i++) {
                    nodeArrayClone[i] = (ModelNode) nodeArray[i].clone();
                    nodeArrayClone[i].prefixKey(key);
                }
            } catch (final CloneNotSupportedException cnse) {
                throw new IllegalStateException("Clone failed (" + key + "): ",
                        cnse);
            }
            ModelNode modelNode = new GroupedNode(key, code, vendorId, mflag,
                    ignoreMFlag, nodeArrayClone, indexAvpValues, groupedFlag);
            modelNode = insertListElementNodes(modelNode, listNodeList);
            return modelNode;
        }
        // One subtree per index value at this level; the number of leaves is the product of the
        // value counts across all dimensions.
        final Object[] values = indexNodes[pos].getIndexValues();
        final ModelNode[] nodeArray2 = new ModelNode[values.length];
        for (int i = 0; i < values.length; i++) {
            final String key2 = key + values[i];
            final String key3 = key2 + indexSep;
            indexAvpValues[pos] = indexNodes[pos].getAvpByIndex(i);
            // Caution: Possibly a very inefficient recursion with many cloning
            // actions.
            nodeArray2[i] = groupedAvp(key3, indexSep, code, vendorId, mflag,
                    ignoreMFlag, nodeArray, dim, pos + 1, indexNodes,
                    indexAvpValues, groupedFlag, listNodeList);
        }
        // Wraps this level's subtrees with the index node and its values, then applies the
        // enclosing list wrappers.
        final ModelNode modelNode = new ArrayNode(indexNodes[pos], values,
                nodeArray2, ignoreMFlag);
        return insertListElementNodes(modelNode, listNodeList);
    }

    /**
     * Maps a mapping attribute ignoring case, so "LIST" and "list" both give MAP_LIST; any other
     * text throws.
     */
    private static int mappingToInt(final String type) throws ModelException {
        if (type.equalsIgnoreCase(MAPPING_NORMAL))
            return MAP_NORMAL;
        if (type.equalsIgnoreCase(MAPPING_NONE))
            return MAP_NONE;
        if (type.equalsIgnoreCase(MAPPING_ARRAY))
            return MAP_ARRAY;
        if (type.equalsIgnoreCase(MAPPING_INDEX))
            return MAP_INDEX;
        if (type.equalsIgnoreCase(MAPPING_LIST))
            return MAP_LIST;
        if (type.equalsIgnoreCase(MAPPING_GROUP))
            return MAP_GROUP;
        if (type.equalsIgnoreCase(MAPPING_SUM))
            return MAP_SUM;
        throw new CompileException("Illegal " + MAPPING + " value [" + type
                + ']');
    }

    /**
     * A separator must be exactly one character; "" or "--" throws with the attribute name in the
     * message.
     */
    private static char valueToSeparator(final String sep, final String name)
            throws ModelException {
        if (sep.length() != 1)
            throw new CompileException("Separator \"" + name
                    + "\" must be one character only [" + sep + ']');
        return sep.charAt(0);
    }

    /**
     * Accepts decimal only via Integer.parseInt; the NumberFormatException is wrapped with the
     * attribute name. Vendor ids in SupportedVendorId are decoded differently.
     */
    static int valueToInt(final String numString, final String name)
            throws ModelException {
        try {
            return Integer.parseInt(numString);
        } catch (final NumberFormatException nfe) {
            throw new CompileException("Invalid " + name + " [" + numString
                    + "]: ", nfe);
        }
    }

    /**
     * Reads key and value from a Condition tag and ignores other attributes; both are required.
     */
    private static ConditionEntry condition(final Node node)
            throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        String name = null;
        String value = null;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            if (attr.getNodeType() != Node.ATTRIBUTE_NODE)
                continue;
            final String attrName = attr.getNodeName();
            if (attrName.equals(KEY))
                name = attr.getNodeValue();
            else if (attrName.equals(VALUE))
                value = attr.getNodeValue();
        }
        if (name == null) {
            throw new CompileException("Illegal " + CONDITION +
                            " missing compulsary attribute key in " + CONDITION + " tag");
        }
        if (value == null) {
            throw new CompileException(name + ": Illegal " + CONDITION +
                            " missing compulsary attribute " + VALUE + " in " + CONDITION + " tag");
        }
        return new ConditionEntry(name, value);
    }

    /**
     * Keeps each key as written, including requestName, and pairs it with its required value.
     */
    private static EventMapCondition[] toEventMapCondition(final ConditionEntry[] entryArray) {
        final int length = entryArray.length;
        final EventMapCondition[] conditions = new EventMapCondition[length];
        for (int i = 0; i < conditions.length; i++) {
            String performedKey = entryArray[i].getKey();
            conditions[i] = new EventMapCondition(performedKey, entryArray[i].getRequiredValue());
        }
        return conditions;
    }

    /**
     * Each vendorId is read with Long.decode, which also accepts hex forms such as 0x1F. Repeated
     * ids, bad numbers and unknown attributes throw.
     */
    static void supportedVendorId(final Node node, final Set<Long> vendorIdSet)
            throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            if (attr.getNodeType() != Node.ATTRIBUTE_NODE)
                continue;
            final String attrName = attr.getNodeName();
            if (attrName.equals(VENDORID)) {
                final String s = attr.getNodeValue();
                try {
                    if (!vendorIdSet.add(Long.decode(s)))
                        throw new CompileException("Duplicate "
                                + SUPPORTEDVENDORID + " [" + s + ']');
                } catch (final NumberFormatException nfe) {
                    throw new CompileException("Invalid " + VENDORID + " [" + s
                                    + "] in " + SUPPORTEDVENDORID + "tag: ", nfe);
                }
            } else if (attrName.equals(COMMENT))
                ; // Ignore comment
            else {
                throw new CompileException("Unsupported attribute [" + attrName
                                + "] in " + SUPPORTEDVENDORID + " tag");
            }
        }
    }

    /**
     * Records one AVP_Def under its name. name, code and type are required, and a format attribute
     * may not be blank. Unknown attributes are ignored here, unlike in avp. mandatoryFlag errors
     * are wrapped as CompileException.
     */
    private static void avpdef(final Node node,
            final Map<String, AvpDefEntry> avpDefMap) throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        String name = null;
        String avpDefVal = "";
        boolean avpDefValSet = false;
        int code = -1;
        int vendorId = 0;
        int type = -1;
        String occurrenceValue = null;
        boolean mflag = false;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            final String attrName = attr.getNodeName();
            if (attr.getNodeType() != Node.ATTRIBUTE_NODE)
                continue;
            if (attrName.equals(NAME))
                name = attr.getNodeValue();
            else if (attrName.equals(CODE))
                code = valueToInt(attr.getNodeValue(), CODE);
            else if (attrName.equals(VENDORID))
                vendorId = valueToInt(attr.getNodeValue(), VENDORID);
            else if (attrName.equals(TYPE))
                type = datatypeToInt(attr.getNodeValue());
            else if (attrName.equals(FORMAT)) {
                avpDefVal = attr.getNodeValue();
                avpDefValSet = true;
            } else if (attrName.equals(MANDATORY)) {
                final String s = attr.getNodeValue();
                try {
                    mflag = stringToBool(s);
                } catch (final NumberFormatException nfe) {
                    throw new CompileException(
                            ((name != null) ? name + ": " : "") + "Invalid "
                                    + MANDATORY + " [" + s + "]: ", nfe);
                }
            } else if (attrName.equals(OCCURRENCE)) {
                occurrenceValue = attr.getNodeValue();
            }
        }
        if (name == null) {
            throw new CompileException("Missing required attribute " + NAME + " in " + AVP_DEF + " tag");
        } else if (name.length() < 1) {
            throw new CompileException("Empty required attribute " + NAME + " in " + AVP_DEF + " tag");
        } else if (code == -1) {
            throw new CompileException(name + ": Missing required attribute " + CODE + " in " + AVP_DEF + " tag");
        } else if (type == -1) {
            throw new CompileException(name + ": Missing required attribute " + TYPE + " in " + AVP_DEF + " tag");
        } else if (avpDefValSet && avpDefVal.trim().length() < 1) {
            throw new CompileException(name + ": Missing required attribute "
                   + FORMAT + " in " + AVP_DEF + " tag");
        } else {
            EnumValue[] valueArray = null;
            // Grouped definitions keep a null enum array; other types collect EnumValue children,
            // and any other child tag throws.
            if (type != 7) {
                final NodeList allNodeList = node.getChildNodes();
                final int length2 = allNodeList.getLength();
                final Set valueSet = new LinkedHashSet();
                for (int i = 0; i < length2; i++) {
                    final Node node2 = allNodeList.item(i);
                    if (node2.getNodeType() != Node.ELEMENT_NODE)
                        continue;
                    final String name2 = node2.getNodeName();
                    if (name2.equals(ENUMVALUE)) {
                        for (Iterator iter = enumValue(node2, name).iterator(); iter
                                .hasNext();) {
                            if (!valueSet.add(iter.next())) {
                                throw new CompileException(name
                                                + ": Duplicate values detected in " + AVP_DEF);
                            }
                        }
                    } else {
                        throw new CompileException(name
                                        + ": Illegal sub tag in " + AVP_DEF +" [" + name2 + ']');
                    }
                }
                valueArray = (EnumValue[]) valueSet.toArray(new EnumValue[valueSet
                        .size()]);
            }
            final AvpDefEntry currentEntry = new AvpDefEntry(name, code,
                    vendorId, type, mflag, valueArray, avpDefVal, occurrenceValue);
            // A second AVP_Def with the same name throws; the map has already replaced the first
            // entry by then.
            if (avpDefMap.put(name, currentEntry) != null) {
                throw new CompileException("Duplicate " + AVP_DEF + ": ["
                        + currentEntry.getName() + ']');
            }
        }
    }

    /**
     * Returns the value attribute of an Index tag and ignores other attributes; a missing value
     * throws.
     */
    private static String indexValue(final Node node) throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        String value = null;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            if (attr.getNodeType() == Node.ATTRIBUTE_NODE
                    && attr.getNodeName().equals(VALUE)) {
                value = attr.getNodeValue();
            }
        }
        if (value == null) {
            throw new CompileException(
                    "Missing required attribute value in Index tag");
        }
        return value;
    }

    /**
     * Turns one EnumValue tag into a set of EnumValue objects: the value attribute becomes the
     * first constructor argument and alias the second. Example: min="1" max="3" alias="X" gives
     * ("1","X"), ("2","X"), ("3","X").
     */
    static Set<EnumValue> enumValue(final Node node, final String name)
            throws ModelException {
        final NamedNodeMap attrList = node.getAttributes();
        final int length = attrList.getLength();
        String key = null;
        String value = null;
        int maximum = - 1;
        int minimum = - 1;
        boolean maximumSet = false;
        boolean minimumSet = false;
        boolean valueSet = false;
        for (int i = 0; i < length; i++) {
            final Node attr = attrList.item(i);
            if (attr.getNodeType() != Node.ATTRIBUTE_NODE) {
                continue;
            }
            final String attrName = attr.getNodeName();
            if (attrName.equals(VALUE)) {
                key = attr.getNodeValue();
                valueSet = true;
            } else if (attrName.equals(ALIAS)) {
                value = attr.getNodeValue();
            } else if(attrName.equals(MAXIMUM)) {
                maximum = valueToInt(attr.getNodeValue(), MAXIMUM);
                maximumSet = true;
            } else if(attrName.equals(MINIMUM)) {
                minimum = valueToInt(attr.getNodeValue(), MINIMUM);
                minimumSet = true;
            }
        }
        // Checks run in order. min and max must appear together, both must be at least 0, and min
        // may not exceed max. value together with both bounds is rejected. Without bounds, a blank
        // or missing value throws.
        if((valueSet && minimumSet && maximumSet)) {
            throw new CompileException(name+ ": Either Maximum/Minimum attributes or Value attribute should be defined " +
                    " in " + ENUMVALUE + " tag");
        } else if (!minimumSet && maximumSet) {
            throw new CompileException(name + ": Minimum attribute value should be defined when Maximum" +
                    " attribute value is defined " +" in " + ENUMVALUE + " tag");
        } else if (minimumSet && !maximumSet) {
            throw new CompileException(name + ": Maximum attribute value should be defined when Minimum" +
                    " attribute value is defined " +" in " + ENUMVALUE + " tag");
        } else if (minimumSet && minimum < 0) {
            throw new CompileException(name + ": Minimum attribute value cannot be less than Zero " +
                    " in " + ENUMVALUE + " tag");
        } else if (maximumSet && maximum < 0) {
            throw new CompileException(name + ": Maximum attribute value cannot be less than Zero " +
                    " in " + ENUMVALUE + " tag" );
        } else if(minimum > maximum) {
            throw new CompileException(name + ": Minmum attribute value cannot be more than Maximum"
                    + " attribute value " +" in " + ENUMVALUE + " tag");
        } else if(!minimumSet && !maximumSet && (key == null || (key.trim().equals("")))) {
            throw new CompileException("Missing required attribute value in " + ENUMVALUE + " tag");
        } else {
            Set<EnumValue> valueSet2 = new HashSet<EnumValue>();
            // The range is inclusive. Without bounds a single entry with the given value text is
            // produced.
            if(minimumSet && maximumSet) {
                for(int i = minimum; i <= maximum; i++) {
                    valueSet2.add(new EnumValue (String.valueOf(i), value));
                }
            } else {
                valueSet2.add(new EnumValue(key, value));
            }
            return valueSet2;
        }
    }

    /**
     * Each key must name an AVP_Def; the condition then tests a simple node built from that
     * definition against the required value.
     */
    public static AvpCondition[] toAvpCondition(final ConditionEntry[] entryArray, final Map<String, AvpDefEntry> avpDefMap)
    throws ModelException {
        final int length = entryArray.length;
        final AvpCondition[] conditions = new AvpCondition[length];
        for (int i = 0; i < conditions.length; i++) {
            final String key = entryArray[i].getKey();
            final AvpDefEntry avpDef = avpDefMap.get(key);
            if (avpDef == null) {
                throw new CompileException("Illegal " + CONDITION + " - key not defined [" + key + ']');
            }
            final SimpleDiameterNode node = createSimpleDiameterNode(avpDef);
            if (node == null) {
                throw new CompileException("Illegal " + CONDITION + " - type not supported [" + key + ']');
            }
            conditions[i] = new AvpCondition(node, entryArray[i].getRequiredValue());
        }
        return conditions;
    }

    /**
     * Pair of arrays returned by toBackEndCondition: conditions on incoming AVPs and conditions on
     * the event map.
     */
    private static class BackEndConditions {
        final AvpCondition[] avpConditions;
        final EventMapCondition[] eventMapConditions;

        /**
         * Performs assignments.
         *
         * @param avpConditions
         *            [0..n]
         * @param eventMapConditions
         *            [0..n]
         */
        public BackEndConditions(AvpCondition[] avpConditions,
                EventMapCondition[] eventMapConditions) {
            this.avpConditions = avpConditions;
            this.eventMapConditions = eventMapConditions;
        }
    }

    /**
     * Keys that name an AVP_Def become AVP conditions, and all others become event-map conditions.
     * requestName is renamed to requestName_B-E, the key under which the back-end parseMapToAvps
     * stores the name of the Request block it used. Order within each array follows the document.
     */
    public static BackEndConditions toBackEndCondition(final ConditionEntry[] entryArray, final Map<String, AvpDefEntry> avpDefMap)
    throws ModelException {
        final int length = entryArray.length;
        final LinkedList avpConditions = new LinkedList();
        final LinkedList eventMapConditions = new LinkedList();
        for (int i = 0; i < length; i++) {
            String key = entryArray[i].getKey();
            String requiredValue = entryArray[i].getRequiredValue();
            final AvpDefEntry avpDef = avpDefMap.get(key);
            if (avpDef == null) {
                if (REQUESTNAME.equals(key)) {
                    key = REQUESTNAME_BE;
                }
                eventMapConditions.addLast(new EventMapCondition(key, requiredValue));
            } else {
                final SimpleDiameterNode node = createSimpleDiameterNode(avpDef);
                if (node == null) {
                    throw new CompileException("Illegal " + CONDITION + " - type not supported [" + key + ']');
                }
                avpConditions.addLast(new AvpCondition(node, requiredValue));
            }
        }
        final AvpCondition[] ac = (AvpCondition[]) avpConditions.toArray(new AvpCondition[avpConditions.size()]);
        final EventMapCondition[] emc = (EventMapCondition[]) eventMapConditions.toArray(new EventMapCondition[eventMapConditions.size()]);
        return new BackEndConditions(ac, emc);
    }

    /**
     * Accepts true/yes and false/no ignoring case. Anything else, null included, throws
     * NumberFormatException.
     */
    public static boolean stringToBool(final String val)
            throws NumberFormatException {
        if ("true".equalsIgnoreCase(val) || "yes".equalsIgnoreCase(val)) {
            return true;
        } else if ("false".equalsIgnoreCase(val) || "no".equalsIgnoreCase(val)) {
            return false;
        }
        throw new NumberFormatException("Illegal boolean value [" + val + ']');
    }

    /**
     * Each name is matched ignoring case against the whole text, so "OctetString:str" can only
     * reach the string-access code. Standard names give 0 to 15; the extended names give the codes
     * above 255.
     */
    public static int datatypeToInt(final String type) throws ModelException {
        if (type.equalsIgnoreCase(OCTETSTRING))
            return 0;
        if (type.equalsIgnoreCase(OCTETSTRING_STRINGACCESS))
            return OCTETSTRING_STRINGACCESS_TYPE;
        if (type.equalsIgnoreCase(INTEGER32))
            return 1;
        if (type.equalsIgnoreCase(INTEGER64))
            return 2;
        if (type.equalsIgnoreCase(UNSIGNED32))
            return 3;
        if (type.equalsIgnoreCase(UNSIGNED64))
            return 4;
        if (type.equalsIgnoreCase(FLOAT32))
            return 5;
        if (type.equalsIgnoreCase(FLOAT64))
            return 6;
        if (type.equalsIgnoreCase(GROUPED))
            return 7;
        if (type.equalsIgnoreCase(OPAQUE))
            return OPAQUE_TYPE;
        if (type.equalsIgnoreCase(ADDRESS))
            return 8;
        if (type.equalsIgnoreCase(ADDRESS32))
            return ADDRESS32_TYPE;
        if (type.equalsIgnoreCase(TIME))
            return 9;
        if (type.equalsIgnoreCase(DATE))
            return DATE_TYPE;
        if (type.equalsIgnoreCase(UTF8STRING))
            return 10;
        if (type.equalsIgnoreCase(DIAMETERIDENTITY))
            return 11;
        if (type.equalsIgnoreCase(DIAMETERURI))
            return 12;
        if (type.equalsIgnoreCase(ENUMERATED))
            return 13;
        if (type.equalsIgnoreCase(IPFILTERRULE))
            return 14;
        if (type.equalsIgnoreCase(QOSFILTERRULE))
            return 15;
        throw new CompileException("Illegal " + AVP + " Type [" + type + ']');
    }

    /**
     * Builds a condition node from a definition, carrying its name, type, code, vendor, mandatory
     * flag and date format.
     */
    static SimpleDiameterNode createSimpleDiameterNode(final AvpDefEntry avpDef) throws ModelException {
        return createSimpleDiameterNode(avpDef.getName(), avpDef.getType(), avpDef.getCode(), avpDef.getVendorId(),
                avpDef.isMandatory(), avpDef.getDateformat());
    }

    /**
     * One node class per type code; dateFormat is used only for Time (9). Grouped (7) and any
     * unlisted code throw a CompileException.
     */
    private static SimpleDiameterNode createSimpleDiameterNode(final String name,
                                                               final int type,
                                                               final int code,
                                                               final int vendorId,
                                                               final boolean mflag,
                                                               final String dateFormat)
                                                            throws ModelException {
        switch (type) {
        case 0:
            return new OctetStringNode(name, code, vendorId, mflag);

        case OCTETSTRING_STRINGACCESS_TYPE:
            return new OctetStringStringAccessNode(name, code, vendorId, mflag);

        case 1:
            return new Integer32Node(name, code, vendorId, mflag);

        case 2:
            return new Integer64Node(name, code, vendorId, mflag);

        case 3:
            return new Unsigned32Node(name, code, vendorId, mflag);

        case 4:
            return new Unsigned64Node(name, code, vendorId, mflag);

        case 5:
            return new Float32Node(name, code, vendorId, mflag);

        case 6:
            return new Float64Node(name, code, vendorId, mflag);

        case OPAQUE_TYPE:
            return new OpaqueNode(name, code, vendorId, mflag);

        case 8:
            return new AddressNode(name, code, vendorId, mflag);

        case ADDRESS32_TYPE:
            return new Address32Node(name, code, vendorId, mflag);

        case 9:
            return new TimeNode(name, code, vendorId, mflag, dateFormat);

        case 10:
            return new UTF8StringNode(name, code, vendorId, mflag);

        case 12:
            return new DiameterURINode(name, code, vendorId, mflag);

        case 11:
            return new DiameterIdentityNode(name, code, vendorId, mflag);

        case 13:
            return new EnumeratedNode(name, code, vendorId, mflag);

        case 14:
            return new IPFilterRuleNode(name, code, vendorId, mflag);

        case 15:
            return new QoSFilterRuleNode(name, code, vendorId, mflag);

        default:
            throw new CompileException(name + ": Non-supported " + TYPE + " (" + type + ')');
        }
    }

    /**
     * Wraps the node once per list in listNodeList, starting at the front, which is the innermost
     * list. With [L1, L2] the result is ListElement(ListElement(node, L1), L2). A null or empty
     * list returns the node unchanged.
     */
    private static ModelNode insertListElementNodes(
            final ModelNode modelNode, final LinkedList<ListNode> listNodeList) {
        if (listNodeList != null && !listNodeList.isEmpty()) {
            ModelNode node = modelNode;
            for (Iterator nodeIt = listNodeList.iterator(); nodeIt.hasNext(); node = new ListElement(
                    node, (ListNode) nodeIt.next()))
                ;
            return node;
        } else {
            return modelNode;
        }
    }

    /**
     * super.clone() copies field references, so the copy shares aOccurrenceMapping,
     * aIncomingAVPOccurrenceMap and the vendor id array with the original. It gets its own parser
     * clones, failed-test list and lookup map.
     */
    protected Object clone() throws CloneNotSupportedException {
        ParserImpl copy = (ParserImpl) super.clone();
        AvpParser[] cloneAvpParsers = new AvpParser[m_avpParsers.length];
        EventMapParser[] cloneEventMapParsers = new EventMapParser[m_eventMapParsers.length];
        for (int i = 0; i < m_avpParsers.length; i++) {
            cloneAvpParsers[i] = (AvpParser) m_avpParsers[i].clone();
        }
        for (int i = 0; i < m_eventMapParsers.length; i++) {
            cloneEventMapParsers[i] = (EventMapParser) m_eventMapParsers[i].clone();
        }
        copy.m_avpParsers = cloneAvpParsers;
        copy.m_eventMapParsers = cloneEventMapParsers;
        copy.m_failedTestList = new ArrayList(cloneAvpParsers.length + cloneEventMapParsers.length);
        copy.m_quicklookup = new HashMap(16, (float) 0.5);
        return copy;
    }

    /**
     * Clears the scratch collections, calls delete() on each parser, and sets both parser arrays
     * to null.
     */
    void delete() {
        m_failedTestList.clear();
        m_quicklookup.clear();
        if (m_avpParsers != null) {
            for (int i = 0; i < m_avpParsers.length; i++) {
                if (m_avpParsers[i] != null) {
                    m_avpParsers[i].delete();
                }
            }
            m_avpParsers = null;
        }
        if (m_eventMapParsers != null) {
            for (int i = 0; i < m_eventMapParsers.length; i++) {
                if (m_eventMapParsers[i] != null) {
                    m_eventMapParsers[i].delete();
                }
            }
            m_eventMapParsers = null;
        }
    }

    /**
     * Tries the AvpParsers in document order and uses the first whose condition holds. That parser
     * is cleared, loaded with the AVPs and, on the front end, checked for occurrence. The block
     * name is then added to its event map. If no parser matches, a ParseException lists the failed
     * tests.
     */
    public Map<String, Object> parseAvpsToMap(final List<Avp> avps, final Map<String, Object> map)
            throws ModelException {
        m_quicklookup.clear();
        m_failedTestList.clear();
        for (AvpParser m_avpParser : m_avpParsers) {
            if (!m_avpParser.isConditionTrue(avps, map, m_quicklookup, m_failedTestList))
                continue;
            AvpParser parser = m_avpParser;
            // Clearing before setAvps drops the state left in this parser by an earlier call.
            parser.clear();
            parser.setAvps(avps);

            if (m_isFrontEnd)
                checkOccurrence(avps, parser);

            Map<String, Object> eventMap = parser.getEventMap();

            String request = parser.getName();
            if (null != eventMap && null != request) {
                // The name is added only when both the map and the name are non-null; on the back
                // end it goes under responseName.
                eventMap.put(m_isFrontEnd ? REQUESTNAME : RESPONSENAME, request);
            }

            return eventMap;
        }
        throw new ParseException("No condition OK(2), no default: "
                + m_failedTestList.toString());
    }

    /**
     * Front-end occurrence check. For each incoming AVP whose code has an occurrence entry: "0"
     * fails with 5008. "1" or "0-1" fails with 5009 when an equal AVP remains after one is removed
     * from a working copy, so duplicate detection depends on Avp equality. Other occurrence values
     * pass. Then every code in the required list must be among the incoming codes, else 5005. The
     * method always returns true; failures are thrown.
     */
    private boolean checkOccurrence(List<Avp> avps, AvpParser parser) throws ModelException {
        List<Integer> aIncomingAVPs = new ArrayList<Integer>();
        Set aAvp = new HashSet();
        Map<String, String> occurrenceMap = null;
        // The key is rebuilt from the parser's condition value or REQUEST, matching how the
        // constructor registered the block.
        if (parser.getAvpCondition() != null)
            occurrenceMap = aOccurrenceMapping.get(parser.getAvpCondition().getRequiredValue());
        else
            occurrenceMap = aOccurrenceMapping.get(REQUEST);
        // The incoming-code set is filled only inside this branch, so the required-code check
        // below also runs only when the occurrence map has entries.
        if (occurrenceMap != null && occurrenceMap.size() != 0) {
            List<Avp> tempArray = new LinkedList<Avp>(avps);
            String occurrence;
            for (Iterator iterator = avps.iterator(); iterator.hasNext();) {
                Avp avp = (Avp) iterator.next();
                aAvp.add(avp.getAvpCode());
                occurrence = occurrenceMap.get(String.valueOf(avp.getAvpCode()));
                if (occurrence != null) {
                    if (occurrence.equals("0")) {
                        throw new ParseExceptionWithFailedAvp(avp, 5008, "Avp occurrence is set as 0 in ["
                                + parser.getName() + "] in XML configuration but is present in incoming request. Avp code = " + avp.getAvpCode());
                    } else if (occurrence.equals("1") || occurrence.equals("0-1")) {
                        // Removing from a copy means a second equal AVP is still present after the
                        // first is removed. Example: [A, A] leaves [A], and contains returns true,
                        // so 5009 is thrown.
                        if (tempArray.remove(avp)) {
                            if (tempArray.contains(avp)) {
                                throw new ParseExceptionWithFailedAvp(avp, 5009, "Avp occurrence is defined as 1 or 0-1 in ["
                                        + parser.getName() + "] in XML configuration and is duplicated in incoming request. Avp code = " + avp.getAvpCode());
                            }
                        } else
                            throw new ParseExceptionWithFailedAvp(avp, 5005, "Avp occurrence is defined as 1 or 0-1 in ["
                                    + parser.getName() + "] in XML configuration but could not found it. Avp code = " + avp.getAvpCode());
                    } else
                        continue;
                }
            }
        }
        if (parser.getAvpCondition() != null)
            aIncomingAVPs.addAll(aIncomingAVPOccurrenceMap.get(parser.getAvpCondition().getRequiredValue()));
        else
            aIncomingAVPs.addAll(aIncomingAVPOccurrenceMap.get(REQUEST));
        // Example: required codes [263, 264] and incoming codes {263} fails on 264 with 5005,
        // reporting a new Avp built from that code.
        if (aAvp.size() != 0) {
            for (int i = 0; i < aIncomingAVPs.size(); i++) {
                if (!aAvp.contains(aIncomingAVPs.get(i))) {
                    throw new ParseExceptionWithFailedAvp(new Avp(aIncomingAVPs.get(i).intValue()), 5005, "AVP occurrence is defined as 1 or 1+ in ["
                            + parser.getName()
                            + "] in XML configuration but was not found in the incoming AVP list. Missing AVP Code = "
                            + aIncomingAVPs.get(i));
                }
            }
        }
        return true;
    }

    /**
     * Tries the EventMapParsers in document order and returns the AVPs built by the first whose
     * condition holds. If none holds, a ParseException lists the failed tests.
     */
    public List<Avp> parseMapToAvps(final Map<String, Object> map) throws ModelException {
        m_failedTestList.clear();
        for (EventMapParser m_eventMapParser : m_eventMapParsers) {
            if (!m_eventMapParser.isConditionTrue(map, m_failedTestList))
                continue;
            EventMapParser parser = m_eventMapParser;
            parser.clear();
            parser.setEventMap(map);
            List<Avp> avps = parser.getAvps();

            if (!m_isFrontEnd) {
                String request = parser.getName();
                // On the back end this writes into the caller's map. A later back-end Response
                // condition on requestName, rewritten to requestName_B-E, can then see the Request
                // block name.
                if (request != null)
                    map.put(REQUESTNAME_BE, request);
            }

            return avps;
        }
        throw new ParseException("No condition OK(1), no default: " + m_failedTestList.toString());
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public long[] getSupportedVendorId() {
        return m_supportedVendorIds;
    }

    /**
     * Returns the flag given to the constructor; it decides which blocks are parsed from AVPs.
     */
    public boolean isFrontEnd() {
        return m_isFrontEnd;
    }

    /**
     * Returns the Command-Code definition's code, or null when it was not resolved during
     * construction.
     */
    public Integer getCommandCodeAvpCode() {
        return m_commandCodeAvpID;
    }

    /**
     * Renders the front-end flag, the vendor ids and every parser, AVP parsers first, each
     * indented by ModelNode.indent.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("<ParserImpl isFrontEnd=\"").append(m_isFrontEnd).append(
                '"');
        if (m_supportedVendorIds != null && m_supportedVendorIds.length > 0) {
            sb.append(" supportedVendorIds=");
            for (int i = 0; i < m_supportedVendorIds.length; i++) {
                if (i > 0)
                    sb.append(',');
                sb.append(m_supportedVendorIds[i]);
            }
        }
        sb.append(">\n");
        for (int i = 0; i < m_avpParsers.length; i++) {
            sb.append(ModelNode.indent(m_avpParsers[i].toString()));
        }
        for (int i = 0; i < m_eventMapParsers.length; i++) {
            sb.append(ModelNode.indent(m_eventMapParsers[i].toString()));
        }
        sb.append("</ParserImpl>");
        return sb.toString();
    }
}
