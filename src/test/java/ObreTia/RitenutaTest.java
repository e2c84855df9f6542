/*
 * Checks the withholding tax row of an invoice: it is saved, changed one column at a time and then
 * both together, and deleted for one invoice while another keeps its row.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class RitenutaTest extends DbTest {

    private ArrayList<Object> read(int id_b) throws SQLException {
        return Ritenuta.searchResults(new Ritenuta(id_b).prepareSelect(Ritenuta.select(), conn).executeQuery());
    }

    /**
     * The expected values are BigDecimals built from ints, with scale 0. Since equals compares the
     * scale, the stored values must come back without decimals.
     */
    private void assertStored(int percentage, int ritenuta) throws SQLException {
        Ritenuta r = (Ritenuta) read(5).get(0);
        assertEquals(new BigDecimal(percentage), r.getPercentage());
        assertEquals(new BigDecimal(ritenuta), r.getRitenuta());
    }

    @Test
    void savesAndChangesEachColumnWithItsOwnValue() throws SQLException {
        // The arguments are invoice 5, percentage 20 and withholding 24.
        Ritenuta saved = new Ritenuta(5, 20, 24);
        saved.prepareInsert(Ritenuta.insert(), conn).executeUpdate();
        assertStored(20, 24);

        Ritenuta percentage = new Ritenuta(5, 30, 24);
        // Only the percentage changes; the withholding must stay 24, so each column keeps its own
        // value.
        percentage.prepareUpdate(saved.update(percentage), conn).executeUpdate();
        assertStored(30, 24);

        Ritenuta both = new Ritenuta(5, 4, 8);
        // Both columns change here, from 30 and 24 to 4 and 8.
        both.prepareUpdate(percentage.update(both), conn).executeUpdate();
        assertStored(4, 8);
        assertNull(both.update(new Ritenuta(5, 4, 8)));
    }

    @Test
    void deletesTheInvoicesWithholdingTax() throws SQLException {
        new Ritenuta(5, 20, 24).prepareInsert(Ritenuta.insert(), conn).executeUpdate();
        new Ritenuta(6, 20, 10).prepareInsert(Ritenuta.insert(), conn).executeUpdate();

        // Exactly one row goes, the one for invoice 5, and invoice 6 keeps its own.
        assertEquals(1, new Ritenuta(5).prepareDelete(Ritenuta.delete(), conn).executeUpdate());
        assertTrue(read(5).isEmpty());
        assertEquals(1, read(6).size());
    }
}
