package cmg.component;

/**
 * Self-controllable thread
 * 
 */
public abstract class ControllableThread implements Runnable
{
	/**
	 * Read by the worker thread and written by other threads; volatile so that a state change is
	 * seen promptly by the loop.
	 */
	private volatile RunState runState = RunState.RUN;

	@Override
	public final void run()
	{
		while (runState != RunState.STOP)
		{
			if (runState == RunState.RUN)
			{
				try
				{
					// Exceptions are printed and swallowed so one failed pass does not end the
					// thread; the loop keeps running until STOP.
					runImpl();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				runningSleep();
			}
			else
			{
				try
				{
					pauseImpl();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				// While paused, pauseImpl() is polled every 20 ms rather than blocking.
				smallSleep();
			}
		}
	}

	public abstract void runImpl() throws Exception;

	public abstract void pauseImpl() throws Exception;

	public abstract long getRunDelay();

	private void runningSleep()
	{
		try
		{
			// An interrupt only cuts the sleep short; it never stops the loop, and only shutDown()
			// does.
			Thread.sleep(getRunDelay());
		}
		catch (InterruptedException exception)
		{
			// do nothing
		}
	}

	private void smallSleep()
	{
		try
		{
			Thread.sleep(20);
		}
		catch (InterruptedException exception)
		{
			// do nothing
		}
	}

	public void shutDown()
	{
		runState = RunState.STOP;
	}

	public void pause()
	{
		runState = RunState.PAUSE;
	}

	public void resume()
	{
		runState = RunState.RUN;
	}

	private enum RunState
	{
		RUN, PAUSE, STOP
	}
}
