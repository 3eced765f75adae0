/*
 * Serialisable title and content pair with public fields and no parsing code.
 */
package com.gartalix.gona.net.model.club;

import java.io.Serializable;

public class NeedKnowItem implements Serializable {

	private static final long serialVersionUID = 6739145170416283512L;

	public String title;
	public String content;
}
