/*
 * Wraps a non-null map and converts it into a ResultMessage on the first getMessage call, then
 * returns that same object on later calls.
 */
package cmg.stdapp.airnable.protocol;

import java.util.Map;

public class ResultMessageMap
	implements MessageContainer {

	private
		final Map<String,Object> m_map;
			private ResultMessage m_resultMessage;

	public
		ResultMessageMap(Map<String,Object>
		map)
	{
		if (map == null)
		{
			throw new NullPointerException("map is null");
		}
		m_map=map;
	}

	public
		Message
		getMessage()
		throws MapToMessageException
	{
		if (m_resultMessage != null)
			return m_resultMessage;
		// If conversion throws, nothing is cached and the next call tries again.
		return (m_resultMessage = new ResultMessage(m_map));
	}

}
