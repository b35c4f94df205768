/*
 * Empty fragment that shows only what SudyFragment provides.
 */
package com.minonix.iportal.msg.file;

import com.minonix.iportal.SudyFragment;

public class MsgFilesNetFragment extends SudyFragment {
}
