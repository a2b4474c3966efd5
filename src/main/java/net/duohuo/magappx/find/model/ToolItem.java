package net.duohuo.magappx.find.model;

/**
 * A user tool of the tools page: its name, picture and link, the tool's picture id and its marking,
 * and whether the user has it on the page.
 */
public class ToolItem {

    public String name;

    public String pic;

    public String link;

    public String picId;

    public String marking;

    public boolean isAdd;
}
