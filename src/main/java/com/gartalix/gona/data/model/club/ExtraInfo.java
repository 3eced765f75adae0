package com.gartalix.gona.data.model.club;

/**
 * Extra data of a published dynamic; none is filled in yet.
 */
public class ExtraInfo {
}
