package com.gartalix.gona.net.model.label;

import java.io.Serializable;

public class ActivityLabel implements Serializable {

	private static final long serialVersionUID = -3925125412590542815L;

	public long id;
	public String name;
}
