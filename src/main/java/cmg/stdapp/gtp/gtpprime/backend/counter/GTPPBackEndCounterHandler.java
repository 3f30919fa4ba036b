/*
 * Keeps three peg counters in the shared CounterHandler: CDRs transmitted, CDRs written to disk
 * and CGF status changes. Each counter is created by its initialize method and stored in a field.
 * The increase methods use that field directly, so an initialize call must come first or the
 * increase throws NullPointerException. Each counter is keyed by the activity id plus a fixed
 * counter name, and GTPPBackendCounterForPM reads values back by the same pair.
 */
package cmg.stdapp.gtp.gtpprime.backend.counter;

import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.util.distribution.counter.CounterHandlerInterface;
import cmg.util.distribution.worker.FileProperty;

public class GTPPBackEndCounterHandler implements CounterHandlerInterface
{
  /**
   * Null until initializeCDRSuccessfulTransmittedCounter runs; both increase overloads for
   * transmitted CDRs use it.
   */
  private Counter cdrSuccessfulTransmittedCounter;
  /**
   * Null until initializeCDRSuccessfullyWrittenToDiskCounter runs.
   */
  private Counter cdrWrittenCounter;
  /**
   * Null until initializeCGFStatusChangedCounter runs.
   */
  private Counter cgfStatusCounter;


  public GTPPBackEndCounterHandler()
  {
  }

  public void initializeCDRSuccessfulTransmittedCounter(String activityId)
  {
    // The description is the text after the last slash plus "..". For example, "a/b/c" gives
    // lastIndexOf 3 and then "c..". With no slash, lastIndexOf returns -1, so the whole id is
    // kept. A null id throws here.
    String desc = activityId.substring(activityId.lastIndexOf("/") + 1, activityId.length()) + "..";
    // Registers the counter under this activity id and the name "CDR.successful.transmission". The
    // getter in GTPPBackendCounterForPM must use exactly the same name.
    cdrSuccessfulTransmittedCounter = CounterHandler.getInstance().createCounter(activityId,
                                                                                 "CDR.successful.transmission",
                                                                                 4,
                                                                                 ValueType.PEG,
                                                                                 desc);
  }

  public void increaseCDRSuccessfulTransmittedCount()
  {
    cdrSuccessfulTransmittedCounter.inc();
  }

  public void initializeCDRSuccessfullyWrittenToDiskCounter(String activityId)
  {
    String desc = activityId.substring(activityId.lastIndexOf("/") + 1, activityId.length()) + "..";
    // Uses the name "CDR.written.disk", which
    // GTPPBackendCounterForPM.getCDRSuccessfullyWrittenToDiskCount reads.
    cdrWrittenCounter = CounterHandler.getInstance().createCounter(activityId,
                                                                   "CDR.written.disk",
                                                                   4,
                                                                   ValueType.PEG,
                                                                   desc);
  }

  public void increaseCDRSuccessfullyWrittenToDiskCount()
  {
    cdrWrittenCounter.inc();
  }

  public void initializeCGFStatusChangedCounter(String activityId)
  {
    String desc = activityId.substring(activityId.lastIndexOf("/") + 1, activityId.length()) + "..";
    // Uses the name "CGF.status", which GTPPBackendCounterForPM.getCGFStatusChangedCount reads.
    cgfStatusCounter = CounterHandler.getInstance().createCounter(activityId,
                                                                  "CGF.status",
                                                                  4,
                                                                  ValueType.PEG,
                                                                  desc);
  }

  public void increaseCGFStatusChangedCount()
  {
    cgfStatusCounter.inc();
  }

  public void initializeCDRFailureCounter(FileProperty property)
  {
  }

  public void increaseCDRFailureCount(int numOfFailures)
  {
  }

  public void initializeFilesCreatedCounter(FileProperty property)
  {
  }

  public void decreaseFilesCreatedCount()
  {
  }

  public void increaseFilesCreatedCount()
  {
  }

  public void initializeFTPDistributionCounter(String apIdentifier, boolean isPrimary)
  {
  }

  public void increaseSecondaryFTPCount()
  {
  }

  public void increasePrimaryFTPCount()
  {
  }

  public void increaseDiskDistributionSuccessCount()
  {
  }

  public void setEnhancedDistributorLicenseAvailable(boolean isAvailable)
  {
  }

  /**
   * Adds a whole batch in one call. The data transfer handler passes the number of CDRs in a
   * request, for example 5.
   */
  public void increaseCDRSuccessfulTransmittedCount(int value)
  {
    cdrSuccessfulTransmittedCounter.incValue(value);
  }

  /**
   * Batch form of the disk counter increase; the counter must already be initialized.
   */
  public void increaseCDRSuccessfullyWrittenToDiskCount(int value)
  {
    cdrWrittenCounter.incValue(value);
  }

}
