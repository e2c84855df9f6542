package ObreTia;

import ZalvoRix.Constants;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class represents the data structure associated to a customer as it is to
 * be contained in a billing.
 */
public class BillingCustomer implements Serializable {

    private int id_c;
    private String iva;
    private String cf;
    private String address;
    private String CAP;
    private String city;
    private String prov;

    /**
     * Class constructor. This version allows to obtain the billing customer
     * details after a query using its ID as key.
     * 
     * @param id_c    the ID of the customer
     * @param iva     the IVA number of the customer
     * @param cf      the CF number of the customer
     * @param address the customer's address
     * @param CAP     customer's area code
     * @param city    customer's city
     * @param prov    customer's province
     */
    public BillingCustomer(int id_c, String iva, String cf, String address,
            String CAP, String city, String prov) {

        this.id_c = id_c;
        this.iva = iva;
        this.cf = cf;
        this.address = address;
        this.CAP = CAP;
        this.city = city;
        this.prov = prov;
    }

    /**
     * Class constructor. This version allows to obtain the billing customer
     * details after a query using its ID as key.
     * 
     * @param id_c the ID of the customer
     */
    public BillingCustomer(int id_c) {

        this.id_c = id_c;
    }

    /**
     * Class constructor. This short version is used when inserting a new
     * BillingCustomer object into the database.
     * 
     * @param iva     the IVA number of the customer
     * @param cf      the CF number of the customer
     * @param address the customer's address
     * @param CAP     customer's area code
     * @param city    customer's city
     * @param prov    customer's province
     */
    public BillingCustomer(String iva, String cf, String address, String CAP,
            String city, String prov) {

        if (iva != null) {
            this.iva = iva.toUpperCase();
        } else {
            this.iva = "-";
        }
        if (cf != null) {
            this.cf = cf.toUpperCase();
        } else {
            this.cf = "-";
        }
        this.address = address.toUpperCase();
        this.CAP = CAP;
        this.city = city.toUpperCase();
        this.prov = prov.toUpperCase();
    }

    /**
     * Class constructor. This very short version is used when an IVA or CF
     * number is checked to prevent duplicates.
     *
     * @param value the value to check
     * @param vatCF true if the value is an VAT number, false if it is a CF
     *              number
     */
    public BillingCustomer(String value, boolean vatCF) {

        if (vatCF) { // vatCF true if value is an IVA number
            if (value != null) {
                this.iva = value.toUpperCase();
            } else {
                this.iva = "-";
            }
        } else {
            if (value != null) {
                this.cf = value.toUpperCase();
            } else {
                this.cf = "-";
            }
        }
    }

    // Getters and Setters

    /**
     * Returns the ID of this {@code BillingCustomer} object.
     * 
     * @return this {@code BillingCustomer} ID
     */
    public int getID() {
        return id_c;
    }

    /**
     * Returns the IVA number of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} IVA number
     */
    public String getIVA() {
        return iva;
    }

    /**
     * Returns the CF number of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} CF number
     */
    public String getCF() {
        return cf;
    }

    /**
     * Returns the address of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns the CAP (area code) of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} CAP (area code)
     */
    public String getCAP() {
        return CAP;
    }

    /**
     * Returns the city of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} city
     */
    public String getCity() {
        return city;
    }

    /**
     * Returns the province of this {@code BillingCustomer}.
     * 
     * @return this {@code BillingCustomer} province
     */
    public String getProv() {
        return prov;
    }

    /**
     * Sets the ID to associate to the {@code BillingCustomer}.
     * 
     * @param id the new ID
     */
    public void setID(int id) {
        this.id_c = id;
    }

    // Query preparation and result handling methods

    /**
     * Provides the basic String required to execute an INSERT query, missing the
     * values to insert. Should be called only by the client.
     *
     * @return a partial insert query
     */
    public static String insert() {

        final StringBuilder query = new StringBuilder(Constants.INS);
        query.append("billing_customer_info");
        query.append(Constants.VAL);
        query.append("?, ?, ?, ?, ?, ?, ?);");
        return query.toString();
    }

    /**
     * Methos that prepares a query with the values for the new
     * {@code BillingCustomer} record. Should be called only by the server.
     *
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareInsert(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, id_c);
            pstmt.setString(2, iva);
            pstmt.setString(3, cf);
            pstmt.setString(4, address);
            pstmt.setString(5, CAP);
            pstmt.setString(6, city);
            pstmt.setString(7, prov);
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Provides the basic String required to execute a SELECT query, missing
     * the value of the key referring to the ID of the record to select. Should be
     * called only by the client.
     *
     * @return a partial select query
     */
    public static String select() {

        final StringBuilder query = new StringBuilder(Constants.SEL);
        query.append("billing_customer_info");
        query.append(Constants.W);
        query.append("id_c = ?;");
        return query.toString();
    }

