/*
 * Supplies the English display labels and help texts for the general distributor settings as a
 * ListResourceBundle. Each setting is described by two keys: '<prefix>.name' for its label and
 * '<prefix>.help' for its help text. The bare 'name' key titles the whole profile. Several
 * prefixes coincide with CommonDistributorProfile fields that other classes in this package read,
 * such as maxRecordsPerFile, schedulingVal, workingDir, diskDir and encodingType.
 */
package cmg.stdapp.distributor.profiles;

import java.util.ListResourceBundle;

/**
 * ResourceBundle finds this class by its fully qualified base name, so a localised variant would
 * be a sibling class with a locale suffix on that same name.
 */
public class CommonDistributorProfileRB extends ListResourceBundle
{

    /**
     * Rows are {key, value} pairs. A key missing here makes a getString lookup throw
     * MissingResourceException, and if a key appears twice the later value wins. The diskDir help
     * text advertises $-prefixed path variables, but DistributionCheckSyntax.checkDirName accepts
     * '$' in a Fixed part only when its check argument is false.
     */
    public static final Object[][] contents = {
        { "name", "General" },

        { "blockSize.name", "Max Records in Memory" },
        { "blockSize.help", "Limits the number of records in volatile memory. At this limit the data is written to file." },

        { "maxRecordsPerFile.name", "Max Records in File" },
        { "maxRecordsPerFile.help", "Specifies the maximum number of records in file before distribution occurs and next output file is opened." },

        { "timeSlice.name", "Max Time in Memory" },
        { "timeSlice.help", "Limits the time records spend in volatile memory. At this limit data is written to file." },

        { "schedulingVal.name", "Max Time for File" },
        { "schedulingVal.help", "Specifies the maximum life time of a file before distribution occurs and next output file is opened." },

        { "distTimes.name", "Distribution Schedule" },
        { "distTimes.help", "Indicates desired distribution time(s). HH:MM;HH:MM;" },

        { "fileName.name", "Output Filename Properties" },
        { "fileName.help", "The formats used to create the Output Filename. Date format, index and fixed filename can be set here. " +
                           "See Help for additional Information" },

        { "resetIndexAtStart.name", "Reset Filename Index at Start" },
        { "resetIndexAtStart.help", "Sequence number in filename would always start from the Index Start Value specified " +
                                    	"if this flag is checked, else next unique persisted sequence number would be taken." },
        
        { "indexStart.name", "Output Filename Index Start Value" },
        { "indexStart.help", "Sequence start value for the Output Filename index. Not used if Output Filename properties does not " +
                             	"have index property." },

        { "indexEnd.name", "Output Filename Index Maximum Value" },
        { "indexEnd.help", "Sequence maximum range value for the Output Filename index. Not used if Output Filename properties does not " +
                            	"have index property." },

        { "compress.name", "Output File Compression" },
        { "compress.help", "Used to configure file compression as either zip or gzip" },
        
        { "workingDir.name", "Distributor Working Directory" },
        { "workingDir.help", "Indicates working directory path on local server where distributor stores file before distribution (FTP or Disk)." },

        { "diskDir.name", "Keep Directory" },
        { "diskDir.help", "Indicates directory location where distributor would store files locally (Fixed & Date types are supported). " +
                          "In Fixed you can use relative paths: $ETC - default path /mediation/online/<product no.>_<version>/etc/, " +
                          "$BIN - /mediation/online/<product no.>_<version>/bin/, $VAR - /mediation/online/var, " +
                          "$OPT - /mediation/online/<product no.>_<version>/, $TMP - /tmp, $BASE - /mediation/online/<product no.>_<version>/" },

        { "createLocalDir.name", "Create Directories (Working/Keep) if not present" },
        { "createLocalDir.help", "Flag field to indicate if Local directories (Working/Keep) should be created if they do not exist on the server." },

        { "encodingType.name", "Encoding Type"},
        { "encodingType.help", "Select Encoding Type." },

        { "outputCharacteristics.name", "Output Characteristics"},
        { "outputCharacteristics.help", "Output Characteristics" },

        { "blockCapacity.name", "Block Capacity"},
        { "blockCapacity.help", "Size of Block." },

        { "validateEachRequest.name", "Validate Each Request"},
        { "validateEachRequest.help", "Flag field to indicate if Validating each Request is required" },
        
        { "indefiniteLengthEncoding.name", "Indefinite Length Encoding"},
        { "indefiniteLengthEncoding.help", "Flag field to indicate if Indefinite Length Encoding is required" },
        
        { "fillerCharacter.name", "Block Filler" },
        { "fillerCharacter.help", "Indicates block filler string. It should be a hexadecimal value (range 00-FF)."
        }
    };

    /**
     * ListResourceBundle calls this on the first lookup to build its key map; the same static
     * array is returned on every call, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
}
