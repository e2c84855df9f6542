/*
 * Represents a device by model, numeric type and identification string, and builds the SQL to
 * insert it, find its id by identification, and update changed columns. A method returns the SQL
 * text, and a matching prepare method compiles it on a given connection and binds this object's
 * fields, returning null on SQLException. Model and identification are upper-cased at
 * construction, so the insert, the lookup and the comparisons all use that form.
 */
package ObreTia;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Device implements Serializable {
    private int id;
    private String model;       // cap
    private int type;        
    private String identification;
       
    
    /**
     * Leaves id at 0; it gets a real value through setID or the four-argument constructor, and
     * prepareUpdate binds whatever id is held.
     */
    public Device(String mdl, int tp, String idn) {
        this.model = mdl.toUpperCase();
        this.type = tp;
        this.identification = idn.toUpperCase();
    }
    
    public Device(int id, String mdl, int tp, String idn) {
        this(mdl,tp,idn);
        this.id = id;
    }

    
    public void setID(int id) {
        this.id = id;
    }
    
    public String getModel() {
        return this.model;
    }
    
    public int getID() {
        return this.id;
    }
    
    public int getType() {
        return this.type;
    }
    
    public String getIdentification() {
        return this.identification;
    }
    
    // ---------- INSERT ----------
    public String insert() {
        StringBuilder query = new StringBuilder("INSERT INTO ");
        query.append("device");
        query.append("(model, type, identification)");
        query.append(" VALUES (");
        query.append("?, ?, ?");
        query.append(");");
        return query.toString();
    }
    
    public PreparedStatement prepareInsert(String query, Connection conn) {
        try {
            PreparedStatement p = conn.prepareStatement(query);
            p.setString(1,this.model);
            p.setInt(2, this.type);
            p.setString(3, this.identification);
            return p;
        } catch (SQLException  ex) {
            return null;
        }
    }
    
    // ---------- SELECT_SERIAL ----------
    public static String selectSerial() {
        // Static because only the identification is needed; the one result column is the device
        // id, which can then be handed to setID.
        return "SELECT id FROM device WHERE identification = ?;";
    }
    
    public PreparedStatement prepareSelectSerial(String query, Connection conn) {
        try {
            PreparedStatement p = conn.prepareStatement(query);
            p.setString(1, this.identification);
            return p;
        } catch (SQLException ex) {
            return null;
        }
    }
    
    // ---------- UPDATE ----------
    public String update(Device elem) {
        
        // Returns null when model, type and identification all match; otherwise the changed
        // columns come before the id placeholder. Example: only a new type gives UPDATE device SET
        // type = ? WHERE id = ?;
        String check = checkUpdate(elem);
        if(check != null) {
            StringBuilder ret = new StringBuilder("UPDATE ");
            ret.append("device");
            ret.append(" SET ");
            ret.append(check);
            ret.append(" WHERE ");
            ret.append("id = ?");
            ret.append(";");

            return ret.toString();
        }
        else {
            return null;
        }
    }
    
    /**
     * Check what values change to create query
     * 
     * @param elem the modified 'Device'
     * @return a string representing what values change
     */
    private String checkUpdate(Device elem) {
        
        boolean isFirst = true;
        StringBuilder ret = new StringBuilder();

        // Both objects come from the constructors, which upper-case model and identification, so
        // plain equals compares them in the same case.
        if(!this.model.equals(elem.model)) {
            ret.append("model = ?");
            isFirst = false;
        }
        if(this.type != elem.type) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("type = ?");
            isFirst = false;
        }
        if(!this.identification.equals(elem.identification)) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("identification = ?");
            isFirst = false;
        }
        
        System.out.println("isFirst: " + isFirst);
        if(isFirst) {
            return null;
        }
        else {
            return ret.toString();
        }
    }
    
    /**
     * Values come from this object and are bound in checkUpdate's column order. With a type-only
     * change, type goes to index 1 and id to index 2. Returns null when the query names none of
     * the columns.
     */
    public PreparedStatement prepareUpdate(String query, Connection conn) {
        
        int set = 1;
        
        try {
            PreparedStatement p = conn.prepareStatement(query);
            if(query.contains("model")) {
                p.setString(set, model);
                ++set;
            }
            if(query.contains("type")) {
                p.setInt(set, type);
                ++set;
            }
            if(query.contains("identification")) {
                p.setString(set, identification);
                ++set;
            }
            
            // Nothing set means nothing to update; otherwise the last question mark is the id
            if(set == 1) {
                return null;
            }
            p.setInt(set, id);
                       
            return p;
        } catch(SQLException exc) {
            return null;
        }
    }

}
