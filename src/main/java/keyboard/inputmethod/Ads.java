/*
 * Holds public, mutable static identifier strings for ad units and one further short code.
 */
package keyboard.inputmethod;

public class Ads {

    public static String INADMOBID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String BNADMOBID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String MOBDEVCID = "MD";

}
