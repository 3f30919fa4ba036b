/*
 * Base type for parsers turning stat output into record strings.
 */
package cmg.hwsupervision;

import java.util.List;
import java.util.Map;

public abstract class StatParser {
	abstract protected List<String> parseRecords(String filename, Map<String, ProcessInfo> processIdList);
}
