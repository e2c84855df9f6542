/*
 * Maps one row of the details table, keyed by a repair id, and builds the SQL and prepared
 * statements to insert, read and update it. Each operation is a pair of calls: one method returns
 * the SQL text, then a prepare method compiles that text on the caller's connection and binds this
 * object's fields in placeholder order. The setters and most constructors upper-case the text
 * fields. The prepare methods return null instead of throwing when the driver rejects a statement.
 */
package ObreTia;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Details implements Serializable {
    private int rep_id;
    private int condition;
    private String start;
    private String declared;    // cap
    private String found;       // cap
    private String done;        // cap
    
    /**
     * Only the ResultSet constructor fills this; the other constructors leave it null, and no
     * statement here writes it.
     */
    private BigDecimal price;
    
    
    /**
     * Builds a new record for insertion from the repair's id; start, found and done begin as empty
     * strings because insert writes only rep_id, condition and declared.
     */
    public Details(Repair repair, int cond, String dec) {
        rep_id = repair.getID();
        condition = cond;
        start = "";
        declared = dec.toUpperCase();
        found = "";
        done = "";
    }
    
    /**
     * Reads columns by position 1 to 7, so it depends on the details table's column order as
     * returned by the SELECT * in select. Every row is consumed and the last one wins; with no
     * rows the fields keep their defaults. getDouble returns 0 for SQL NULL, so a missing price
     * becomes 0.0.
     */
    public Details(ResultSet rs) throws SQLException {
        while(rs.next()) {
            rep_id = rs.getInt(1);
            condition = rs.getInt(2);
            start = rs.getString(3);
            declared = rs.getString(4);
            found = rs.getString(5);
            done = rs.getString(6);
            price = BigDecimal.valueOf(rs.getDouble(7));
        }
    }
   
    /**
     * Holds only the repair id, which is all prepareSelect binds.
     */
    public Details(int id) {
        rep_id = id;
    }
    
    public Details(int rep_id, int cond, String start,
            String dec, String fnd, String dne) {
        this.rep_id = rep_id;
        condition = cond;
        this.start = start;
        declared = dec.toUpperCase();
        found = fnd.toUpperCase();
        done = dne.toUpperCase();
    }
    
    public void setDeclared(String dec) {
        this.declared = dec.toUpperCase();
    }
    
    public void setFound(String fnd) {
        this.found = fnd.toUpperCase();
    }
    
    public void setDone(String dne) {
        this.done = dne.toUpperCase();
    }
        
    public int getCondition() {
        return this.condition;
    }
    
    public String getDateStart() {
        return this.start;
    }
    
    public String getDeclared() {
        return this.declared;
    }

    public String getFound() {
        return this.found;
    }
    
    public String getDone() {
        return this.done;
    }
    
    public BigDecimal getPrice() {
        return this.price;
    }
    
    // ---------- INSERT ----------
    
    public String insert() {
        StringBuilder query = new StringBuilder("INSERT INTO ");
        query.append("details");
        query.append("(rep_id, condition, declared)");
        query.append(" VALUES (");
        query.append("?, ?, ?");
        query.append(");");
        return query.toString();
    }
     
    /**
     * Binds in the same order as the column list in insert; returns null if preparing or binding
     * fails, so callers must check before executing.
     */
    public PreparedStatement prepareInsert(String query, Connection conn) {
        try {
            PreparedStatement p = conn.prepareStatement(query);
            p.setInt(1,rep_id);
            p.setInt(2, condition);
            p.setString(3, declared);
            return p;
        } catch (SQLException  ex) {
            return null;
        }
    }
    
    // ---------- SELECT ----------
        
    public String select() {
        StringBuilder ret = new StringBuilder("SELECT * FROM ");
        ret.append("details");
        ret.append(" WHERE ");
        ret.append("rep_id = ?");
        ret.append(";");
        return ret.toString();
    }
    
    public PreparedStatement prepareSelect(String query, Connection conn) {
        try {
            PreparedStatement p = conn.prepareStatement(query);
            p.setInt(1, this.rep_id);
            return p;
        } catch (SQLException ex) {
            return null;
        }
    }
    
    // ---------- SELECTRESULTS ----------
    
        public static ArrayList<Object> searchResults(ResultSet rs) {
        // On success the list always has exactly one element, even for an empty result set,
        // because the constructor builds the object from whatever rows exist; a SQLException gives
        // null instead of a list.
        ArrayList<Object> ret = new ArrayList<>();
        try {
            Details elem = new Details(rs);
            ret.add(elem);
            return ret;
        } catch (SQLException ex) {
            return null;
        }
    }
        
    // ---------- UPDATE ----------
        
    public String update(Details elem) {
        
        // Returns null when nothing differs, so callers can skip the update; otherwise the SET
        // list is followed by rep_id as the last placeholder. Example: condition 1 versus 2 plus a
        // changed found gives UPDATE details SET condition = ?, found = ? WHERE rep_id = ?;
        String check = checkUpdate(elem);
        if(check != null) {
            StringBuilder ret = new StringBuilder("UPDATE ");
            ret.append("details");
            ret.append(" SET ");
            ret.append(check);
            ret.append(" WHERE ");
            ret.append("rep_id = ?");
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
     * @param elem the modified 'Details'
     * @return a string representing what values change
     */
    private String checkUpdate(Details elem) {
        
        boolean isFirst = true;
        StringBuilder ret = new StringBuilder();

        if(this.condition != elem.condition) {
            ret.append("condition = ?");
            isFirst = false;
        }
        // Null strings on this object are replaced with empty strings before comparing, which
        // changes this object itself; a null on elem then counts as a difference and adds that
        // column.
        if(this.start == null) {
            this.start = "";
        }
        if(!this.start.equals(elem.start)) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("date_start = ?");
            isFirst = false;
        }
        if(this.declared == null) {
            this.declared = "";
        }
        if(!this.declared.equals(elem.declared)) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("declared = ?");
            isFirst = false;
        }
        if(this.found == null) {
            this.found = "";
        }
        if(!this.found.equals(elem.found)) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("found = ?");
            isFirst = false;
        }
        if(this.done == null) {
            this.done = "";
        }
        if(!this.done.equals(elem.done)) {
            if(!isFirst) {
                ret.append(", ");
            }
            ret.append("done = ?");
            isFirst = false;
        }
        if(isFirst) {
            return null;
        }
        else {
            return ret.toString();
        }
    }
    
    /**
     * Binds values from this object, not from the argument given to update, so it must be called
     * on the instance holding the new values. Checks run in the same column order in which
     * checkUpdate appends them, which keeps each value at its placeholder index; set counts the
     * bound values, and the id goes right after them. In the example above, condition binds at 1,
     * found at 2 and rep_id at 3. The date column is matched with spaces on both sides, which the
     * SET clause provides after SET or a comma.
     */
    public PreparedStatement prepareUpdate(String query, Connection conn) {
        
        int set = 1;
        
        try {
            PreparedStatement p = conn.prepareStatement(query);
            if(query.contains("condition")) {
                p.setInt(set, condition);
                ++set;
            }
            if(query.contains(" date_start ")) {
                p.setString(set, start);
                ++set;
            }
            if(query.contains("declared")) {
                p.setString(set, declared);
                ++set;
            }
            if(query.contains("found")) {
                p.setString(set, found);
                ++set;
            }
            if(query.contains("done")) {
                p.setString(set, done);
                ++set;
            }
            // Nothing set means nothing to update; otherwise the last question mark is the id
            if(set == 1) {
                return null;
            }
            p.setInt(set, rep_id);
                       
            return p;
        } catch(SQLException exc) {
            return null;
        }
    }
    
}
