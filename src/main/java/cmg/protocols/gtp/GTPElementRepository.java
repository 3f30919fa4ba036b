/*
 * Keeps one GTPAttribute per name in a static map, which is built and filled on the first
 * instance() call. The private constructor creates the map, then init() registers 23 header, echo,
 * node-alive and packet-transfer attributes through addAttribute, keyed by getName(). Lookups go
 * through the static getAttribute. cleanup() drops both the map and the singleton, so the next
 * instance() call rebuilds everything.
 */
package cmg.protocols.gtp;

import cmg.protocols.gtp.gtpattributes.GTPAttribute;
import cmg.protocols.gtp.gtpattributes.GTPEchoIE;
import cmg.protocols.gtp.gtpattributes.GTPEchoRestartCounter;
import cmg.protocols.gtp.gtpattributes.GTPHeaderFirstByte;
import cmg.protocols.gtp.gtpattributes.GTPHeaderLength;
import cmg.protocols.gtp.gtpattributes.GTPHeaderMessageType;
import cmg.protocols.gtp.gtpattributes.GTPHeaderSequenceNumber;
import cmg.protocols.gtp.gtpattributes.GTPNodeAliveIE;
import cmg.protocols.gtp.gtpattributes.GTPNodeAliveIPAddress;
import cmg.protocols.gtp.gtpattributes.GTPNodeAliveLength;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferCommand;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferCommandIE;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferDataRecordIE;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferLength;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferNumberofRecords;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferRecordFormat;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferRecordFormatVersion;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferRecordSecondLength;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponseCauseIE;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponseCauseValue;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponseLength;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponsePrivateIE;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponseRequestResponded;
import cmg.protocols.gtp.gtpattributes.GTPPacketTransferResponseSequence;

import java.util.HashMap;
import java.util.Map;

public class GTPElementRepository {

    // Members
    private static Map <String, GTPAttribute>   	elementList;

    // Instance
    private static GTPElementRepository 			repository 		= null;


    public static void addAttribute(GTPAttribute attribute) {

        // Must run after instance() has created the map: before that, getAttribute returns null
        // and the put then hits a null map. An attribute whose name is already registered is
        // ignored, so the first one keeps the name.
        if (getAttribute(attribute.getName()) == null) {
            elementList.put(attribute.getName(), attribute);
        }
    }

    public static GTPAttribute getAttribute(String attributeName) {

        // Returns null both for an unknown name and when the map is not built yet or was cleared,
        // so callers cannot tell the two apart.
        if (elementList != null) {
            return elementList.get(attributeName);
        }

        return null;
    }

    // Factory Instance Generator
    public static GTPElementRepository instance () {

        // Only the first call builds and fills the map; later calls return the same object until
        // cleanup() runs.
        if (repository == null) {
            repository = new GTPElementRepository();
        }

        return repository;
    }

    // Constructors
    private GTPElementRepository() {

        // The map has to exist before init(), since every addAttribute call inside it writes into
        // this map.
        elementList = new HashMap<String, GTPAttribute>();

        init();
    }

    // Repository size
    public int getRepositorySize() {

        // Counts distinct names, so attributes sharing a name count once; after init() the size is
        // at most 23.
        return elementList.size();
    }

    private static void init() {

        addAttribute(new GTPHeaderFirstByte());
        addAttribute(new GTPHeaderMessageType());
        addAttribute(new GTPHeaderLength());
        addAttribute(new GTPHeaderSequenceNumber());
        addAttribute(new GTPEchoIE());
        addAttribute(new GTPEchoRestartCounter());
        addAttribute(new GTPNodeAliveIE());
        addAttribute(new GTPNodeAliveIPAddress());
        addAttribute(new GTPNodeAliveLength());
        addAttribute(new GTPPacketTransferCommandIE());
        addAttribute(new GTPPacketTransferCommand());
        addAttribute(new GTPPacketTransferDataRecordIE());
        addAttribute(new GTPPacketTransferNumberofRecords());
        addAttribute(new GTPPacketTransferRecordFormat());
        addAttribute(new GTPPacketTransferRecordFormatVersion());
        addAttribute(new GTPPacketTransferLength());
        addAttribute(new GTPPacketTransferResponseCauseIE());
        addAttribute(new GTPPacketTransferResponseCauseValue());
        addAttribute(new GTPPacketTransferResponseRequestResponded());
        addAttribute(new GTPPacketTransferResponseLength());
        addAttribute(new GTPPacketTransferResponseSequence());
        addAttribute(new GTPPacketTransferResponsePrivateIE());
        addAttribute(new GTPPacketTransferRecordSecondLength());
    }

    public static void cleanup() {

        // With the map gone, getAttribute returns null and addAttribute fails until instance()
        // builds a new one.
        elementList = null;

        repository = null;
    }
}
