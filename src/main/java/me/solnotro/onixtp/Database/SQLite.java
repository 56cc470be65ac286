/*
 * Stores a home position per player name in an SQLite file. The constructor loads the driver and
 * creates the coordinates table; add inserts a row, updateHomeCoordinates rewrites it and
 * getHomeCoordinates reads it back. Each method opens and closes its own connection, and errors
 * are printed and returned as false or null.
 */
package me.solnotro.onixtp.Database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class SQLite {
    private String url;
    public SQLite() throws Exception{
        // The path is relative, so the file is placed under the process's working directory.
        url = "jdbc:sqlite:plugins/OnixTP/coordinatestest.db";
        // Loading this class registers the SQLite driver with DriverManager so the jdbc:sqlite URL
        // can be opened.
        Class.forName("org.sqlite.JDBC").getConstructor().newInstance();

        Connection c = getConnection();
        Statement s = c.createStatement();

        // player has no unique constraint, so calling add twice for one name stores two rows.
        String query = "CREATE TABLE IF NOT EXISTS coordinates (`player` varchar(32) NOT NULL," +
                "`home_x` int(6) NOT NULL," +
                "`home_z` int(6) NOT NULL," +
                "`home_y` int(6) NOT NULL)";
        s.executeUpdate(query);

        s.close();
        c.close();

    }
    private Connection getConnection() throws Exception{
        return DriverManager.getConnection(url);
    }

    // Column order is player, home_x, home_z, home_y, so y lands in home_z and z in home_y
    public boolean add(String name, int x, int y, int z){
        try{
            Connection c = getConnection();
            PreparedStatement s = c.prepareStatement("INSERT INTO coordinates VALUES (?, ?, ?, ?)");
            s.setString(1, name);
            s.setInt(2, x);
            s.setInt(3, y);
            s.setInt(4, z);
            s.executeUpdate();
            s.close();
            c.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    public int[] getHomeCoordinates(String name){
        try {
            Connection c = getConnection();
            // Columns are read in the same order add and update write them, so add("a", 1, 2, 3)
            // comes back as {1, 2, 3}.
            PreparedStatement q = c.prepareStatement("SELECT home_x, home_z, home_y FROM coordinates WHERE player = ?");
            q.setString(1, name);
            ResultSet result = q.executeQuery();
            // A closed result set is treated as no row for this name, giving null.
            if(result.isClosed()){
                q.close();
                c.close();
                return null;
            }
            int[] cords = {result.getInt("home_x"), result.getInt("home_z"), result.getInt("home_y")};
            q.close();
            c.close();
            return cords;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    public boolean updateHomeCoordinates(String name, int x, int y, int z){
        try {
            Connection c = getConnection();
            // Returns true even when no row matches, and rewrites every row for a duplicated name.
            PreparedStatement s = c.prepareStatement("UPDATE coordinates SET home_x = ?,  home_z = ?,  home_y = ? WHERE player = ?");
            s.setInt(1, x);
            s.setInt(2, y);
            s.setInt(3, z);
            s.setString(4, name);
            s.executeUpdate();
            s.close();
            c.close();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
