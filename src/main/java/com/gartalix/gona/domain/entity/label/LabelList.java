/*
 * Holds a list of Label objects; it has no parsing code.
 */
package com.gartalix.gona.domain.entity.label;

import java.util.List;

public class LabelList {

	public List<Label> labels;
}
