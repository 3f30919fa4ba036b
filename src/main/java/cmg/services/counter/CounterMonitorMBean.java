package cmg.services.counter;

/**
 * Counter monitoring bean interface
 * 
 * 
 */
public interface CounterMonitorMBean {
	/**
	 * Get list of counters
	 * 
	 * @return String[]
	 */
	public String[] getCounters();
	
	/**
	 * Get counter 1
	 * 
	 * @return long
	 */
	public long getCounter1();
	
	/**
	 * Get counter 2
	 * 
	 * @return long
	 */
	public long getCounter2();

	/**
	 * Get counter 3
	 * 
	 * @return long
	 */
	public long getCounter3();
	
	/**
	 * Get counter 4
	 * 
	 * @return long
	 */
	public long getCounter4();
	
	/**
	 * Get counter 5
	 * 
	 * @return long
	 */
	public long getCounter5();

	/**
	 * Get counter by name
	 * 
	 * @param name String
	 * 
	 * @return long
	 */
	public long getCounter(String name);

	/**
	 * Set counter 1
	 * 
	 * @param newCounter1 String
	 */
	public void setCounterName1(String newCounter1); 

	/**
	 * Set counter 2
	 * 
	 * @param newCounter2 String
	 */
	public void setCounterName2(String newCounter2);
	
	/**
	 * Set counter 3
	 * 
	 * @param newCounter3 String
	 */	
	public void setCounterName3(String newCounter3);
	 		
	/**
	 * Set counter 4
	 * 
	 * @param newCounter4 String
	 */
	public void setCounterName4(String newCounter4);
		
	/**
	 * Set counter 5
	 * 
	 * @param newCounter5 String
	 */
	public void setCounterName5(String newCounter5);
}
