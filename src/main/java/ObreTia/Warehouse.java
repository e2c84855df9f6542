/*
 * A warehouse item, identified by its serial, as Usage takes it.
 */
package ObreTia;

import java.io.Serializable;

public class Warehouse implements Serializable {
    private final String serial;

    public Warehouse(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return this.serial;
    }
}
