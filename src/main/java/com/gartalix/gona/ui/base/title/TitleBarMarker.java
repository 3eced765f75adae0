/*
 * Empty interface with no members; it declares no behavior of its own.
 */
package com.gartalix.gona.ui.base.title;

public interface TitleBarMarker {
}
