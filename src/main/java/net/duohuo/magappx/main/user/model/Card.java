package net.duohuo.magappx.main.user.model;

/**
 * A membership card of the user: a Ticket's name, description, validity, count and link, with its
 * picture. Serializable, so it can be handed to the send screen in an Intent.
 */
public class Card extends Ticket {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
