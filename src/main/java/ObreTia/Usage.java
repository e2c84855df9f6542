/*
 * Records how many units of a warehouse item, identified by serial, a repair used, and builds SQL
 * for the usage table. Rows are written through prepareMultiInsert, one statement per Usage, and
 * read back for one repair joined with warehouse. The Usage(Repair) constructor sets only rep_id,
 * which is all prepareSelect binds. Prepare and search methods return null on SQLException.
 */
package ObreTia;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

//[Applied to Objects] used since it decorates a Repair Object, with Objects[S;QUANTITY]
public class Usage  implements Serializable {


    private int rep_id;
    private String serial;
    private int used;

    public Usage (Repair r) {
        rep_id= r.getID();
    }
    
    public Usage (int vRep_id, String vSerial, int vUsed ){
        rep_id= vRep_id;
        serial= vSerial;
        used= vUsed;  
    }
    public Usage (Repair r, Warehouse o, int u) {
        rep_id= r.getID();
        serial= o.getSerial();
        used= u;
    }
    
    public String getSerial() {
        return serial;
    }
    
    public int getUsed() {
        return used;
    }
    
    public static String insert() {
        StringBuilder q = new StringBuilder();
        
        q.append("INSERT INTO ");
        q.append("usage");
        q.append(" VALUES (");
        q.append("?, ?, ?);");
        
        return q.toString();
    }
    
    /**
     * Prepares a separate statement for each element rather than a JDBC batch. Every element of
     * objs must be a Usage, or the cast throws ClassCastException. If any prepare or bind fails,
     * the whole list is discarded and null is returned.
     */
    public static ArrayList<PreparedStatement> prepareMultiInsert(String sql, ArrayList<Object> objs, Connection c) {
        int count = objs.size();
        ArrayList<PreparedStatement> ret = new ArrayList<PreparedStatement>();
        PreparedStatement p = null;
        Usage u = null;
        
        try {
            for (int i = 0; i < count; ++i) {
                p = c.prepareStatement(sql);
                u = (Usage) objs.get(i);
                
                p.setInt(1, u.rep_id);
                p.setString(2, u.serial);
                p.setInt(3, u.used);

                ret.add(p);
            }
        } catch (SQLException ex) { 
            return null;
        }
        
        return ret;
    }
    
    /**
     * The repair filter sits in the join condition rather than in a WHERE clause, which selects
     * the same rows for an inner join. The column positions 1 to 6 chosen here are the ones
     * searchResults reads.
     */
    public static String select() {
        StringBuilder q= new StringBuilder();
        
        q.append("SELECT ");
        q.append("usage.rep_id");
            q.append(", ");
        q.append("usage.serial");
            q.append(", ");
        q.append("usage.used");
        q.append(", ");
        
        q.append("warehouse.name");
            q.append(", ");
        q.append("warehouse.unit_price");
            q.append(", ");
        q.append("warehouse.no_iva_price");
            q.append(" ");
        
        q.append("FROM ");
        q.append("usage");
        q.append(" INNER JOIN ");
        q.append("warehouse");
            q.append(" ");
        q.append("ON usage.serial = warehouse.serial");
            q.append(" ");
        q.append("AND usage.rep_id = ?;");
        
        return q.toString();
    }
    
    public PreparedStatement prepareSelect(String sql, Connection c) {
        try {
            PreparedStatement ret = c.prepareStatement(sql);
            ret.setInt(1, rep_id);

            return ret;
        } catch (SQLException ex) {
            return null;
        }
    }
    
    /**
     * Returns a flat list that alternates a Usage and a description string, so each row adds two
     * entries and index 2k holds the Usage of row k. The string is name/no_iva_price/unit_price,
     * with each price taken from the exact binary value of the double and rounded HALF_DOWN to two
     * places. For example, "Filter", 10 and 12.5 give "Filter/10.00/12.50".
     */
    public static ArrayList<Object> searchResults(ResultSet rs) {
        ArrayList<Object> ret= new ArrayList<>();
        Usage u= null;
        String rep= null;
        
        try {

            while(rs.next()) {
                u = new Usage (rs.getInt(1),rs.getString(2),rs.getInt(3));
                rep = rs.getString(4).concat("/").concat(new BigDecimal(rs.getDouble(6)).setScale(2, RoundingMode.HALF_DOWN).toString())
                        .concat("/").concat(new BigDecimal(rs.getDouble(5)).setScale(2, RoundingMode.HALF_DOWN).toString());
                ret.add(u);
                ret.add(rep);
            }
            
           
        } catch (SQLException ex) {
            return null;
        }
        
        return ret;
    }
    
    public static String delete() {
        StringBuilder q = new StringBuilder();
        
        q.append("DELETE FROM ");
        q.append("usage");
        q.append(";");
        
        return q.toString();
    }
}
