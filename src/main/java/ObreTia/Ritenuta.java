/*
 * Holds a record keyed by id_b with two integer values, and builds the SQL text and bound
 * PreparedStatements to insert, select and update it in ritenuta_info, and to delete it. Each
 * operation takes two steps: a method returns the SQL string, then the matching prepare method
 * binds this object's fields into it on a Connection the caller supplies. Every prepare and search
 * method returns null on SQLException instead of throwing, so callers must check for null. The
 * fields are final, so an update compares two objects rather than changing one.
 */
package ObreTia;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class Ritenuta implements Serializable {
    private final int id_b;
    private final int percentage;
    private final int ritenuta;
    
    public Ritenuta(int id, int per, int rit) {
        id_b = id;
        percentage = per;
        ritenuta = rit;
    }
    /**
     * Builds a lookup key: prepareSelect and prepareDelete bind only id_b, and the two values
     * default to zero.
     */
    public Ritenuta(int id) {
        id_b = id;
        percentage = 0;
        ritenuta = 0;
    }

    public BigDecimal getPercentage() {
        return new BigDecimal(percentage);
    }

    public BigDecimal getRitenuta() {
        return new BigDecimal(ritenuta);
    }
    
    /**
     * The placeholders are positional, so they must follow the table's column order, which
     * prepareInsert fills as id_b, percentage, ritenuta.
     */
    public static String insert() {
        StringBuilder q = new StringBuilder();
        
        q.append("INSERT INTO ");
        q.append("ritenuta_info");
        q.append(" VALUES (");
        q.append("?, ?, ?);");
        
        return q.toString();
    }
    
    public PreparedStatement prepareInsert(String sql, Connection c){
        try {
            PreparedStatement p = c.prepareStatement(sql);
            p.setInt(1, id_b);
            p.setInt(2, percentage);
            p.setInt(3, ritenuta);
            
            return p;
        } catch (SQLException ex) {
            return null;
        }
    }
    
    public static String select() {
        StringBuilder q = new StringBuilder();
        
        q.append("SELECT * FROM ");
        q.append("ritenuta_info");
        q.append(" WHERE ");
        q.append("id_b = ?;");
        
        return q.toString();
    }
    
    public PreparedStatement prepareSelect(String sql, Connection c) {
        try {
            PreparedStatement p = c.prepareStatement(sql);
            p.setInt(1, id_b);
            
            return p;
        } catch (SQLException ex) {
            return null;
        }
    }
    
    /**
     * Builds one Ritenuta per row from columns 1 to 3 by position, matching the insert order. It
     * returns an empty list when no row matches, and null if reading fails, which drops any rows
     * already read.
     */
    public static ArrayList<Object> searchResults(ResultSet rs) {
        ArrayList<Object> ret = new ArrayList<>(1);
        
        try {
            while(rs.next()) {
                Ritenuta item = new Ritenuta(rs.getInt(1), rs.getInt(2), rs.getInt(3));
                ret.add(item);
            }
        } catch (SQLException ex) { 
            return null;
        }
        
        return ret;
    }
    
    /**
     * Returns null when checkUpdate finds no difference, so the caller must skip the update. The
     * final placeholder is always id_b, which prepareUpdate binds after the SET values.
     */
    public String update(Ritenuta other) {
        String change = checkUpdate(other);
        
        if (change != null) {
            StringBuilder ret = new StringBuilder();
            ret.append("UPDATE ");
            ret.append("ritenuta_info");
            ret.append(" SET ");
            ret.append(change);
            ret.append(" WHERE ");
            ret.append("id_b = ?;");
            
            return ret.toString();
        } else {
            return null;
        }
    }
    
    /**
     * Compares the two objects field by field and emits one "column = ?" per difference, separated
     * by commas; for example, if only ritenuta differs, the result is "ritenuta = ?". The column
     * strings written here are the ones prepareUpdate searches for, so the two methods must change
     * together. isFirst stays true when nothing differs, which yields null.
     */
    private String checkUpdate(Ritenuta other) {
        boolean isFirst = true;
        StringBuilder ret = new StringBuilder();
        
        if (percentage != other.percentage) {
            ret.append("percentage");
            ret.append(" = ?");
            isFirst = false;
        }
        if (ritenuta != other.ritenuta) {
            if (!isFirst)
                ret.append(", ");
            ret.append("ritenuta").append(" = ?");
            isFirst = false;
        }
        
        return (isFirst == false) ? ret.toString() : null;
    }

    /**
     * Binds this object's values in the order the SET clauses appear in sql. With both clauses
     * present, percentage goes to index 1, ritenuta to index 2 and id_b to index 3.
     */
    public PreparedStatement prepareUpdate(String sql, Connection c) {
        try {
            int set = 1;
            PreparedStatement p = c.prepareStatement(sql);
            
            if (sql.contains(" percentage = ?")) {
                p.setInt(set, percentage);
                ++set;
            }
            if (sql.contains(" ritenuta = ?")) {
                p.setInt(set, ritenuta);
                ++set;
            }
            // If set is still 1, neither clause was found in sql, so no statement is returned.
            if (set == 1)
                return null; //nessun campo assegnato
            else
                p.setInt(set, id_b);
            
            return p;
            
        } catch (SQLException ex) {
            return null;
        }
    }
    
    public static String delete() {
        StringBuilder q = new StringBuilder();
        
        q.append("DELETE FROM ");
        q.append("ritenuta_info");
        q.append(" WHERE ");
        q.append("id_b = ?;");
        
        return q.toString();
    }
    
    public PreparedStatement prepareDelete(String sql, Connection c) {
        try {
            PreparedStatement ret = c.prepareStatement(sql);
            ret.setInt(1, id_b);
            
            return ret;
        } catch (SQLException ex) {
            return null;
        }
    }
}
