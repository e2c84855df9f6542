/*
 * Checks invoices: two are issued, the latest is found without parameters, each is found by its
 * number or by its customer, one is changed only where fields differ, and one is deleted while the
 * other stays.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ZalvoRix.Constants;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class BillingTest extends DbTest {

    /**
     * Finds the invoices with this invoice number.
     */
    private ArrayList<Object> byNumber(int number) throws SQLException {
        return Billing.searchResults(new Billing(number).prepareSelect(Billing.select(), conn).executeQuery());
    }

    @Test
    void issuesFindsChangesAndDeletesInvoices() throws SQLException {
        // Invoice 1 is for customer 3 and invoice 2 for customer 4.
        new Billing(Constants.BILL, "05/01/2026", 1, "122.5", 22, 3).prepareInsert(Billing.insert(), conn).executeUpdate();
        new Billing(Constants.NDC, "06/01/2026", 2, "50.25", 22, 4).prepareInsert(Billing.insert(), conn).executeUpdate();

        // singleSelect takes no parameter and gives the latest invoice, here number 2.
        Billing latest = (Billing) Billing.searchResults(conn.prepareStatement(Billing.singleSelect()).executeQuery()).get(0);
        assertEquals(2, latest.getNumber());
        assertEquals(Constants.NDC, latest.getType());
        assertEquals(4, latest.getCustomer());
        Billing first = (Billing) byNumber(1).get(0);
        assertEquals("05/01/2026", first.getDate());
        assertEquals(new BigDecimal("122.5"), first.getPrice());
        // Only customer 3's invoices are found, which is invoice number 1 alone.
        ArrayList<Object> customers = Billing.searchResults(
                new Billing(Integer.valueOf(3)).prepareSelectByCustomer(Billing.selectByCustomer(), conn).executeQuery());
        assertEquals(1, customers.size());
        assertEquals(1, ((Billing) customers.get(0)).getNumber());

        // An identical copy gives null, so no update is prepared.
        assertNull(first.update(new Billing(first.getID(), Constants.BILL, "05/01/2026", 1, "122.5", 22, 3)));
        Billing changed = new Billing(first.getID(), Constants.BILL, "07/01/2026", 1, "100.5", 10, 3);
        // The date, price and IVA all change, and the read below shows each of them written.
        changed.prepareUpdate(first.update(changed), conn).executeUpdate();
        first = (Billing) byNumber(1).get(0);
        assertEquals("07/01/2026", first.getDate());
        assertEquals(new BigDecimal("100.5"), first.getPrice());
        assertEquals(10, first.getIVA());

        // prepareDelete binds this invoice's own key, so exactly one row goes and invoice 2 stays.
        PreparedStatement delete = first.prepareDelete(Billing.delete(), conn);
        assertEquals(1, delete.executeUpdate());
        assertTrue(byNumber(1).isEmpty());
        assertEquals(1, byNumber(2).size());
    }
}
