package cmg.hwsupervision;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class SolarisStatParser extends StatParser 
{
	@Override
	protected List<String> parseRecords(String filename, Map<String, ProcessInfo> processIdList)
	{
		// Despite its name, the filename argument is the text to tokenise, not a path.
		List<String> records = new ArrayList<String>();
		
			// variables for the file
			String line = "";
			String previousCol = "";
			String wnextLine = "";
			String prevRecord = "";
			
			// tokenizer to access the entries
			StringTokenizer stringTokenizer = new StringTokenizer(
					filename, " \t\n\r");

			// handle the tokens one by one
			while (stringTokenizer.hasMoreTokens()) {
				// get access to the col
				String col = stringTokenizer.nextToken();

				// if the col is Total then break the loop
				if (col.equals("Total:"))
					break;
				
				// create a entry string builder
				StringBuilder entryBuilder = new StringBuilder();

				// get the process information for this process id
				ProcessInfo procInfo = processIdList.get(col);
				
				// get the process name
				String procName = procInfo.getProcessName();

				// empty process name if there isn't any
				if (procName == null)
					procName = "";
				
				// get the process group
				String procGroup = procInfo.getProcessGroup();

				// add it to the entryBuilder
				entryBuilder.append(col + ", ");

				// skip column
				stringTokenizer.nextToken();

				// skip column
				stringTokenizer.nextToken();

				// skip column
				stringTokenizer.nextToken();

				// get the STATE column
				String state = stringTokenizer.nextToken();

				// State values become numbers so the field is numeric, for example "cpu12" gives
				// "12", and "run" gives 99999. Any other state passes through as it is.
				if (state.startsWith("cpu"))
					// get the CPU (3 unnecessary characters)
					state = state.substring(3);
				else if (state.equals("run"))
					// set the value to 99999 if it's "run"
					state = "99999";
				else if (state.equals("sleep"))
					// set the value to 10000 if it's "sleep"
					state = "10000";
				else if (state.equals("zombie"))
					// set the value to 10001 if it's "zombie"
					state = "10001";

				// skip column
				stringTokenizer.nextToken();

				// skip column
				stringTokenizer.nextToken();

				// skip column
				stringTokenizer.nextToken();

				// get the CPU column
				col = stringTokenizer.nextToken();

				// we don't need the % sign
				col = col.substring(0, col.length() - 1);

				// add the result to the entrybuilder
				entryBuilder.append(col + ", " + state);

				// get the COMMAND column
				col = stringTokenizer.nextToken();

				// process the command to get separate serve and process
				// information
				int indexOf = col.indexOf("/");

				// if we can find the server
				if (indexOf != -1) {
					// server name
					String serverName = col.substring(0, indexOf);

					// add server name to the entry
					entryBuilder.insert(0, "'" + serverName + "', ");

					// actual process name
					col.substring(indexOf + 1);
				}

				// Final layout is 'name', group, ['server', ]pid, cpu, state. The second insert at
				// 0 goes in front of the server.
				entryBuilder.insert(0, "'" + procName + "', " + procGroup + ", ");

				records.add(entryBuilder.toString());

			} // end while Tokenizer
		
		return records;
	
	}
}
