/*
 * Exposes CounterHandler's counters for management. Each counter is named by its activity id and
 * counter name joined with no separator, and is listed with " # " and its value. A single counter
 * can be read by that name, or five slots can be pointed at counters that getCounter1 to
 * getCounter5 then read. Each lookup scans the handler's list in order.
 */
package cmg.services.counter;

import java.util.List;

/**
 * Implementation of counter monitoring bean
 * 
 * 
 */
public class CounterMonitor implements CounterMonitorMBean {
	/**
	 * Until a setter fills a slot, its getter returns 0; a slot keeps the counter object itself,
	 * even after the handler deletes or replaces that name.
	 */
	private Counter counter1;
	private Counter counter2;
	private Counter counter3;
	private Counter counter4;
	private Counter counter5;

	public String[] getCounters() {
		// The array is five longer than the counter count, and those last five entries stay null.
		String[] list = new String[CounterHandler.getInstance().getCounters().size() + 5];
		List counters = CounterHandler.getInstance().getCounters();
		for (int i = 0; i < CounterHandler.getInstance().getCounters().size(); i++) {
			Counter ele = (Counter) counters.get(i);
			list[i] = ele.getActivityId() + ele.getCounterName() + " # " + ele.getValue();
		}
		return list;
	}

	public long getCounter(String name) {
		return locateCounter(name).getValue();
	}

	/**
	 * "A1" with "reqs" matches "A1reqs"; an unknown name throws IllegalArgumentException, so a
	 * setter leaves its slot unchanged.
	 */
	private Counter locateCounter(String name) {
		for (Counter ele:CounterHandler.getInstance().getCounters()) {
			if ((ele.getActivityId() + ele.getCounterName()).equals(name)) {
				return ele;
			}
		}
		throw new IllegalArgumentException("Cannot find counter: " + name);
	}

	public long getCounter1() {
		if (counter1 != null) {
			return counter1.getValue();
		}
		return 0;
	}

	public long getCounter2() {
		if (counter2 != null) {
			return counter2.getValue();
		}
		return 0;
	}

	public long getCounter3() {
		if (counter3 != null) {
			return counter3.getValue();
		}
		return 0;
	}

	public long getCounter4() {
		if (counter4 != null) {
			return counter4.getValue();
		}
		return 0;
	}

	public long getCounter5() {
		if (counter5 != null) {
			return counter5.getValue();
		}
		return 0;
	}

	public void setCounterName1(String newCounter1) {
		counter1 = locateCounter(newCounter1);
	}

	public void setCounterName2(String newCounter2) {
		counter2 = locateCounter(newCounter2);
	}

	public void setCounterName3(String newCounter3) {
		counter3 = locateCounter(newCounter3);
	}
	
	public void setCounterName4(String newCounter4) {
		counter4 = locateCounter(newCounter4);
	}
	
	public void setCounterName5(String newCounter5) {
		counter5 = locateCounter(newCounter5);
	}
}
