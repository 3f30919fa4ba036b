/*
 * Supplies the English display names and help texts shown for ChargingProfile properties. Each
 * property has a "<field>.name" key and a "<field>.help" key, where the field part is the
 * ChargingProfile field name, and the "name" key gives the profile page title "General".
 */
package cmg.stdapp.parlay.cs;

import java.util.ListResourceBundle;

public class ChargingProfileRB extends ListResourceBundle {

  /**
   * All 15 ChargingProfile properties appear here with both a name entry and a help entry. A
   * renamed profile field needs its keys renamed here too, or its label lookup fails.
   */
  static final Object [][] contents = { 
    {"name","General"},
    {"nameSrvHost.name","NameService Host"},
    {"nameSrvHost.help","Specifies the host address of the CORBA NameService"},
    {"nameSrvPort.name","NameService Port"},
    {"nameSrvPort.help","Specifies the port of the CORBA NameService"},
    {"initialContactName.name","Initial Contact Name"},
    {"initialContactName.help","Specifies the NameService name of the initial contact interface"},
    {"namingPollInterval.name","NameService Poll Interval"},
    {"namingPollInterval.help","Specifies how often the NameService shall be polled to see if it is still alive"},
    {"lifeTime.name","Session Lifetime"},
    {"lifeTime.help","Specifies the lifetime for a session"},
    {"responseListenerThreads.name","Callback Threads"},
    {"responseListenerThreads.help", "Specifies the preferred number of simultaneous threads to be used in the communication with the Parlay client callback interface."},
    {"releaseThreads.name", "Timeout Release Threads"},
    {"releaseThreads.help", "Specifies the preferred number of simultaneous threads to be used when the session or reservation has timed out."},
    {"forceReleaseTime.name", "Force Release Time"},
    {"forceReleaseTime.help", "The maximum time to keep the session after a timeout."},
    {"maxDebitAmount.name","Maximum Debit Amount"},
    {"maxDebitAmount.help","Specifies the maximum amount of money that can be debited in one single \"direct debit\" request"},
    {"matchRequiredInMaxDebitUnit.name","Debit Units Must Match"},
    {"matchRequiredInMaxDebitUnit.help","Specifies if a match is required in the \"Maximum Units for Debit\" table. If not, unmatched unit types will have unlimited maximum values"},
    {"maxDebitUnit.name","Maximum Debit Units"},
    {"maxDebitUnit.help","Specifies the maximum number of units that can be debited in one single \"direct debit\" request"},
    {"maxCreditAmount.name","Maximum Credit Amount"},
    {"maxCreditAmount.help","Specifies the maximum amount of money that can be credited in one single \"direct credit\" request"},
    {"matchRequiredInMaxCreditUnit.name","Credit Units Must Match"},
    {"matchRequiredInMaxCreditUnit.help","Specifies if a match is required in the \"Maximum Units for Credit\" table. If not, unmatched unit types will have unlimited maximum values"},    
    {"maxCreditUnit.name","Maximum Credit Units"},
    {"maxCreditUnit.help","Specifies the maximum number of units that can be debited in one single \"direct credit\" request"},
    {"arrayTerminator.name","Array String Terminator"},
    {"arrayTerminator.help","Specifies the string used to separate entries in MapEvent String representations of arrays"}
  };
  
  /**
   * ListResourceBundle calls this to build its key lookup. It returns the shared static array
   * itself, not a copy.
   */
  public Object [][] getContents() {
    return contents;
  }
}
