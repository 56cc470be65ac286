/*
 * Holds one home record: id, owner name, block coordinates and world.
 */
package me.solnotro.onixtp;

public class OllHome {
    public int id;
    public String name;
    public int x;
    public int z;
    public int y;
    public String world;
}
