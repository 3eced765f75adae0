/*
 * Declares an empty package-private class with no members.
 */
package com.gartalix.gona.ui.tab;

class AroundYouPlaceholder {
}
