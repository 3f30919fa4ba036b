/*
 * Exposes the backend counters to performance monitoring through reflection. setInformation stores
 * the activity id in argument and looks up the public no-argument method on this class whose name
 * is given as function. getData then invokes that method and converts the result to a double, so
 * setInformation must run first. The getters read counters that GTPPBackEndCounterHandler
 * registered under the same activity id and counter names.
 */
package cmg.stdapp.gtp.gtpprime.backend.counter;

import cmg.services.counter.CounterHandler;
import cmg.services.performancemonitor.PerformanceMonitor;

public class GTPPBackendCounterForPM extends PerformanceMonitor
{

  public GTPPBackendCounterForPM()
  {
  }

  public double getData() throws Exception
  {
    // Stays -1 when method is null, when the invocation fails or when parsing fails, because every
    // exception is swallowed.
    double value = -1;
    try
    {
      // The result goes through its text form. For example, a getter returning 12.0 gives "12.0",
      // which parses back to 12.0.
      Double d = new Double(method.invoke(this).toString());
      value = d.doubleValue();
    }
    catch (Exception ignore)
    {
    }
    return value;
  }

  public void setInformation(String name, String function, String info)
  {
    this.name = name;
    this.argument = info;
    this.errorCode = 0;
    try
    {
      // getMethod finds only public methods, and here only ones with no parameters, such as
      // "getCGFStatusChangedCount". If the lookup fails, method keeps whatever value it had
      // before.
      this.method = this.getClass().getMethod(function);
    }
    catch (NoSuchMethodException ignore)
    {
    }
    catch (Exception ignore)
    {
    }
  }

  /*
   * Method would give us CDR data Success Transferred Count.
   */
  public double getCDRSuccessfulTransmittedCount()
  {
    // argument must be the activity id that the counter was created with.
    return CounterHandler.getInstance().getCounter(argument, "CDR.successful.transmission").getValue();
  }

  public double getCDRSuccessfullyWrittenToDiskCount()
  {
    return CounterHandler.getInstance().getCounter(argument, "CDR.written.disk").getValue();
  }

  public double getCGFStatusChangedCount()
  {
    return CounterHandler.getInstance().getCounter(argument, "CGF.status").getValue();
  }


}
