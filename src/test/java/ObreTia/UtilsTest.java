/*
 * Checks that getYear returns the year of a day/month/year text as an Integer.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilsTest {

    @Test
    void getYearReadsTheYearOfADate() {
        assertEquals(Integer.valueOf(2026), Utils.getYear("18/12/2026"));
    }
}
