/*
 * Holds shared integer codes and SQL text fragments as public static final fields. The billing
 * classes join these fragments with table names, column lists and ? placeholders to build their
 * query strings, and BillingElements.getType switches on the element type codes to pick a label.
 */
package ZalvoRix;

/**
 * This class contains a list of static constants.
 */
public class Constants {

  public static final int INSERT = 0;
  public static final int UPDATE = 1;
  public static final int DELETE = 2;
  public static final int SELECT = 3;
  public static final int FIELDSELECT = 4;
  public static final int MULTINSERT = 5;
  public static final int MULTIUPDATE = 6;
  public static final int NUMBERSELECT = 7;
  public static final int YEARSELECT = 8;

  public static final int CUSTOMER = 0;
  public static final int DETAILS = 1;
  public static final int DEVICE = 2;
  public static final int REPAIR = 3;
  public static final int USAGE = 4;
  public static final int WARE = 5;
  public static final int REPSEL = 6;
  public static final int BILLCUS = 7;
  public static final int BILLCLASS = 8;
  public static final int BILLEL = 9;
  public static final int RIT = 10;

  public static final int MOBILE = 1;
  public static final int COM = 2;
  public static final int OTH = 3;

  public static final int OPT = 2;
  public static final int GD = 3;
  public static final int DI = 4;
  public static final int RU = 5;
  public static final int ER = 6;

  public static final int BILL = 0;
  public static final int NDC = 1;
  public static final int RDA = 2;

  /**
   * BillingElements.getType gives WR and REP their own labels, while OT and any unknown value get
   * the same label, so a new code here needs its own case there.
   */
  public static final int WR = 0;
  public static final int REP = 1;
  public static final int OT = 2;

  /**
   * The spacing inside each fragment matters. VAL opens the parenthesis that callers close with
   * their "?, ...);" text. SET ends with a space, which Billing.prepareUpdate relies on when it
   * searches for " date = ?".
   */
  public static final String INS = "INSERT INTO ";
  public static final String VAL = " VALUES (";
  public static final String SEL = "SELECT * FROM ";
  public static final String UP = "UPDATE ";
  public static final String SET = " SET ";
  public static final String W = " WHERE ";
  public static final String DEL = "DELETE FROM ";

  public static final String EXC = "not unique";

  public static final int RET_EXI = -1;
  public static final int RET_EXC = -2;
  public static final int NOTDONE = -3;
  public static final int NOTID = -4;
  public static final int MIFAIL = -5;
  public static final int COMSET = -6;
  public static final int COMMEXC = -7;
  public static final int ROLEXC = -8;
  public static final int DBNULL = -9;
}
