/*
 * Serializable holder of one label's name, used in label lists.
 */
package com.gartalix.gona.domain.entity.label;

import java.io.Serializable;

public class Label implements Serializable {

	private static final long serialVersionUID = 2046471734591432208L;

	public String name;
}
