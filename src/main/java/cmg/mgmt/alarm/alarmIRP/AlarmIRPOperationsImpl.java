/*
 * Serves the alarm operations of a CORBA servant. Each request is passed to the AlarmIRPAgent
 * given at construction, and the agent's per-alarm boolean answers become Signal codes and holder
 * out-parameters. Acknowledge and clear collect the ids the agent rejected, then report OK,
 * Failure or PartialFailure from how many were rejected. The alarm list and count requests accept
 * only an empty filter, and unacknowledge is always refused.
 */
package cmg.mgmt.alarm.alarmIRP;

import cmg.logging.LoggerFactory;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPConstDefs.AlarmInformationIdSeqHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AcknowledgeAlarms;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.AlarmInformationIteratorHolder;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ClearAlarms;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmCount;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmIRPVersion;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.GetAlarmList;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.InvalidParameter;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.OperationNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.ParameterNotSupported;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem.UnacknowledgeAlarms;
import cmg.mgmt.alarm.alarmIRP.corbaIF.AlarmIRPSystem._AlarmIRPOperationsPOA;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CommonIRPConstDefs.Signal;
import cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification.StructuredEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.IntHolder;

public class AlarmIRPOperationsImpl extends _AlarmIRPOperationsPOA
{
	public AlarmIRPOperationsImpl(AlarmIRPAgent anAlarmAgent)
	{
		myAlarmAgent = anAlarmAgent;
	}
	
	/**
	 * Asks the agent to acknowledge each id in turn, so one rejection does not stop the rest. The
	 * out-sequence lists the rejected ids only on PartialFailure and is empty for OK and for
	 * Failure, so callers must read the Signal to tell those apart. Example: ids {a,b,c} with b
	 * rejected gives PartialFailure and {b}, while all three rejected gives Failure and {}.
	 */
	public Signal acknowledge_alarms(String[] alarmIds, String ackUserId, String alarmMsg, AlarmInformationIdSeqHolder alarmIdSeq) throws AcknowledgeAlarms, ParameterNotSupported, InvalidParameter
	{
		List unAckedList = new ArrayList();
		for (int loop  = 0; loop < alarmIds.length; loop++)
		{
			String alarmId = alarmIds[loop];
			if (!myAlarmAgent.acknowledgeAlarm(alarmId, ackUserId, alarmMsg))
				unAckedList.add(alarmId);
		}
		
		// This is tested before the all-rejected case, so an empty id array (0 rejected of 0)
		// yields OK rather than Failure.
		if (unAckedList.size() == 0)
		{
			alarmIdSeq.value = new String[]{};
			return Signal.OK;
		}
		else
			if (unAckedList.size() == alarmIds.length)
			{
				alarmIdSeq.value = new String[]{};
				return Signal.Failure;
			}
			else
			{
				alarmIdSeq.value = (String[])unAckedList.toArray(new String[]{});
				return Signal.PartialFailure;
			}
		
	}

	public Signal unacknowledge_alarms(String[] alarmIds, String ackUserId,
			String alarmMsg, AlarmInformationIdSeqHolder alarmIdSeq)
			throws UnacknowledgeAlarms, OperationNotSupported,
			ParameterNotSupported, InvalidParameter
	{
		myLogger.warning("Alarm IRP manager tries to unacknowledge alarms but fails since operation is not supported.");
		throw new OperationNotSupported();
	}
	
	public StructuredEvent[] get_alarm_list(String filter,
			BooleanHolder flag, AlarmInformationIteratorHolder alarmIterator)
			throws GetAlarmList, ParameterNotSupported, InvalidParameter
	{
		
		// A null filter also fails this test, because only the exact empty string passes. On
		// success the flag is set true and the events come straight from the agent.
		if (!"".equals(filter))
		{
			myLogger.warning("Alarm IRP manager tries to get alarm list but fails since the filter parameter is not supported.");
			throw new ParameterNotSupported("filter");
		}
		
		flag.value = true;
		return myAlarmAgent.getAlarmList();
				
		
	}

	public void get_alarm_count(String filter, IntHolder criticalCount, IntHolder majorCount,
			IntHolder minorCount, IntHolder warningCount, IntHolder indeterminateCount, IntHolder clearedCount)
			throws GetAlarmCount, OperationNotSupported, ParameterNotSupported,
			InvalidParameter
	{
		// Uses the same empty-filter rule as the alarm list.
		if (!"".equals(filter))
		{
			myLogger.warning("Alarm IRP manager tries to get alarm count but fails since the filter parameter is not supported.");
			throw new ParameterNotSupported("filter");
		}
		else{
			// All six counts are copied from this single snapshot returned by the agent.
			AlarmCountHolder alarmCount = myAlarmAgent.getAlarmCount();
			criticalCount.value = alarmCount.getCritical();
			majorCount.value = alarmCount.getMajor();
			minorCount.value = alarmCount.getMinor();
			warningCount.value = alarmCount.getWarning();
			indeterminateCount.value = alarmCount.getIndeterminate();
			clearedCount.value = alarmCount.getCleared();
		}
		
	}

	public String[] get_alarm_IRP_version() throws GetAlarmIRPVersion
	{
		String[] result = new String[1];
		result[0] = ALARM_VERSION;
		return result;
	}
	
	/**
	 * Works like acknowledge_alarms but calls the agent's clearAlarm. Rejected ids are kept in
	 * request order, so {a,b,c} with a and c rejected yields PartialFailure and {a,c}.
	 */
	public Signal clear_alarms(String[] alarmIds, String clearUserId,
			String alarmMsg, AlarmInformationIdSeqHolder alarmIdSeq)
			throws ClearAlarms, ParameterNotSupported, InvalidParameter
	{
		
		List notClearedList = new ArrayList();
		for (int loop  = 0; loop < alarmIds.length; loop++)
		{
			String alarmId = alarmIds[loop];
			if (!myAlarmAgent.clearAlarm(alarmId, clearUserId, alarmMsg))
				notClearedList.add(alarmId);
		}
		
		if (notClearedList.size() == 0)
		{
			alarmIdSeq.value = new String[]{};
			return Signal.OK;
		}
		else
			if (notClearedList.size() == alarmIds.length)
			{
				alarmIdSeq.value = new String[]{};
				return Signal.Failure;
			}
			else
			{
				// Pre-sizing the array lets toArray fill this exact array instead of allocating
				// another.
				alarmIdSeq.value = new String[notClearedList.size()];
				alarmIdSeq.value = (String[])notClearedList.toArray(alarmIdSeq.value);
				return Signal.PartialFailure;
			}
	}

	private AlarmIRPAgent myAlarmAgent;
	private Logger myLogger = LoggerFactory.createLogger("module.AlarmIRPOOperations");
	private static final String LOGGER_NAMESPACE = "module.AlarmIRPOOperations";
	private static final String ALARM_VERSION = "1f1";
}
