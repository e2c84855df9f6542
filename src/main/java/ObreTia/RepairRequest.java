/*
 * Holds optional search criteria for repairs and builds a query joining customer, repair and
 * device, filtered by whichever criteria are set. An empty string given to the constructor leaves
 * that criterion null, which keeps it out of the query. select and prepareSelect must be called on
 * the same object so that placeholders and bound values line up.
 */
package ObreTia;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class RepairRequest implements Serializable {
    private String name;
    private String surname;
    private String id;
    private String serial;
          
    public RepairRequest(String nm, String sr, String i, String serial) {
        
        // Name, surname and serial are upper-cased; the repair id is kept as given.
        if (!nm.equals("")) {
            this.name = nm.toUpperCase();
        }
        if(!sr.equals("")) {
            this.surname = sr.toUpperCase();
        }
        if(!i.equals("")) {
            this.id = i;
        }
        if(!serial.equals("")) {
            this.serial = serial.toUpperCase();
        }
    }
    
    // ---------- SELECT ----------
    public String select() {
        
        boolean isFirst = true;
        // The tables are joined on customer-to-repair and repair-to-device ids. The first active
        // criterion follows the trailing AND, and each later criterion is prefixed with its own
        // AND.
        StringBuilder query = new StringBuilder("SELECT ");
        query.append("customer.id, customer.name, customer.surname, customer.address, customer.tel, customer.note, ");
        query.append("repair.id, repair.date_in, repair.date_out, repair.status, repair.optional, ");
        query.append("device.id, device.model, device.type, device.identification ");
        query.append("FROM customer INNER JOIN repair INNER JOIN device ");
        query.append("ON customer.id = repair.id_c AND repair.id_d = device.id ");
        query.append("AND");
        
        // Check if we search by customer's name
        if(name != null) {
            query.append(" customer.name LIKE ?");
            isFirst = false;
        }
        // Check if we search by customer's surname
        if(this.surname != null) {
            if(!isFirst) {
                query.append(" AND");
            }
            query.append(" customer.surname LIKE ?");
            isFirst = false;
        }
        // Check if we search by repairment's id
        if(this.id != null) {
            if(!isFirst) {
                query.append(" AND");
            }
            query.append(" repair.id = ?");
            isFirst = false;
        }
        // Check if we search by device's serial
        if(this.serial != null) {
            if(!isFirst) {
                query.append(" AND");
            }
            query.append(" device.identification = ?");
            isFirst = false;
        }
        query.append(";");
        
        return query.toString();    
    }
    
    public PreparedStatement prepareSelect(String query, Connection conn) {
        
        try {
            PreparedStatement p = conn.prepareStatement(query);
            int set = 1;
            
            if(name != null) {
                // Name and surname get % on both sides for a substring LIKE match, so ann becomes
                // %ANN%. Id and serial are matched exactly. The bindings follow the same order as
                // the conditions in select.
                p.setString(set, "%".concat(name).concat("%"));
                ++set;
            }
            if(surname != null) {
                p.setString(set, "%".concat(surname).concat("%"));
                ++set;
            }
            if(this.id != null) {
                p.setString(set, id);
                ++set;
            }
                      
            if(serial != null) {
                p.setString(set, serial);
            }
            
            return p;
        } catch (SQLException ex) {
            return null;
        }
    }
}
