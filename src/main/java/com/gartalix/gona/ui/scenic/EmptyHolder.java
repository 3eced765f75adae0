/*
 * Package-private class with no fields or methods beyond a no-argument constructor.
 */
package com.gartalix.gona.ui.scenic;

class EmptyHolder {
    EmptyHolder() {
    }
}
