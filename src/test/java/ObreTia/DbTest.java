package ObreTia;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Gives each test a new in-memory SQLite database built from the shipped schema.sql.
 */
abstract class DbTest {
    Connection conn;

    @BeforeEach
    void openDatabase() throws SQLException {
        conn = DriverManager.getConnection("jdbc:sqlite::memory:");
        exec(new Scanner(getClass().getResourceAsStream("/schema.sql"), "UTF-8").useDelimiter("\\A").next());
    }

    @AfterEach
    void closeDatabase() throws SQLException {
        conn.close();
    }

    /** Runs plain SQL, every statement in it, for tables and rows that this library does not write. */
    void exec(String sql) throws SQLException {
        conn.createStatement().executeUpdate(sql);
    }

    /** The first row of a plain query, each column as text, or null when no row matches. */
    List<String> row(String sql, Object... values) throws SQLException {
        PreparedStatement p = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            p.setObject(i + 1, values[i]);
        }
        ResultSet rs = p.executeQuery();
        if (!rs.next()) {
            return null;
        }
        List<String> ret = new ArrayList<>();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
            ret.add(rs.getString(i));
        }
        return ret;
    }
}
