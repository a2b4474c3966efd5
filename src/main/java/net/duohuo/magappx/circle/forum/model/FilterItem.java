/*
 * Holds up to two levels of choices under one filter: ChoicesBean entries, each with optional
 * ChildrenBeanX children. Each level carries a name, a value, a key and a position, and
 * ChildrenBeanX has no children list, so the tree stops at two levels.
 */
package net.duohuo.magappx.circle.forum.model;

import java.util.List;

/**
 * One filter of a post category (forumClassified's select_option_list): its title, the key its
 * value is sent under, and its choices. key and position of a choice are set by the filter screen.
 */
public class FilterItem {

    private String title;

    /**
     * The name under which a picked value goes out as a request param.
     */
    private String key;

    private List<ChoicesBean> choices;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    /**
     * A top-level choice. name is what the user sees and value is what is sent. children, when
     * present, are finer choices under this one.
     */
    public static class ChoicesBean {

        private String name;

        private String value;

        /**
         * The same key as the enclosing FilterItem once the filter screen fills it in. It is null
         * when read straight from the reply.
         */
        private String key;

        private int position;

        private List<ChildrenBeanX> children;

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

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * A second-level choice. It has no children list, so choices never go deeper than this.
         */
        public static class ChildrenBeanX {

            private String name;

            private String value;

            private String key;

            private int position;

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

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
