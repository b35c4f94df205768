/*
 * Empty base fragment over SherlockFragment that the app's fragments extend.
 */
package com.minonix.iportal;

import com.actionbarsherlock.app.SherlockFragment;

public class SudyFragment extends SherlockFragment {
}
