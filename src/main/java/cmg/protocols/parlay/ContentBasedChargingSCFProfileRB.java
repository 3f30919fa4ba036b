/*
 * Supplies the English display text for the content-based charging profile. It has a title under
 * "name" and, for each setting, a label under "<setting>.name" and a help text under
 * "<setting>.help". The setting part of each key matches a field name of
 * ContentBasedChargingSCFProfile, so adding a property there needs a matching pair of rows here.
 */
package cmg.protocols.parlay;

import java.util.ListResourceBundle;

public class ContentBasedChargingSCFProfileRB extends ListResourceBundle
{
    /**
     * Each row is a key followed by its text. ListResourceBundle turns the rows into a lookup map
     * on first use, so a null key or value fails then with a NullPointerException, and a repeated
     * key keeps the later row.
     */
    static final Object contents[][] =
    {
        { "name", "Framework CBC" },
        { "addressPlan.name", "Supported Address Plans" },
        { "addressPlan.help", "Defines the supported address plans" },
        { "supportedUnits.name", "Supported Unit Types" },
        { "supportedUnits.help", "Defines the supported unit types" },
        { "supportedCurrencies.name", "Supported Currency Types" },
        { "supportedCurrencies.help", "Indicates the currency types that are supported. Abbreviations are according to ISO-4217:1995. Enter one currency per line." },
        { "unitCharging.name", "Support Unit Charging" },
        { "unitCharging.help", "Indicates if charging based on units is supported." },
        { "amountCharging.name", "Support Amount Charging" },
        { "amountCharging.help", "Indicates if charging based on amounts is supported." },
        { "splitCharging.name", "Support Split Charging" },
        { "splitCharging.help", "Indicates if split charging is supported." },
        { "defaultLifetime.name", "Default Reservation Lifetime" },
        { "defaultLifetime.help", "Indicates the default lifetime for a charging reservation." },
        { "lifetimeIncrement.name", "Lifetime Extension Increment" },
        { "lifetimeIncrement.help", "The duration by which the lifetime of a charging reservation can be extended" },
        { "maxLifetime.name", "Maximum Reservation Lifetime" },
        { "maxLifetime.help", "Defines the maximum lifetime for a charging reservation" },
        { "parallelSession.name", "Maximum Parallel Sessions" },
        { "parallelSession.help", "Maximum allowed amount of parallel charging sessions" },
        { "sessionsHour.name", "Maximum Sessions Per Hour" },
        { "sessionsHour.help", "Maximum allowed amount of charging sessions per hour" },
    };

    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it once when
     * building its lookup map, so edits to the rows after the first lookup are not seen.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
}
