package net.duohuo.magappx.circle.forum.model;

import java.util.List;

/**
 * What a board offers a new thread (threadAddColumnInfo's data): the thread types to pick from.
 */
public class ThreadPostItem {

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
    }
}
