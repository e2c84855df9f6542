/*
 * Checks BillingCustomer against a fresh database: a customer is stored with its text upper-cased,
 * its id is found again by its IVA or its CF, and an update is made only when some field differs
 * from the stored copy.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class BillingCustomerTest extends DbTest {

    /**
     * The six text fields are returned in a fixed order so a whole stored row can be compared with
     * one list.
     */
    private List<String> read(int id_c) throws SQLException {
        BillingCustomer c = (BillingCustomer) BillingCustomer.searchResults(
                new BillingCustomer(id_c).prepareSelect(BillingCustomer.select(), conn).executeQuery()).get(0);
        return Arrays.asList(c.getIVA(), c.getCF(), c.getAddress(), c.getCAP(), c.getCity(), c.getProv());
    }

    private ResultSet holder(String column, String value) throws SQLException {
        // The flag is true only for the iva column and tells the key which field the value fills.
        BillingCustomer key = new BillingCustomer(value, column.equals("iva"));
        return key.prepareIdByColumnSelect(BillingCustomer.idByColumnSelect(column), conn).executeQuery();
    }

    @Test
    void savesFindsAndChangesABillingCustomer() throws SQLException {
        BillingCustomer entered = new BillingCustomer("it0123", "rssmra80", "via roma 1", "00100", "roma", "rm");
        // The id is set before the insert and stored as given, since reading id 3 finds the row.
        entered.setID(3);
        entered.prepareInsert(BillingCustomer.insert(), conn).executeUpdate();
        // All text comes back upper-case, so "it0123" is read as "IT0123".
        assertEquals(Arrays.asList("IT0123", "RSSMRA80", "VIA ROMA 1", "00100", "ROMA", "RM"), read(3));

        ResultSet byIva = holder("iva", "it0123");
        byIva.next();
        assertEquals(3, byIva.getInt(1));
        ResultSet byCf = holder("cf", "rssmra80");
        byCf.next();
        assertEquals(3, byCf.getInt(1));
        // Searching the cf column with the IVA value finds no row, so each lookup matches its own
        // column only.
        assertFalse(holder("cf", "it0123").next());

        BillingCustomer stored = new BillingCustomer(3, "IT0123", "RSSMRA80", "VIA ROMA 1", "00100", "ROMA", "RM");
        // update gives null when the two copies are equal, so a caller must check for null before
        // preparing it.
        assertNull(stored.update(new BillingCustomer(3, "IT0123", "RSSMRA80", "VIA ROMA 1", "00100", "ROMA", "RM")));
        BillingCustomer moved = new BillingCustomer(3, "IT0123", "RSSMRA80", "VIA DANTE 2", "20100", "MILANO", "MI");
        // Address, CAP, city and province differ, so all four are written.
        moved.prepareUpdate(stored.update(moved), conn).executeUpdate();
        assertEquals(Arrays.asList("IT0123", "RSSMRA80", "VIA DANTE 2", "20100", "MILANO", "MI"), read(3));
    }
}
