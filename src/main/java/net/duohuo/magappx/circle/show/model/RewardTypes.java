package net.duohuo.magappx.circle.show.model;

/**
 * A way to reward a post (show.reward_types): its name and the link of the page that pays it.
 */
public class RewardTypes {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
