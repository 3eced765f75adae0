package com.gartalix.gona.appupgrade;

/**
 * Description: UpdateConstants<br>
 */
public class UpdateConstants {
}
