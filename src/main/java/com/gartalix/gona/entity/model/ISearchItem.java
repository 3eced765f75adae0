package com.gartalix.gona.entity.model;

/**
 * An entry of the destination search suggestions.
 */
public interface ISearchItem {
}
