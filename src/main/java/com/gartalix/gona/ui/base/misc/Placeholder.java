package com.gartalix.gona.ui.base.misc;

// Intentionally empty.
public class Placeholder {
}
