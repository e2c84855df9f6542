/*
 * Checks the parts used by a repair: usages for two repairs are written in one batch, listed for
 * one repair as pairs of usage and item text, and then cleared.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class UsageTest extends DbTest {

    private ArrayList<Object> list(int rep_id) throws SQLException {
        return Usage.searchResults(new Usage(new Repair(rep_id)).prepareSelect(Usage.select(), conn).executeQuery());
    }

    @Test
    void recordsListsAndClearsThePartsUsed() throws SQLException {
        // The columns are serial, description and two prices.
        exec("INSERT INTO warehouse VALUES ('F1', 'FILTRO', 12.5, 10), ('V2', 'VITE', 1, 0.82);");
        ArrayList<Object> used = new ArrayList<>(Arrays.asList(
                new Usage(new Repair(7), new Warehouse("F1"), 2),
                new Usage(new Repair(7), new Warehouse("V2"), 6),
                new Usage(new Repair(8), new Warehouse("F1"), 1)));
        for (PreparedStatement p : Usage.prepareMultiInsert(Usage.insert(), used, conn)) {
            p.executeUpdate();
        }

        // Each usage gives two entries, so repair 7's two parts make four.
        ArrayList<Object> parts = list(7);
        assertEquals(4, parts.size());
        assertEquals("F1", ((Usage) parts.get(0)).getSerial());
        assertEquals(2, ((Usage) parts.get(0)).getUsed());
        // The text reads description / fourth column / third column, each with two decimals, so
        // ('F1', 'FILTRO', 12.5, 10) becomes "FILTRO/10.00/12.50".
        assertEquals("FILTRO/10.00/12.50", parts.get(1));
        assertEquals(6, ((Usage) parts.get(2)).getUsed());
        assertEquals("VITE/0.82/1.00", parts.get(3));

        // Usage.delete() takes no parameter and runs on a plain Statement. Afterwards repair 7 has
        // no parts left.
        conn.createStatement().executeUpdate(Usage.delete());
        assertEquals(0, list(7).size());
    }
}
