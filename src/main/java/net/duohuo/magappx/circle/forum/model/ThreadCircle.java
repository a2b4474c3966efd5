/*
 * Maps the board header of a thread list from JSON through fastjson, using plain fields for the
 * board, renamed keys for the icon and joined flag, and three nested option sets. Thread types and
 * categories each arrive wrapped in an object whose list sits under the key types, so reaching a
 * list takes two calls, as in getTypes().getTypes() or getSorts().getTypes(). Orders arrive as a
 * bare list. No member holds any logic, so a wrapper or list missing from the JSON stays null and
 * callers must check for it.
 */
package net.duohuo.magappx.circle.forum.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The board above a thread list (forumView's "circle"): its circle, the thread types and the
 * post categories (sorts) offered as chips, and the orders the list can be sorted by.
 */
public class ThreadCircle {

    /**
     * The circle's id; 0 when the board belongs to none.
     */
    private int id;

    /**
     * Kept apart from id, which holds the circle's id rather than the board's.
     */
    private int fid;

    private String name;

    /**
     * Filled from the JSON key icon_tburl; callers read it through getIcon.
     */
    @JSONField(name = "icon_tburl")
    private String icon;

    private String info;

    /**
     * Filled from isjoined. Being a primitive, it is false when the key is missing.
     */
    @JSONField(name = "isjoined")
    private boolean joined;

    /**
     * A wrapper object, not a list: the JSON nests the type list one level deeper, under types.
     */
    private TypesBeanX types;

    /**
     * Uses the same nesting as types but with its own item class, TypesBeanXX.
     */
    private SortsBean sorts;

    /**
     * Unlike types and sorts, this list is read directly with no wrapper, and it is null when
     * absent.
     */
    private List<OrdersBean> orders;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public TypesBeanX getTypes() {
        return types;
    }

    public void setTypes(TypesBeanX types) {
        this.types = types;
    }

    public SortsBean getSorts() {
        return sorts;
    }

    public void setSorts(SortsBean sorts) {
        this.sorts = sorts;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * The thread types (主题分类) of the board.
     */
    public static class TypesBeanX {

        private List<TypesBean> types;

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {

            private int id;

            private String name;

            /**
             * A plain flag taken from the JSON under the name select; false when absent.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * The post categories (分类信息) of the board; a category has its own form and filters.
     */
    public static class SortsBean {

        private List<TypesBeanXX> types;

        public List<TypesBeanXX> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBeanXX> types) {
            this.types = types;
        }

        /**
         * Has the same three fields as TypesBeanX.TypesBean but is a separate class, so an item of
         * one can't be passed where the other is expected.
         */
        public static class TypesBeanXX {

            private int id;

            private String name;

            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * An order of the list: its name is shown, its value is sent as "order".
     */
    public static class OrdersBean {

        private String name;

        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
