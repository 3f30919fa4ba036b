/*
 * Exposes distributor counters to a performance monitor: setInformation looks up a public
 * no-argument method of this class by name and stores the argument, and getData later calls that
 * method by reflection and parses its result. Each getter reads a counter from the CounterHandler
 * singleton, keyed by the stored argument and a counter name. setInformation must run before
 * getData.
 */
package cmg.util.distribution.counter;

import cmg.services.counter.CounterHandler;
import cmg.services.performancemonitor.PerformanceMonitor;

/* Performance monitor plugin giving the user distributor counter information
 * about - CDR failure, Files Created, FTP and disk distribution transfers
 */
 
public class DistributorCounterForPM extends PerformanceMonitor  {
	

	@Override
	public double getData() throws Exception{

		// Stays -1 when the call or the parse fails, for example when no method was found.
		double retValue=-1;
	
		try {
					
			retValue= Double.parseDouble(method.invoke(this).toString());
	
		} catch (Exception ex) {} 
			
		return retValue;
	
	}
	
	@Override
	public void setInformation(final String name, final String method,
	final String argument){

		this.name=name;
		this.argument=argument;
		this.errorCode=0;
	
		try{

			// Only public methods match; on failure the previous method stays in place.
			this.method=this.getClass().getMethod(method);

		}catch(NoSuchMethodException nsme){
			System.out.println("nsme: "+nsme);

		}catch(Exception e){
			System.out.println(e);
		}

	}
			
	
		
	public double getFailedRecordsCount() {
		// The argument should match the first key the counter was created under.
		return CounterHandler.getInstance().getCounter(argument, CounterHandlerInterface.CDR_FAILED).getValue();
	}
	
	public double getFileCreatedCount() {
		return CounterHandler.getInstance().getCounter(argument, CounterHandlerInterface.FILES_CREATED).getValue();
	}
	
	public double getTransferThroughPFTPCount() {
		return CounterHandler.getInstance().getCounter(argument, CounterHandlerInterface.FILES_THROUGH_PRIMARY_FTP).getValue();
	}
	
	public double getTransferThroughSecFTPCount() {
		return CounterHandler.getInstance().getCounter(argument, CounterHandlerInterface.FILES_THROUGH_SECONDARY_FTP).getValue();
	}
	
	public double getDiskDistributionSuccessCount() {
		return CounterHandler.getInstance().getCounter(argument, CounterHandlerInterface.DISK_DISTRIBUTION_SUCCESS).getValue();
	}

}
