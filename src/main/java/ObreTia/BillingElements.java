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
 * This class represents the data structure associated to the all those items
 * which constitute the content of a billing.
 */
public class BillingElements implements Serializable {

  private final int id;
  private final int id_b;
  private final int type;
  private final String serial;
  private final String description;
  private int units;
  private BigDecimal price;
  private final boolean tax;

  /**
   * Class constructor. This short version is used when a new BillingElements
   * object is inserted into the database.
   *
   * @param id_b        the billing ID to which this item refers
   * @param type        the type of this element
   * @param serial      the element's serial number
   * @param description the element's description
   * @param units       the number of units included in this element
   * @param price       the unit price
   * @param tax         the tax flag of this element
   */
  public BillingElements(int id_b, int type, String serial, String description,
      Object units, Object price, boolean tax) {

    this.id = 0; // set to default value
    this.id_b = id_b;
    this.type = type;
    if (serial != null) {
      this.serial = serial.toUpperCase();
    } else {
      this.serial = null;
    }
    if (description != null) {
      this.description = description.toUpperCase();
    } else {
      this.description = null;
    }
    try {
      this.units = (int) units;
    } catch (ClassCastException cce) {
      this.units = new Integer((String) units);
    }
    try {
      this.price = (BigDecimal) price;
    } catch (ClassCastException cce) {
      try {
        this.price = new BigDecimal((String) price);
      } catch (ClassCastException cce2) {
        this.price = new BigDecimal((int) price);
      }
    }
    this.tax = tax;
  }

  /**
   * Class constructor.
   * 
   * @param id          the ID of this {@code BillingElements} object
   * @param id_b        the billing ID to which this item refers
   * @param type        the type of this element
   * @param serial      the element's serial number
   * @param description the element's description
   * @param units       the number of units included in this element
   * @param price       the unit price
   * @param tax         the tax flag of this element
   */
  public BillingElements(int id, int id_b, int type, String serial,
      String description, int units, String price, boolean tax) {

    this.id = id;
    this.id_b = id_b;
    this.type = type;
    this.serial = serial;
    this.description = description;
    this.units = units;
    this.price = new BigDecimal(price);
    this.tax = tax;
  }

  /**
   * Class constructor. This version allows to obtain the billing items after a
   * query using a billing ID as key.
   * 
   * @param id_b the billing ID to which this item refers
   */
  public BillingElements(int id_b) {

    this.id_b = id_b;
    this.id = 0;
    this.type = 0;
    this.serial = null;
    this.description = null;
    this.tax = false;
  }

  // Getters

  /**
   * Returns the corresponding billing ID to which this item refers.
   * 
   * @return the billing ID to which this item refers
   */
  public int getBilling() {

    return id_b;
  }

  /**
   * Returns the element's serial number.
   *
   * @return the element's serial number
   */
  public String getSerial() {

    return serial;
  }

  /**
   * Returns the number of units included in this element.
   * 
   * @return the number of units included in this element
   */
  public int getUnits() {

    return units;
  }

  /**
   * Returns the unit price.
   * 
   * @return the unit price
   */
  public BigDecimal getPrice() {

    return price;
  }

  /**
   * Returns the tax flag of this element.
   * 
   * @return the tax flag of this element
   */
  public boolean getTax() {

    return tax;
  }

  /**
   * Returns the element's type.
   * 
   * @return the element's type
   */
  public String getType() {

    switch (type) {
    case Constants.WR:
      return "Codice Articolo Mag.";
    case Constants.REP:
      return "Numero scheda Ripar.";
    case Constants.OT:
      return "Altro";
    default:
      return "Altro";
    }
  }

  /**
   * Returns the element's description.
   * 
   * @return the element's description
   */
  public String getDescription() {

    return description;
  }

  // Query preparation and result handling methods

  /**
   * Provides the basic String required to execute an INSERT query, missing the
   * values to insert. Should be called only by the client.
   *
   * @return a partial insert query
   */
  public static String insert() {

    StringBuilder query = new StringBuilder(Constants.INS);
    query.append(
        "billing_elements (id_b, type, serial, description, units, price, no_tax)");
    query.append(Constants.VAL);
    query.append("?, ?, ?, ?, ?, ?, ?);");
    return query.toString();
  }

  /**
   * Method that prepares queries with the values for the
   * inserted items. Should be called only by the server.
   *
   * @param query the base query String returned by the client
   * @param obj   objects to insert
   * @param conn  the DBMS Connection
   * @return the filled query
   */
  public static ArrayList<PreparedStatement> prepareMultiInsert(String query,
      ArrayList<Object> obj, Connection conn) {

    final int size = obj.size();
    PreparedStatement pstmt;
    final ArrayList<PreparedStatement> pstmtList = new ArrayList<>();
    BillingElements elem = null;

    try {
      for (int i = 0; i < size; i++) {
        elem = (BillingElements) obj.get(i);
        pstmt = conn.prepareStatement(query);
        pstmt.setInt(1, elem.id_b);
        pstmt.setInt(2, elem.type);
        pstmt.setString(3, elem.serial);
        pstmt.setString(4, elem.description);
        pstmt.setInt(5, elem.units);
        pstmt.setDouble(6, elem.price.doubleValue());
        pstmt.setBoolean(7, elem.tax);
        pstmtList.add(pstmt);
      }
    } catch (SQLException sqle) {
      return null;
    }
    return pstmtList;
  }

  /**
   * Provides the basic String required to execute a SELECT query, missing the
   * value of the key referring to the ID of the record to select. Should be
   * called only by the client.
   *
   * @return a partial select query
   */
  public static String select() {

    StringBuilder query = new StringBuilder(Constants.SEL);
    query.append("billing_elements");
    query.append(Constants.W);
    query.append("id_b = ?;");
    return query.toString();
  }

  /**
   * Method that prepares a query with the key values needed to obtain a
   * {@code BillingElements} records. Should be called only by the server.
   *
   * @param query the base query String returned by the client
   * @param conn  the DBMS Connection
   * @return the filled query
   */
  public PreparedStatement prepareSelect(String query, Connection conn) {

    PreparedStatement pstmt;

    try {
      pstmt = conn.prepareStatement(query);
      pstmt.setInt(1, id_b);
    } catch (SQLException sqle) {
      return null;
    }
    return pstmt;
  }

  /**
   * Method which extracts the selected {@code BillingElements} records from
   * the ResultSet object obtained al a result of the query. Should be called
   * only by the server.
   *
   * @param queryRes the ResultSet containing the query results
   * @return list of billing elements matching the query
   */
  public static ArrayList<Object> searchResults(ResultSet queryRes) {

    final ArrayList<Object> res = new ArrayList<>();
    BillingElements x;
    try {
      while (queryRes.next()) {
        x = new BillingElements(queryRes.getInt(1), queryRes.getInt(2),
            queryRes.getInt(3), queryRes.getString(4), queryRes.getString(5),
            queryRes.getInt(6), queryRes.getString(7), queryRes.getBoolean(8));
        res.add(x);
      }
    } catch (SQLException sqle) {
      return null;
    }
    return res;
  }

  /**
   * Provides the basic String required to execute a DELETE query, missing the
   * value of the key referring to the ID of the record to delete. Should
   * be called only by the client.
   *
   * @return a partial delete query
   */
  public static String delete() {

    StringBuilder query = new StringBuilder(Constants.DEL);
    query.append("billing_elements");
    query.append(Constants.W);
    query.append("id_b = ?;");
    return query.toString();
  }
}
