package cmg.services;

import cmg.services.counter.CounterHandler;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import org.joda.time.DateTime;

/**
 * Scheduled gc controller. It is configured with system properties:
 * 
 * 
 * -DSGCtpsValue=X: Sets the maximum tps at which gc will be triggered; while
 * the tps is higher than this value the gc is postponed, for at most one hour
 * 
 * -DSGCdayHour=D1:T2;DX:TY... D1: 1=monday 7=sunday
 * T0-23 values listed in this format is where on every Day of week listed a gc
 * will be fired (X is same for day: with 5 it will be fired on friday)
 * 
 * -DSGCconfigName=XXX: where xxx is the config name of the tps counter.
 *  -DSGCcustomDelay=Y: OPTIONAL, if this is set the -DSGCdayHour entries give the start dates, and y is the scheduled rate in minutes
 * Example : -DSGCtpsValue=200
 * -DSGCdayHour=D1:T2;D2:T4;D5:T10;D7:T15
 * -DSGCconfigName=ScalableLoad -DSGCcustomDelay=45
 * 
 */
public class ScheduledGCController {

	private CounterHandler cHandler = CounterHandler.getInstance();

	private int tpsValue;
    private String configName;
    private int customDelay = -1;

	/**
	 * Scheduler service requires startup data over system params
	 * 
	 * 
	 * @param myLogger not used
	 */
	public ScheduledGCController(Logger myLogger) {
		// SGCtpsValue and SGCdayHour must be set: a missing tps value makes parseInt throw, and a
		// missing dayHour makes the StringTokenizer throw.
		tpsValue = Integer.parseInt(System.getProperty("SGCtpsValue"));
        if(System.getProperty("SGCcustomDelay") != null){
            customDelay = Integer.parseInt(System.getProperty("SGCcustomDelay"));
        }
        configName = System.getProperty("SGCconfigName");
		String dayHour = System.getProperty("SGCdayHour");
		StringTokenizer tok = new StringTokenizer(dayHour, ";");
		System.out
				.println("Starting ScheduledGCController with SGCtpsValue="
						+ tpsValue + ", SGCconfigName=" + configName
						+ ", SGCdayHour=" + dayHour);
		// Each entry must look like "D<day>:T<hour>". Entries without a colon, or that do not
		// split into exactly two parts, are skipped.
		while (tok.hasMoreTokens()) {
			String dayTimeToke = tok.nextToken();

			if (dayTimeToke.indexOf(':') > -1) {
				String[] dayTime = dayTimeToke.split(":");

				if (dayTime.length == 2) {

					DateTime dt = new DateTime();
					// A two-part entry without the D and T prefixes keeps dt at the current time
					// and is still scheduled.
					if (dayTime[0].charAt(0) == 'D'
							&& dayTime[1].charAt(0) == 'T') {

						int day = new Integer(dayTime[0].substring(1));
						int hour = new Integer(dayTime[1].substring(1));

						DateTime dtt;
						// Joda weeks run Monday=1 to Sunday=7. If the day has passed, or it is
						// today at or after the hour, next week's day is used. Example: Wednesday
						// 10:00 with D1:T2 goes to this Sunday plus 1, next Monday 02:00.
						if (dt.getDayOfWeek() > day
								|| (dt.getDayOfWeek() == day
								&& dt.getHourOfDay() >= hour)) {
							dtt = dt.withDayOfWeek(7).plusDays(day);
						} else {
							dtt = dt.withDayOfWeek(day);
						}

						// Zeroing the smaller fields makes the task fire exactly on the hour.
						dt = dtt.withHourOfDay(hour).withMinuteOfHour(0)
								.withSecondOfMinute(0).withMillisOfSecond(0);
					}
                    //Without a custom delay the task is repeated weekly,
                    //otherwise every customDelay minutes
					if(customDelay==-1){
                        System.out.println("Adding scheduled GC task every "
                            + dt.dayOfWeek().getAsText() + " at "
                            + dt.hourOfDay().getAsText());
						// 1000*60*60*24*7 = 604,800,000 ms still fits in an int.
						theTimer.schedule(new GCTask(), new Date(dt.getMillis()),
								1000 * 60 * 60 * 24 * 7);
					} else {
						System.out.println("Adding scheduled GC task starting at "
								+ dt.toString("YYYY-dd-MM, HH:mm") +
								" and then every "+customDelay
                            + " minutes");
						// 1000L makes the product a long. Example: customDelay 45 gives 2,700,000
						// ms.
						theTimer.schedule(new GCTask(), new Date(dt.getMillis()),
								  (1000L * 60 * customDelay));
					}
				}
			}
		}

	}

	/**
	 * Field initializers run before the constructor body, so theTimer already exists when the
	 * constructor schedules on it. All tasks share its single thread, so a GCTask still waiting
	 * delays the ones after it.
	 */
	private Timer theTimer = new Timer();

	private class GCTask extends TimerTask {

		/**
		 * Polls the tps counter once a minute and runs gc once it is at or below tpsValue, or
		 * after an hour regardless. Does nothing if the counter does not exist.
		 */
		public void run() {
			boolean gcDone = false;
            DateTime dt = new DateTime();
			while (gcDone == false
					&& cHandler.getCounter(configName, "transactions.tps") != null) {

                DateTime dt2 = new DateTime();

				// The hour is counted from the start of this run, not from its planned time.
				if (dt2.getMillis() > dt.plusHours(1).getMillis() ) {
					gcDone = true;
					// do anyway when an hour has been reached
				}

				long rVal = cHandler.getCounter(configName,	"transactions.tps").getValue();

				if(tpsValue>=rVal||gcDone==true){
                    System.out
						.println("Attempting to trigger GC at "
								+ dt2.toString("YYYY-dd-MM, HH:mm") +
								", tps was "+tpsValue+
								(gcDone?", tps was to high during entire hour":""));
					System.gc();
					gcDone=true;
				}
				else {
					System.out
							.println("Tps value to high, was" + tpsValue);

					try {
						Thread.sleep(1000 * 60);
					} catch (InterruptedException ice) {
					}
				}
			}

		}
	}

}
