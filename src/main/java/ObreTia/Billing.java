package ObreTia;

import ZalvoRix.Constants;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class represents the data structure associated to a billing.
 */
public class Billing implements Serializable {

    private final int id;
    private final int type;
    private final String date;
    private final int num;
    private final BigDecimal price;
    private final int iva;
    private final int id_c;

    /**
     * Class constructor. This short version is used when a new Billing object is
     * inserted into the database.
     * 
     * @param type   the type of invoice
     * @param date   the date of issue of the invoice
     * @param num    the number associated to the invoice
     * @param price  the total price
     * @param iva    the VAT percentage
     * @param id_c   the ID of the associated customer
     */
    public Billing(int type, String date, int num, String price, int iva, int id_c) {

        id = 0; // set to default value
        this.type = type;
        this.date = date;
        this.num = num;
        this.price = new BigDecimal(price);
        this.iva = iva;
        this.id_c = id_c;
    }

    /**
     * Class constructor.
     * 
     * @param id     the ID of the Billing object
     * @param type   the type of invoice
     * @param date   the date of issue of the invoice
     * @param num    the number associated to the invoice
     * @param price  the total price
     * @param iva    the VAT percentage
     * @param id_c   the ID of the associated customer
     */
    public Billing(int id, int type, String date, int num, String price, int iva, int id_c) {

        this.id = id;
        this.type = type;
        this.date = date;
        this.num = num;
        this.price = new BigDecimal(price);
        this.iva = iva;
        this.id_c = id_c;
    }

    /**
     * Class constructor. This version allows to obtain the invoice after a query
     * using the invoice number as key.
     * 
     * @param num the number associated to the invoice
     */
    public Billing(int num) {

        this.num = num;
        id = 0;
        type = 0;
        date = null;
        price = null;
        iva = 0;
        id_c = 0;
    }

    /**
     * Class constructor. This version allows to obtain the invoice after a query
     * using the associated customer ID as key.
     * 
     * @param id_c the ID with which the customer is identified
     */
    public Billing(Integer id_c) {

        this.id_c = id_c;
        this.id = 0;
        num = 0;
        type = 0;
        date = null;
        price = null;
        iva = 0;
    }

    // Getters

    /**
     * Returns the ID of this {@code Billing} object.
     * @return this {@code Billing} ID
     */
    public int getID() {

        return id;
    }

    /**
     * Returns the type of this invoice.
     * @return this invoice type
     */
    public int getType() {

        return type;
    }

    /**
     * Returns the date of issue of this invoice.
     * @return this invoice date
     */
    public String getDate() {

        return date;
    }

    /**
     * Returns the number associated to this invoice.
     * @return this invoice number
     */
    public int getNumber() {

        return num;
    }

    /**
     * Returns the total price inclued in this invoice.
     * @return this invoice price
     */
    public BigDecimal getPrice() {

        return price;
    }

    /**
     * Returns the VAT percentage inclued in this invoice.
     * @return this invoice VAT percentage
     */
    public int getIVA() {

        return iva;
    }

    /**
     * Returns the ID of the customer associated to this invoice.
     * @return the ID of the customer associated to this invoice
     */
    public int getCustomer() {

        return id_c;
    }

    // Query preparation and result handling methods

    /**
     * Provides the basic String required to execute an INSERT query, missing the
     * values to insert. Should be called only by the client.
     * @return a partial insert query
     */
    public static String insert() {

        final StringBuilder query = new StringBuilder(Constants.INS);
        query.append("billing (type, date, number, price, iva, id_c)");
        query.append(Constants.VAL);
        query.append("?, ?, ?, ?, ?, ?);");
        return new String(query);
    }

    /**
     * Methos that prepares a query with the values for the inserted new {@code Billing} record.
     * Should be called only by the server.
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareInsert(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, type);
            pstmt.setString(2, date);
            pstmt.setInt(3, num);
            pstmt.setDouble(4, price.doubleValue());
            pstmt.setInt(5, iva);
            pstmt.setInt(6, id_c);
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Provides the basic String required to execute a SELECT query to obtain the latest inserted
     * {@code Billing} record. Should be called only by the client.
     * @return a partial select-single query
     */
    public static String singleSelect() {
        return "SELECT * FROM billing ORDER BY id DESC LIMIT 1;";
    }

