/*
 * A repair, identified by its id, as Details and Usage take it.
 */
package ObreTia;

import java.io.Serializable;

public class Repair implements Serializable {
    private final int id;

    public Repair(int id) {
        this.id = id;
    }

    public int getID() {
        return this.id;
    }
}
