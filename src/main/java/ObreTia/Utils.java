/*
 * Returns the third slash-separated field of a date string as an Integer.
 */
package ObreTia;

public class Utils {
    
    public static Integer getYear(String date) {
        return new Integer(date.split("/")[2]);
    }
}
