package cmg.stdapp.airnable.protocol;

import java.util.TimerTask;

public class
	Timer
	extends java.util.Timer
{
	public
		Timer(String name)
	{
		// Inherits daemon status from the creating thread; priority 0 is out of range, so it stays
		// unchanged.
		this(Thread.currentThread().isDaemon(),name,0);
	}

	/**
	 *	@param ref_prio
	 *		Priority of the timer thread. It is applied
	 *		only if it lies between Thread.MIN_PRIORITY
	 *		and Thread.MAX_PRIORITY; otherwise the
	 *		priority is left unchanged.
	 */
	
	public
		Timer(boolean isDaemon,
		      String name,
		      int ref_prio)
	{
		super(isDaemon);

			// Runs Init on the timer thread to rename it and set priority, and waits so the
			// constructor returns only after that.
			Init ii = new Init(name,ref_prio);
			// Holding the monitor before scheduling ensures notify cannot fire before wait starts.
			synchronized(ii)
			{
				schedule(ii,0);
				try
				{
					// An interrupt returns early, possibly before the name and priority are
					// applied.
					ii.wait();
				}
				catch(InterruptedException e)
				{
				}
			}
	}

	private static class
		Init
		extends TimerTask
	{
		private final String m_name;
		private final int m_priority;
		Init(String name,
		     int priority)
		{
			m_name = name;
			m_priority = priority;
		}

		public void
			run()
		{
			Thread me = Thread.currentThread();
			if (m_name != null)
				me.setName(m_name);
			if (Thread.MIN_PRIORITY<=m_priority &&
			    m_priority<=Thread.MAX_PRIORITY)
			{
				me.setPriority(m_priority);
			}
			synchronized(this)
			{
				notify();
			}
		}
	}
}
