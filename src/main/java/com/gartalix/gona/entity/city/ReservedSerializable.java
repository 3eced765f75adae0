/*
 * Empty serializable class with only a fixed serialVersionUID.
 */
package com.gartalix.gona.entity.city;

import java.io.Serializable;

public class ReservedSerializable implements Serializable
{
	private static final long serialVersionUID = 6603134102278453246L;

}