    /**
     * Provides the basic String required to execute a SELECT query, missing the
     * value of the key referring to the number of the invoice to select. Should be
     * called only by the client.
     * @return a partial select query
     */
    public static String select() {

        final StringBuilder query = new StringBuilder(Constants.SEL);
        query.append("billing");
        query.append(Constants.W);
        query.append("number = ?;");
        return query.toString();
    }

    /**
     * Methos that prepares a query with the key value needed to obtain a {@code Billing} record.
     * Should be called only by the server.
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareSelect(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, num);
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Provides the basic String required to execute a SELECT query to obtain a {@code Billing} record
     * using the associated customer ID. Should be called only by the client.
     * @return a partial select query
     */
    public static String selectByCustomer() {

        final StringBuilder query = new StringBuilder(Constants.SEL);
        query.append("billing");
        query.append(Constants.W);
        query.append("id_c = ?;");
        return query.toString();
    }

    /**
     * Methos that prepares a query with the customer ID needed to obtain a {@code Billing} record.
     * Should be called only by the server.
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareSelectByCustomer(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, id_c);
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Methos that extracts the selected {@code Billing} record, or records, from the ResultSet object
     * obtained al a result of the query. Should be called only by the server.
     * @param queryRes the ResultSet containing the query results
     * @return list of {@code Billing} records matching the query
     */
    public static ArrayList<Object> searchResults(ResultSet queryRes) {

        final ArrayList<Object> res = new ArrayList<>();
        Billing x;
        try {
            while (queryRes.next()) {
                x = new Billing(queryRes.getInt(1), queryRes.getInt(2),
                    queryRes.getString(3), queryRes.getInt(4), queryRes.getString(5),
                    queryRes.getInt(6), queryRes.getInt(7));
                res.add(x);
            }
        } catch (SQLException sqle) {
            return null;
        }
        return res;
    }

    /**
     * Provides the String required to execute an UPDATE query. The String is constructed
     * considering which fields changed between the original {@code Billing} object and 
     * {@code upd}. Should be called only by the client.
     * @param upd the modified {@code Billing} object
     * @return a complete update query
     */
    public String update(Billing upd) {

        final String chg = checkUpdate(upd);
        if (chg != null) {

            final StringBuilder query = new StringBuilder(Constants.UP);
            query.append("billing");
            query.append(Constants.SET);
            query.append(chg);
            query.append(Constants.W);
            query.append("id = ?;");
            return query.toString();

        } else {
            return null; // no changes were made
        }
    }

    /**
     * Checks which fields have changed between the original object and the
     * modified one provided as input.
     * @param upd the modified {@code Billing} object
     * @return  a String containing the list of fields that must be updated
     */
    private String checkUpdate(Billing upd) {

        boolean first = true;
        final StringBuilder ret = new StringBuilder();

        if (!date.equals(upd.date)) {

            ret.append("date = ?");
            first = false;
        }
        if (num != upd.num) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("number = ?");
            first = false;
        }
        if (!price.equals(upd.price)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("price = ?");
            first = false;
        }
        if (iva != upd.iva) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("iva = ?");
            first = false;
        }
        if (first) {
            return null; // no changes
        } else {
            return new String(ret);
        }
    }

    /**
     * Methos that prepares a query with the values to update in the {@code Billing} record.
     * Should be called only by the server.
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareUpdate(String query, Connection conn) {

        PreparedStatement pstmt;
        int count = 1;

        try {
            pstmt = conn.prepareStatement(query);
            if (query.contains(" date = ?")) {

                pstmt.setString(count++, date);
            }
            if (query.contains(" number = ?")) {

                pstmt.setInt(count++, num);
            }
            if (query.contains(" price = ?")) {

                pstmt.setDouble(count++, price.doubleValue());
            }
            if (query.contains(" iva = ?")) {

                pstmt.setInt(count++, iva);
            }
            if (count == 1) {
                return null; // empty query
            } else {

                pstmt.setInt(count, id);
            }
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Provides the basic String required to execute a DELETE query, missing the
     * value of the key referring to the ID of the record to delete. Should
     * be called only by the client.
     * @return a partial delete query
     */
    public static String delete() {

        final StringBuilder query = new StringBuilder(Constants.DEL);
        query.append("billing");
        query.append(Constants.W);
        query.append("id = ?;");
        return query.toString();
    }

    /**
     * Method that prepares a query with the key value needed to delete a {@code Billing} record.
     * Should be called only by the server.
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareDelete(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, id);
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }
}
