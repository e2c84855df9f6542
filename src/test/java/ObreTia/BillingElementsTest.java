/*
 * Checks invoice lines: several lines for two invoices are prepared at once and written, read back
 * per invoice with their type labels, prices and tax flags, and deleted per invoice.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ZalvoRix.Constants;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class BillingElementsTest extends DbTest {

    private ArrayList<Object> lines(int id_b) throws SQLException {
        return BillingElements.searchResults(new BillingElements(id_b).prepareSelect(BillingElements.select(), conn).executeQuery());
    }

    @Test
    void addsListsAndDeletesAnInvoicesLines() throws SQLException {
        // Bill 5 gets two lines and bill 6 one. Units are given as an int or as text, and the
        // price as text, a BigDecimal or an int. The last line has no serial.
        ArrayList<Object> entered = new ArrayList<>(Arrays.asList(
                new BillingElements(5, Constants.WR, "f1", "filtro", 2, "12.5", false),
                new BillingElements(5, Constants.REP, "10", "riparazione", "1", new BigDecimal("40.5"), true),
                new BillingElements(6, Constants.OT, null, "trasporto", 1, 3, false)));
        for (PreparedStatement p : BillingElements.prepareMultiInsert(BillingElements.insert(), entered, conn)) {
            p.executeUpdate();
        }

        // The lines come back in the order they were entered, part first and labour second.
        ArrayList<Object> lines = lines(5);
        assertEquals(2, lines.size());
        BillingElements part = (BillingElements) lines.get(0);
        // getType turns the type constant into a label: WR gives "Codice Articolo Mag.", REP gives
        // "Numero scheda Ripar." and OT gives "Altro".
        assertEquals("Codice Articolo Mag.", part.getType());
        assertEquals("F1", part.getSerial());
        assertEquals("FILTRO", part.getDescription());
        assertEquals(2, part.getUnits());
        assertEquals(new BigDecimal("12.5"), part.getPrice());
        assertFalse(part.getTax());
        BillingElements labour = (BillingElements) lines.get(1);
        assertEquals("Numero scheda Ripar.", labour.getType());
        assertEquals(1, labour.getUnits());
        assertEquals(new BigDecimal("40.5"), labour.getPrice());
        assertTrue(labour.getTax());
        BillingElements other = (BillingElements) lines(6).get(0);
        assertEquals("Altro", other.getType());
        // The int price 3 comes back as 3.0. BigDecimal equals also compares the scale, so "3"
        // would not match.
        assertEquals(new BigDecimal("3.0"), other.getPrice());

        // The delete has one placeholder, the invoice id. It removes both lines of bill 5 and
        // leaves the line of bill 6.
        PreparedStatement delete = conn.prepareStatement(BillingElements.delete());
        delete.setInt(1, 5);
        assertEquals(2, delete.executeUpdate());
        assertTrue(lines(5).isEmpty());
        assertEquals(1, lines(6).size());
    }

    @Test
    void unknownTypeIsLabelledOther() {
        // Values that match no named type fall back to the label "Altro".
        assertEquals("Altro", new BillingElements(1, 5, 9, null, null, 1, "1", false).getType());
    }
}
