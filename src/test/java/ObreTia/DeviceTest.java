/*
 * Checks devices: a device is registered, found again by its serial alone, and then changed in two
 * steps, first the model and then the type and serial. Each step compares the new copy with the
 * previous one.
 */
package ObreTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ZalvoRix.Constants;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DeviceTest extends DbTest {

    @Test
    void registersFindsBySerialAndChanges() throws SQLException {
        Device phone = new Device("galaxy s9", Constants.MOBILE, "sn-100");
        phone.prepareInsert(phone.insert(), conn).executeUpdate();
        // This key has a different model and type, yet it finds the row, so only the serial is
        // matched.
        ResultSet rs = new Device("x", 0, "sn-100").prepareSelectSerial(Device.selectSerial(), conn).executeQuery();
        rs.next();
        int id = rs.getInt(1);
        // The type is stored as a number, so MOBILE reads as "1". COM reads as "2" further down.
        assertEquals(Arrays.asList("GALAXY S9", "1", "SN-100"), row("SELECT model, type, identification FROM device WHERE id = ?", id));

        Device stored = new Device(id, "galaxy s9", Constants.MOBILE, "sn-100");
        assertNull(stored.update(new Device(id, "galaxy s9", Constants.MOBILE, "sn-100")));
        Device model = new Device(id, "galaxy s10", Constants.MOBILE, "sn-100");
        model.prepareUpdate(stored.update(model), conn).executeUpdate();
        Device typeAndSerial = new Device(id, "galaxy s10", Constants.COM, "sn-200");
        // The model copy is used as the stored state here, because the database already holds its
        // values.
        typeAndSerial.prepareUpdate(model.update(typeAndSerial), conn).executeUpdate();
        assertEquals(Arrays.asList("GALAXY S10", "2", "SN-200"), row("SELECT model, type, identification FROM device WHERE id = ?", id));
    }
}
