/*
 * Names the preferences file and its keys: ENVIRONMENT_URLS holds the JSON list of added
 * environments, and ENVIRONMENT_CURR holds the base URL of the active one.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

public class EnvironmentConstant {

    public static final String ENVIRONMENT_FILENAME = "EnvironmentFile";

    public static final String ENVIRONMENT_IMGS = "ENVIRONMENT_IMGS";
    public static final String ENVIRONMENT_LOGS = "ENVIRONMENT_LOGS";
    public static final String ENVIRONMENT_URLS = "ENVIRONMENT_URLS";

    public static final String ENVIRONMENT_CURR = "ENVIRONMENT_CURR";
    public static final String ENVIRONMENT_SHOW = "ENVIRONMENT_SHOW";
    public static final String ENVIRONMENT_DIVIDER = "-->";

}
