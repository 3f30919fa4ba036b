/*
 * Monitor stub that always reports 0 and ignores the information given.
 */
package cmg.services.performancemonitor;

public class SingleThreadPM extends PerformanceMonitor {
	
	@Override
	public double getData() {
		return 0;
	}


	@Override
	public void setInformation(String name, String methodName, String argument) {
	}
	
}
