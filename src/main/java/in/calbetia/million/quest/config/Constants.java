/*
 * Holds shared names and the schema version: the database file name, the two table names and the
 * preferences file name.
 */
package in.calbetia.million.quest.config;

public class Constants {
    public static final String DATABASE_NAME = "million_quest";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_DATA = "tbl_data";
    public static final String TABLE_CATEGORY = "tbl_category";

    public static final String SHARED_PREF_NAME = "million_quest";
}
