/*
 * Drives the library's classes on a new SQLite database in memory and prints what comes back.
 * Run it as the README says, after the build.
 */
import ObreTia.*;
import ZalvoRix.Constants;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

public class Example {

    public static void main(String[] args) throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:");
        Statement st = conn.createStatement();
        // The whole schema script goes through one executeUpdate call. If schema.sql is not on the
        // classpath, the stream is null and the call fails with a NullPointerException before any
        // table exists.
        st.executeUpdate(new String(ClassLoader.getSystemResourceAsStream("schema.sql").readAllBytes(), "UTF-8"));
        // Customers, repairs and the warehouse are entered outside this library.
        st.executeUpdate("INSERT INTO customer VALUES (1, 'MARIO', 'ROSSI', 'VIA ROMA 1', '3331234567', '');");
        st.executeUpdate("INSERT INTO warehouse VALUES ('F1', 'FILTRO', 12.5, 10.25);");

        Device phone = new Device("galaxy s9", Constants.MOBILE, "sn-100");
        // insert() gives the SQL and prepareInsert binds this device's fields to it. The statement
        // does not hand back the new id, so the next step reads the row back by its serial.
        phone.prepareInsert(phone.insert(), conn).executeUpdate();
        ResultSet rs = phone.prepareSelectSerial(Device.selectSerial(), conn).executeQuery();
        // The result of next() is not checked, so the insert above must have stored the row.
        // Column 1 is the device id, as DeviceTest also uses it.
        rs.next();
        int deviceId = rs.getInt(1);
        System.out.println("Dispositivo SN-100: id " + deviceId);
        // The last placeholder takes the device id just read. The sixth value, 1, matches the
        // customer row entered above, as RepairRequestTest links repairs to customers the same
        // way.
        PreparedStatement repair = conn.prepareStatement("INSERT INTO repair VALUES (1, '10/01/2026', '', ?, '', 1, ?);");
        repair.setInt(1, Constants.RU);
        repair.setInt(2, deviceId);
        repair.executeUpdate();

        Details details = new Details(new Repair(1), Constants.GD, "non si accende");
        details.prepareInsert(details.insert(), conn).executeUpdate();
        // searchResults returns a list of Object, so each entry is cast. get(0) throws if the
        // repair has no details row.
        Details read = (Details) Details.searchResults(details.prepareSelect(details.select(), conn).executeQuery()).get(0);
        // The declared text is copied from the stored row, so only the start date, found and done
        // differ from it.
        Details worked = new Details(1, Constants.GD, "11/01/2026", read.getDeclared(), "batteria gonfia", "sostituita");
        // update compares the stored copy with the new one and gives null when nothing differs, so
        // it runs only because fields changed here.
        worked.prepareUpdate(read.update(worked), conn).executeUpdate();
        // The row is read again because read still holds the values from before the update.
        read = (Details) Details.searchResults(details.prepareSelect(details.select(), conn).executeQuery()).get(0);
        System.out.println("Riparazione 1: " + read.getDeclared() + " / " + read.getFound() + " / " + read.getDone());

        RepairRequest request = new RepairRequest("mario", "", "", "");
        rs = request.prepareSelect(request.select(), conn).executeQuery();
        while (rs.next()) {
            // Per RepairRequestTest, column 7 is the repair id, 3 the customer surname and 15 the
            // device serial.
            System.out.println("Trovata riparazione " + rs.getInt(7) + ": " + rs.getString(2) + " " + rs.getString(3)
                    + ", " + rs.getString(13) + " " + rs.getString(15));
        }

        ArrayList<Object> used = new ArrayList<>(Arrays.asList(new Usage(new Repair(1), new Warehouse("F1"), 2)));
        // prepareMultiInsert only prepares the statements; nothing is written until each one is
        // executed here.
        for (PreparedStatement p : Usage.prepareMultiInsert(Usage.insert(), used, conn)) {
            p.executeUpdate();
        }
        ArrayList<Object> parts = Usage.searchResults(new Usage(new Repair(1)).prepareSelect(Usage.select(), conn).executeQuery());
        // Each usage comes back as two entries, the Usage and then a text line for its item, so
        // the loop steps by two and reads i and i + 1.
        for (int i = 0; i < parts.size(); i += 2) {
            System.out.println("Ricambio " + ((Usage) parts.get(i)).getUsed() + " x " + parts.get(i + 1));
        }

        // The arguments are type, date, invoice number 1, price, IVA 22 and customer 1, in the
        // order BillingTest reads them back.
        new Billing(Constants.BILL, "12/01/2026", 1, "55.00", 22, 1).prepareInsert(Billing.insert(), conn).executeUpdate();
        // singleSelect takes no parameter and returns the latest invoice, which gives the id the
        // database assigned for the lines below.
        Billing bill = (Billing) Billing.searchResults(conn.prepareStatement(Billing.singleSelect()).executeQuery()).get(0);
        // The two lines pass their price once as text and once as a BigDecimal; both constructors
        // are accepted.
        ArrayList<Object> lines = new ArrayList<>(Arrays.asList(
                new BillingElements(bill.getID(), Constants.WR, "F1", "filtro", 2, "12.50", false),
                new BillingElements(bill.getID(), Constants.REP, "1", "riparazione", 1, new BigDecimal("30"), false)));
        for (PreparedStatement p : BillingElements.prepareMultiInsert(BillingElements.insert(), lines, conn)) {
            p.executeUpdate();
        }
        // getYear takes the year from a day/month/year text, so "12/01/2026" prints as 2026.
        System.out.println("Fattura " + bill.getNumber() + "/" + Utils.getYear(bill.getDate()) + ": " + bill.getPrice() + " EUR");
        for (Object o : BillingElements.searchResults(new BillingElements(bill.getID()).prepareSelect(BillingElements.select(), conn).executeQuery())) {
            BillingElements line = (BillingElements) o;
            System.out.println("  " + line.getType() + " " + line.getSerial() + " " + line.getDescription() + ": "
                    + line.getUnits() + " x " + line.getPrice());
        }
        conn.close();
    }
}
