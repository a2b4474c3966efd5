package net.duohuo.magappx.find.model;

/**
 * A user tool of the tools page: the tool's picture id and its marking, and whether the user has
 * it on the page.
 */
public class ToolItem {

    public String picId;

    public String marking;

    public boolean isAdd;
}
