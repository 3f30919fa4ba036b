/*
 * Command-line tool that prints counter values of a node at intervals. With no arguments or "-h"
 * it prints an example pattern and every node's counters, then exits. Otherwise it loads a
 * properties file (nodename, configname, counterpattern, interval, repeats) and finds the node.
 * analyzePattern then parses the pattern into DynamicCounters, and the heading is printed before a
 * Printer thread starts. getCounters merges a node's plain counters and its meters into one
 * name-keyed map, and calculate() and printCalculatedValues() turn that map into one printed row.
 */
package cmg.services.performance;

import cmg.services.ConfigurableNode;
import cmg.services.Node;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.Configuration;
import cmg.services.counter.Counter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;

public class CounterPrinter {
	/**
	 * Shared static formatter used for the time column of each printed row.
	 */
	static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	static final String sep = "  ,  ";
	/**
	 * These are regular expressions, because Scanner.useDelimiter takes a pattern; brackets, ';'
	 * and '|' are escaped so that they match literally.
	 */
	private static final String PLUS_SIGN = "\\[\\+\\]";
	private static final String MINUS_SIGN = "\\[\\-\\]";
	private static final String ARG_SIGN = "\\;";
	private static final String CALC_SIGN = "\\|";

	public static void main(String[] args) {
		boolean defaultsOn = false;
		Properties prop = new Properties();
		// Help mode is chosen when there is no argument or the first one is "-h"; prop stays empty
		// in that case.
		if (args.length == 0 || (args.length > 0 && args[0].equals("-h"))) {
			defaultsOn = true;
			System.out
					.println("Example pattern: \n"
							+ "CALC_PERC | Faults ; ABM B-E.getinfo.response;ABM B-E.getinfo.response[+]ABM B-E.reserve.response[+]ABM B-E.release.response,\n"
							+ "CALC_TIME | Throughput ; transactions.created,\n"
							+ "CALC_TIME | GetInfo ; ABM B-E.getinfo.response.ok[+]ABM B-E.getinfo.response.nok,\n"
							+ "CALC_NONE | GetInfo ; ABM B-E.getinfo.response,\n"
							+ "CALC_NONE | Transactions ; transactions.created,\n"
							+ "CALC_DIFF | T/period ; transactions.created\n");
		} else if (args.length > 0) {
			try {
				// If the file cannot be read, the trace is printed and the run continues with
				// empty properties.
				prop.load(new FileInputStream(new File(args[0])));
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		} else {
			System.exit(1);
		}
		String nodeName = prop.getProperty("nodename");
		try {
			Node node = null;
			try {
				if (defaultsOn)
					System.out
							.println("The following nodes and counters are available:");
				int count = 0;
				// Help mode prints the counters of each configurable node; otherwise the node
				// identifiers are numbered and printed while the node whose identifier equals
				// nodename is looked for.
				for (Node n : Services.getNodes()) {
					try {
						if (defaultsOn && n instanceof ConfigurableNode) {
							printCounters(((ConfigurableNode) n));
						} else if (!defaultsOn) {
							System.out.println(++count + ") "
									+ n.getIdentifier());
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					if (nodeName != null && nodeName.equals(n.getIdentifier())) {
						node = n;
					}
				}
				if (defaultsOn) {
					// Help mode only lists the available nodes and counters.
					System.exit(0);
				}
				if (node == null) {
					System.out.println("ERROR: Node not found");
					System.exit(1);
				}

				String configName = prop.getProperty("configname");
				String counterPattern = prop.getProperty("counterpattern");
				// Defaults kept when the properties are missing or unparsable:
				// Long.parseLong(null) also throws NumberFormatException.
				long interval = 10;
				long repeats = 0;

				List<DynamicCounter> counters;

				try {
					interval = Long.parseLong(prop.getProperty("interval"));
				} catch (NumberFormatException e) {
					System.err
							.println("No parseable interval, using "
									+ interval
									+ ": "
									+ prop.getProperty("interval")
									+ " "
									+ e.getMessage());
				}

				try {
					repeats = Long.parseLong(prop.getProperty("repeats"));
				} catch (NumberFormatException e) {
					System.err.println("No parseable repeats, using "
							+ repeats + ": " + prop.getProperty("repeats")
							+ " " + e.getMessage());
				}

				if (nodeName == null) {
					System.err.println("nodename has no value");
				}
				if (configName == null) {
					System.err.println("No configname has no value!");
				}
				if (counterPattern == null) {
					System.err.println("No counterpattern has no value!");
				} else {
					// Counters are built only when a pattern exists; missing nodename or
					// configname are only reported, not stopped.
					counters = analyzePattern(counterPattern, interval);
					printHeading(counters);
					Printer printer = new Printer(counters,
							(ConfigurableNode) node, configName, interval,
							repeats);
					Thread t = new Thread(printer);
					t.start();
				}
			} catch (ServiceNotAvailableException e) {
				e.printStackTrace();
				System.exit(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

	}

	private static void printHeading(List<DynamicCounter> icounters) {
		// Builds a format with positional arguments; for two counters it becomes "%1$20s
		// %2$20s%3$20s\n". The fixed 25-slot array allows at most 25 counters.
		String formatting = "%1$20s ";
		Object[] params = new Object[25];
		for (int index = 0; index < icounters.size(); index++) {
			formatting += "%"
					+ (index + 2) + "$" + 20 + "s";
			params[index] = icounters.get(index).counterName;
		}
		formatting += "\n";
		System.out.printf(formatting, "Time", params[0], params[1], params[2],
				params[3], params[4], params[5], params[6], params[7],
				params[8], params[9], params[10], params[11], params[12],
				params[13], params[14], params[15], params[16], params[17],
				params[18], params[19], params[20], params[21], params[22],
				params[23], params[24]);

	}

	public static void printCalculatedValues(List<Double> values,
			List<DynamicCounter> icounters) {
		String formatting = "%1$20s ";

		Object[] params = new Object[25];
		for (int index = 0; index < values.size(); index++) {
			// Each column uses its calculation's precision, so precision 2 in column one gives
			// "%2$20.2f".
			formatting += "%"
					+ (index + 2) + "$" + 20 + "."
					+ icounters.get(index).calculationType.getPrecision()
					+ "f";
			params[index] = values.get(index);
		}
		formatting += "\n";
		System.out.printf(formatting, formatter.format(new Date()), params[0],
				params[1], params[2], params[3], params[4], params[5],
				params[6], params[7], params[8], params[9], params[10],
				params[11], params[12], params[13], params[14], params[15],
				params[16], params[17], params[18], params[19], params[20],
				params[21], params[22], params[23], params[24]);

	}

	/**
	 * Computes each pattern column, in pattern order, against the same counter map.
	 */
	public static List<Double> calculate(Map<String, Counter> counters,
			List<DynamicCounter> icounters) {
		List<Double> values = new ArrayList<Double>();
		for (DynamicCounter icounter : icounters) {
			values.add(icounter.calculateValue(counters));
		}
		return values;
	}

	/**
	 * Splits an expression on "[+]" and then each term on "[-]": "a[+]b[-]c" becomes Plus a, Plus
	 * b, Minus c.
	 */
	private static List<Value> getArithmeticList(String pattern) {
		Scanner scanner = new Scanner(pattern);
		scanner.useDelimiter(PLUS_SIGN);
		List<Value> list = new ArrayList<Value>();
		while (scanner.hasNext()) {
			String item = scanner.next().trim();
			Scanner scanner2 = new Scanner(item);
			scanner2.useDelimiter(MINUS_SIGN);

			String plusPart = scanner2.next().trim();
			if (scanner2.hasNext()) {
				String minusPart = scanner2.next().trim();

				list.add(new PlusValue(plusPart));
				list.add(new MinusValue(minusPart));

			} else {
				list.add(new PlusValue(item));
			}
		}
		return list;
	}

	/**
	 * Each comma-separated item has the form "CALC_X | name ; expr ; expr". For "CALC_TIME |
	 * Throughput ; transactions.created" it creates a TimeUnitCalculation with the interval, named
	 * "Throughput", with one argument list.
	 */
	private static List<DynamicCounter> analyzePattern(String pattern,
			long interval) throws Exception {
		Scanner scannerPat = new Scanner(pattern);

		List<DynamicCounter> icounters = new ArrayList<DynamicCounter>();
		System.out.println(pattern);
		scannerPat.useDelimiter(",");
		while (scannerPat.hasNext()) {
			DynamicCounter icounter = new DynamicCounter();
			icounters.add(icounter);
			String item = scannerPat.next().trim();
			System.out.println(item);

			Scanner scannerCal = new Scanner(item);
			scannerCal.useDelimiter(CALC_SIGN);

			if (scannerCal.hasNext()) {
				String calculation = scannerCal.next().trim();
				if (calculation.equals("CALC_NONE")) {
					icounter.calculationType = new NoneCalculation();
				} else if (calculation.equals("CALC_TIME")) {
					icounter.calculationType = new TimeUnitCalculation(interval);
				} else if (calculation.equals("CALC_DIFF")) {
					icounter.calculationType = new DifferenceCalculation();
				} else if (calculation.equals("CALC_PERC")) {
					icounter.calculationType = new PercentageCalculation();
				} else {
					throw new Exception("Operation not supported: "
							+ calculation);
				}

			} else {
				throw new Exception(
						"There is no operation selected in pattern: '" + item
								+ "'");
			}

			// Everything after the '|' holds the column name and its argument expressions.
			String expression = scannerCal.next().trim();

			String leftEq = "";

			Scanner scannerArg = new Scanner(expression);
			scannerArg.useDelimiter(ARG_SIGN);

			if (scannerArg.hasNext()) {
				leftEq = scannerArg.next().trim();
				icounter.counterName = leftEq;
				// Each ';'-separated expression after the name becomes one argument, in order;
				// CALC_PERC in the example pattern passes two.
				while (scannerArg.hasNext()) {
					String expr = scannerArg.next().trim();
					icounter.addCalcArgument(getArithmeticList(expr));

				}
				if (scannerArg.hasNext()) {
					throw new Exception(
							"Only one = sign allowed per operation. Error in pattern: '"
									+ expression + "'");
				}

			}

		}
		scannerPat.close();
		return icounters;
	}

	public static Map<String, Counter> getCounters(ConfigurableNode node,
			String activityId) {
		// Plain counters come first, keyed by their counter name, and only those whose activity id
		// equals activityId are kept.
		Map<String, Counter> mcounters = new HashMap<String, Counter>();
		try {

			List<Counter> counters = node.getCounters();
			for (Counter counter : counters) {
				if (activityId.equals(counter.getActivityId())) {
					mcounters.put(counter.getCounterName(), counter);
				}
			}
		} catch (RemoteException e4) {
			e4.printStackTrace();
		}
		Map<String, Map<String, MeterStatisticsHolder>> otherCounters;
		try {
			otherCounters = node.getMetersByOwner(activityId);
			if (otherCounters == null) {
				otherCounters = new HashMap<String, Map<String, MeterStatisticsHolder>>(); // empty
			}
			Set<String> owners = otherCounters.keySet();
			for (String owner : owners) {
				Map<String, MeterStatisticsHolder> counters = otherCounters
						.get(owner);
				Set<Map.Entry<String, MeterStatisticsHolder>> entries = counters
						.entrySet();

				for (Map.Entry<String, MeterStatisticsHolder> entry : entries) {
					String name = "";
					// Meter names depend on the owner: for activityId "A", owner "A/x" with key
					// "k" gives "x.k", owner "A" gives "k", and owner "B" gives "B.k".
					if (owner.startsWith(activityId + "/")) {
						name = owner.substring(activityId.length() + 1) + "."
								+ entry.getKey();

					} else if (owner.equals(activityId)) {
						name = entry.getKey();
					} else {
						name = owner + "." + entry.getKey();
					}
					MeterCounterWrapper mc = new MeterCounterWrapper(name,
							entry.getValue());
					// A meter with the same name as a plain counter replaces it in the map.
					mcounters.put(name, mc);
				}
			}
		} catch (RemoteException e4) {
			e4.printStackTrace();
		}

		return mcounters;
	}

	public static void printCounters(ConfigurableNode node) {
		Map<String, Counter> mcounters;
		try {
			String nodeId = node.getIdentifier();
			System.out.println(nodeId);
			Configuration[] confs = node.getConfigurations();
			for (Configuration conf : confs) {
				mcounters = getCounters(node, conf.getDisplayName());
				System.out.println("  " + conf.getDisplayName());
				String[] names = mcounters.keySet().toArray(new String[] {});
				// Sorts names in natural String order so the listing is alphabetical.
				Arrays.sort(names, new Comparator<String>() {

					@Override
					public int compare(String o1, String o2) {
						return o1.compareTo(o2);
					}
				});
				for (String name : names) {
					System.out.println("    " + name);
				}
				System.out.println();
			}
		} catch (RemoteException e4) {
			e4.printStackTrace();
		}
	}
}