    /**
     * Methos that prepares a query with the key value needed to obtain a
     * {@code BillingCustomer} record. Should be called only by the server.
     *
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareSelect(String query, Connection conn) {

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
     * Provides the basic String required to execute a SELECT query to check
     * whether a value for attribute {@code column} identifies a unique customer.
     * Should be called only by the client.
     *
     * @param column name of the attribute to check (iva or cf)
     * @return a select query
     */
    public static String idByColumnSelect(String column) {

        final StringBuilder query = new StringBuilder("SELECT id_c FROM ");
        query.append("billing_customer_info");
        query.append(Constants.W);
        query.append(column);
        query.append(" = ?;");
        return query.toString();
    }

    /**
     * Method that prepares a query with the value to check for in the server
     * database. Should be called only by the server.
     * 
     * @param query the base query String
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareIdByColumnSelect(String query, Connection conn) {

        PreparedStatement pstmt;

        try {
            pstmt = conn.prepareStatement(query);
            if (query.contains(" iva = ?")) {
                pstmt.setString(1, iva);
            } else {
                pstmt.setString(1, cf);
            }
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }

    /**
     * Method which extracts the selected {@code BillingCustomer} record from the
     * ResultSet object obtained al a result of the query. Should be called only
     * by the server.
     *
     * @param queryRes the ResultSet containing the query results
     * @return list of billing customers matching the query
     */
    public static ArrayList<Object> searchResults(ResultSet queryRes) {

        final ArrayList<Object> res = new ArrayList<>(1);
        BillingCustomer x;
        try {
            while (queryRes.next()) {
                x = new BillingCustomer(queryRes.getInt(1),
                        queryRes.getString(2), queryRes.getString(3),
                        queryRes.getString(4), queryRes.getString(5),
                        queryRes.getString(6), queryRes.getString(7));
                res.add(x);
            }
        } catch (SQLException sqle) {
            return null;
        }
        return res;
    }

    /**
     * Provides the String required to execute an UPDATE query. The String is
     * constructed considering which fields changed between the original
     * {@code BillingCustomer} object and {@code upd}. Should be called only by the
     * client.
     *
     * @param upd the modified {@code BillingCustomer} object
     * @return a complete update query
     */
    public String update(BillingCustomer upd) {

        final String chg = checkUpdate(upd);
        if (chg != null) {

            StringBuilder query = new StringBuilder(Constants.UP);
            query.append("billing_customer_info");
            query.append(Constants.SET);
            query.append(chg);
            query.append(Constants.W);
            query.append("id_c = ?;");
            return new String(query);

        } else {
            return null; // no changes were made
        }
    }

    /**
     * Checks which fields have changed between the original object and the
     * modified one provided as input.
     * 
     * @param upd the modified {@code BillingCustomer} object
     * @return a String containing the list of fields that must be updated
     */
    private String checkUpdate(BillingCustomer upd) {

        boolean first = true;
        final StringBuilder ret = new StringBuilder();

        if (!iva.equals(upd.iva)) {

            ret.append("iva = ?");
            first = false;
        }
        if (!cf.equals(upd.cf)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("cf = ?");
            first = false;
        }
        if (!address.equals(upd.address)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("address = ?");
            first = false;
        }
        if (!CAP.equals(upd.CAP)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("cap = ?");
            first = false;
        }
        if (!city.equals(upd.city)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("city = ?");
            first = false;
        }
        if (!prov.equals(upd.prov)) {

            if (!first) {
                ret.append(", ");
            }
            ret.append("province = ?");
            first = false;
        }
        if (first) {
            return null; // no changes
        } else {
            return new String(ret);
        }
    }

    /**
     * Methos that prepares a query with the values to update in the {@code BillingCustomer}
     * record. Should be called only by the server.
     *
     * @param query the base query String returned by the client
     * @param conn  the DBMS Connection
     * @return the filled query
     */
    public PreparedStatement prepareUpdate(String query, Connection conn) {

        PreparedStatement pstmt;
        int count = 1;

        try {
            pstmt = conn.prepareStatement(query);
            if (query.contains(" iva ")) {

                pstmt.setString(count++, iva);
            }
            if (query.contains(" cf ")) {

                pstmt.setString(count++, cf);
            }
            if (query.contains(" address ")) {

                pstmt.setString(count++, address);
            }
            if (query.contains(" cap ")) {

                pstmt.setString(count++, CAP);
            }
            if (query.contains(" city ")) {

                pstmt.setString(count++, city);
            }
            if (query.contains(" province ")) {

                pstmt.setString(count++, prov);
            }
            if (count == 1) {

                return null; // empty query
            } else {

                pstmt.setInt(count, id_c);
            }
        } catch (SQLException sqle) {
            return null;
        }
        return pstmt;
    }
}
