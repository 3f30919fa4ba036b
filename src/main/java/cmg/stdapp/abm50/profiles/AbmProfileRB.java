/*
 * Supplies the display labels and help texts for the ABM profile settings as a ListResourceBundle;
 * each key is an AbmProfile property field name plus ".name" or ".help", alongside one bare "name"
 * key.
 */
package cmg.stdapp.abm50.profiles;

import java.util.ListResourceBundle;

public class AbmProfileRB extends ListResourceBundle {

	public static final Object[][] contents = {
		{"name", "General"},
		{"serverTable.name", "ABM masters"},
		{"serverTable.help", "ABM masters to use for failover or load balancing"},
		{"reconnectTextBox.name", "Reconnection attempt interval"},
		{"reconnectTextBox.help", "Time to wait before reconnecting a lost server"},
		{"loadBalancing.name", "Use load balancing"},
		{"loadBalancing.help", "Uncheck to only use the backup servers in case the primary server fails"},
                {"customParameters.name", "Custom parameters"},
		{"customParameters.help", "These parameters, if found in the mapevent, will be added to the ABM message"},
		
	};			

	/**
	 * ListResourceBundle builds its key lookup from the pairs returned here, so each inner array
	 * must be exactly {key, value}.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

}
