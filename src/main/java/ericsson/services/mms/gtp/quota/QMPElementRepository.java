/*
 * Keeps one shared map from attribute name to a QMPAttribute object, built once by instance() and
 * read through the static getAttribute. The private constructor creates the map, then init() fills
 * it by calling addAttribute for each attribute class, keyed by whatever getName() returns. When
 * two entries report the same name, only the first one stays. The map and the singleton are
 * static, so every caller in the process sees the same table. cleanup() drops both, and lookups
 * made before instance() or after cleanup() return null instead of failing.
 */
package ericsson.services.mms.gtp.quota;

import ericsson.services.mms.gtp.quota.qmpattributes.GTPPrimeIEType;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAction;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPActionCode;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPActionSpecificData;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAttribute;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPAuthorizationAction;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPBillingPlanID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPCause;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPConnectServiceID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPDelay;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPDownloadedBytes;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPDuration;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPExtendedUserIndex;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPExtensionID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPFlags;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPGrantedQuadrons;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPIPAddress;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPIntervalUsageIpBytes;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPIntervalUsageSeconds;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPIntervalUsageTimeStamp;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPMessageLength;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPMessageType;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQuadrons;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQualifiedQuadransChild;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQualifiedQuadrons;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQualifiedQuotaRemaining;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQualifiedUsage;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPQuotaServerFlags;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPReauthorizationDelay;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPRemainingQuota;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPReserved;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceList;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceListIDCount;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceListLength;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceStartTimeStamp;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPServiceVerify;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPSessionID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPSessionType;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPStartTime;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTableName;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTariffSwitchIntervalUsageIPBytes;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTariffSwitchIntervalUsageSeconds;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTariffSwitchIntervalUsageTimeStamp;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTariffSwitchQualifiedUsage;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTariffSwitchTime;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTarrifSwitchIntervalUsageIpBytes;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPThreshold;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeOut;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeStamp;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeStampFirstBillable;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeStampFirstUsage;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeStampLastBillable;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPTimeStampLastUsage;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPUnits;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPUploadedBytes;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPUsage;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPUserID;
import ericsson.services.mms.gtp.quota.qmpattributes.QMPUserIndex;

import java.util.HashMap;
import java.util.Map;

public class QMPElementRepository {

	/**
	 * Null until the constructor runs and again after cleanup(). getAttribute checks for that;
	 * addAttribute writes to it without a check, so registering needs instance() to have run
	 * first.
	 */
	private static Map<String, QMPAttribute> elementList;

	private static QMPElementRepository repository = null;

	/**
	 * Builds the repository on the first call and returns that same object afterwards; after
	 * cleanup(), the next call builds a fresh map and runs init() again.
	 */
	public static QMPElementRepository instance() {
		if (repository == null)
			repository = new QMPElementRepository();

		return repository;
	}

	/**
	 * Counts distinct names in the map, not calls made in init(). init makes 60 addAttribute calls
	 * and any call whose name is already present adds nothing, so the size is at most 60.
	 */
	public int getRepositorySize() {
		return QMPElementRepository.elementList.size();
	}

	/**
	 * The map must be assigned before init() runs, because every addAttribute call in init writes
	 * into it.
	 */
	private QMPElementRepository() {
		elementList = new HashMap<String, QMPAttribute>();
		init();
	}

	/**
	 * Order matters only where names collide: lookups return the object registered first. If two
	 * classes returned the same name, the one listed earlier here would stay and the later object
	 * would be dropped.
	 */
	private static void init() {

		addAttribute(new QMPMessageType());

		addAttribute(new QMPMessageLength());

		addAttribute(new GTPPrimeIEType());

		addAttribute(new QMPSessionID());

		addAttribute(new QMPServiceID());

		addAttribute(new QMPQuadrons());

		addAttribute(new QMPSessionType());

		addAttribute(new QMPBillingPlanID());

		addAttribute(new QMPExtensionID());

		addAttribute(new QMPCause());

		addAttribute(new QMPTimeOut());

		addAttribute(new QMPServiceVerify());

		addAttribute(new QMPTariffSwitchTime());

		addAttribute(new QMPDelay());

		addAttribute(new QMPAction());

		addAttribute(new QMPActionCode());

		addAttribute(new QMPActionSpecificData());

		addAttribute(new QMPUnits());

		addAttribute(new QMPFlags());

		addAttribute(new QMPThreshold());

		addAttribute(new QMPReserved());

		addAttribute(new QMPTableName());

		addAttribute(new QMPServiceID());

		addAttribute(new QMPServiceListIDCount());

		addAttribute(new QMPServiceListLength());

		addAttribute(new QMPRemainingQuota());

		addAttribute(new QMPIntervalUsageSeconds());

		addAttribute(new QMPConnectServiceID());

		addAttribute(new QMPUsage());

		addAttribute(new QMPRemainingQuota());

		addAttribute(new QMPServiceStartTimeStamp());

		addAttribute(new QMPQuotaServerFlags());

		addAttribute(new QMPIPAddress());

		addAttribute(new QMPUserID());

		addAttribute(new QMPStartTime());

		addAttribute(new QMPDuration());

		addAttribute(new QMPQualifiedQuadransChild());

		addAttribute(new QMPUploadedBytes());

		addAttribute(new QMPDownloadedBytes());

		addAttribute(new QMPTimeStampFirstBillable());

		addAttribute(new QMPTimeStampLastBillable());

		addAttribute(new QMPTimeStampFirstUsage());

		addAttribute(new QMPTimeStampLastUsage());

		addAttribute(new QMPUserIndex());

		addAttribute(new QMPAuthorizationAction());

		addAttribute(new QMPExtendedUserIndex());

		addAttribute(new QMPGrantedQuadrons());

		addAttribute(new QMPIntervalUsageIpBytes());

		addAttribute(new QMPIntervalUsageTimeStamp());

		addAttribute(new QMPQualifiedQuadrons());

		addAttribute(new QMPQualifiedQuotaRemaining());

		addAttribute(new QMPQualifiedUsage());

		addAttribute(new QMPReauthorizationDelay());

		addAttribute(new QMPServiceList());

		addAttribute(new QMPTariffSwitchQualifiedUsage());

		addAttribute(new QMPTariffSwitchIntervalUsageIPBytes());

		addAttribute(new QMPTariffSwitchIntervalUsageSeconds());

		addAttribute(new QMPTariffSwitchIntervalUsageTimeStamp());

		addAttribute(new QMPTimeStamp());
		
		addAttribute(new QMPTarrifSwitchIntervalUsageIpBytes());
	}

	/**
	 * Public, so other code can add attributes once instance() has built the map. A duplicate name
	 * is ignored silently, with no error or return value to show it.
	 */
	public static void addAttribute(QMPAttribute attribute) {
		// the first attribute registered under a name wins
		if (getAttribute(attribute.getName()) == null) {
			elementList.put(attribute.getName(), attribute);
		}
	}

	/**
	 * Returns null both for an unknown name and when the map is absent (before instance() or after
	 * cleanup()), so callers cannot tell these two cases apart.
	 */
	public static QMPAttribute getAttribute(String attributeName) {
		if (elementList != null)
			return elementList.get(attributeName);

		else
			return null;
	}

	/**
	 * Drops the static references instead of emptying the map, so objects already returned by
	 * getAttribute stay reachable by their holders, while new lookups return null until instance()
	 * rebuilds everything.
	 */
	public static void cleanup() {
		repository = null;
		elementList = null;
	}
}
