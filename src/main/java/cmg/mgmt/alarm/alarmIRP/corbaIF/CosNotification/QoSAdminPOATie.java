/*
 * Serves QoSAdmin requests as a POA servant that forwards each of the three operations to a
 * separate QoSAdminOperations delegate, so the implementation need not extend the skeleton. The
 * delegate can be replaced at runtime, and a POA given at construction takes the place of the
 * inherited default POA.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotification;

import org.omg.PortableServer.POA;

public class QoSAdminPOATie
	extends QoSAdminPOA
{
	private QoSAdminOperations _delegate;

	private POA _poa;

	public QoSAdminPOATie(QoSAdminOperations delegate)
	{
		_delegate = delegate;
	}

	public QoSAdminPOATie(QoSAdminOperations delegate, POA poa)
	{
		_delegate = delegate;
		_poa = poa;
	}

	public QoSAdminOperations _delegate()
	{
		return _delegate;
	}

	public void _delegate(QoSAdminOperations delegate)
	{
		_delegate = delegate;
	}

	public POA _default_POA()
	{
			// With the one-argument constructor _poa stays null, so the skeleton's own default POA
			// is returned.
			if (_poa != null)
				{
					return _poa;
				}
			else
				{
					return super._default_POA();
				}
	}

	public void validate_qos(Property[] required_qos, NamedPropertyRangeSeqHolder available_qos)
		throws UnsupportedQoS
	{
// Any UnsupportedQoS from the delegate passes to the caller unchanged.
_delegate.validate_qos(required_qos,available_qos);
		}

	public void set_qos(Property[] qos)
		throws UnsupportedQoS
	{
_delegate.set_qos(qos);
		}

	public Property[] get_qos()
	{
return _delegate.get_qos();
		}

	
}
