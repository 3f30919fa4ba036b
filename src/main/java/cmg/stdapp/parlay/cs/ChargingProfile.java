/*
 * Declares the configurable properties read by ChargingInterface during localInitialize and
 * activate: name-service connection settings, timers, thread counts, debit and credit limits and
 * the array separator.
 */
package cmg.stdapp.parlay.cs;

import annotations.DependeeInfo;
import annotations.DependentInfo;

import cmg.services.config.ActivityProfile;
import cmg.services.config.BaseSystem;
import cmg.services.config.Property;

/**
 * Profile holding all parameters needed to configure the {@link ChargingInterface}.
 * Please refer to it for further explaination.
 */
public class ChargingProfile extends ActivityProfile
{
  private static final long serialVersionUID = 6175433487615482822L;
  
  /**
   * Defaults to empty. The port, contact name and poll interval are tied to it with
   * enableOnMatch=false for the value "", so they are enabled only when a host is entered.
   */
  @DependeeInfo
  public Property nameSrvHost = new Property(this, "", false);

  /**
   * Defaults to 14000 within 1025–65000. It is used for the ORB, and for ChargingManager when no
   * host is set.
   */
  @DependentInfo(dependee = "nameSrvHost", enableOnMatch = false, values = { "" } )
  public Property nameSrvPort = new Property(this, 14000, "", 1025, 65000);
  
  @DependentInfo(dependee = "nameSrvHost", enableOnMatch = false, values = { "" } )
  public Property initialContactName = new Property(this, "InitialContactName", true);

  @DependentInfo(dependee = "nameSrvHost", enableOnMatch = false, values = { "" } )
  public Property namingPollInterval = new Property(this, 180, "seconds", 1, 1000000);
  
  /**
   * The life time for a charge session.
   */
  public Property lifeTime = new Property(this, 1800, "seconds", 1, 1000000);
  
  public Property responseListenerThreads = new Property(this, 100, "threads", 1, 100000);
  
  public Property releaseThreads = new Property(this, 10, "threads", 1, 100000);

  /**
   * Given in seconds; ChargingInterface multiplies it by 1000 for the SessionWatcher.
   */
  public Property forceReleaseTime = new Property(this, 3600, "seconds", 1, 1000000);

  public Property maxDebitAmount = new Property(this, 500, "", 1, 1000000);
      
  public Property matchRequiredInMaxDebitUnit = new Property(this, true);
  
  /**
   * Read as a matrix through getMatrixValue into ChargingInterface.maxDebitUnits.
   */
  public MaximumUnitsProperty maxDebitUnit = new MaximumUnitsProperty(this, 5);

  public Property maxCreditAmount = new Property(this, 500, "", 1, 1000000);
      
  public Property matchRequiredInMaxCreditUnit = new Property(this, true);
  
  public MaximumUnitsProperty maxCreditUnit = new MaximumUnitsProperty(this, 5);
  
  /**
   * The separator defaults to ";" and is exposed by ChargingInterface.getSeparator.
   */
  public Property arrayTerminator = new Property(this, ";", true);
  
  public ChargingProfile( BaseSystem parent )
  {
    super( parent );
   }
}
