package net.duohuo.magappx.circle.forum.model;

import net.duohuo.magappx.circle.show.model.ShowInfo;

/**
 * A board's detail (forumDetail's data): the circle it belongs to (id), its groups, and whether
 * the user has joined, as a ShowInfo; and the board's own fid.
 */
public class ThreadInfoModel extends ShowInfo {

    private int fid;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
