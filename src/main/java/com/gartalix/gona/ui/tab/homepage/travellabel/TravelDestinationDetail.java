/*
 * An activity with no members of its own; all of its behaviour comes from BaseActivity.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import com.gartalix.gona.ui.base.BaseActivity;

public class TravelDestinationDetail extends BaseActivity {
}
