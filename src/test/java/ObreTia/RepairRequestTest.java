/*
 * Checks the repair search over customer name, surname, repair id and device serial. Filled fields
 * narrow the result together, and a search with every field empty gives no statement at all.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RepairRequestTest extends DbTest {

    @BeforeEach
    void enterRepairs() throws SQLException {
        // Both surnames start with ROSSI, so a part of the surname can find both customers.
        exec("INSERT INTO customer VALUES (1, 'MARIO', 'ROSSI', '', '', ''), (2, 'LUIGI', 'ROSSINI', '', '', '');");
        exec("INSERT INTO device VALUES (1, 'GALAXY', 1, 'SN-1'), (2, 'THINKPAD', 2, 'SN-2');");
        // Repair 10 belongs to customer 1 with device 1, and repair 11 to customer 2 with device
        // 2.
        exec("INSERT INTO repair VALUES (10, '01/01/2026', '', 3, '', 1, 1), (11, '02/01/2026', '', 3, '', 2, 2);");
    }

    /** Each found row as repair id, customer surname and device serial. */
    private List<String> search(String name, String surname, String id, String serial) throws SQLException {
        RepairRequest request = new RepairRequest(name, surname, id, serial);
        ResultSet rs = request.prepareSelect(request.select(), conn).executeQuery();
        List<String> ret = new ArrayList<>();
        while (rs.next()) {
            // Columns 7, 3 and 15 give the repair id, the surname and the serial.
            ret.add(rs.getInt(7) + " " + rs.getString(3) + " " + rs.getString(15));
        }
        return ret;
    }

    @Test
    void findsRepairsByAnyMixOfFields() throws SQLException {
        // The input is lower case but the stored text is upper case, and the match still succeeds.
        assertEquals(Arrays.asList("10 ROSSI SN-1"), search("mario", "", "", ""));
        assertEquals(Arrays.asList("10 ROSSI SN-1", "11 ROSSINI SN-2"), search("", "ross", "", ""));
        assertEquals(Arrays.asList("11 ROSSINI SN-2"), search("", "ross", "", "sn-2"));
        assertEquals(Arrays.asList("11 ROSSINI SN-2"), search("", "", "11", ""));
        // The filters must all hold: MARIO does not own repair 11, so nothing is found.
        assertEquals(Arrays.asList(), search("mario", "", "11", ""));
        // An id that is not a number finds no rows and raises no error.
        assertEquals(Arrays.asList(), search("", "", "abc", ""));
    }

    @Test
    void searchWithEveryFieldEmptyGivesNull() {
        RepairRequest request = new RepairRequest("", "", "", "");
        // With every field empty, prepareSelect returns null, so a caller must check before
        // executing it.
        assertNull(request.prepareSelect(request.select(), conn));
    }
}
