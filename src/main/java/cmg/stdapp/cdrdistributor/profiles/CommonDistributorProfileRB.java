/*
 * Display labels and help texts for the general distributor profile. Each key is a
 * CommonDistributorProfile field name with ".name" for the label or ".help" for the help text, and
 * "name" gives the profile title. The labels are the terms the validation messages in
 * CommonDistributorProfile.check() use: blockSize is "Max Records in Memory", maxIpdrPerBlock is
 * "Max Records in File", timeSlice is "Max Time in Memory" and schedulingVal is "Max Time for
 * File". Changing a label here without changing those messages leaves the two out of step.
 */
package cmg.stdapp.cdrdistributor.profiles;

import java.util.ListResourceBundle;

public class CommonDistributorProfileRB extends ListResourceBundle
{
    /**
     * Key prefixes repeat the field names exactly, case included, so the capitalised
     * ResetIndexAtStart, IndexStart, IndexEnd and DiskDir must stay capitalised; renaming a field
     * means renaming both of its keys here. The distTimes help text gives the HH:MM;HH:MM; form of
     * the schedule. The fileName and DiskDir help texts describe the Index, Fixed and Date
     * segments that DistributionCheckSyntax accepts.
     */
    public static final Object[][]  contents =
    {
		{	"name", "General"},

        //Distribution Schedule
		{ 	"distTimes.name", "Distribution Schedule" },
		{   "distTimes.help", "Indicates desired distribution time(s). HH:MM;HH:MM;" },

        // max intervals
		{   "schedulingVal.name", "Max Time for File" },
	    {
          	"schedulingVal.help",
			"Specifies the maximum life time of a file before distribution occurs and next output file is opened."
        },

        // max ipdr/block
        {   "maxIpdrPerBlock.name", "Max Records in File"},
        {
           	"maxIpdrPerBlock.help",
			"Specifies the maximum number of records in file before distribution occurs" +
			" and next output file is opened."
        },
        //Size of Block (IPDR Cache Size)
        {
            "blockSize.name", "Max Records in Memory"
        },
        {
            "blockSize.help",
			"Limits the number of records in volatile memory. At this limit the data is written to file."
        },

        //Max time in cache (Time Slice)
         {
            "timeSlice.name", "Max Time in Memory"
        },

        {
            "timeSlice.help",
			"Limits the time records spend in volatile memory. At this limit data is written to file."
        },

        //Filename xpression
         {
             "fileName.name", "Output Filename Properties"
         },
        {
             "fileName.help",
 			"The formats used to create the Output Filename. Date format, index and fixed filename can" +
             " be set here. See Help for additional Information"
       },

		//Reset Index At Startup
        {
             "ResetIndexAtStart.name", "Reset Filename Index at Start"
         },
        {
             "ResetIndexAtStart.help",
 			"Sequence number in filename would always start from the Index Start Value specified if" +
 			" this flag is checked, else next unique persisted sequence number would be taken."
        },


		// Initial Index
		{
			"IndexStart.name", "Output Filename Index Start Value"
           },
         {
 			"IndexStart.help",
  			"Sequence start value for the Output Filename index. Not used if Output Filename properties does not have index property."
            },

			// Final Index
 			{
 				"IndexEnd.name", "Output Filename Index Maximum Value"
            },
          {
  			"IndexEnd.help",
   			"Sequence maximum range value for the Output Filename index. Not used if Output Filename properties does not have index property."
             },

		 //Compression

		{
			"compress.name", "Output File Compression"
		},
 		{
 		 	"compress.help", "Used to configure file compression as either zip or gzip"
 			},

        //WorkingDir
 		{
 		  	"workingDir.name", "Distributor Working Directory"
 		},
         {
 		  	"workingDir.help",
 		  	"Indicates working directory path on local server where"
 		  		+ " distributor stores file before distribution (FTP or Disk)."
 		 },

 		//DiskDir
 		{
			"DiskDir.name", "Keep Directory"
		},
		{
		 	"DiskDir.help",
			"Indicates directory location where distributor would store"
			+ " files locally (Fixed & Date types are supported). In Fixed you can use relative paths: $ETC - default path /mediation/online/<product no.>_<version>/etc/," +
			" $BIN - /mediation/online/<product no.>_<version>/bin/, $VAR - /mediation/online/var, $OPT - /mediation/online/<product no.>_<version>/, $TMP - /tmp," +
			" $BASE - /mediation/online/<product no.>_<version>/"
		},

		//Create Local Dir
		{
			"createLocalDir.name", "Create Directories (Working/Keep) if not present"
		},
		{
			"createLocalDir.help",
			"Flag field to indicate if Local directories (Working/Keep) should be created" +
			" if they do not exist on the server."
		}
    };

    /**
     * ListResourceBundle calls this to load the pairs; the shared static array is returned
     * directly, not a copy.
     */
    @Override
	public Object[][] getContents()
    {
        return contents;
    }
}
