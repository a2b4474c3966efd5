package net.duohuo.magappx.circle.circle.model;

/**
 * What the join bar (CircleJoinBottomView) shows: whether the user is in the circle, and which.
 */
public class JoinInfo {

    public boolean isJoined;

    public String circle_id;

    public JoinInfo(boolean isJoined, String circle_id) {
        this.isJoined = isJoined;
        this.circle_id = circle_id;
    }
}
