/*
 * Checks a repair's details: they are taken in with only the condition and the declared fault,
 * read back upper-cased, then completed with a start date, what was found and what was done.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ZalvoRix.Constants;
import java.math.BigDecimal;
import java.sql.SQLException;
import org.junit.jupiter.api.Test;

class DetailsTest extends DbTest {

    /**
     * The key carries only the repair id, which is all the select needs.
     */
    private Details read(int rep_id) throws SQLException {
        Details key = new Details(rep_id);
        return (Details) Details.searchResults(key.prepareSelect(key.select(), conn).executeQuery()).get(0);
    }

    @Test
    void recordsReadsBackAndCompletesTheDetails() throws SQLException {
        Details taken = new Details(new Repair(7), Constants.GD, "non si accende");
        // Here insert() is called on the instance, while the other classes tested here use a
        // static insert().
        taken.prepareInsert(taken.insert(), conn).executeUpdate();
        Details stored = read(7);
        assertEquals(Constants.GD, stored.getCondition());
        assertEquals("NON SI ACCENDE", stored.getDeclared());
        // What was found stays null until the repair is worked on.
        assertNull(stored.getFound());

        Details worked = new Details(7, Constants.GD, "10/01/2026", "non si accende", "batteria gonfia", "sostituita");
        // The declared text is passed in lower case, yet the final check gives null, so it still
        // counts as equal to the stored upper-case text.
        worked.prepareUpdate(stored.update(worked), conn).executeUpdate();
        stored = read(7);
        assertEquals("10/01/2026", stored.getDateStart());
        assertEquals("NON SI ACCENDE", stored.getDeclared());
        assertEquals("BATTERIA GONFIA", stored.getFound());
        assertEquals("SOSTITUITA", stored.getDone());
        assertNull(stored.update(worked));

        // The price is written with plain SQL because the test sets it outside Details. It comes
        // back as the BigDecimal 12.1.
        exec("UPDATE details SET price = 12.1 WHERE rep_id = 7;");
        assertEquals(new BigDecimal("12.1"), read(7).getPrice());
    }
}
