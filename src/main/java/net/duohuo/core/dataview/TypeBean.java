package net.duohuo.core.dataview;

/**
 * A row that is drawn by the DataView registered under its type (BeanAdapter.setDataView) instead
 * of the adapter's default one; that DataView gets the bean.
 */
public class TypeBean<T> {

	String type;

	T bean;

	public TypeBean(String type, T bean) {
		this.type = type;
		this.bean = bean;
	}

	public String getType() {
		return type;
	}

	public T getBean() {
		return bean;
	}
}
