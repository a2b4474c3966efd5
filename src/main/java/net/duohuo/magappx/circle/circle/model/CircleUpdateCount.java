package net.duohuo.magappx.circle.circle.model;

/**
 * Kept in DhDB: the content count of a circle (catid) when the user last opened it.
 */
public class CircleUpdateCount {

    public String catid;

    public int count;
}
